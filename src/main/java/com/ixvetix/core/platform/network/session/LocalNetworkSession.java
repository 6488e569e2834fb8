package com.ixvetix.core.platform.network.session;

/**
 * A session over the local network that streams raw data both ways.
 */
public interface LocalNetworkSession extends NetworkAddressSession {

    void sendData(byte[] data);

    boolean sessionStarted();
}
