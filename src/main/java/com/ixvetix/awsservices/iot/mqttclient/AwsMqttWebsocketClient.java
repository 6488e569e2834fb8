/*
 * Implements AwsMqttClient on a Paho async client over a secure websocket, authenticating with
 * custom-authorizer headers on the handshake. connect validates its arguments, then builds the
 * options, headers and Host name. It reuses the Paho client unless the server URI or client id
 * changed, then starts the asynchronous connect. Progress is reported as Connecting, Connected or
 * ConnectionLost through the one callback given at construction. mSyncObject guards the client
 * reference and both flags, which Paho callbacks change from their own threads. Publish, subscribe
 * and unsubscribe only log and return when not connected. Their results pass through
 * AwsMqttActionListener, which logs each token before forwarding it.
 */
package com.ixvetix.awsservices.iot.mqttclient;

import android.text.TextUtils;

import com.ixvetix.common.logging.ILogger;
import com.ixvetix.common.logging.Log;

import java.nio.charset.Charset;
import java.util.Properties;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttAsyncClient;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttMessageListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.internal.wire.MqttWireMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public class AwsMqttWebsocketClient implements AwsMqttClient {

    private static final String LOG_TAG = AwsMqttWebsocketClient.class.getSimpleName();

    private static final String CHARSET_UTF_8 = "UTF-8";

    /**
     * Every server URI uses this port with the wss scheme and the /mqtt path.
     */
    private static final int DEFAULT_WSS_PORT = 443;

    private final ILogger mLog;
    /**
     * Set once in the constructor and may be null, so every status report checks it first.
     */
    private final ConnectionStatusCallback mConnectionStatusCallback;

    /**
     * Replaced when connect sees a new server URI or client id. Set to null when connect or a
     * synchronous disconnect throws. Guarded by mSyncObject.
     */
    private IMqttAsyncClient mMqttClient;
    private String mBrokerUrl;

    private boolean mDisconnectRequested;
    /**
     * Set just before the Paho connect call. It is cleared by that call's listener, by
     * connectionLost, by disconnect and when the connect call returns.
     */
    private boolean mIsConnecting;

    /**
     * Guards mMqttClient and both flags. Paho callbacks take it from their own threads.
     */
    private final Object mSyncObject;

    /**
     * Paho reads the keep-alive interval in seconds, so 300 means five minutes.
     */
    private final int DEFAULT_KEEP_ALIVE_TIMEOUT = 300;

    /**
     * Prefix for every log line. It is empty until the first connect.
     */
    private String mClientId;

    public AwsMqttWebsocketClient(ConnectionStatusCallback connStateCallback) {

        this.mLog = Log.getGlobalLogger();

        mBrokerUrl = DEFAULT_BROKER_URL;
        mIsConnecting = false;
        mDisconnectRequested = false;

        mConnectionStatusCallback = connStateCallback;

        mSyncObject = new Object();

        mClientId = "";
    }

    @Override
    public void connect(String brokerUrl,
                        String clientId,
                        String authorizerName,
                        String authorizerSignature,
                        String authorizerToken,
                        String hostName) throws MqttException {

        // All arguments are checked before any state changes, so a rejected call leaves the
        // current client untouched.
        if (TextUtils.isEmpty(brokerUrl)) {
            throw new MqttException(new Exception("Invalid brokerUrl parameter supplied"));
        }

        if (TextUtils.isEmpty(authorizerName) ||
            TextUtils.isEmpty(authorizerSignature) ||
            TextUtils.isEmpty(authorizerToken)) {
            throw new MqttException(new Exception("Invalid custom IoT authorizer parameters supplied"));
        }

        MqttConnectOptions connectOptions = new MqttConnectOptions();

        //use this value in the "Host" header
        connectOptions.setHostName(hostName);

        // The three authorizer values travel as custom headers on the websocket handshake.
        Properties headers = new Properties();

        headers.setProperty("x-amz-customauthorizer-name", authorizerName);
        headers.setProperty("x-amz-customauthorizer-signature", authorizerSignature);
        headers.setProperty("x-irobot-auth", authorizerToken);

        connectOptions.setCustomWebSocketHeaders(headers);

        // Client setup and the connect call both run under the lock. Status callbacks fired
        // synchronously by the private connect therefore run with mSyncObject held.
        synchronized (mSyncObject) {

            mBrokerUrl = brokerUrl;
            mClientId = clientId;

            // Any failure below drops mMqttClient, so the next connect builds a fresh Paho client.
            // MqttExceptions are rethrown with their reason code, and any other exception is
            // wrapped.
            try {
                final String WSS_PREFIX = "wss://";
                final String MQTT_POSTFIX = "/mqtt";
                String serverURI = WSS_PREFIX + mBrokerUrl + ":" + DEFAULT_WSS_PORT + MQTT_POSTFIX;

                // The Paho client is reused only when both its server URI and client id match.
                // TextUtils.equals treats two nulls as equal. Otherwise a new client with
                // in-memory persistence replaces it.
                if (mMqttClient == null
                        || !serverURI.equals(mMqttClient.getServerURI())
                        || !TextUtils.equals(mClientId, mMqttClient.getClientId())) {
                    mMqttClient = new MqttAsyncClient(serverURI, mClientId, new MemoryPersistence());
                }

                connect(connectOptions);

            } catch (MqttException e) {
                //just in case
                mMqttClient = null;
                throw e;
            } catch (Exception e) {
                //just in case
                mMqttClient = null;
                throw new MqttException(e);
            }

        }

    }

    /**
     * Expects mMqttClient to be set. It is called only from the public connect while mSyncObject
     * is held, and the nested synchronized blocks re-enter that same lock.
     */
    private void connect(final MqttConnectOptions connectOptions) throws MqttException {

        mLog.d(LOG_TAG, String.format("<%s> Calling connect", mClientId));

        // Every connect uses MQTT 3.1.1 with a clean session, so the broker keeps no subscriptions
        // from an earlier connection. Up to 1000 messages may be in flight.
        connectOptions.setMqttVersion(MqttConnectOptions.MQTT_VERSION_3_1_1);
        connectOptions.setCleanSession(true);
        connectOptions.setKeepAliveInterval(DEFAULT_KEEP_ALIVE_TIMEOUT);
        connectOptions.setMaxInflight(1000);

        // Setting the callback on every connect replaces any earlier one on a reused Paho client.
        // Only connectionLost acts, because incoming messages reach the per-subscription listeners
        // given to subscribeToTopic.
        mMqttClient.setCallback(new MqttCallback() {
            @Override
            public void connectionLost(Throwable cause) {
                synchronized (mSyncObject) {
                    mIsConnecting = false;
                }

                logConnectionFailureException(String.format("lost connection to %s", mBrokerUrl), cause);

                if (mConnectionStatusCallback != null) {
                    mConnectionStatusCallback.onConnectionStatusChanged(ConnectionStatus.ConnectionLost, cause);
                }
            }

            @Override
            public void messageArrived(String topic, MqttMessage message) throws Exception {

            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {

            }
        });

        // Connecting is reported before the call. It is reported again if Paho throws because a
        // connect is already in progress.
        if (mConnectionStatusCallback != null) {
            mConnectionStatusCallback.onConnectionStatusChanged(ConnectionStatus.Connecting, null);
        }

        synchronized (mSyncObject) {
            mIsConnecting = true;
        }

        try {
            // This client object is passed as the user context. The result arrives later through
            // the listener.
            mMqttClient.connect(connectOptions, this, new AwsMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    super.onSuccess(asyncActionToken);

                    synchronized (mSyncObject) {
                        mIsConnecting = false;
                    }

                    mLog.i(LOG_TAG, String.format("<%s> Websocket successfully connected to %s",
                            mClientId, mBrokerUrl));

                    if (mConnectionStatusCallback != null) {
                        mConnectionStatusCallback.onConnectionStatusChanged(ConnectionStatus.Connected, null);
                    }
                }

                @Override
                public void onFailure(IMqttToken token, Throwable frameworkException) {
                    super.onFailure(token, frameworkException);

                    synchronized (mSyncObject) {
                        mIsConnecting = false;
                    }

                    // The token's response may be absent. When present, its header and payload are
                    // logged as UTF-8 text. If reading or decoding them throws, the message's
                    // string form is logged instead.
                    MqttWireMessage msg = null;
                    if (null != token) {
                        msg = token.getResponse();
                    }

                    if (null != msg) {
                        try {
                            mLog.d(LOG_TAG, String.format("mqtt msg: header: %s, payload: %s",
                                    new String(msg.getHeader(), "UTF-8"), new String(msg.getPayload(), "UTF-8")));
                        } catch (Exception e) {
                            mLog.e(LOG_TAG, String.format("Conn failure, CONNACK not received, due to %s", msg), e);
                        }
                    }

                    // A failed connect is reported as ConnectionLost with the Paho exception as
                    // cause, since no separate failure status exists.
                    logConnectionFailureException(String.format("could not connect to %s", mBrokerUrl), frameworkException);

                    if (mConnectionStatusCallback != null) {
                        mConnectionStatusCallback.onConnectionStatusChanged(ConnectionStatus.ConnectionLost, frameworkException);

                    }
                }
            });
        } catch (MqttException mqtte) {
            // Two synchronous throws only mean the client is connected or already connecting. Each
            // is turned into the matching status report, and the method then returns normally.
            // Every other reason code is rethrown.
            switch (mqtte.getReasonCode()) {
                case MqttException.REASON_CODE_CLIENT_CONNECTED:
                    if (mConnectionStatusCallback != null) {
                        mConnectionStatusCallback.onConnectionStatusChanged(ConnectionStatus.Connected, null);
                    }
                    break;
                case MqttException.REASON_CODE_CONNECT_IN_PROGRESS:
                    if (mConnectionStatusCallback != null) {
                        mConnectionStatusCallback.onConnectionStatusChanged(ConnectionStatus.Connecting, null);
                    }
                    break;

                //TODO: handle other cases
                default:
                    //forward any exception thrown by the client
                    throw mqtte;
            }
            mLog.d(LOG_TAG, String.format("<%s> Websocket on connect call threw: %s", mClientId, mqtte));

        } catch (Exception ex) {
            //forward any exception thrown by the client
            throw new MqttException(ex);

        } finally {
            synchronized (mSyncObject) {
                mIsConnecting = false;
            }
        }
    }

    @Override
    public void disconnect() throws MqttException {

        // Returns quietly when there is no client or a disconnect is already pending.
        synchronized (mSyncObject) {

            if (mMqttClient == null) {
                mLog.d(LOG_TAG, String.format("<%s> Websocket is not initialized", mClientId));
                return;
            }

            // mDisconnectRequested makes isConnected and isConnecting report false at once and
            // turns repeat calls into no-ops. It is cleared when the disconnect completes or fails.
            if(mDisconnectRequested) {
                mLog.d(LOG_TAG, String.format("<%s> Websocket disconnect is already requested", mClientId));
                return;
            }

            mDisconnectRequested = true;
            mIsConnecting = false;

            mLog.d(LOG_TAG, String.format("<%s> Calling disconnect", mClientId));
            try {
                // The Paho client object is kept after a successful disconnect, so a later connect
                // with the same URI and client id reuses it.
                mMqttClient.disconnect(null, new AwsMqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken asyncActionToken) {
                        synchronized (mSyncObject) {
                            mDisconnectRequested = false;
                        }
                        mLog.d(LOG_TAG, String.format("<%s> Websocket disconnected", mClientId));

                        if (mConnectionStatusCallback != null) {
                            mConnectionStatusCallback.onConnectionStatusChanged(ConnectionStatus.Disconnected, null);
                        }
                    }

                    @Override
                    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                        // A failed disconnect only clears the flag and logs. No status is
                        // reported.
                        super.onFailure(asyncActionToken, exception);
                        synchronized (mSyncObject) {
                            mDisconnectRequested = false;
                        }
                    }
                });

            } catch (MqttException mqtte) {
                //just in case
                mMqttClient = null;
                // These writes still run under mSyncObject, because the catch sits inside the
                // synchronized block. Already disconnected, disconnecting and closed are treated
                // as success and only logged, with no Disconnected status reported.
                mDisconnectRequested = false;

                switch (mqtte.getReasonCode()) {
                    case MqttException.REASON_CODE_CLIENT_ALREADY_DISCONNECTED:
                    case MqttException.REASON_CODE_CLIENT_DISCONNECTING:
                    case MqttException.REASON_CODE_CLIENT_CLOSED:
                        //ignore the error and log it
                        mLog.d(LOG_TAG, String.format("<%s> On disconnect call threw: %s", mClientId, mqtte));
                        break;

                    default:
                        //forward any exception thrown by the client
                        throw mqtte;
                }
            }
        }
    }

    @Override
    public void publishToTopic(
            String topic,
            String payload,
            int qos,
            final IMqttActionListener dispatchListener) throws MqttException {

        // The connection check and the client read share one lock hold. The publish itself then
        // runs outside the lock. When not connected, the method returns without calling
        // dispatchListener.
        final IMqttAsyncClient client;
        synchronized (mSyncObject) {
            if (! isConnected()) {
                mLog.w(LOG_TAG, String.format("<%s> Websocket is not connected, unable to publish", mClientId));
                return;
            }
            client = mMqttClient;
        }

        //register an on delivery callback and post error
        IMqttDeliveryToken deliveryToken = client.publish(topic,
                payload.getBytes(Charset.forName(CHARSET_UTF_8)),
                qos,
                false,
                null,
                dispatchListener);

        // payload must be non-null. It is sent as UTF-8 bytes and not retained. The wrapper set
        // here becomes the token's action callback, so each result is logged before reaching
        // dispatchListener, which may be null.
        if (deliveryToken != null) {
            deliveryToken.setActionCallback(new AwsMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken iMqttToken) {
                    super.onSuccess(iMqttToken);
                    if (dispatchListener != null) {
                        dispatchListener.onSuccess(iMqttToken);
                    }
                }

                @Override
                public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
                    super.onFailure(iMqttToken, throwable);
                    if (dispatchListener != null) {
                        dispatchListener.onFailure(iMqttToken, throwable);
                    }
                }
            });
        }
    }

    @Override
    public void subscribeToTopic(String topic,
                                 int qos,
                                 final IMqttActionListener actionListener,
                                 final IMqttMessageListener messageListener) throws MqttException {

        // When not connected the method returns silently, and neither listener is called.
        // actionListener must be non-null, because it is called unconditionally once the broker
        // answers.
        if (! isConnected()) {
            mLog.w(LOG_TAG, String.format("<%s> Websocket is not connected, unable to subscribe", mClientId));
            return;
        }

        mLog.d(LOG_TAG, String.format("<%s> Calling subscribe to %s", mClientId, topic));
        mMqttClient.subscribe(topic, qos, null, new AwsMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken iMqttToken) {
                super.onSuccess(iMqttToken);
                actionListener.onSuccess(iMqttToken);
            }

            @Override
            public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
                super.onFailure(iMqttToken, throwable);
                actionListener.onFailure(iMqttToken, throwable);
            }
        }, messageListener);
    }

    @Override
    public void unsubscribe(String topic) throws MqttException {

        // Has the same early return as subscribe. No listener is taken, so the broker's answer to
        // the unsubscribe is only visible through Paho.
        if (! isConnected()) {
            mLog.w(LOG_TAG, String.format("<%s> Websocket is not connected, unable to unsubscribe", mClientId));
            return;
        }

        mLog.d(LOG_TAG, String.format("<%s> Calling unsubscribe from %s", mClientId, topic));

        mMqttClient.unsubscribe(topic);
    }

    @Override
    public boolean isConnected() {

        synchronized (mSyncObject) {
            // Reports false when there is no client or a disconnect is pending. Otherwise it
            // reports Paho's own connected state.
            return mMqttClient != null && !mDisconnectRequested ? mMqttClient.isConnected() : false;
        }
    }

    @Override
    public boolean isConnecting() {
        synchronized (mSyncObject) {
            // A pending disconnect overrides the connecting flag.
            return (!mDisconnectRequested && mIsConnecting);
        }
    }

    /**
     * Example: a null throwable logs reason code -1 and reason null. A non-MQTT exception also
     * logs code -1 but gives its own message. The throwable is attached to the log entry whenever
     * one is present.
     */
    private void logConnectionFailureException(String reason, Throwable frameworkException) {

        String exceptionMessage = "null";
        int exceptionReasonCode = -1;

        if (frameworkException != null) {
            exceptionMessage = frameworkException.getMessage();

            if (frameworkException instanceof MqttException) {
                exceptionReasonCode = ((MqttException)frameworkException).getReasonCode();
            }
        }

        String msg = String.format("<%s> %s, reason code: %d, reason: %s",
                mClientId, reason, exceptionReasonCode, exceptionMessage);

        if (frameworkException != null) {
            mLog.e(LOG_TAG, msg, frameworkException);
        } else {
            mLog.e(LOG_TAG, msg);
        }
    }

    /**
     * Subclasses call super first, so every token result is logged before it is forwarded.
     */
    private class AwsMqttActionListener implements IMqttActionListener {

        @Override
        public void onSuccess(IMqttToken iMqttToken) {
            logMqttActionToken(iMqttToken);
        }

        @Override
        public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
            logMqttActionToken(iMqttToken);
            if (throwable != null) {
                mLog.e(LOG_TAG, "AwsMqttActionListener.onFailure", throwable);
            }
        }

        /**
         * Builds one debug line from the token's response and exception. A null token logs
         * nothing. A missing response leaves the type part empty, and a missing exception shows
         * none.
         */
        private void logMqttActionToken(IMqttToken token) {
            if (token == null) {
                return;
            }

            MqttWireMessage msg = token.getResponse();
            String msgStr;
            String exceptionStr;

            if (msg != null) {
                msgStr = String.format("type: %s", msg.toString());
            } else {
                msgStr = "";
            }

            Throwable exception = token.getException();
            if (exception != null) {
                exceptionStr = String.format("exception: %s", exception.getMessage());
            } else {
                exceptionStr = "none";
            }

            mLog.d(LOG_TAG, String.format("mqtt token: %s, error: %s", msgStr, exceptionStr));
        }
    }
}
