/*
 * Keeps one process-wide registry that shares a single MQTT client per broker key among any number
 * of sessions, each named by a session key. connect creates or reuses the ClientAdapter for a key
 * and registers the session's status callback. It starts a connection only when the client is
 * neither connected nor connecting. disconnect drops the session's callback and tears the client
 * down once none remain. Subscriptions are recorded per session and topic filter, so a broker
 * unsubscribe goes out only when no session still holds the filter. Every public instance method
 * runs under the instance's lock, and the singleton is discarded once the registry empties.
 */
package com.ixvetix.awsservices.iot;

import com.amazonaws.logging.LogFactory;
import com.ixvetix.awsservices.iot.mqttclient.AwsMqttClient;
import com.ixvetix.awsservices.utils.AwsLogFactory;
import com.ixvetix.common.logging.ILogger;
import com.ixvetix.common.logging.Log;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttMessageListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttException;

public class AwsIotBrokerConnectionProxy {

    private static final String LOG_TAG = "AwsIotBrokerConnProxy";

    /**
     * Lazily created by getInstance and cleared by releaseInstance. Both are static synchronized,
     * so they share the class lock.
     */
    private static AwsIotBrokerConnectionProxy sInstance;

    private final ILogger mLog;

    /**
     * Maps each broker key to one adapter that every session using that key shares. It is read and
     * changed only while this instance's lock is held.
     */
    private final Map<String, ClientAdapter> mClientAdapters;

    //ctor
    private AwsIotBrokerConnectionProxy() {

        // This runs once per instance. Each new singleton created after a release therefore
        // installs a new AwsLogFactory as the AWS SDK's external log factory. It also logs its
        // identity hash, which pairs with the deinit message.
        mLog = Log.getGlobalLogger();

        mClientAdapters = new HashMap<String, ClientAdapter>();

        LogFactory.setExternalLogFactory(new AwsLogFactory());

        mLog.d(LOG_TAG, String.format("init %d", hashCode()));
    }

    public static synchronized AwsIotBrokerConnectionProxy getInstance() {
        if (sInstance == null)
            sInstance = new AwsIotBrokerConnectionProxy();

        return sInstance;
    }

    /**
     * Called from disconnect when no adapters remain. The next getInstance then builds a fresh
     * proxy with an empty registry.
     */
    private static synchronized void releaseInstance() {
        if (sInstance != null)
            sInstance.mLog.d(LOG_TAG, String.format("deinit %d", sInstance.hashCode()));
        sInstance = null;
    }

    public synchronized void publishToTopic(String brokerKey,
                                            String sessionKey,
                                            String topic,
                                            String payload,
                                            int qos,
                                            IMqttActionListener callback) throws MqttException {

        // sessionKey is used only in the warning. An unknown broker key is logged, and the
        // callback is never invoked. Exceptions from the client propagate to the caller.
        ClientAdapter clientAdapter = mClientAdapters.get(brokerKey);
        if (clientAdapter != null) {
            clientAdapter.getClient().publishToTopic(topic, payload, qos, callback);
        } else {
            mLog.w(LOG_TAG, String.format("publish: Requested client %s for sessionKey %s is not found",
                    brokerKey, sessionKey));
        }
    }

    public void subscribeToTopic(
                                 String brokerKey,
                                 String sessionKey,
                                 String topicFilter,
                                 int qos,
                                 final IMqttActionListener actionListener,
                                 final IMqttMessageListener messageListener) throws MqttException {

        // The null checks run before the adapter lookup, so a null session key or filter throws
        // even when the broker key is unknown.
        synchronized (this) {
            if (sessionKey == null) {
                throw new MqttException(new Exception("subscribe: Null sessionKey"));
            }

            if (topicFilter == null) {
                throw new MqttException(new Exception("subscribe: Null topicFilter"));
            }

            final ClientAdapter clientAdapter = mClientAdapters.get(brokerKey);

            if (clientAdapter != null) {
                // Only the first session subscribing to a topic reaches the broker. Later sessions
                // are recorded with their message listeners and get onSuccess(null) at once, so
                // action listeners must accept a null token.
                if (clientAdapter.hasActiveSubscriptions(topicFilter)) {
                    //TODO: return this topic with the same qos granted?

                    //register another callback for the same topic
                    clientAdapter.addActiveSubscription(topicFilter, sessionKey, messageListener);

                    mLog.d(LOG_TAG, "subscribe: Client %s already has subscription to %s", brokerKey, topicFilter);

                    //notify the caller
                    actionListener.onSuccess(null);

                } else if (clientAdapter.hasPendingSubscriptions(topicFilter)) {
                    //register another callback for the same pending topic
                    clientAdapter.addPendingSubscription(topicFilter, sessionKey, messageListener);

                    mLog.d(LOG_TAG, "subscribe: Client %s has pending subscriptions to %s", brokerKey, topicFilter);

                    //notify the caller
                    actionListener.onSuccess(null);

                } else {

                    // The pending entry is recorded before the broker call, so a later subscribe
                    // for the same filter takes the pending branch. The message listener passes
                    // both the registered filter and the concrete topic, because one wildcard
                    // filter can match many topics.
                    clientAdapter.addPendingSubscription(topicFilter, sessionKey, messageListener);

                    //subscribe, with callback for success/(negative-ack) failure
                    clientAdapter.getClient().subscribeToTopic(topicFilter, qos, new IMqttActionListener() {
                        // These callbacks do not take the proxy's lock. Only the first session's
                        // actionListener hears the broker's result, because sessions that joined
                        // meanwhile were already told success.
                        @Override
                        public void onSuccess(IMqttToken token) {
                            // When confirmSubscription returns null, the caller is not notified
                            // and only a warning is logged.
                            if (clientAdapter.confirmSubscription(topicFilter) != null) {
                                actionListener.onSuccess(token);
                            } else {
                                mLog.w(LOG_TAG, "subscribe.onSuccess: Client %s - empty callbacks for %s",
                                        brokerKey, topicFilter);
                            }
                        }

                        @Override
                        public void onFailure(IMqttToken token, Throwable exception) {
                            // The failure is forwarded only when removePendingSubscription returns
                            // non-null. A null exception is replaced with a generic MqttException,
                            // so actionListener never receives a null cause here.
                            if (clientAdapter.removePendingSubscription(topicFilter) != null) {
                                if (exception == null) {
                                    exception = new MqttException(new Exception("Unknown subscription failure"));
                                }
                                actionListener.onFailure(token, exception);
                            } else {
                                mLog.w(LOG_TAG, "subscribe.onFailure: Client %s has no callback for %s",
                                        brokerKey, topicFilter);
                            }
                        }
                    }, (topic, message) -> clientAdapter.messageArrived(topicFilter, topic, message));
                }
            } else {
                // For an unknown broker key nothing is sent, and neither listener is invoked.
                mLog.w(LOG_TAG, "subscribe: Requested client %s for sessionKey %s is not found",
                        brokerKey, sessionKey);
            }
        }
    }

    public synchronized void unsubscribe(String brokerKey,
                                         String sessionKey,
                                         String topicFilter) throws MqttException {

        if (sessionKey == null) {
            throw new MqttException(new Exception("subscribe: Null sessionKey is passed"));
        }

        if (topicFilter == null) {
            throw new MqttException(new Exception("subscribe: Null topicFilter"));
        }

        ClientAdapter client = mClientAdapters.get(brokerKey);

        if (client != null) {

            //TODO: Implement registereed subscription counts per topic per session???
            client.removePendingSubscription(topicFilter, sessionKey);
            // This clears only this session's pending and active entries for the topic. The broker
            // unsubscribe goes out only when neither kind remains.
            client.removeActiveSubscription(topicFilter, sessionKey);

            // Example: sessions A and B hold one filter. When A unsubscribes, B's entry remains,
            // so nothing is sent. When B unsubscribes next, both kinds are empty and the broker
            // unsubscribe goes out.
            if (client.hasPendingSubscriptions(topicFilter) || client.hasActiveSubscriptions(topicFilter)) {
                mLog.d(LOG_TAG, String.format("unsubscribe: Client %s still has other subscriptions to %s",
                        brokerKey, topicFilter));
            } else {
                // Exceptions from the client propagate, but this session's entries are already
                // removed by then.
                client.getClient().unsubscribe(topicFilter);
            }

        } else {
            mLog.w(LOG_TAG, String.format("unsubscribe: Requested client %s for sessionKey %s is not found",
                    brokerKey, sessionKey));
        }
    }

    public synchronized void connect(
            String brokerKey,
            String sessionKey,
            String brokerUrl,
            String clientId,
            String authorizerName,
            String authorizerSignature,
            String authorizerToken,
            String hostName,
            AwsMqttClient.ConnectionStatusCallback connectionStateCallback) throws MqttException {

        // A non-null, non-empty hostName gives isLegacy true, and a null or empty one gives false.
        // The flag only matters when the adapter is first created for this broker key. A reused
        // adapter keeps the client it already has.
        ClientAdapter adapter = initClientAdapter(
                brokerKey,
                sessionKey,
                hostName != null && !hostName.isEmpty(),
                connectionStateCallback);

        AwsMqttClient mqttClient = adapter.getClient();

        // The session's callback is already registered at this point. A connected client tells the
        // new session Connected at once. A connecting client gets no second connect, and nothing
        // is reported now.
        if (mqttClient.isConnected()) {
            mLog.d(LOG_TAG, "connect: Client %s is already connected for sessionKey %s",
                    brokerKey, sessionKey);

            connectionStateCallback.onConnectionStatusChanged(AwsMqttClient.ConnectionStatus.Connected, null);
        } else if (mqttClient.isConnecting()) {
            mLog.d(LOG_TAG, "connect: Client %s is already connecting for sessionKey %s, skipping duplicate connect",
                    brokerKey, sessionKey);

        } else {
            // Only this branch opens a connection, using this call's URL, client id and authorizer
            // values. If it throws, the exception propagates and the adapter and callback stay
            // registered.
            mqttClient.connect(brokerUrl, clientId, authorizerName, authorizerSignature, authorizerToken, hostName);
        }
    }

    /**
     * Creates the adapter on first use of a broker key. In both the new and the reused case it
     * registers the session's callback.
     */
    private ClientAdapter initClientAdapter(String brokerKey,
                                            String sessionKey,
                                            boolean isLegacy,
                                            AwsMqttClient.ConnectionStatusCallback connectionStatusCallback) {

        String status;
        ClientAdapter adapter;

        if (mClientAdapters.containsKey(brokerKey)) {
            status = "Reusing existing";

            adapter = mClientAdapters.get(brokerKey);
        } else {
            status = "Creating";

            adapter = new ClientAdapter(isLegacy);
            mClientAdapters.put(brokerKey, adapter);
        }

        adapter.addCallback(sessionKey, connectionStatusCallback);

        mLog.d(LOG_TAG, String.format("%s client %s for sessionKey %s", status, brokerKey, sessionKey));

        return adapter;
    }

    /**
     * Returns false for an unknown broker key as well as for a known client that is not connected.
     * It never starts a connection.
     */
    public boolean isConnectionValid(String brokerKey) {
        synchronized (this) {
            ClientAdapter adapter = mClientAdapters.get(brokerKey);
            if (adapter != null) {
                return adapter.getClient().isConnected();
            }

            mLog.w(LOG_TAG, String.format("isConnectionValid: Requested client %s is not found",
                    brokerKey));
        }
        return false;
    }

    public synchronized void disconnect(String brokerKey, String sessionKey) throws MqttException {

        ClientAdapter adapter = mClientAdapters.get(brokerKey);

        if (adapter != null) {
            // The session's callback is removed first. The client is disconnected only after the
            // last callback is gone. The adapter leaves the map before the disconnect call, so if
            // that call throws the adapter stays removed and the release check below is skipped.
            adapter.removeCallback(sessionKey);

            if (!adapter.hasCallbacks()) {
                mClientAdapters.remove(brokerKey);
                mLog.d(LOG_TAG, String.format("disconnect: Removed client %s by request for sessionKey %s",
                        brokerKey, sessionKey));

                adapter.getClient().disconnect();
            } else {
                mLog.d(LOG_TAG, String.format("disconnect: Removed callback for %s, client %s has active callbacks",
                        sessionKey, brokerKey));
            }
        } else {
            mLog.w(LOG_TAG, String.format("disconnect: Requested client %s for sessionKey %s is not found",
                    brokerKey, sessionKey));
        }

        //check on last
        if (mClientAdapters.isEmpty()) {
            //release instance
            releaseInstance();
        }
    }

}
