package com.ixvetix.core.platform.network.session;

/**
 * A session that answers each request with one response.
 */
public interface NetworkRequestResponseSession extends NetworkAddressSession {

    interface RequestCallback {
        /**
         * @param error null on success
         */
        void onCompletion(String requestIdentifier, int statusCode, String response, com.ixvetix.core.Error error);
    }

    void sendRequest(String requestMethod, String requestKey, String requestIdentifier, boolean isPriority,
                     String json, int timeoutMs, RequestCallback callback);
}
