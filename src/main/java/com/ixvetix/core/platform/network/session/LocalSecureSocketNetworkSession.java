/*
 * Holds a secure socket to a robot on the local network and acts as the LocalSecureSocketClient's
 * callback. startSession stores the session callback, then makes a client and connects it.
 * Connection, disconnection, failure and socket errors update the connected flag and are passed on
 * as connected or disconnected. Received bytes go to a JSON network callback as UTF-8 text. The
 * callback, client and flag are only touched under mSyncObject, while calls to the client and
 * callbacks run outside the lock.
 */
package com.ixvetix.core.platform.network.session;

import com.ixvetix.common.logging.Log;
import com.ixvetix.core.AssetId;
import com.ixvetix.core.AssetIdNetworkSessionAttribute;
import com.ixvetix.core.CallbackNetworkSessionAttribute;
import com.ixvetix.core.NetworkAddress;
import com.ixvetix.core.NetworkAddressNetworkSessionAttribute;
import com.ixvetix.core.NetworkJsonCallback;
import com.ixvetix.core.NetworkResponse;
import com.ixvetix.core.NetworkSessionAttribute;
import com.ixvetix.core.NetworkSessionAttributeKey;
import com.ixvetix.core.NetworkSessionCallback;
import com.ixvetix.core.PasswordNetworkSessionAttribute;

import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;

/**
 * A secure socket to a robot on the local network (LocalSecureSocketClient): the session callback
 * learns when it connects and disconnects, and gets what the robot sends.
 */
class LocalSecureSocketNetworkSession implements LocalNetworkSession, LocalSecureSocketClient.SocketClientCallback {

    private static final String TAG = "LocalSecureSocketNetworkSession";
    private static final String ASSET_TYPE = "roomba";
    /**
     * The connect attempt waits at most 10000 ms, that is 10 seconds.
     */
    private static final int CONNECT_TIMEOUT_MS = 10000;
    /**
     * Socket data has no HTTP status, so each response carries 0.
     */
    private static final int STATUS_CODE_NONE = 0;

    private final KeyStore mKeyStore;
    private final AssetId mAssetId;
    private final NetworkAddress mNetworkAddress;
    private final String mPassword;
    private final Object mSyncObject = new Object();
    private NetworkSessionCallback mSessionCallback;
    private LocalSecureSocketClient mClient;
    private boolean mConnected;

    LocalSecureSocketNetworkSession(HashMap<NetworkSessionAttributeKey, NetworkSessionAttribute> attributes, KeyStore keyStore) {
        mKeyStore = keyStore;
        // The asset id and network address attributes must be present, or the constructor throws a
        // NullPointerException; a missing password is stored as null.
        mAssetId = ((AssetIdNetworkSessionAttribute) attributes.get(NetworkSessionAttributeKey.AssetId)).assetId();
        mNetworkAddress = ((NetworkAddressNetworkSessionAttribute) attributes.get(NetworkSessionAttributeKey.NetworkAddress)).address();
        mPassword = attributes.containsKey(NetworkSessionAttributeKey.Password)
                ? ((PasswordNetworkSessionAttribute) attributes.get(NetworkSessionAttributeKey.Password)).password()
                : null;
    }

    @Override
    public void startSession(HashMap<NetworkSessionAttributeKey, NetworkSessionAttribute> attributes) {
        LocalSecureSocketClient client;
        synchronized (mSyncObject) {
            // The Callback attribute must be present. The new client replaces any client held
            // before.
            mSessionCallback = ((CallbackNetworkSessionAttribute) attributes.get(NetworkSessionAttributeKey.Callback)).callback();
            mClient = new LocalSecureSocketClient(mKeyStore, ASSET_TYPE, mAssetId.getId(), mNetworkAddress, this, true);
            client = mClient;
        }
        // connect is called outside the lock, so the lock is not held while connecting.
        client.connect(CONNECT_TIMEOUT_MS);
    }

    /**
     * True from startSession until the session is invalidated.
     */
    @Override
    public boolean sessionStarted() {
        synchronized (mSyncObject) {
            return mClient != null;
        }
    }

    /**
     * True while the socket is connected.
     */
    boolean sessionActive() {
        synchronized (mSyncObject) {
            return mConnected;
        }
    }

    @Override
    public void sendData(byte[] data) {
        LocalSecureSocketClient client;
        synchronized (mSyncObject) {
            // The client is read under the lock and used outside it. With no client, before
            // startSession or after invalidate, the data is dropped.
            client = mClient;
        }
        if (client != null) {
            client.sendData(data);
        }
    }

    /**
     * Closes the socket; the callback is told it disconnected.
     */
    void endSession() {
        LocalSecureSocketClient client;
        synchronized (mSyncObject) {
            client = mClient;
        }
        if (client != null) {
            client.disconnect();
        }
    }

    @Override
    public void invalidate() {
        // The socket is ended before the callback is cleared, so a disconnect the client reports
        // while disconnecting can still reach the callback. Events that come after the clearing
        // find a null callback and are ignored.
        endSession();
        synchronized (mSyncObject) {
            mSessionCallback = null;
            mClient = null;
            mConnected = false;
        }
    }

    @Override
    public AssetId getAssetId() {
        return mAssetId;
    }

    @Override
    public NetworkAddress getNetworkAddress() {
        return mNetworkAddress;
    }

    @Override
    public String getPassword() {
        return mPassword;
    }

    @Override
    public void onConnectionSuccess() {
        NetworkSessionCallback callback;
        synchronized (mSyncObject) {
            // The flag is set and the callback read under the lock. The callback is then called
            // outside the lock, since invalidate may clear the field at the same time.
            mConnected = true;
            callback = mSessionCallback;
        }
        if (callback != null) {
            callback.connected();
        }
    }

    @Override
    public void onConnectionFailure(int error) {
        // A failed connect is logged with its error code and then handled as a disconnect, so the
        // callback hears disconnected.
        Log.getAssetLogger(mAssetId.getId()).e(TAG, "Connection failed: " + error);
        onConnectionDisconnect();
    }

    @Override
    public void onConnectionDisconnect() {
        NetworkSessionCallback callback;
        synchronized (mSyncObject) {
            mConnected = false;
            callback = mSessionCallback;
        }
        if (callback != null) {
            callback.disconnected();
        }
    }

    @Override
    public void onDataReceived(byte[] data) {
        NetworkSessionCallback callback;
        synchronized (mSyncObject) {
            callback = mSessionCallback;
        }
        // Only a JSON network callback gets data. For example, the bytes of "{}" arrive as the
        // text "{}", with an empty string in the response and status 0.
        if (callback != null && callback.getNetworkCallback() instanceof NetworkJsonCallback) {
            callback.getNetworkCallback().onSuccess(
                    NetworkResponse.create(mAssetId, mNetworkAddress, "", STATUS_CODE_NONE),
                    new String(data, StandardCharsets.UTF_8));
        }
    }

    @Override
    public void onError(int error) {
        // The error is logged to the asset's own logger and then handled as a disconnect.
        Log.getAssetLogger(mAssetId.getId()).e(TAG, "Socket error: " + error);
        // The client has shut the socket down before reporting the error.
        onConnectionDisconnect();
    }
}
