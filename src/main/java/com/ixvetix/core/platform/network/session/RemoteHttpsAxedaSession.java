/*
 * Sends JSON requests over HTTPS to the session's network address, opening a new connection for
 * each one. sendRequest only queues a task on the session's request queue, ahead of the waiting
 * tasks when isPriority is set. The task later connects, writes the body, reads the success or
 * error body and passes the status and text to the callback. A thrown exception is logged and
 * reported through the same callback as an Error. invalidate stops the queue, and startSession has
 * nothing to open.
 */
package com.ixvetix.core.platform.network.session;

import com.ixvetix.core.NetworkSessionAttribute;
import com.ixvetix.core.NetworkSessionAttributeKey;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/**
 * Requests to a robot through its remote HTTPS service, at the session address.
 */
class RemoteHttpsAxedaSession extends HttpsNetworkAddressSession {

    private static final String ASSET_LOG_MODULE = "RemoteHttpsAxedaSession";


    RemoteHttpsAxedaSession(HashMap<NetworkSessionAttributeKey, NetworkSessionAttribute> attributes) {
        super(attributes);
    }

    @Override
    public void startSession(HashMap<NetworkSessionAttributeKey, NetworkSessionAttribute> attributes) {
        // Nothing to open: each request makes its own connection.
    }

    @Override
    public void invalidate() {
        getRequestQueue().stop();
    }

    @Override
    public void sendRequest(final String requestMethod, final String requestKey, final String requestIdentifier,
                            boolean isPriority, final String json, final int timeoutMs, final RequestCallback callback) {
        getRequestQueue().add(new Runnable() {
            @Override
            public void run() {
                long start = System.currentTimeMillis();
                int statusCode = 0;
                try {
                    // A null path falls back to "/", so the URL always has a path; host and port
                    // are read when the task runs, not when it was queued.
                    HttpURLConnection connection = (HttpURLConnection) new URL(HTTPS_SCHEME, getNetworkAddress().host(), getNetworkAddress().port(), getNetworkAddress().path() == null ? "/" : getNetworkAddress().path()).openConnection();
                    // Connect and read are timed separately, each with timeoutMs, so a whole
                    // request can take longer than timeoutMs.
                    connection.setConnectTimeout(timeoutMs);
                    connection.setReadTimeout(timeoutMs);
                    connection.setRequestMethod(requestMethod);
                    connection.setRequestProperty("Content-Type", "application/json");
                    // A body is sent only for a non-empty JSON string with a method other than
                    // GET.
                    if (json != null && !json.isEmpty() && !"GET".equals(requestMethod)) {
                        connection.setDoOutput(true);
                        try (OutputStream out = connection.getOutputStream()) {
                            out.write(json.getBytes(StandardCharsets.UTF_8));
                        }
                    }
                    statusCode = connection.getResponseCode();
                    // Statuses from 400 up carry their body on the error stream. That stream can
                    // be null, which gives an empty response rather than a failure.
                    InputStream in = statusCode < 400 ? connection.getInputStream() : connection.getErrorStream();
                    String response;
                    try {
                        response = in == null ? "" : read(in);
                    } finally {
                        connection.disconnect();
                    }
                    logResponse(ASSET_LOG_MODULE, requestMethod, requestKey, String.valueOf(statusCode), start, System.currentTimeMillis());
                    callback.onCompletion(requestIdentifier, statusCode, response, null);
                } catch (Exception e) {
                    mLog.e(ASSET_LOG_MODULE, "Request " + requestKey + " failed", e);
                    HashMap<String, String> info = new HashMap<>();
                    info.put("exception", e.getClass().getName());
                    callback.onCompletion(requestIdentifier, statusCode, null,
                            com.ixvetix.core.Error.create(statusCode, String.valueOf(e.getMessage()), info));
                }
            }
        }, isPriority);
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        // read returns -1 at the end of the stream. The bytes are decoded only after all of them
        // are collected, so a UTF-8 character split across two 4096-byte chunks still decodes
        // whole.
        while ((n = in.read(chunk)) > 0) {
            buffer.write(chunk, 0, n);
        }
        in.close();
        return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
    }
}
