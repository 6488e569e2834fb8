package com.ixvetix.core.platform.network.session;

import com.ixvetix.core.NetworkJsonCallback;

/**
 * A session that publishes to topics and hands what arrives to the session callback.
 */
public interface PubSubNetworkSession extends NetworkAddressSession {

    void publishData(String topicName, byte[] data, double timeout, NetworkJsonCallback callback);

    boolean sessionStarted();
}
