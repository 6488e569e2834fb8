package com.ixvetix.awsservices.apigateway.utils;

import android.text.TextUtils;

import com.amazonaws.auth.AWSSessionCredentials;
import com.amazonaws.regions.Region;
import com.ixvetix.awsservices.apigateway.ApiGatewayRequest;
import com.ixvetix.awsservices.apigateway.ApiGatewayResponse;
import com.ixvetix.awsservices.utils.Aws4SigningException;
import com.ixvetix.common.logging.ILogger;
import com.ixvetix.common.logging.Log;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * Makes HTTP requests
 *
 */
public class HttpRequestUtil {
    private static final String LOG_TAG = HttpRequestUtil.class.getSimpleName();
    private static final ILogger sLog = Log.getGlobalLogger();

    public static final String HTTP_GET = "GET";
    public static final String HTTP_POST = "POST";
    public static final String HTTP_PUT = "PUT";
    public static final String HTTP_DELETE = "DELETE";
    public static final String HTTP_HEAD = "HEAD";
    public static final String HTTP_PATCH = "PATCH";
    public static final String SCHEME_HTTPS = "https://";
    public static final String ACCEPT_HEADER = "Accept";
    public static final String CONTENT_TYPE_HEADER = "Content-type";

    public static final String CONTENT_TYPE_BINARY = "application/x-gtar";
    public static final String CONTENT_TYPE_JSON = "application/json; charset=utf-8";
    public static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Keys of the request parameter {@link Map}: the HTTP method, the resource path,
     * the payload, the binary flag, the timeout and the custom request headers.
     */
    public static final String PARAM_KEY_REQUEST_METHOD = "requestMethod";
    public static final String PARAM_KEY_REQUEST_PATH = "requestPath";
    public static final String PARAM_KEY_REQUEST_PAYLOAD = "requestPayload";
    public static final String PARAM_KEY_REQUEST_IS_BINARY = "isBinary";
    public static final String PARAM_KEY_TIMEOUT = "timeout";
    public static final String PARAM_KEY_REQUEST_HEADER = "requestHeader";

    public static final String EMPTY_JSON = "{}";

    /**
     * Method to perform REST calls sequentially. Input parameters are packaged in
     * an {@link ApiGatewayRequest} object.
     * @param request a {@link ApiGatewayRequest} holding the parameters needed for the request
     */
    public ApiGatewayResponse performRequest(ApiGatewayRequest request) {
        return makeHttpRequest(request.getRestRequestParams(),
                request.getServiceEndpointName(),
                request.getServiceName(),
                request.getRegion(),
                request.getSessionCredentials());
    }

    /**
     * Creates a signed connection for the given request.
     * @param requestParams a {@link ApiGatewayRequest} holding the parameters needed for the request
     * @return {@link HttpsURLConnection} used to perform the REST calls
     */
    public static HttpsURLConnection createSignedConnection(ApiGatewayRequest requestParams) throws IOException {
        return createSignedConnection(requestParams.getRestRequestParams(),
                requestParams.getServiceEndpointName(),
                requestParams.getServiceName(),
                requestParams.getRegion(),
                requestParams.getSessionCredentials());
    }

    /**
     * Makes the REST calls. Credentials signing is done inside this method.
     *
     * All parameters are packed in an {@link ApiGatewayRequest} object
     * @return {@link ApiGatewayResponse} object packaging the server response
     */
    private static ApiGatewayResponse makeHttpRequest(Map<String, Object> requestParams,
                                                      String serviceEndpoint,
                                                      String serviceName,
                                                      Region region,
                                                      AWSSessionCredentials sessionCredentials) {
        int statusCode = -1;
        String statusMessage = null;
        String response = null;
        byte[] responseBinary = new byte[0];
        InputStream responseStream = null;
        Map<String, List<String>> responseHeader = null;
        HttpsURLConnection connection = null;

        // statusCode stays -1 and all body fields stay at their defaults when an IOException other
        // than a timeout ends the request, so callers can tell "no response" apart from any real
        // HTTP status.
        try {
            connection = createSignedConnection(requestParams, serviceEndpoint, serviceName, region, sessionCredentials);

            // Connect to the server and get the HTTP return code
            connection.connect();

            // Reading the status code first completes the exchange, so the headers and the body
            // stream below belong to that same response.
            statusCode = connection.getResponseCode();
            responseHeader = connection.getHeaderFields();

            // Get the inputStream from connection and read the response
            try {
                responseStream = connection.getInputStream();
            } catch(IOException e) {
                // For error status codes getInputStream throws; read the error stream instead.
                responseStream = connection.getErrorStream();
            }
            if (responseStream != null) {
                // The binary flag decides how the body is read: binary fills responseBinary and
                // leaves response null, otherwise response holds the UTF-8 text and responseBinary
                // stays an empty array, never null.
                Boolean isBinaryRequest = (Boolean) requestParams.get(PARAM_KEY_REQUEST_IS_BINARY);
                if(isBinaryRequest != null && isBinaryRequest.booleanValue()) {
                    responseBinary = inputStreamToBytes(responseStream);
                } else {
                    response = inputStreamToString(responseStream);
                }
                responseStream.close();
            }

            // The status message comes last; if it cannot be read, the error body text stands in
            // for it.
            try {
                statusMessage = connection.getResponseMessage();
            } catch (IOException e) {
                // Fall back to the error stream content as status message
                InputStream err = connection.getErrorStream();
                if (err != null) {
                    statusMessage = inputStreamToString(err);
                    err.close();
                }
            }
        } catch (SocketTimeoutException e) {
            // A connect or read timeout is reported as HTTP 408, so callers see a status code and
            // not an exception.
            statusCode = 408; // Request Timeout
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Both closes run on every path, including the early close above; a failure here is
            // only logged, and the response is still returned.
            try {
                if (responseStream != null) {
                    responseStream.close();
                }
                if(connection != null) {
                    connection.disconnect();
                }
            } catch (IOException e) {
                sLog.e(LOG_TAG, "Could not close connection stream(s)");
            }
        }
        return new ApiGatewayResponse(statusCode, statusMessage, response, responseBinary, responseHeader);
    }

    /**
     * Steps:<br>
     * 1. Create http connection<br>
     * 2. Sign the request if credentials are provided<br>
     * 3. Write payload to http connection
     * @param request - {@link Map} of request params
     * @param serviceEndpoint - API Gateway HTTPS host endpoint
     * @param credentials - {@link AWSSessionCredentials} object for credential signer
     * @return {@link HttpsURLConnection} used to perform the REST calls
     * @throws IOException if the URL is malformed, the payload cannot be written or signing fails
     */
    @SuppressWarnings("unchecked")
    private static HttpsURLConnection createSignedConnection(Map<String, Object> request,
                                                             String serviceEndpoint,
                                                             String serviceName,
                                                             Region region,
                                                             AWSSessionCredentials credentials) throws IOException {
        OutputStream requestStream = null;
        HttpsURLConnection connection = null;

        // 1. Create http connection
        String requestMethod = (String) request.get(PARAM_KEY_REQUEST_METHOD);
        // A missing or empty method falls back to GET rather than failing.
        if(TextUtils.isEmpty(requestMethod)) {
            requestMethod = HTTP_GET;
            sLog.d(LOG_TAG, "Missing method name, assuming " + requestMethod);
        }
        try {
            // The path is appended as is, so it must start with "/" and the endpoint must be a
            // bare host without a scheme.
            URL url = new URL(SCHEME_HTTPS + serviceEndpoint + request.get(PARAM_KEY_REQUEST_PATH));
            connection = (HttpsURLConnection) url.openConnection();

            // The timeout entry must be an Integer in milliseconds, and a missing entry fails on
            // unboxing. The read timeout is three times the connect timeout, for example 5000
            // gives a 15000 ms read timeout.
            connection.setReadTimeout((Integer) request.get(PARAM_KEY_TIMEOUT) * 3);
            connection.setConnectTimeout((Integer) request.get(PARAM_KEY_TIMEOUT));
            connection.setDoInput(true);
            String payLoad = (String) request.get(PARAM_KEY_REQUEST_PAYLOAD);
            boolean writePayload = !TextUtils.isEmpty(payLoad) && !HTTP_GET.equals(requestMethod);
            connection.setDoOutput(HTTP_POST.equals(requestMethod) || writePayload);
            connection.setRequestMethod(requestMethod);
            // Fix the streaming length to the payload size
            if (payLoad != null) {
                connection.setFixedLengthStreamingMode(payLoad.getBytes().length);
            }

            // Set the respective headers
            Boolean isBinaryRequest = (Boolean) request.get(PARAM_KEY_REQUEST_IS_BINARY);
            // The same content type is sent as both Accept and Content-type, so a binary request
            // also asks for a binary response.
            if(isBinaryRequest != null && isBinaryRequest.booleanValue()) {
                connection.setRequestProperty(ACCEPT_HEADER, CONTENT_TYPE_BINARY);
                connection.setRequestProperty(CONTENT_TYPE_HEADER, CONTENT_TYPE_BINARY);
            } else {
                connection.setRequestProperty(ACCEPT_HEADER, CONTENT_TYPE_JSON);
                connection.setRequestProperty(CONTENT_TYPE_HEADER, CONTENT_TYPE_JSON);
            }

            // Add custom headers if any
            Map<String, String> headerMap = (Map<String, String>) request.get(PARAM_KEY_REQUEST_HEADER);
            if(headerMap != null && !headerMap.isEmpty()) {
                // Custom headers are set after the defaults, so a custom Accept or Content-type
                // replaces them.
                for(Map.Entry<String, String> entry : headerMap.entrySet()) {
                    connection.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }

            // 2. Sign the request if credentials are provided
            if (credentials != null) {
                RequestHeaderSigner.signConnectionWithAWS4(serviceEndpoint, serviceName, payLoad, region, credentials, isBinaryRequest, connection);
            }

            // 3. Write payload to http connection
            if (!TextUtils.isEmpty(payLoad) && !HTTP_GET.equals(requestMethod)) {
                requestStream = new BufferedOutputStream(connection.getOutputStream());
                requestStream.write(payLoad.getBytes());
                requestStream.flush();
            }
        } catch (MalformedURLException e) {
            // Failures here propagate, so no connection that is partly set up, unsigned or null
            // is handed back.
            throw e;
        } catch (IOException e) {
            throw e;
        } catch (Aws4SigningException e) {
            throw new IOException(e);
        } finally {
            if (requestStream != null) {
                try {
                    requestStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return connection;
    }

    /**
     * Read input stream as a {@link String}
     * @param input {@link InputStream} from where the response will be read
     * @return content as a {@link String}
     * @throws IOException
     */
    private static String inputStreamToString(InputStream input) throws IOException {
        final BufferedReader reader = new BufferedReader(new InputStreamReader(input, UTF8));
        // available() is only an estimate, used to size the builder, not to limit the read;
        // reading continues until end of stream.
        final StringBuilder out = new StringBuilder(input.available());
        final char[] buffer = new char[256];
        int read;
        while((read = reader.read(buffer)) != -1) {
            out.append(buffer, 0, read);
        }
        return out.toString();
    }

    /**
     * Read input stream as a byte array
     * @param input {@link InputStream} from where the response will be read
     * @return content as a byte array
     * @throws IOException
     */
    private static byte[] inputStreamToBytes(InputStream input) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        int read = 0;
        byte[] buffer = new byte[1024];

        while((read = input.read(buffer)) != -1) {
            output.write(buffer, 0, read);
        }
        output.flush();
        return output.toByteArray();
    }
}
