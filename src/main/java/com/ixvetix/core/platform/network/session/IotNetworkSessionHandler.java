/*
 * Manages publish/subscribe sessions to IoT assets, keeping at most one session per asset id and
 * host pair in a map guarded by a lock object. Starting, ending and JSON sends are queued onto a
 * single worker thread, so they run one at a time in the order they were submitted. sessionStarted
 * runs on the caller's thread and only queries the map under the lock. Starting a session replaces
 * and invalidates any session already stored under the same key. Ending a session invalidates it
 * and removes it from the map. A send looks up the session and publishes the UTF-8 bytes to a
 * topic, while binary reads and sends are rejected with an AssertionError.
 */
package com.ixvetix.core.platform.network.session;

import com.ixvetix.common.logging.Log;
import com.ixvetix.core.AssetId;
import com.ixvetix.core.AssetIdNetworkSessionAttribute;
import com.ixvetix.core.NetworkAddress;
import com.ixvetix.core.NetworkAddressNetworkSessionAttribute;
import com.ixvetix.core.NetworkAddressRequestAttribute;
import com.ixvetix.core.NetworkJsonCallback;
import com.ixvetix.core.NetworkSessionAttribute;
import com.ixvetix.core.NetworkSessionAttributeKey;
import com.ixvetix.core.NetworkSessionHandler;
import com.ixvetix.core.NetworkSessionType;
import com.ixvetix.core.RequestAttribute;
import com.ixvetix.core.RequestAttributeKey;
import com.ixvetix.core.TimeoutRequestAttribute;
import com.ixvetix.core.TopicRequestAttribute;
import com.ixvetix.core.platform.threading.NamedThreadFactory;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Platform Session Handler concrete implementation for IoT assets. The Handler manages a set of IoT assets
 * that are part of a session, keyed by asset id and network address, and publishes Json data to them.
 */
public class IotNetworkSessionHandler extends NetworkSessionHandler {
    private static final String LOG_TAG = IotNetworkSessionHandler.class.getSimpleName();

    /**
     * Passed to NetworkSessionFactory each time startSession creates a session.
     */
    private final NetworkSessionType mSessionType;

    /**
     * Lock held by doEndSession, sessionStarted and the start task while they read or change
     * mSessionsList.
     */
    private final Object mSessionSyncObject = new Object();
    /**
     * Keys come from createSessionKey. Because put replaces any existing entry, each key maps to
     * at most one session.
     */
    private final Map<String, PubSubNetworkSession> mSessionsList = new HashMap<String, PubSubNetworkSession>();
    /**
     * A single thread runs every queued task in submission order. For example, if a start is
     * queued before a send for the same key, the send finds the session the start stored.
     */
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(1, new NamedThreadFactory("IoTCommandHandler", false));

    public IotNetworkSessionHandler(NetworkSessionType sessionType) {
        mSessionType = sessionType;
    }
    private static String createSessionKey(final AssetId assetId, final NetworkAddress address) {
        if (assetId == null) {
            throw new AssertionError("Asset ID is required for creating a session key.");
        }

        if (address == null) {
            throw new AssertionError("NetworkAddress is required for creating a session key.");
        }

        return String.format("%s::%s", assetId.getId(), address.host());
    }

    @Override
    public void endSession(HashMap<NetworkSessionAttributeKey, NetworkSessionAttribute> attributes) {
        // Only queues the removal, so it returns before the session is ended and runs after any
        // earlier start or send. The task holds the same map reference, so changes made to the map
        // before it runs are seen.
        Log.d(LOG_TAG, "request to end IoT session");
        final HashMap<NetworkSessionAttributeKey, NetworkSessionAttribute> taskAttributes = attributes;
        final Runnable endSessionTask = new Runnable() {
            @Override
            public void run() {
                doEndSession(taskAttributes);
            }
        };

        mExecutor.execute(endSessionTask);


    }

    /**
     * Runs on the worker thread, so an AssertionError for a missing key is thrown there, not to
     * the endSession caller. An attribute of the wrong class fails the cast with
     * ClassCastException.
     */
    private void doEndSession(HashMap<NetworkSessionAttributeKey, NetworkSessionAttribute> attributes) {
        Log.d(LOG_TAG, "executing end IoT session");
        if (!attributes.containsKey(NetworkSessionAttributeKey.NetworkAddress)) {
            throw new AssertionError("IoT Network Session requires a network address.");
        }

        if (!attributes.containsKey(NetworkSessionAttributeKey.AssetId)) {
            throw new AssertionError("IoT Network Session requires an asset id.");
        }

        NetworkAddressNetworkSessionAttribute address = (NetworkAddressNetworkSessionAttribute) attributes.get(NetworkSessionAttributeKey.NetworkAddress);
        NetworkAddress nwAddress = address.address();

        AssetIdNetworkSessionAttribute idAttr = (AssetIdNetworkSessionAttribute) attributes.get(NetworkSessionAttributeKey.AssetId);
        AssetId assetId = idAttr.assetId();

        // Lookup, invalidation and removal happen under one lock, so a concurrent sessionStarted
        // sees either the whole session or none.
        synchronized (mSessionSyncObject) {
            final String key = createSessionKey(assetId, nwAddress);
            PubSubNetworkSession session = mSessionsList.get(key);
            if (session == null) {
                // With no session under the key, there is nothing to end and the task returns
                // quietly.
                return;
            }

            session.invalidate();
            mSessionsList.remove(key);
            Log.getAssetLogger(assetId.getId()).d(LOG_TAG, "IoT session ended, key: %s", key);
        }
    }

    @Override
    public void readBinary(AssetId assetId, HashMap<RequestAttributeKey, RequestAttribute> attributes) {
        // This handler carries only JSON, so both binary operations always throw.
        throw new AssertionError("Cannot read binary data via Network Address Session Handler.");
    }

    @Override
    public void sendBinary(AssetId assetId, byte[] data, HashMap<RequestAttributeKey, RequestAttribute> attributes) {
        throw new AssertionError("Cannot send binary data via IoT Network Session Handler.");
    }

    @Override
    public void sendJSONWithCallback(final AssetId assetId, final String jsonData,
                                     final HashMap<RequestAttributeKey, RequestAttribute> attributes,
                                     final NetworkJsonCallback callback) {
        // The request needs three attributes: an overall timeout in milliseconds, the target
        // address and the topic. The address is combined with the asset id to find the session
        // started for that pair.
        final Runnable sendJsontask = new Runnable() {
            @Override
            public void run() {
                Log.getAssetLogger(assetId.getId()).d(LOG_TAG, "sending Json data IoT session");
                if (!attributes.containsKey(RequestAttributeKey.OverallTimeout)
                        || !attributes.containsKey(RequestAttributeKey.NetworkAddress)
                        || !attributes.containsKey(RequestAttributeKey.Topic)) {
                    throw new AssertionError("Attribute missing in json request.");
                }

                // A NullPointerException inside this block, for example from a null attribute
                // value, is logged for the asset instead of leaving the worker task.
                try {
                    TimeoutRequestAttribute timeoutAttr = (TimeoutRequestAttribute) attributes.get(RequestAttributeKey.OverallTimeout);
                    int timeout = timeoutAttr.timeoutMs();

                    NetworkAddressRequestAttribute address = (NetworkAddressRequestAttribute) attributes.get(RequestAttributeKey.NetworkAddress);
                    NetworkAddress nwAddress = address.address();

                    TopicRequestAttribute topicAttr = (TopicRequestAttribute) attributes.get(RequestAttributeKey.Topic);
                    String topic = topicAttr.topic();

                    final String key = createSessionKey(assetId, nwAddress);
                    PubSubNetworkSession session = mSessionsList.get(key);
                    if (session == null) {
                        // With no session for the key, the data is dropped and the callback is
                        // never passed on, so the caller hears nothing back.
                        return;
                    }

                    try {
                        // The JSON is sent as UTF-8 bytes. Java platforms are required to support
                        // UTF-8, so the catch below exists only because getBytes(String) declares
                        // the exception.
                        session.publishData(topic, jsonData.getBytes("UTF-8"), timeout, callback);
                    } catch (UnsupportedEncodingException e) {
                        Log.getAssetLogger(assetId.getId()).e(LOG_TAG, "Unsupported encoding exception", e);
                    }
                } catch (NullPointerException ex) {
                    Log.getAssetLogger(assetId.getId())
                            .e(LOG_TAG, "Invalid request attribute passed to send json request.", ex);
                }
            }
        };
        mExecutor.execute(sendJsontask);
    }

    /**
     * Runs synchronously on the caller's thread. A startSession that is queued but not yet run
     * therefore still yields false here.
     */
    @Override
    public boolean sessionStarted(HashMap<NetworkSessionAttributeKey, NetworkSessionAttribute> attributes) {
        if (!attributes.containsKey(NetworkSessionAttributeKey.NetworkAddress)) {
            throw new AssertionError("IoT Network Session requires a network address.");
        }

        if (!attributes.containsKey(NetworkSessionAttributeKey.AssetId)) {
            throw new AssertionError("IoT Network Session requires an asset id.");
        }

        NetworkAddressNetworkSessionAttribute address = (NetworkAddressNetworkSessionAttribute) attributes.get(NetworkSessionAttributeKey.NetworkAddress);
        NetworkAddress nwAddress = address.address();

        AssetIdNetworkSessionAttribute idAttr = (AssetIdNetworkSessionAttribute) attributes.get(NetworkSessionAttributeKey.AssetId);
        AssetId assetId = idAttr.assetId();

        synchronized (mSessionSyncObject) {
            final String key = createSessionKey(assetId, nwAddress);
            PubSubNetworkSession session = mSessionsList.get(key);
            if (session == null) {
                return false;
            }

            // Once a session exists under the key, its own started state decides the answer.
            return session.sessionStarted();
        }
    }
    @Override
    public void startSession(final HashMap<NetworkSessionAttributeKey, NetworkSessionAttribute> attributes) {
        final Runnable startSessionTask = new Runnable() {
            @Override
            public void run() {
                // An Exception such as ClassCastException, or one from the factory, is logged. The
                // AssertionError thrown for a missing attribute is an Error, so it is not caught
                // here.
                try {
                    Log.d(LOG_TAG, "executing start IoT session");

                    if (!attributes.containsKey(NetworkSessionAttributeKey.NetworkAddress)) {
                        throw new AssertionError("IoT Network Session requires a network address.");
                    }

                    if (!attributes.containsKey(NetworkSessionAttributeKey.AssetId)) {
                        throw new AssertionError("IoT Network Session requires an asset id.");
                    }

                    if (!attributes.containsKey(NetworkSessionAttributeKey.Callback)) {
                        throw new AssertionError("IoT Network Session requires a callback.");
                    }

                    if (!attributes.containsKey(NetworkSessionAttributeKey.ListOfSubscriptionTopics)) {
                        throw new AssertionError("IoT Network Session requires a list of topics to subscribe to.");
                    }

                    NetworkAddressNetworkSessionAttribute address = (NetworkAddressNetworkSessionAttribute) attributes.get(NetworkSessionAttributeKey.NetworkAddress);
                    NetworkAddress nwAddress = address.address();

                    AssetIdNetworkSessionAttribute idAttr = (AssetIdNetworkSessionAttribute) attributes.get(NetworkSessionAttributeKey.AssetId);
                    AssetId assetId = idAttr.assetId();

                    synchronized (mSessionSyncObject) {
                        final String key = createSessionKey(assetId, nwAddress);
                        // The factory receives the whole attribute map, including the callback and
                        // subscription topics checked above.
                        PubSubNetworkSession session = (PubSubNetworkSession) NetworkSessionFactory.createSession(mSessionType, attributes, null);
                        // The new session replaces the old one in the map, and the displaced
                        // session is invalidated. This keeps only one live session per asset and
                        // host.
                        PubSubNetworkSession previous = mSessionsList.put(key, session);
                        if (previous != null) {
                            previous.invalidate();
                        }
                        // The session is started while the lock is still held, so sessionStarted
                        // and doEndSession calls for any key wait until it returns.
                        session.startSession(attributes);
                    }
                } catch (Exception ex) {
                    Log.e(LOG_TAG, "Failed to start session", ex);
                }
            }
        };

        // start a session off on our internal thread.
        mExecutor.execute(startSessionTask);
    }
}
