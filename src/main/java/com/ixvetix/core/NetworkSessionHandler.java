/*
 * Contract a platform class fills in for one kind of network session. Callers start, end and check
 * a session through an attribute map. They then send JSON or binary data for an asset, or read
 * binary data for it, each with its own request attributes.
 */
package com.ixvetix.core;

import java.util.HashMap;

/**
 * The platform's network session of one type: starts and ends it, and sends over it.
 */
public abstract class NetworkSessionHandler {
    public abstract void startSession(HashMap<NetworkSessionAttributeKey, NetworkSessionAttribute> attributes);

    public abstract void endSession(HashMap<NetworkSessionAttributeKey, NetworkSessionAttribute> attributes);

    public abstract boolean sessionStarted(HashMap<NetworkSessionAttributeKey, NetworkSessionAttribute> attributes);

    public abstract void sendJSONWithCallback(AssetId assetId, String jsonData, HashMap<RequestAttributeKey, RequestAttribute> attributes, NetworkJsonCallback callback);

    public abstract void sendBinary(AssetId assetId, byte[] data, HashMap<RequestAttributeKey, RequestAttribute> attributes);

    public abstract void readBinary(AssetId assetId, HashMap<RequestAttributeKey, RequestAttribute> attributes);
}
