/*
 * Runs one MQTT publish/subscribe session for an asset through a shared broker connection proxy.
 * startSession checks and stores the attributes and the topic list, then asks the proxy to
 * connect, which returns at once. Status changes come back through mConnectionStatusCallback and
 * run on mExecutor. On Connected the stage moves forward and setupDefaultSubscriptions subscribes
 * to every topic, waits for all of them together, then marks the session connected. Incoming
 * messages reach the session's network callback only once the session is valid. Every failure goes
 * through reportConnectionFailure, which notifies the network callback and then tears the session
 * down with invalidate; mSyncObject guards the callback and the stage.
 */
package com.ixvetix.core.platform.network.session;

import com.amazonaws.AmazonClientException;
import com.ixvetix.awsservices.iot.AwsIotBrokerConnectionProxy;
import com.ixvetix.awsservices.iot.mqttclient.AwsMqttClient;
import com.ixvetix.common.logging.Log;
import com.ixvetix.core.AssetId;
import com.ixvetix.core.AssetIdNetworkSessionAttribute;
import com.ixvetix.core.AwsIoTSessionAttributes;
import com.ixvetix.core.CallbackNetworkSessionAttribute;
import com.ixvetix.core.Error;
import com.ixvetix.core.NetworkAddress;
import com.ixvetix.core.NetworkAddressNetworkSessionAttribute;
import com.ixvetix.core.NetworkJsonCallback;
import com.ixvetix.core.NetworkResponse;
import com.ixvetix.core.NetworkSessionAttribute;
import com.ixvetix.core.NetworkSessionAttributeKey;
import com.ixvetix.core.NetworkSessionCallback;
import com.ixvetix.core.SubscriptionTopicListNetworkSessionAttribute;
import com.ixvetix.core.platform.network.utils.ErrorUtils;
import com.ixvetix.core.platform.threading.NamedThreadFactory;
import com.ixvetix.core.platform.utils.PlatformUtils;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttMessageListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * Implements PubSubNetworkSession on top of the proxy's connections, which are looked up by
 * mClientKey, with each session looked up by mSessionKey.
 */
public class AwsIotServiceSession implements PubSubNetworkSession {
    /**
     * Charset name used by publishData to turn the payload bytes into a String; naming the charset
     * this way is why that method catches UnsupportedEncodingException.
     */
    public static final String CHARSET_UTF_8 = "UTF-8";

    private static final String LOG_TAG = "AwsIotServiceSession";
    private static final String METHOD_NA = "N/A";
    /**
     * QoS 1 is used both for publishing and for every topic subscription.
     */
    private static final int CONNECTION_QOS = 1;
    /**
     * One limit for the whole batch of subscriptions, not for each topic, measured from the moment
     * the last subscribe call returns.
     */
    private static final int TOPICS_SUBSCRIBE_TIMEOUT_S = 2;
    /**
     * Responses built here carry status 0, since no HTTP-style status exists for these MQTT
     * operations.
     */
    private static final int STATUS_CODE_NONE = 0;

    private static final String ERROR_MESSAGE_ERROR_DURING_SUBSCRIBING = "Error during subscribing";
    private static final String ERROR_MESSAGE_SUBSCRIBE_ALL_TOPICS_TIMED_OUT = "Subscribe to all topics timed out";
    private static final String ERROR_MESSAGE_SUBSCRIBE_NOT_CONNECTED = "Cannot subscribe, connection not configured or not connected";
    private static final String ERROR_MESSAGE_FAILED_TO_PUBLISH_TO_TOPIC = "Failed to publish to topic";

    // Synchronization object for mSessionCallback access and mSessionStage status
    private final Object mSyncObject = new Object();

    /**
     * Stages move forward DISCONNECTED, WEBSOCKET_CONNECTED, SUBSCRIBING,
     * CONNECTED_AND_SUBSCRIBED, and invalidate puts them back to DISCONNECTED. When the connection
     * is lost, the stage decides which error code is reported.
     */
    private enum IotSessionStage {
        DISCONNECTED,
        WEBSOCKET_CONNECTED,
        SUBSCRIBING,
        CONNECTED_AND_SUBSCRIBED,
    }

    private AssetId mAssetId;
    /**
     * Stays empty until areAttributesValid sets it, so early log lines show "<>".
     */
    private String mAssetIdTag = "";
    private NetworkAddress mNetworkAddress;
    private AwsIoTSessionAttributes mAwsIoTSessionAttributes;
    private NetworkSessionCallback mSessionCallback;
    private IotSessionStage mSessionStage = IotSessionStage.DISCONNECTED;

    /**
     * Built in areAttributesValid as "assetId::host"; for asset "a1" and host "h" it is "a1::h".
     */
    private String mSessionKey;
    private String mIotBrokerUri;
    /**
     * Built as "host-clientId"; for host "h" and client "c" it is "h-c". isConnectionValid checks
     * this key alone.
     */
    private String mClientKey;

    /**
     * A single proxy instance, shared by every session object that uses getInstance.
     */
    private final AwsIotBrokerConnectionProxy mAwsIotBrokerConnectionProxy = AwsIotBrokerConnectionProxy.getInstance();

    /**
     * Stays empty unless startSession gets a topic-list attribute. With no topics,
     * setupDefaultSubscriptions uses a zero-count latch, so await returns true at once and the
     * session is connected with no subscriptions.
     */
    private List<String> mTopicSubscriptionsList = new ArrayList<>();
    /**
     * Connection status events are handed to this pool. The blocking wait of up to two seconds in
     * setupDefaultSubscriptions therefore runs here, not on the thread that delivered the status.
     */
    private final Executor mExecutor = Executors.newCachedThreadPool(new NamedThreadFactory("AwsIotServiceSession", false));


    @Override
    public AssetId getAssetId() {
        return mAssetId;
    }

    @Override
    public NetworkAddress getNetworkAddress() {
        return mNetworkAddress;
    }

    @Override
    public void invalidate() {
        // Tears down in a set order. Under the lock it notifies disconnected() and clears all
        // state. Outside the lock it unsubscribes and then disconnects through the proxy.
        Log.d(LOG_TAG, String.format("<%s> Invalidating session", mAssetIdTag));

        synchronized (mSyncObject) {
            // disconnected() fires only for a session that reached CONNECTED_AND_SUBSCRIBED and
            // still has a live connection, so a failed connect or subscribe attempt does not
            // report a disconnect.
            if (mSessionCallback != null && isSessionValid()) {
                Log.d(LOG_TAG, String.format("<%s> Invalidating session: calling session callback", mAssetIdTag));
                mSessionCallback.disconnected();
            }
            // Clearing the callback first means later status events or a second
            // reportConnectionFailure find nothing to notify, so the client gets one failure per
            // session.
            mSessionCallback = null;

            mSessionStage = IotSessionStage.DISCONNECTED;
            mAssetId = null;
            mNetworkAddress = null;
            mAwsIoTSessionAttributes = null;
            // Both listener fields are nulled here, and nothing in this class assigns them again.
            mConnectionStatusCallback = null;
            mMqttMessageListener = null;
        }

        // mClientKey, mSessionKey and the topic list are not cleared, so these proxy calls still
        // name the connection that was just invalidated. If one unsubscribe fails, it is logged
        // and the loop goes on.
        for (String topic : mTopicSubscriptionsList) {
            try {
                mAwsIotBrokerConnectionProxy.unsubscribe(mClientKey, mSessionKey, topic);
            } catch (MqttException e) {
                Log.e(LOG_TAG, String.format("<%s> Exception on unsubscribe call", mAssetIdTag), e);
            }
        }
        try {
            mAwsIotBrokerConnectionProxy.disconnect(mClientKey, mSessionKey);
        } catch (MqttException e) {
            Log.e(LOG_TAG, String.format("<%s> Exception on disconnect call",mAssetIdTag), e);
        }
    }

    /**
     * Needs both the stage and the proxy's live-connection check. The stage alone can be stale if
     * the connection dropped before the status event was handled.
     */
    public boolean isSessionValid() {
        boolean result;
        synchronized (mSyncObject) {
            result = (mSessionStage == IotSessionStage.CONNECTED_AND_SUBSCRIBED) && isConnectionValid();
        }
        return result;
    }

    @Override
    public void publishData(String topicName, byte[] data, double timeout, final NetworkJsonCallback callback) {
        // Only the connection is checked, not the stage, so publishing is allowed while
        // subscriptions are still pending. A failure here tears down the whole session, and the
        // caller's callback is not invoked.
        if (!isConnectionValid()) {
            Log.e(LOG_TAG, "Cannot publish, connection not configured or not connected");
            reportConnectionFailure(Error.create(30, "Cannot publish, connection not configured or not connected",
                    ErrorUtils.createInfoMapForException(new Exception("Cannot publish, connection not configured or not connected"))));
            return;
        }

        try {
            // The proxy publishes a String, so the bytes are decoded first; the decoded text is
            // also what the success callback receives.
            final String contents = new String(data, CHARSET_UTF_8);
            IMqttActionListener publishActionListener = new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    Log.d(LOG_TAG, String.format("Successfully published to topic %s", topicName));
                    if (callback != null) {
                        // The caller gets back the published content, paired with a response whose
                        // method is "N/A" and whose status is 0.
                        callback.onSuccess(createEmptyNetworkResponse(), contents);
                    }
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    HashMap<String, String> errorInfoDictionary;

                    if (exception != null) {
                        Log.e(LOG_TAG, String.format("Failed to publish to topic %s", topicName), exception);
                        errorInfoDictionary = createInfoMapForMQTTException(exception);
                    } else {
                        Log.e(LOG_TAG, String.format("Failed to publish to topic %s", topicName));
                        // With no exception given, a generic one is made up so the error info map
                        // still carries a reason.
                        errorInfoDictionary = createInfoMapForMQTTException(new Exception(ERROR_MESSAGE_FAILED_TO_PUBLISH_TO_TOPIC));
                    }

                    // Publish failures use code 31 and go to the session's network callback, not
                    // to the per-call callback, and they invalidate the session.
                    Error error = Error.create(31, "Error publishing to " + topicName,
                            errorInfoDictionary);
                    reportConnectionFailure(error);
                }
            };

            Log.d(LOG_TAG, String.format("publishToTopic %s, content %s", topicName, contents));

            mAwsIotBrokerConnectionProxy.publishToTopic(mClientKey, mSessionKey, topicName,
                    contents, AwsIotServiceSession.CONNECTION_QOS, publishActionListener);
        } catch (MqttException e) {
            Log.e(LOG_TAG, "publishData: MqttException exception", e);
            // Synchronous failures of the publish call use the same code 31 as asynchronous ones.
            reportConnectionFailure(Error.create(31, "Error publishing to " + topicName,
                    createInfoMapForMQTTException(e)));
        } catch (UnsupportedEncodingException e) {
            Log.e(LOG_TAG, "publishData: UnsupportedEncodingException exception", e);
            reportConnectionFailure(Error.create(31, "Error publishing to " + topicName,
                    ErrorUtils.createInfoMapForException(e)));
        }
    }

    @Override
    public boolean sessionStarted() {
        return isSessionValid();
    }

    /**
     * Stores each attribute in its field while checking it, so on an error the fields checked so
     * far stay set. The session callback is taken first so reportConnectionFailure can still reach
     * its network callback when a later check fails. The first three keys must be present, because
     * their values are dereferenced before the null check.
     */
    private com.ixvetix.core.Error areAttributesValid(HashMap<NetworkSessionAttributeKey, NetworkSessionAttribute> sessionAttributes) {
        mSessionCallback = ((CallbackNetworkSessionAttribute) sessionAttributes.get(NetworkSessionAttributeKey.Callback)).callback();
        if (null == mSessionCallback) {
            return createConnectionParametersError("null session callback");
        }

        if (null == mSessionCallback.getNetworkCallback()) {
            return createConnectionParametersError("null network callback");
        }

        mAssetId = ((AssetIdNetworkSessionAttribute) sessionAttributes.get(NetworkSessionAttributeKey.AssetId)).assetId();
        if (null == mAssetId) {
            return createConnectionParametersError("null assetId");
        }

        mNetworkAddress = ((NetworkAddressNetworkSessionAttribute) sessionAttributes.get(NetworkSessionAttributeKey.NetworkAddress)).address();
        if (null == mNetworkAddress) {
            return createConnectionParametersError("null network address");
        }

        mAwsIoTSessionAttributes = (AwsIoTSessionAttributes) sessionAttributes.get(NetworkSessionAttributeKey.AwsIoTSessionAttributes);
        if (null == mAwsIoTSessionAttributes) {
            return createConnectionParametersError("null AWS IoT session attributes");
        }

        // The keys are built before the emptiness checks; an empty asset id still gives a session
        // key of "::host" before the error is returned.
        mAssetIdTag = mAssetId.getId();
        mIotBrokerUri = mNetworkAddress.host();
        mSessionKey = String.format("%s::%s", mAssetId.getId(), mIotBrokerUri);
        mClientKey = String.format("%s-%s", mIotBrokerUri, mAwsIoTSessionAttributes.getClientId());

        if (!PlatformUtils.isValidString(mAssetId.getId())) {
            return createConnectionParametersError("empty assetId");
        }

        if (!PlatformUtils.isValidString(mIotBrokerUri)) {
            return createConnectionParametersError("empty network address");
        }

        if (!mAwsIoTSessionAttributes.areValid()) {
            return createConnectionParametersError("invalid AWS IoT session attributes");
        }

        return null;
    }

    /**
     * Code 21 with an empty message; the actual reason is carried in the info map built from the
     * exception.
     */
    private static com.ixvetix.core.Error createConnectionParametersError(String errorMessage) {
        return Error.create(21, "", ErrorUtils.createInfoMapForException(new Exception(errorMessage)));
    }

    private NetworkResponse createEmptyNetworkResponse() {
        return NetworkResponse.create(mAssetId, mNetworkAddress, METHOD_NA, STATUS_CODE_NONE);
    }

    /**
     * Builds the error info map by exception type. Any SSLException gives reason "SSL failed". An
     * MqttException with the client-exception reason code and a cause gives "Handshake failed" for
     * an SSL handshake cause, or else the map for the cause. An AmazonClientException wrapping an
     * MqttException is unwrapped one level, or two when that MqttException is a client exception
     * with a cause. Everything else gets the generic map.
     */
    public static HashMap<String, String> createInfoMapForMQTTException(Throwable exception) {
        if (exception instanceof SSLException) {
            HashMap<String, String> result = new HashMap<>();
            result.put("reason", "SSL failed");
            return result;
        } else if (exception instanceof MqttException && ((MqttException) exception).getReasonCode() == MqttException.REASON_CODE_CLIENT_EXCEPTION
                && exception.getCause() != null) {

            Throwable cause = exception.getCause();
            if (cause instanceof SSLHandshakeException) {
                HashMap<String, String> result = new HashMap<>();
                result.put("reason", "Handshake failed");
                return result;
            } else {
                return ErrorUtils.createInfoMapForException(cause);
            }
        }
        else if (exception instanceof AmazonClientException) {
            if( ( exception.getCause() instanceof MqttException ) ) {
                MqttException cause=(MqttException) exception.getCause();
                if (cause.getReasonCode() == MqttException.REASON_CODE_CLIENT_EXCEPTION && cause.getCause() != null) {
                    return ErrorUtils.createInfoMapForException(cause.getCause());
                } else {
                    return ErrorUtils.createInfoMapForException(cause);

                }
            }else{
                    return ErrorUtils.createInfoMapForException(exception);

            }

        } else {
            return ErrorUtils.createInfoMapForException(exception);
        }
    }

    /**
     * For incoming messages the response's method field carries the topic, so listeners can tell
     * which topic delivered the content.
     */
    private NetworkResponse createMqttNetworkResponse(String topic) {
        return NetworkResponse.create(mAssetId, mNetworkAddress, topic, STATUS_CODE_NONE);
    }


    private boolean isConnectionValid() {
        return mAwsIotBrokerConnectionProxy.isConnectionValid(mClientKey);
    }

    /**
     * Always ends in invalidate, even when there is no callback to notify. Since invalidate clears
     * the callback, a second report for the same session is only logged. The logged reason can be
     * null when the info map has no "reason" entry.
     */
    private void reportConnectionFailure(Error e) {
        Log.w(LOG_TAG, String.format("<%s> Error: %d %s", mAssetIdTag, e.code(), e.info().get("reason")));

        synchronized (mSyncObject) {
            if (mSessionCallback != null && mSessionCallback.getNetworkCallback() != null) {
                mSessionCallback.getNetworkCallback().onFailure(createEmptyNetworkResponse(), e);
            }
        }

        invalidate();
    }

    private void setupDefaultSubscriptions() {
        // Runs after a Connected status event. Without a live connection it reports code 25 and
        // stops before the stage is touched.
        if (!isConnectionValid()) {
            reportConnectionFailure(Error.create(25, ERROR_MESSAGE_SUBSCRIBE_NOT_CONNECTED,
            ErrorUtils.createInfoMapForException(new Exception(ERROR_MESSAGE_SUBSCRIBE_NOT_CONNECTED))));
            return;
        }

        // We edit mSessionStage when synced, it is set to WEBSOCKET_CONNECTED on connect
        // and subscribing for all topics is not parallelized. isConnectionValid returns true on
        // connect before subscribing which leads to a race condition. This additional state
        // prevents subscribing from taking place twice.
        synchronized (mSyncObject) {
            // Check if already connected and subscribed
            if (isSessionValid()) {
                Log.d(LOG_TAG, String.format("<%s> Already connected and subscribed", mAssetIdTag));
                if (mSessionCallback != null) {
                    mSessionCallback.connected();
                }
                return;
            }

            // Check if already in the process of subscribing
            if (mSessionStage == IotSessionStage.SUBSCRIBING) {
                Log.d(LOG_TAG, String.format("<%s> Already subscribing", mAssetIdTag));
                return;
            }

            // Set session stage to subscribing
            mSessionStage = IotSessionStage.SUBSCRIBING;
        }

        // The latch counts down when a subscription succeeds, or when one fails because the
        // connection was lost. Any other failure leaves its count in place, so await times out and
        // code 32 is reported.
        final CountDownLatch countDownLatch = new CountDownLatch(mTopicSubscriptionsList.size());
        try {
            final List<com.ixvetix.core.Error> subscribeErrors = new ArrayList<>();

            for (final String topicName : mTopicSubscriptionsList) {
                IMqttActionListener subscribeActionListener = new IMqttActionListener() {

                    @Override
                    public void onSuccess(IMqttToken asyncActionToken) {
                        countDownLatch.countDown();
                    }

                    @Override
                    public void onFailure(IMqttToken asyncActionToken, Throwable t) {
                        // The token may be null, so its response is only read when the token is
                        // present.
                        String resp = asyncActionToken != null ? String.valueOf(asyncActionToken.getResponse()) : "null";
                        Log.e(LOG_TAG, "subscribeToTopic " + topicName + " onFailure: " + resp, t);

                        if (t instanceof MqttException) {
                            MqttException mqttException = (MqttException) t;
                            if (mqttException.getReasonCode() == MqttException.REASON_CODE_CONNECTION_LOST) {
                                subscribeErrors.add(Error.create(33,
                                        "Connection lost on subscribing", createInfoMapForMQTTException(t)));

                                // countDown() to unblock await()
                                countDownLatch.countDown();
                            }
                        }
                    }
                };

                // The message listener is passed with each subscription, so messages reach
                // mMqttMessageListener.
                mAwsIotBrokerConnectionProxy.subscribeToTopic(mClientKey, mSessionKey, topicName, CONNECTION_QOS, subscribeActionListener, mMqttMessageListener);
            }

            // Example: three topics, two succeed and one fails with connection lost. The latch
            // reaches zero, but the error list holds one entry, so the result is false and the
            // branch below reports that entry as code 33.
            boolean withoutIssues = countDownLatch.await(TOPICS_SUBSCRIBE_TIMEOUT_S, TimeUnit.SECONDS) && subscribeErrors.isEmpty();
            Log.d(LOG_TAG, String.format("<%s> Subscribed to all topics: %s", mAssetIdTag, withoutIssues ? "success" : "failure"));

            synchronized (mSyncObject) {
                if (withoutIssues) {
                    // A connection that dropped during the wait leaves the stage at SUBSCRIBING;
                    // the ConnectionLost event then reports it with code 33.
                    if (!isConnectionValid()) {
                        Log.e(LOG_TAG, String.format("<%s> Subscribed to topics in invalid connection state!", mAssetIdTag));
                        return;
                    }

                    // The stage is set under the same lock that isSessionValid reads, so message
                    // delivery starts only after this point.
                    mSessionStage = IotSessionStage.CONNECTED_AND_SUBSCRIBED;
                    Log.d(LOG_TAG, String.format("<%s> Connected session", mAssetIdTag));

                    if (mSessionCallback != null) {
                        mSessionCallback.connected();
                    }
                } else if (!subscribeErrors.isEmpty()) {
                    Log.e(LOG_TAG, String.format("<%s> Failed to subscribe to topics due to connection lost", mAssetIdTag));
                    // Only the first connection-lost error is reported, and
                    // reportConnectionFailure re-enters the held lock for invalidate.
                    reportConnectionFailure(subscribeErrors.get(0));
                    return;
                } else if (!isConnectionValid()) {
                    Log.e(LOG_TAG, String.format("<%s> Failed to subscribe to topics due to invalid connection", mAssetIdTag));
                    return;
                } else {
                    // A timeout while the connection is still up means some subscriptions never
                    // answered, and that is reported as code 32.
                    reportConnectionFailure(Error.create(32,
                            ERROR_MESSAGE_SUBSCRIBE_ALL_TOPICS_TIMED_OUT, ErrorUtils.createInfoMapForException(new Exception(ERROR_MESSAGE_SUBSCRIBE_ALL_TOPICS_TIMED_OUT))));
                }
            }
        } catch (MqttException e) {
            // A subscribe call that throws stops the loop; the topics left are not tried, and
            // invalidate resets the stage.
            Log.e(LOG_TAG, String.format("<%s> Subscription attempt failed", mAssetIdTag), e);
            reportConnectionFailure(Error.create(25, ERROR_MESSAGE_ERROR_DURING_SUBSCRIBING,
                    createInfoMapForMQTTException(e)));
        } catch (InterruptedException e) {
            Log.e(LOG_TAG, String.format("<%s> countDownLatch.await exception", mAssetIdTag), e);
            reportConnectionFailure(Error.create(25, ERROR_MESSAGE_ERROR_DURING_SUBSCRIBING,
                    ErrorUtils.createInfoMapForException(e)));
        }
    }

    /**
     * Each status event is handed to mExecutor. Each status is tested with its own if, so exactly
     * one branch runs for a given event.
     */
    private AwsMqttClient.ConnectionStatusCallback mConnectionStatusCallback = new AwsMqttClient.ConnectionStatusCallback() {

        @Override
        public void onConnectionStatusChanged(AwsMqttClient.ConnectionStatus status, Throwable throwable) {
            mExecutor.execute(() -> {
                if (status == AwsMqttClient.ConnectionStatus.ConnectionLost) {
                    // A connection loss without a cause still gets an exception, so the info map
                    // and log have something to show.
                    Throwable cause = throwable;
                    if (cause == null) {
                        cause = new Exception("Network Disconnected");
                    }
                    final Throwable finalThrowable = cause;

                    Log.d(LOG_TAG, String.format("<%s> WebsocketClient lost connection. %s", mAssetIdTag,
                            ((Function<Throwable, String>) t -> {
                                if (finalThrowable instanceof MqttException) {
                                    MqttException e = (MqttException)finalThrowable;
                                    return e.getMessage() + " (" + e.getReasonCode() + ")";
                                }
                                return "";
                            }).apply(finalThrowable)), finalThrowable);

                    int errorCode;
                    String errorMessage;
                    synchronized (mSyncObject) {
                        // The stage picks the code: 22 when lost during connect, 33 during
                        // subscribing, and 23 for any other stage, including after a full
                        // connection.
                        switch (mSessionStage) {
                            case WEBSOCKET_CONNECTED:
                                errorMessage = "Error on connect";
                                errorCode = 22;
                                break;
                            case SUBSCRIBING:
                                errorMessage = "Connection lost on subscribing";
                                errorCode = 33;
                                break;
                            default:
                                errorMessage = "Connection lost";
                                errorCode = 23;
                        }
                    }

                    Error error = Error.create(errorCode, errorMessage, createInfoMapForMQTTException(finalThrowable));
                    reportConnectionFailure(error);
                }

                if (status == AwsMqttClient.ConnectionStatus.Disconnected) {
                    Log.d(LOG_TAG, String.format("<%s> WebsocketClient disconnected.", mAssetIdTag));
                    // disconnected() is called here whatever the stage is, and invalidate then
                    // clears the callback and releases the connection.
                    synchronized (mSyncObject) {
                        if(mSessionCallback != null) {
                            Log.d(LOG_TAG, String.format("<%s> WebsocketClient disconnected: calling session callback", mAssetIdTag));
                            mSessionCallback.disconnected();
                        }
                    }
                    invalidate();
                }

                if (status == AwsMqttClient.ConnectionStatus.Connected) {
                    Log.d(LOG_TAG, String.format("<%s> Successfully established websocket connection.", mAssetIdTag));
                    synchronized (mSyncObject) {
                        // Only a fresh session moves to WEBSOCKET_CONNECTED. A repeated Connected
                        // event leaves a later stage as it is, and setupDefaultSubscriptions then
                        // either repeats connected() or sees the subscribe already running.
                        if (mSessionStage == IotSessionStage.DISCONNECTED) {
                            mSessionStage = IotSessionStage.WEBSOCKET_CONNECTED;
                        }
                    }
                    setupDefaultSubscriptions();
                }
            });
        }
    };

    private IMqttMessageListener mMqttMessageListener = new IMqttMessageListener() {
        @Override
        public void messageArrived(final String topic, final MqttMessage message) {

            // Messages that arrive before the stage reaches CONNECTED_AND_SUBSCRIBED, or after
            // invalidate, are dropped.
            if (!isSessionValid()) {
                Log.w(LOG_TAG, String.format("<%s> Session is not valid yet", mAssetIdTag));
                return;
            }

            // Payloads are always decoded as UTF-8, matching the publish side.
            String content = new String(message.getPayload(), StandardCharsets.UTF_8);
            Log.d(LOG_TAG, String.format("<%s> messageArrived on topic %s, content: %s", mAssetIdTag, topic, content));

            synchronized (mSyncObject) {
                // Delivery happens only when the network callback is a NetworkJsonCallback; with
                // other callback types the message is logged and then ignored.
                if (mSessionCallback != null &&
                        mSessionCallback.getNetworkCallback() != null &&
                        mSessionCallback.getNetworkCallback() instanceof NetworkJsonCallback) {
                    ((NetworkJsonCallback) mSessionCallback.getNetworkCallback()).onSuccess(createMqttNetworkResponse(topic), content);
                }
            }
        }
    };


    @Override
    public String getPassword() {
        // The session has no password, so null is returned.
        return null;
    }

    @Override
    public void startSession(HashMap<NetworkSessionAttributeKey, NetworkSessionAttribute> sessionAttributes) {
        Error error;

        // A failure here is reported through reportConnectionFailure, which can reach the network
        // callback because areAttributesValid stored the session callback first.
        error = areAttributesValid(sessionAttributes);
        if (null != error) {
            Log.e(LOG_TAG, String.format("<%s> %s", mAssetIdTag, "Invalid attributes for the session"));
            reportConnectionFailure(error);
            return;
        }

        // The topic list is replaced only when the attribute has the expected type; otherwise the
        // earlier or empty list is kept.
        if (sessionAttributes.get(NetworkSessionAttributeKey.ListOfSubscriptionTopics) instanceof SubscriptionTopicListNetworkSessionAttribute) {
            SubscriptionTopicListNetworkSessionAttribute subscriptionTopicListNetworkSessionAttribute = (SubscriptionTopicListNetworkSessionAttribute)
                    sessionAttributes.get(NetworkSessionAttributeKey.ListOfSubscriptionTopics);
            mTopicSubscriptionsList = subscriptionTopicListNetworkSessionAttribute.getSubscriptionList();
        }

        try {
            Log.d(LOG_TAG, String.format("<%s> Attempting a new connection",mAssetIdTag));
            // This call is asynchronous and will lead to onConnectionStatusChanged -> Connected callback
            this.mAwsIotBrokerConnectionProxy.connect(mClientKey, mSessionKey, mIotBrokerUri,
                    mAwsIoTSessionAttributes.getClientId(),mAwsIoTSessionAttributes.getAuthorizerName(),
                    mAwsIoTSessionAttributes.getSignature(),mAwsIoTSessionAttributes.getToken(),
                    mAwsIoTSessionAttributes.getHostName(), mConnectionStatusCallback);
        }catch (Exception ex){
            Log.e(LOG_TAG, "startSession: exception", ex);

            // Any exception from connect becomes code 22, with "N/A" as its message and an info
            // map from the MQTT exception mapper.
            error = Error.create(22, METHOD_NA, createInfoMapForMQTTException(ex));
        }

        if (null != error) {
            reportConnectionFailure(error);
        }
    }

}
