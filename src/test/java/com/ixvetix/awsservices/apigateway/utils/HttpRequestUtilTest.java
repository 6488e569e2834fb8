/*
 * Exercises HttpRequestUtil.performRequest end to end: each test starts a local HTTPS server whose
 * /echo handler returns status 200 with the request body, points an ApiGatewayRequest at localhost
 * and that server's port through its parameter map, and checks the code and body of the response.
 * The server is stopped after every test, so each test starts with a fresh one.
 */
package com.ixvetix.awsservices.apigateway.utils;

import static org.junit.Assert.assertEquals;

import com.ixvetix.awsservices.apigateway.ApiGatewayRequest;
import com.ixvetix.awsservices.apigateway.ApiGatewayResponse;
import com.ixvetix.core.platform.network.core.LocalHttpsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * API Gateway requests through HttpRequestUtil against an HTTPS server on this machine that
 * answers with the body it received.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestUtilTest {

    private LocalHttpsServer https;

    @Before
    public void startServer() throws Exception {
        https = new LocalHttpsServer();
        https.server.createContext("/echo", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            // The body length is sent up front as a fixed content length; with
            // com.sun.net.httpserver a length of 0 would instead mean a chunked body of unknown
            // size.
            exchange.sendResponseHeaders(200, body.length);
            // Closing the response stream ends the exchange, so the client sees a complete
            // response.
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    @After
    public void stopServer() {
        https.stop();
    }

    @Test
    public void putSendsItsPayload() {
        Map<String, Object> params = new HashMap<>();
        params.put(HttpRequestUtil.PARAM_KEY_REQUEST_METHOD, HttpRequestUtil.HTTP_PUT);
        params.put(HttpRequestUtil.PARAM_KEY_REQUEST_PATH, "/echo");
        params.put(HttpRequestUtil.PARAM_KEY_TIMEOUT, 1000);
        params.put(HttpRequestUtil.PARAM_KEY_REQUEST_PAYLOAD, "{\"name\":\"Kitchen\"}");
        ApiGatewayRequest request = new ApiGatewayRequest();
        request.setRestRequestParams(params);
        request.setServiceEndpointName("localhost:" + https.server.getAddress().getPort());

        ApiGatewayResponse response = new HttpRequestUtil().performRequest(request);

        assertEquals(200, response.getResponseCode());
        // The echo returns exactly the bytes it received, so equality shows the PUT carried its
        // payload unchanged.
        assertEquals("{\"name\":\"Kitchen\"}", response.getResponseJson());
    }

    @Test
    public void aPathWithoutItsLeadingSlashFailsWithNoResponse() {
        Map<String, Object> params = new HashMap<>();
        params.put(HttpRequestUtil.PARAM_KEY_REQUEST_PATH, "echo");
        params.put(HttpRequestUtil.PARAM_KEY_TIMEOUT, 1000);
        ApiGatewayRequest request = new ApiGatewayRequest();
        request.setRestRequestParams(params);
        request.setServiceEndpointName("localhost:" + https.server.getAddress().getPort());

        // -1 is the code the response holds when no HTTP status came back.
        assertEquals(-1, new HttpRequestUtil().performRequest(request).getResponseCode());
    }
}
