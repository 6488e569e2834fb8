/*
 * Runs HttpsRequestorImpl against an HTTPS server that is started on localhost before each test
 * and stopped after it. One route echoes the request method, and one answers 404 with a JSON body.
 * Because HttpResponse.create is replaced, each response is a plain object holding exactly the
 * values the requestor passes in. The tests check status and body for a normal request, an error,
 * a timeout and a plain-HTTP URL, using attributes built by attributes(). instrumentedPackages
 * lets Robolectric apply the shadows to classes in com.ixvetix.core.
 */
package com.ixvetix.core.platform.network.core;

import static org.junit.Assert.assertEquals;

import com.ixvetix.core.HttpRequestMethodAttribute;
import com.ixvetix.core.HttpResponse;
import com.ixvetix.core.NetworkDiagnostics;
import com.ixvetix.core.NetworkManager;
import com.ixvetix.core.NetworkScenarios;
import com.ixvetix.core.NetworkSessionHandler;
import com.ixvetix.core.NetworkSessionType;
import com.ixvetix.core.NetworkStatistics;
import com.ixvetix.core.NetworkStatisticsResult;
import com.ixvetix.core.NetworkStatisticsToken;
import com.ixvetix.core.PersistenceHandler;
import com.ixvetix.core.DeviceInfoHandler;
import com.ixvetix.core.RequestAttribute;
import com.ixvetix.core.RequestAttributeKey;
import com.ixvetix.core.TimeoutRequestAttribute;
import com.sun.net.httpserver.HttpsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/**
 * HTTPS requests through HttpsRequestorImpl against a server on this machine. The native core's
 * NetworkManager and HttpResponse.create are shadowed with plain Java ones.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HttpsRequestorImplTest.ShadowNetworkManager.class, HttpsRequestorImplTest.ShadowHttpResponse.class},
        instrumentedPackages = {"com.ixvetix.core"})
public class HttpsRequestorImplTest {

    // Owns the server; stop is called on it after each test.
    private LocalHttpsServer https;
    private HttpsServer server;

    @Before
    public void startServer() throws Exception {
        https = new LocalHttpsServer();
        server = https.server;
        // /status answers 200 with the request method followed by " ok", so a GET reads "GET ok".
        server.createContext("/status", exchange -> {
            byte[] body = (exchange.getRequestMethod() + " ok").getBytes(StandardCharsets.UTF_8);
            // The body length is given up front, so the response has a fixed length. Closing the
            // stream at the end of the try block ends the exchange.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/missing", exchange -> {
            // A 404 response whose body is a small JSON error object.
            byte[] body = "{\"error\":\"not here\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    @After
    public void stopServer() {
        https.stop();
    }

    private String url(String path) {
        // The port is read from the server's bound address, so the URL matches whatever port the
        // server got.
        return "https://localhost:" + server.getAddress().getPort() + path;
    }

    @Test
    public void getReturnsTheServersStatusAndBody() {
        // The request carries the method GET and a 5000 ms timeout.
        HttpResponse response = new HttpsRequestorImpl().performRequest(url("/status"), attributes("GET"));

        assertEquals(200, response.statusCode());
        assertEquals("GET ok", response.json());
    }

    @Test
    public void errorBodyComesOnlyWhenAskedFor() {
        HttpsRequestorImpl requestor = new HttpsRequestorImpl();

        // performRequest leaves out the body of an error response and gives an empty json string.
        // performRequestAndIncludeError keeps both the status and the body.
        assertEquals("", requestor.performRequest(url("/missing"), attributes("GET")).json());
        HttpResponse withError = requestor.performRequestAndIncludeError(url("/missing"), attributes("GET"));
        assertEquals(404, withError.statusCode());
        assertEquals("{\"error\":\"not here\"}", withError.json());
    }

    @Test
    public void aStalledResponseEndsAtTheTimeout() {
        // The handler holds each request for 2000 ms before sending 200 with no body, well past
        // the 500 ms timeout set below.
        server.createContext("/slow", exchange -> {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                // The interrupt flag is restored so the server's thread still sees the interrupt.
                Thread.currentThread().interrupt();
            }
            // A length of -1 tells the JDK server that no body follows.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        HashMap<RequestAttributeKey, RequestAttribute> attributes = attributes("GET");
        // Putting the same key again replaces the 5000 ms timeout from attributes() with 500 ms.
        attributes.put(RequestAttributeKey.OverallTimeout, new TimeoutRequestAttribute() {
            @Override
            public int timeoutMs() {
                return 500;
            }
        });

        // A request cut short by the timeout returns status 0.
        assertEquals(0, new HttpsRequestorImpl().performRequest(url("/slow"), attributes).statusCode());
    }

    @Test
    public void plainHttpIsRefused() {
        // Same host and port as the server, but with the http scheme.
        HttpResponse response = new HttpsRequestorImpl().performRequest(
                "http://localhost:" + server.getAddress().getPort() + "/status", attributes("GET"));

        // A plain-HTTP URL returns status -1, which keeps it apart from the timeout's 0.
        assertEquals(-1, response.statusCode());
    }

    // Builds a new map for each call, with the given method and a 5000 ms overall timeout, so a
    // test can change one map without affecting the others.
    private static HashMap<RequestAttributeKey, RequestAttribute> attributes(final String method) {
        HashMap<RequestAttributeKey, RequestAttribute> attributes = new HashMap<>();
        attributes.put(RequestAttributeKey.HttpRequestMethod, new HttpRequestMethodAttribute() {
            @Override
            public String method() {
                return method;
            }
        });
        attributes.put(RequestAttributeKey.OverallTimeout, new TimeoutRequestAttribute() {
            @Override
            public int timeoutMs() {
                return 5000;
            }
        });
        return attributes;
    }

    @Implements(NetworkManager.class)
    public static class ShadowNetworkManager {
        /**
         * Returns a NetworkManager whose session handlers go nowhere and whose statistics record
         * nothing.
         */
        @Implementation
        public static NetworkManager defaultManager() {
            return new NetworkManager() {
                @Override
                public void setSessionHandlerForType(NetworkSessionType type, NetworkSessionHandler handler) {
                }

                @Override
                public NetworkStatistics networkStatistics() {
                    return new NetworkStatistics() {
                        @Override
                        public void setHandlers(PersistenceHandler persistenceHandler, DeviceInfoHandler deviceInfoHandler) {
                        }

                        @Override
                        public void countFailures() {
                        }

                        @Override
                        public void ignoreFailures() {
                        }

                        @Override
                        public NetworkStatisticsToken beginMeasurement(NetworkScenarios scenario, int timeoutMs) {
                            // The measurement token is null, so anything that later receives it
                            // gets null.
                            return null;
                        }

                        @Override
                        public void endMeasurement(NetworkStatisticsToken token, NetworkStatisticsResult result, String info) {
                        }

                        @Override
                        public void endAssetMeasurement(String assetId, NetworkStatisticsToken token, NetworkStatisticsResult result, String info) {
                        }
                    };
                }

                @Override
                public NetworkDiagnostics networkDiagnostics() {
                    // No diagnostics object is provided.
                    return null;
                }
            };
        }
    }

    @Implements(HttpResponse.class)
    public static class ShadowHttpResponse {
        /**
         * Returns an HttpResponse that hands back its arguments as they were given, the byte array
         * and header map included.
         */
        @Implementation
        public static HttpResponse create(final String json, final byte[] data, final int statusCode, final HashMap<String, String> headers) {
            return new HttpResponse() {
                @Override
                public String json() {
                    return json;
                }

                @Override
                public byte[] data() {
                    return data;
                }

                @Override
                public int statusCode() {
                    return statusCode;
                }

                @Override
                public HashMap<String, String> headers() {
                    return headers;
                }
            };
        }
    }
}
