/*
 * Signs an HTTPS connection by rebuilding it as an AWS SDK request: the endpoint, path, method,
 * decoded query parameters, the first value of each header and the payload are copied in. The
 * SDK's signer then adds its headers to that request, and every header of the signed request is
 * written back onto the connection. The connection must already have its URL, method and headers
 * and must not be connected yet, because HttpURLConnection rejects reading or setting request
 * properties once it is connected.
 */
package com.ixvetix.awsservices.apigateway.utils;

import com.amazonaws.DefaultRequest;
import com.amazonaws.auth.AWS4Signer;
import com.amazonaws.auth.AWSSessionCredentials;
import com.amazonaws.http.HttpMethodName;
import com.amazonaws.regions.Region;
import com.ixvetix.awsservices.utils.Aws4SigningException;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * Signs a prepared connection with AWS Signature Version 4: the AWS SDK's AWS4Signer signs a copy
 * of the request (method, path, query, headers and payload), and the headers it adds (date,
 * session token, authorization) are copied onto the connection.
 */
final class RequestHeaderSigner {

    private RequestHeaderSigner() {
    }

    /**
     * URLDecoder turns '+' into a space and %XX escapes into characters, so "a%20b+c" becomes "a b
     * c". UTF-8 is always supported, so the catch is not expected to run.
     */
    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    static void signConnectionWithAWS4(String serviceEndpoint,
                                       String serviceName,
                                       String payload,
                                       Region region,
                                       AWSSessionCredentials credentials,
                                       Boolean isBinaryRequest,
                                       HttpsURLConnection connection) throws Aws4SigningException {
        try {
            URL url = connection.getURL();
            DefaultRequest<Void> request = new DefaultRequest<Void>(serviceName);
            // The host comes from serviceEndpoint and not from the connection's URL; only the
            // scheme is taken from the URL.
            request.setEndpoint(URI.create(url.getProtocol() + "://" + serviceEndpoint));
            request.setResourcePath(url.getPath());
            request.setHttpMethod(HttpMethodName.valueOf(connection.getRequestMethod()));
            if (url.getQuery() != null) {
                for (String pair : url.getQuery().split("&")) {
                    int eq = pair.indexOf('=');
                    // Only the first '=' splits a pair, so "k=x=y" gives the value "x=y". A pair
                    // with no '=' gets an empty value, so "flag" becomes ("flag", "").
                    request.addParameter(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
            for (Map.Entry<String, List<String>> header : connection.getRequestProperties().entrySet()) {
                // Entries with a null key or no values are skipped, and only the first value of a
                // multi-valued header is signed.
                if (header.getKey() != null && !header.getValue().isEmpty()) {
                    request.addHeader(header.getKey(), header.getValue().get(0));
                }
            }
            // The payload is signed as sent; binary requests carry it in the same string.
            request.setContent(new ByteArrayInputStream(payload == null ? new byte[0] : payload.getBytes()));

            AWS4Signer signer = new AWS4Signer();
            signer.setServiceName(serviceName);
            // A null region fails here with a NullPointerException, which the catch below turns
            // into Aws4SigningException.
            signer.setRegionName(region.getName());
            signer.sign(request, credentials);

            // setRequestProperty replaces any earlier values, so the copied headers are written
            // back with their single first value next to the new signing headers.
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
        } catch (RuntimeException e) {
            // Only runtime exceptions are wrapped, with the endpoint named in the message.
            throw new Aws4SigningException("AWS4 signing failed for " + serviceEndpoint, e);
        }
    }
}
