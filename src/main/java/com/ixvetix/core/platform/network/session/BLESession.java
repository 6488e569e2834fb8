/*
 * Serves as the Bluetooth session handler without any link. Starting only logs a warning and no
 * session ever counts as started. JSON requests fail at once through their callback, while binary
 * sends and reads are dropped with only a warning.
 */
package com.ixvetix.core.platform.network.session;

import com.ixvetix.common.logging.Log;
import com.ixvetix.core.AssetId;
import com.ixvetix.core.Error;
import com.ixvetix.core.NetworkJsonCallback;
import com.ixvetix.core.NetworkSessionAttribute;
import com.ixvetix.core.NetworkSessionAttributeKey;
import com.ixvetix.core.NetworkSessionHandler;
import com.ixvetix.core.RequestAttribute;
import com.ixvetix.core.RequestAttributeKey;

import java.util.HashMap;

/**
 * The session handler the start registers for NetworkSessionType.Ble. The robot's Bluetooth link
 * is a device this build has no protocol for: no session starts, and requests are answered with
 * an error.
 */
public class BLESession extends NetworkSessionHandler {
    private static final String TAG = "BLESession";

    @Override
    public void startSession(HashMap<NetworkSessionAttributeKey, NetworkSessionAttribute> attributes) {
        Log.getGlobalLogger().w(TAG, "startSession: no Bluetooth link to the robot");
    }

    /**
     * There is nothing to close, since no session is ever opened.
     */
    @Override
    public void endSession(HashMap<NetworkSessionAttributeKey, NetworkSessionAttribute> attributes) {
    }

    @Override
    public boolean sessionStarted(HashMap<NetworkSessionAttributeKey, NetworkSessionAttribute> attributes) {
        // Always false, so callers never find a Bluetooth session open.
        return false;
    }

    @Override
    public void sendJSONWithCallback(AssetId assetId, String jsonData, HashMap<RequestAttributeKey, RequestAttribute> attributes, NetworkJsonCallback callback) {
        // The failure is reported at once on the calling thread, with a null response and an error
        // of fixed code and message; nothing is sent.
        callback.onFailure(null, Error.create(30, "No Bluetooth session", new HashMap<>()));
    }

    @Override
    public void sendBinary(AssetId assetId, byte[] data, HashMap<RequestAttributeKey, RequestAttribute> attributes) {
        // No callback is told, so a caller waiting for a binary reply gets none.
        Log.getGlobalLogger().w(TAG, "sendBinary: no Bluetooth session");
    }

    @Override
    public void readBinary(AssetId assetId, HashMap<RequestAttributeKey, RequestAttribute> attributes) {
        Log.getGlobalLogger().w(TAG, "readBinary: no Bluetooth session");
    }
}
