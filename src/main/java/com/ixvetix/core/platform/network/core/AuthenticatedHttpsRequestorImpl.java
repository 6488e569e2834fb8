/*
 * Builds the same kind of signed API Gateway request as AsyncAuthenticatedHttpsRequestorImpl, but
 * returns the result to the caller instead of a callback. performRequest submits a RequestCallable
 * to a five-thread pool and blocks until it finishes. The region comes from the country stored
 * through LocaleUtils on each call. Every status code comes back the same way, as an HttpResponse
 * with the body text and an empty byte array. Null is returned when credentials are unavailable or
 * when the wait is interrupted or fails.
 */
package com.ixvetix.core.platform.network.core;

import com.amazonaws.regions.Region;
import com.ixvetix.awsservices.apigateway.ApiGatewayRequest;
import com.ixvetix.awsservices.apigateway.ApiGatewayResponse;
import com.ixvetix.awsservices.apigateway.utils.HttpRequestUtil;
import com.ixvetix.awsservices.auth.IrobotSessionCredentialsProvider;
import com.ixvetix.common.logging.Log;
import com.ixvetix.common.logging.LogUtils;
import com.ixvetix.core.BodyRequestAttribute;
import com.ixvetix.core.HeaderRequestAttribute;
import com.ixvetix.core.HttpRequestMethodAttribute;
import com.ixvetix.core.HttpResponse;
import com.ixvetix.core.HttpsRequestor;
import com.ixvetix.core.RequestAttribute;
import com.ixvetix.core.RequestAttributeKey;
import com.ixvetix.core.TimeoutRequestAttribute;
import com.ixvetix.core.platform.authentication.AwsCredentialsService;
import com.ixvetix.core.platform.locale.LocaleUtils;
import com.ixvetix.core.platform.threading.NamedThreadFactory;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class AuthenticatedHttpsRequestorImpl extends HttpsRequestor {

	private static final String DEFAULT_SERVICE_NAME = "execute-api";

    private final static String LOG_TAG = LogUtils.generateLogTagName("AuthenticatedHttpsRequestorImpl");

    /**
     * The caller blocks anyway, so the pool only limits how many callers' requests run at once
     * across threads.
     */
    private final ExecutorService mExecutor =
    		Executors.newFixedThreadPool(MAX_THREADS_IN_POOL, new NamedThreadFactory("AuthenticatedHttpsRequestor.performRequest", false));

    static private final int MAX_THREADS_IN_POOL = 5;

    @Override
    public HttpResponse performRequest(String url, HashMap<RequestAttributeKey, RequestAttribute> attributes) {
    	// The calling thread waits on the future; a request queued behind five running ones keeps
    	// its caller blocked until a thread frees up.
    	Future<HttpResponse> future = mExecutor.submit(new RequestCallable(url, attributes));
		try {
			return future.get();
		} catch (InterruptedException e) {
			// Restores the interrupt flag cleared by InterruptedException so callers further up
			// can still see it; the method then returns null.
			Thread.currentThread().interrupt();
			Log.e(LOG_TAG, "Interrupted while waiting for request: " + e);
		} catch (ExecutionException e) {
			// Unchecked exceptions from call arrive wrapped here, such as
			// StringIndexOutOfBoundsException for a URL with no path, and also yield null.
			Log.e(LOG_TAG, "Request failed: " + e.getCause());
		}
		return null;
    }

    @Override
    public HttpResponse performRequestAndIncludeError(String url, HashMap<RequestAttributeKey, RequestAttribute> attributes) {
        // The impl already includes errors in the response.
        return performRequest(url, attributes);
    }
    
	/**
	 * Unlike the async runnable it carries no binary flag and has no default timeout.
	 */
	private class RequestCallable implements Callable {
		private final String mUrl;
		private final String mHttpMethod;
		private final String mRequestBody;
		private final int mTimeout;
		private final Map<String, String> mRequestHeader;
	
		public RequestCallable(String url, HashMap<RequestAttributeKey, RequestAttribute> attributes) {
	        mUrl = url;
	        mHttpMethod = ((HttpRequestMethodAttribute) attributes.get(RequestAttributeKey.HttpRequestMethod)).method();
	        mRequestBody = attributes.containsKey(RequestAttributeKey.Body) ? ((BodyRequestAttribute) attributes.get(RequestAttributeKey.Body)).body() : "";

	        // ConnectTimeout is required: a missing attribute makes the cast yield null and
	        // timeoutMs() throw NullPointerException inside performRequest, before submission.
	        mTimeout = ((TimeoutRequestAttribute)attributes.get(RequestAttributeKey.ConnectTimeout)).timeoutMs();
	        mRequestHeader = attributes.containsKey(RequestAttributeKey.Header) ? ((HeaderRequestAttribute)attributes.get(RequestAttributeKey.Header)).headers() : Collections.<String, String>emptyMap();
		}
	
	    @Override
	    public HttpResponse call() {
	        try {
	            ApiGatewayRequest executeApiGatewayRequest = new ApiGatewayRequest();

	            AwsCredentialsService service = AwsCredentialsService.getInstance();

	        	String urlWithoutScheme = mUrl.replace("https://", "");
	        	Map<String,Object> restRequestParams = new HashMap<>();
	
		        int pathIndex = urlWithoutScheme.indexOf("/");
		        String requestPath = urlWithoutScheme.substring(pathIndex);
		        restRequestParams.put("requestMethod", mHttpMethod);
		        restRequestParams.put("requestPath", requestPath);
		        restRequestParams.put("timeout", mTimeout);
		        restRequestParams.put("requestPayload",mRequestBody);

		        Map<String, String> headerMap = mRequestHeader;
		        if (headerMap != null) {
		            restRequestParams.put("requestHeader", headerMap);
		        }

                executeApiGatewayRequest.setRestRequestParams(restRequestParams);

	            String endpoint = urlWithoutScheme.substring(0, pathIndex);
	            executeApiGatewayRequest.setServiceEndpointName(endpoint);
	            executeApiGatewayRequest.setServiceName(DEFAULT_SERVICE_NAME);
	            // The country is read from stored locale settings on every call, so changing it
	            // affects later requests.
	            executeApiGatewayRequest.setRegion(Region.getRegion(service.getRegions(LocaleUtils.getStoredCountry())));
	            executeApiGatewayRequest.setSessionCredentials(service.getSessionCredentials());
	            
	            HttpRequestUtil httpRequestUtil = new HttpRequestUtil();

	            ApiGatewayResponse response = httpRequestUtil.performRequest(executeApiGatewayRequest);

	            Log.e(LOG_TAG, "Response: " + response);

	            String responseJson = response.getResponseJson();
	            String responseMessage = "";
	            if (responseJson != null) {
	                responseMessage = responseJson;
	            }

	            int responseStatusCode = response.getResponseCode();
	            // The status code is not inspected: a 500 with body text comes back as code 500
	            // with that text, a null body becomes an empty string, and response bytes are
	            // never passed on.
	            HttpResponse httpResponse = HttpResponse.create(responseMessage, new byte[0], responseStatusCode, response.getHeaders());
	            return httpResponse;

	        } catch (IrobotSessionCredentialsProvider.CredentialsUnavailableException e) {
	            e.printStackTrace();
	            // performRequest returns this null unchanged, so callers must handle null as well
	            // as error status codes.
	            return null;
	        }
	    }
    }

}
