package com.ixvetix.awsservices.apigateway.utils;

import static org.junit.Assert.assertEquals;

import com.ixvetix.awsservices.apigateway.ApiGatewayRequest;
import com.ixvetix.awsservices.apigateway.ApiGatewayResponse;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * API Gateway requests through HttpRequestUtil against an HTTPS server on this machine that
 * answers with the body it received.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestUtilTest {

    private HttpsServer server;
    private SSLSocketFactory previousFactory;

    @Before
    public void startServer() throws Exception {
        File keyStoreFile = new File(Files.createTempDirectory("https").toFile(), "localhost.p12");
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "localhost", "-keyalg", "EC", "-dname", "CN=localhost", "-ext", "SAN=dns:localhost",
                "-storetype", "PKCS12", "-keystore", keyStoreFile.getPath(), "-storepass", "testpass",
                "-keypass", "testpass").redirectErrorStream(true).start();
        keytool.getInputStream().readAllBytes();
        assertEquals(0, keytool.waitFor());

        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keyStoreFile)) {
            keyStore.load(in, "testpass".toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, "testpass".toCharArray());
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(keyStore);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), trust.getTrustManagers(), null);

        server = HttpsServer.create(new InetSocketAddress("localhost", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(context));
        server.createContext("/echo", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        previousFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
    }

    @After
    public void stopServer() {
        HttpsURLConnection.setDefaultSSLSocketFactory(previousFactory);
        server.stop(0);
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
        request.setServiceEndpointName("localhost:" + server.getAddress().getPort());

        ApiGatewayResponse response = new HttpRequestUtil().performRequest(request);

        assertEquals(200, response.getResponseCode());
        assertEquals("{\"name\":\"Kitchen\"}", response.getResponseJson());
    }
}
