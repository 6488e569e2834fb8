/*
 * Sends HTTPS requests to API Gateway endpoints, signed with AWS session credentials, without
 * blocking the caller, and reports each result to a callback. performRequest wraps the URL,
 * attribute map and callback in a RequestRunnable and queues it on a pool of five threads, so up
 * to five requests run at once. Each run splits the URL into host and path, builds the request
 * parameters and picks the region from the country code given to setCountryCode. It then hands the
 * request to HttpRequestUtil and maps the response to onSuccess or onFailure. That country code is
 * shared by every queued runnable and must be set before any of them runs.
 */
package com.ixvetix.core.platform.network.core;

import com.amazonaws.regions.Region;
import com.ixvetix.awsservices.apigateway.ApiGatewayRequest;
import com.ixvetix.awsservices.apigateway.ApiGatewayResponse;
import com.ixvetix.awsservices.apigateway.utils.HttpRequestUtil;
import com.ixvetix.awsservices.auth.IrobotSessionCredentialsProvider;
import com.ixvetix.common.logging.ILogger;
import com.ixvetix.common.logging.Log;
import com.ixvetix.common.logging.LogUtils;
import com.ixvetix.core.AuthenticatedHttpsRequestor;
import com.ixvetix.core.BinaryResponseAttribute;
import com.ixvetix.core.BodyRequestAttribute;
import com.ixvetix.core.HeaderRequestAttribute;
import com.ixvetix.core.HttpCallback;
import com.ixvetix.core.HttpRequestMethodAttribute;
import com.ixvetix.core.HttpResponse;
import com.ixvetix.core.RequestAttribute;
import com.ixvetix.core.RequestAttributeKey;
import com.ixvetix.core.TimeoutRequestAttribute;
import com.ixvetix.core.platform.authentication.AwsCredentialsService;
import com.ixvetix.core.platform.network.utils.ErrorUtils;
import com.ixvetix.core.platform.threading.NamedThreadFactory;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncAuthenticatedHttpsRequestorImpl extends AuthenticatedHttpsRequestor {

    /**
     * Service name set on every request; execute-api is the AWS service name for invoking API
     * Gateway endpoints.
     */
    private static final String DEFAULT_SERVICE_NAME = "execute-api";

    /**
     * Each runnable reads this when it runs, not when it is queued, so a later setCountryCode call
     * also affects requests still waiting in the pool; null or empty makes run throw.
     */
    private String mCountryCode;

    private static final String LOG_TAG = LogUtils.generateLogTagName("AsyncAuthenticatedHttpsRequestorImpl");

    /**
     * At most MAX_THREADS_IN_POOL requests run at once; further ones wait in the fixed pool's
     * unbounded queue.
     */
    private final ExecutorService mExecutor =
            Executors.newFixedThreadPool(MAX_THREADS_IN_POOL, new NamedThreadFactory("AsyncAuthenticatedHttpsRequestor.performRequest", false));

    private final ILogger mLog = Log.getGlobalLogger();

    /**
     * As a compile-time constant it can be used in the executor initializer above even though it
     * is declared after it.
     */
    static private final int MAX_THREADS_IN_POOL = 5;

    /**
     * Returns at once; the callback is invoked later on a pool thread, not on the caller's thread.
     */
    @Override
    public void performRequest(String url, HashMap<RequestAttributeKey, RequestAttribute> attributes,
                               HttpCallback callback) {
        Runnable runnable = new RequestRunnable(url, attributes, callback);
        mExecutor.execute(runnable);
    }

    @Override
    public void setCountryCode(String countryCode) {
        mCountryCode = countryCode;
    }
    
    /**
     * Reads each attribute out of the map at construction, on the caller's thread, so later puts
     * into or removals from the attribute map do not affect the queued request.
     */
    private class RequestRunnable implements Runnable {
        private final String mUrl;
        private final String mHttpMethod;
        private final String mRequestBody;
        private final int mTimeout;
        private final Boolean mIsBinary;
        private HttpCallback mCallback;
        private final Map<String, String> mRequestHeader;

        public RequestRunnable(String url, HashMap<RequestAttributeKey, RequestAttribute> attributes, HttpCallback callback) {
            mUrl = url;
            // HttpRequestMethod is required: without it the cast yields null, and calling method()
            // throws NullPointerException inside performRequest before anything is queued.
            mHttpMethod = ((HttpRequestMethodAttribute) attributes.get(RequestAttributeKey.HttpRequestMethod)).method();
            mRequestBody = attributes.containsKey(RequestAttributeKey.Body) ? ((BodyRequestAttribute) attributes.get(RequestAttributeKey.Body)).body() : "";
            // Without a ConnectTimeout attribute the timeout defaults to 18 seconds, converted to
            // milliseconds like a supplied one.
            mTimeout = attributes.containsKey(RequestAttributeKey.ConnectTimeout) ? ((TimeoutRequestAttribute) attributes.get(RequestAttributeKey.ConnectTimeout)).timeoutMs() : TimeoutRequestAttribute.createFromSeconds(18.0).timeoutMs();
            // True only when the attribute is present and says binary; a missing key gives false.
            mIsBinary = attributes.containsKey(RequestAttributeKey.BinaryResponse) && ((BinaryResponseAttribute) attributes.get(RequestAttributeKey.BinaryResponse)).isBinary();
            mCallback = callback;
            // Missing headers become an empty immutable map, so the null check in run only matters
            // if headers() itself returns null.
            mRequestHeader = attributes.containsKey(RequestAttributeKey.Header) ? ((HeaderRequestAttribute) attributes.get(RequestAttributeKey.Header)).headers() : Collections.<String, String> emptyMap();
        }

        @Override
        public void run() {
            try {
                ApiGatewayRequest executeApiGatewayRequest = new ApiGatewayRequest();

                AwsCredentialsService service = AwsCredentialsService.getInstance();
                String countryCode = mCountryCode;
                // The AssertionError is not caught below, so it ends the task without calling the
                // callback.
                if (countryCode == null || countryCode.length() <= 0) {
                    throw new AssertionError("Valid country code required for AsyncAuthenticatedHttpsRequestorImpl");
                }

                String urlWithoutScheme = mUrl.replace("https://", "");
                Map<String,Object> restRequestParams = new HashMap<>();

                int pathIndex = urlWithoutScheme.indexOf("/");
                String requestPath = urlWithoutScheme.substring(pathIndex);
                restRequestParams.put("requestMethod", mHttpMethod);
                restRequestParams.put("requestPath", requestPath);
                restRequestParams.put("timeout", mTimeout);
                restRequestParams.put("requestPayload",mRequestBody);
                restRequestParams.put("isBinary", mIsBinary);

                Map<String, String> headerMap = mRequestHeader;
                if (headerMap != null) {
                    restRequestParams.put("requestHeader", headerMap);
                }

                executeApiGatewayRequest.setRestRequestParams(restRequestParams);

                String endpoint = urlWithoutScheme.substring(0, pathIndex);
                executeApiGatewayRequest.setServiceEndpointName(endpoint);
                executeApiGatewayRequest.setServiceName(DEFAULT_SERVICE_NAME);
                // The region is looked up for each request from the current country code.
                executeApiGatewayRequest.setRegion(Region.getRegion(service.getRegions(countryCode)));
                executeApiGatewayRequest.setSessionCredentials(service.getSessionCredentials());

                mLog.d(LOG_TAG, String.format("%s, %s, payload %s", mHttpMethod, requestPath, mRequestBody));

                HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
                // Timing for this URL starts just before the network call, and each path below
                // that reaches the callback calls finishRequest first.
                RestApiTimeAnalyticsTracker.INSTANCE.startRequest(mUrl);

                ApiGatewayResponse response = httpRequestUtil.performRequest(executeApiGatewayRequest);

                mLog.d(LOG_TAG, "Response: %s", response);
                String responseJson = response.getResponseJson();
                byte[] responseData = response.getResponseData();
                if (responseJson == null) {
                    responseJson = "";
                }

                int responseCode = response.getResponseCode();

                // Clearing happens in addition to the failure reported below, not instead of it.
                if (responseCode == 403) {
                    //clear stored credentials on credential failure.
                    service.clearCredentials();
                }

                // Any flagged error or status outside 200 to 399 is a failure, so 3xx counts as
                // success. Example: a 404 with an empty body and message Not Found reaches
                // onFailure with code 404 and Not Found as the error text.
                if (response.hasErrors() || responseCode >= 400 || responseCode < 200) {
                    String errorMessage = null;

                    // A credentials problem recorded in the response takes precedence over the
                    // HTTP response message.
                    if (response.getCredentialsUnavailableReason() != null) {
                        errorMessage = response.getCredentialsUnavailableReason().getMessage();
                    } else {
                        // The call was made but did not succeed.
                        errorMessage = response.getResponseMessage();
                    }

                    if (errorMessage == null) {
                        errorMessage = "";
                    }
                    // Use the server returned error if it exists,
                    // otherwise use whatever error message we have
                    if (responseJson.isEmpty()) {
                        responseJson = errorMessage;
                    }
                    com.ixvetix.core.Error error = com.ixvetix.core.Error.create(responseCode, responseJson, ErrorUtils.createInfoMapForException(new Exception(errorMessage)));

                    RestApiTimeAnalyticsTracker.INSTANCE.finishRequest(mUrl, responseCode);
                    mCallback.onFailure(responseCode, error);
                    return;
                }

                // Everything is A-OK.
                RestApiTimeAnalyticsTracker.INSTANCE.finishRequest(mUrl, null);
                // responseJson is never null here; the raw bytes are passed alongside for binary
                // responses.
                mCallback.onSuccess(HttpResponse.create(responseJson, responseData, responseCode, response.getHeaders()));

            } catch (IrobotSessionCredentialsProvider.CredentialsUnavailableException e) {
                e.printStackTrace();
                
                // If we don't have credentials then the call failed.
                RestApiTimeAnalyticsTracker.INSTANCE.startRequest(mUrl);
                // A start is recorded just before this so the tracker gets a matching start and
                // finish; status 0 is used for this case in the tracker, the error and the
                // callback.
                RestApiTimeAnalyticsTracker.INSTANCE.finishRequest(mUrl,0);
                com.ixvetix.core.Error error = com.ixvetix.core.Error.create(0, e.getMessage(), ErrorUtils.createInfoMapForException(e));
                mCallback.onFailure(0, error);
            }
        }
    }
}
