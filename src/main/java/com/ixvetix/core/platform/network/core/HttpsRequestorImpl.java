/*
 * Sends one HTTPS request on the calling thread and packs its status, headers and text or binary
 * body into an HttpResponse. performRequest reads the method, timeout, body, binary flag, logging
 * flag and headers out of the attribute map, then hands them to a GetRequestCallable and calls it
 * directly. The callable opens the connection through createURLConnection, writes any body, reads
 * the headers and status code, and then reads either the success stream or the error stream.
 * Around each attempt it brackets a NetworkStatistics measurement and reports start and finish to
 * RestApiTimeAnalyticsTracker.
 */
package com.ixvetix.core.platform.network.core;

import android.text.TextUtils;
import android.webkit.URLUtil;

import com.ixvetix.common.logging.Log;
import com.ixvetix.core.BinaryResponseAttribute;
import com.ixvetix.core.BodyRequestAttribute;
import com.ixvetix.core.BodyRequestBinaryAttribute;
import com.ixvetix.core.HeaderRequestAttribute;
import com.ixvetix.core.HttpRequestMethodAttribute;
import com.ixvetix.core.HttpResponse;
import com.ixvetix.core.HttpsRequestor;
import com.ixvetix.core.LoggingRequestAttribute;
import com.ixvetix.core.NetworkManager;
import com.ixvetix.core.NetworkScenarios;
import com.ixvetix.core.NetworkStatistics;
import com.ixvetix.core.NetworkStatisticsResult;
import com.ixvetix.core.NetworkStatisticsToken;
import com.ixvetix.core.RequestAttribute;
import com.ixvetix.core.RequestAttributeKey;
import com.ixvetix.core.TimeoutRequestAttribute;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

import org.apache.commons.lang3.exception.ExceptionUtils;

public class HttpsRequestorImpl extends HttpsRequestor {

    /**
     * Taken once in the constructor from the default NetworkManager and shared by every request
     * this instance makes; call() begins and ends one measurement per request.
     */
    private final NetworkStatistics mNetStats;
    private static final String LOG_TAG = HttpsRequestorImpl.class.getSimpleName();
    private static final String CONTENT_TYPE_HEADER = "Content-Type";
    private static final String CONTENT_TYPE_JSON = "application/json;";
    private static final String ACCEPT_HEADER = "Accept";

    /**
     * Used to decode every text response body; request strings are encoded as UTF-8 separately in
     * StringBody.
     */
    public static final Charset UTF8 = Charset.forName("UTF-8");

    public HttpsRequestorImpl() {
        mNetStats = NetworkManager.defaultManager().networkStatistics();

    }


    @Override
    public HttpResponse performRequest(String url, HashMap<RequestAttributeKey, RequestAttribute> attributes) {
        return performRequest(url, attributes, false);
    }

    @Override
    public HttpResponse performRequestAndIncludeError(String url, HashMap<RequestAttributeKey, RequestAttribute> attributes) {
        return performRequest(url, attributes, true);
    }

    /**
     * includeError widens which non-200 responses have their error body read; the two overrides
     * above pass false and true. The method and overall timeout attributes must be present, since
     * their casts run before any try block; every other attribute is optional.
     */
    public HttpResponse performRequest(String url, HashMap<RequestAttributeKey, RequestAttribute> attributes, boolean includeError) {

        String requestMethod = ((HttpRequestMethodAttribute)attributes.get(RequestAttributeKey.HttpRequestMethod)).method();
        int timeout = ((TimeoutRequestAttribute)attributes.get(RequestAttributeKey.OverallTimeout)).timeoutMs();
        boolean isBinaryResponse = false;
        boolean isLogUrl = true;

        // Only plain http URLs are refused here, with code -1, an empty body and null headers; any
        // other scheme goes on to the connection step.
        if (URLUtil.isHttpUrl(url)) {
            Log.e(LOG_TAG, "Failed to load from unsecure http since it is not permitted in production");
            return HttpResponse.create("", new byte[]{}, -1, null);
        }
        RequestAttribute attr = attributes.get(RequestAttributeKey.Body);
        BodyContents requestBody = null;
        // A body attribute of any other type is ignored, so the request goes out with no body.
        if (attr != null) {
            if (attr instanceof BodyRequestAttribute){
                BodyRequestAttribute b = (BodyRequestAttribute)attr;
                requestBody = new StringBody(b.body());
            } else if (attr instanceof BodyRequestBinaryAttribute) {
                BodyRequestBinaryAttribute b = (BodyRequestBinaryAttribute)attr;
                requestBody = new ByteArrayBody(b.body());
            }
        }

        attr = attributes.get(RequestAttributeKey.BinaryResponse);
        if (attr != null){
            isBinaryResponse = ((BinaryResponseAttribute)attr).isBinary();
        }
        attr = attributes.get(RequestAttributeKey.Logging);
        if (attr != null){
            isLogUrl = ((LoggingRequestAttribute)attr).logUrl();
        }
        attr = attributes.get(RequestAttributeKey.Header);
        HashMap<String, String> headers = null;
        if (attr != null) {
            headers = ((HeaderRequestAttribute) attr).headers();
        }

        // The tracker is started here, before the callable runs; call() finishes it on a 200, on
        // the error-stream branch and on an IOException.
        RestApiTimeAnalyticsTracker.INSTANCE.startRequest(url);
        GetRequestCallable callable = new GetRequestCallable(url, requestMethod, timeout, requestBody, isBinaryResponse, includeError, isLogUrl, headers);
        try {
            // call() runs on this thread, so performRequest blocks until the response is read or a
            // timeout expires.
            return callable.call();
        } catch (Exception ex) {
            logExceptionWithMessage(ex, "Exception");
        }
        // Only reached when call() throws something other than IOException, such as a runtime
        // exception while building the request. The caller
        // then gets null, not a response.
        return null;
    }

    /**
     * Returns null when the URL can't be parsed or opened; call() turns that null into an
     * IOException so both failures follow one path. openConnection does not contact the server
     * yet; connect() in call() does.
     */
    private HttpURLConnection createURLConnection(String url, String requestMethod, int timeout) {
        HttpURLConnection urlConnection = null;
        try {
            URL obj = new URL(url);
            urlConnection = (HttpURLConnection) obj.openConnection();
            urlConnection.setDoInput(true);
            urlConnection.setRequestMethod(requestMethod);
            // The same timeout bounds connecting and each read of the response.
            urlConnection.setConnectTimeout(timeout);
            urlConnection.setReadTimeout(timeout);
        } catch (MalformedURLException ex) {
            logExceptionWithMessage(ex, "createURLConnection : MalformedURLException");
        } catch (IOException ex) {
            logExceptionWithMessage(ex, "createURLConnection : IOException");
        }
        return urlConnection;
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1, so the whole body is held in
     * memory.
     */
    private byte[] inputStreamToBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream  buffer = new ByteArrayOutputStream();
        int nRead;
        byte[] data = new byte[1024];
        while((nRead = inputStream.read(data)) != -1){
            buffer.write(data, 0, nRead);
        }

        return buffer.toByteArray();
    }

    private String inputStreamToString(InputStream inputStream) throws IOException {
        Reader reader = new BufferedReader(new InputStreamReader(inputStream, UTF8));
        // available() is only a sizing hint; the loop still reads until end of stream, so a zero
        // estimate just starts with an empty builder.
        StringBuilder builder = new StringBuilder(inputStream.available());
        int nRead;
        char[] data = new char[1024];
        while((nRead = reader.read(data)) != -1) {
            builder.append(data, 0, nRead);
        }

        return builder.toString();
    }

    /**
     * The log line is the description, " : ", then the full stack trace, e.g. "Exception :
     * java.io.IOException: ...".
     */
    private void logExceptionWithMessage(Exception ex, String description) {
        String exceptionMessage =
                String.format("%s : %s", description, ExceptionUtils.getStackTrace(ex));
        Log.e(LOG_TAG, exceptionMessage);
    }

    /**
     * Holds one request's settings; performRequest builds a new instance for each request and
     * calls it once.
     */
    private class GetRequestCallable implements Callable<HttpResponse> {
        private final String mUrl;
        private final String mRequestMethod;
        private final int mTimeout;
        private final BodyContents mPostData;
        private final boolean mIsBinary;
        private final boolean mIncludeError;
        private final boolean mShouldLogUrl;
        private final HashMap<String, String> mRequestHeader;

        public GetRequestCallable(String url, String requestMethod, int timeout, BodyContents postData,
                                  boolean isBinary, boolean includeError, boolean logUrl, HashMap<String, String> headers) {
            mUrl = url;
            mRequestMethod = requestMethod;
            mTimeout = timeout;
            mPostData = postData;
            mIsBinary = isBinary;
            mIncludeError = includeError;
            mShouldLogUrl = logUrl;
            mRequestHeader = headers;
        }

        @Override
        public HttpResponse call() {

            byte[] responseBinary = new byte[0];
            String responseBody = "";
            HashMap<String, String> responseHeader = new HashMap<String, String>();
            boolean success = false;
            // When URL logging is off, only the URL's hash is logged, as uppercase hex padded to
            // at least two characters: a hash of 255 logs "FF", and a negative hash prints as its
            // eight-digit unsigned form.
            String url = mShouldLogUrl ? mUrl: String.format(Locale.US, "%2X", mUrl.hashCode());
            Log.d(LOG_TAG, "https url: " + url);

            // Begun before the try so that the finally block ends it on every path, including a
            // failure to open the connection.
            NetworkStatisticsToken token =  mNetStats.beginMeasurement(NetworkScenarios.HttpRequestor, mTimeout);

            int responseCode = 0;
            HttpURLConnection httpURLConnection = null;
            OutputStream outputStream = null;
            InputStream inputStream = null;

            try {
                httpURLConnection = createURLConnection(mUrl, mRequestMethod, mTimeout);
                if (httpURLConnection == null) {
                    throw new IOException("Could not open connection");
                }
                // JSON is the default for both headers; it is set before the caller's headers so
                // those can replace it.
                httpURLConnection.setRequestProperty(ACCEPT_HEADER, CONTENT_TYPE_JSON);
                httpURLConnection.setRequestProperty(CONTENT_TYPE_HEADER, CONTENT_TYPE_JSON);
                if (mRequestHeader != null && !mRequestHeader.isEmpty()){
                    for (Map.Entry<String, String> entry : mRequestHeader.entrySet()) {
                        // setRequestProperty replaces any existing value, so a caller's
                        // Content-Type or Accept overrides the JSON default.
                        httpURLConnection.setRequestProperty(entry.getKey(), entry.getValue());
                    }
                }
                boolean hasData = false;
                // StringBody reports characters and ByteArrayBody bytes, but only the comparison
                // with zero matters: an empty body sends nothing and leaves output disabled.
                if (mPostData != null && mPostData.getLength() > 0) {
                    hasData = true;
                }
                // setDoOutput has to be set before connect(); the getOutputStream call after
                // connecting relies on it.
                if (hasData) {
                    httpURLConnection.setDoOutput(true);
                }
                httpURLConnection.connect();
                if (hasData) {
                    outputStream = httpURLConnection.getOutputStream();
                    outputStream.write(mPostData.getBody());
                }

                // Asking for header fields completes the request, sending the written body and
                // reading the response headers. The status line comes back under a null key and is
                // skipped; repeated headers are joined with commas, so two Set-Cookie values a and
                // b become "a,b".
                Map<String, List<String>> headerFields = httpURLConnection.getHeaderFields();
                if (headerFields != null) {
                    for (Map.Entry<String, List<String>> entry : headerFields.entrySet()) {
                        if (entry.getKey() != null) {
                            responseHeader.put(entry.getKey(), TextUtils.join(",", entry.getValue()));
                        }
                    }
                }

                responseCode = httpURLConnection.getResponseCode();

                Log.d(LOG_TAG, "https response code: " + responseCode);

                // A 200 reads the normal stream; a 400, or any code when includeError is set,
                // reads the error stream as text. Any other code leaves the body empty and returns
                // only the status and headers, so a 404 with includeError false yields code 404
                // and body "".
                if (responseCode == HttpURLConnection.HTTP_OK ||
                        responseCode == HttpURLConnection.HTTP_BAD_REQUEST || mIncludeError) {

                    if (responseCode != HttpURLConnection.HTTP_OK) {
                        RestApiTimeAnalyticsTracker.INSTANCE.finishRequest(mUrl, responseCode);
                        // getErrorStream can return null when the server sent no body, in which
                        // case the body stays "". Even with the binary flag set, error bodies are
                        // read as text.
                        inputStream = httpURLConnection.getErrorStream();
                        if (inputStream != null) {
                            responseBody = inputStreamToString(inputStream);
                            inputStream.close();
                        }
                    } else {
                        RestApiTimeAnalyticsTracker.INSTANCE.finishRequest(mUrl, null);
                        // Only a 200 response counts as a successful measurement
                        success = true;
                        inputStream = httpURLConnection.getInputStream();
                        if (inputStream != null) {
                            // Binary responses fill responseBinary and leave responseBody empty;
                            // text responses do the reverse.
                            if (mIsBinary) {
                                responseBinary = inputStreamToBytes(inputStream);

                            } else {
                                responseBody = inputStreamToString(inputStream);
                            }
                            inputStream.close();
                        }
                    }
                }
            } catch (IOException ex) {
                // Zero is reported whether the failure came before or after a status was received,
                // while responseCode keeps any code already read: a timeout while reading a 200
                // body returns 200 with the exception text as the body.
                RestApiTimeAnalyticsTracker.INSTANCE.finishRequest(mUrl, 0);
                logExceptionWithMessage(ex, "Exception executing https request");
                responseBody = ex.toString();
            } finally {
                // The measurement counts as a success only once a 200 has been received, and it is
                // ended before the streams are closed.
                mNetStats.endMeasurement(token, (success) ? NetworkStatisticsResult.Success : NetworkStatisticsResult.Failure, "u");

                // Streams are closed again here so that an exception part-way through reading
                // still releases them; a failure while closing replaces the response body with
                // that exception's text.
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                } catch (IOException ex) {
                    logExceptionWithMessage(ex, "Could not close connection stream(s)");
                    responseBody = ex.toString();
                }
            }

            Log.v(LOG_TAG, "https response: " + responseBody);

            // Trimming applies to text bodies and exception text alike; the header map here is
            // never null, unlike in the http-refusal result.
            return HttpResponse.create(responseBody.trim(), responseBinary, responseCode, responseHeader);
        }
    }


    /**
     * Lets call() treat text and binary request bodies the same way: getLength decides whether
     * anything is sent and getBody supplies the bytes written.
     */
    private interface BodyContents {
        byte[] getBody();
        int getLength();
    }

    private class StringBody implements BodyContents {

        private String mContents;
        public StringBody(String contents) {
            mContents = contents;
        }
        @Override
        public byte[] getBody() {
            byte[] data = new byte[]{};
            try {
                // Encoded on each call to getBody, which call() invokes once per request; if the
                // encoding step throws, the empty array is returned and sent instead.
                data = mContents.getBytes("UTF-8");
            } catch (UnsupportedEncodingException ex) {
                logExceptionWithMessage(ex, "StringBody : UnsupportedEncodingException");
            }
            return data;
        }

        public int getLength() {
            return mContents.length();
        }
    }

    private class ByteArrayBody implements BodyContents {

        private byte[] mContents;
        public ByteArrayBody(byte[] contents) {
            mContents = contents;
        }
        @Override
        public byte[] getBody() {
            // Returns the caller's array itself, so changes to it before the request is written
            // change what is sent.
            return mContents;
        }

        public int getLength() {
            return mContents.length;
        }
    }
}
