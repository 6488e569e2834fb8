package com.ixvetix.core;

/**
 * The length of an MQTT message that LocalMQTTMessageUtils decoded from its header.
 */
public final class LocalMQTTMessageLength {
    /**
     * Number of bytes of the message that follow its length header.
     */
    final int mPayloadLength;

    public LocalMQTTMessageLength(int payloadLength) {
        this.mPayloadLength = payloadLength;
    }

    public int getPayloadLength() {
        return mPayloadLength;
    }
}
