/*
 * Stand-in for com.amazonaws.mobileconnectors.iot.AWSIotMqttManager of the AWS Android SDK: the
 * served version (2.15.2) cannot connect through an AWS IoT custom authorizer. This replaces the
 * class with the members the app calls and hands the MQTT work to Eclipse Paho: an MQTT connection
 * over secure WebSocket to the endpoint, with the authorizer name, token and signature sent as
 * WebSocket headers. Status reports follow the SDK's: Connecting, then Connected, or
 * ConnectionLost with the cause (with none after an asked-for disconnect).
 */
package com.amazonaws.mobileconnectors.iot;

import com.amazonaws.AmazonClientException;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class AWSIotMqttManager {

    static final String AUTHORIZER_NAME_HEADER = "x-amz-customauthorizer-name";
    static final String AUTHORIZER_SIGNATURE_HEADER = "x-amz-customauthorizer-signature";

    private final String mClientId;
    private final String mEndpoint;
    private boolean mAutoReconnect = true;
    private boolean mCleanSession = true;
    private MqttAsyncClient mClient;
    private AWSIotMqttClientStatusCallback mStatusCallback;

    /**
     * @param endpoint the broker host, or a ws://, wss:// URI
     */
    public AWSIotMqttManager(String clientId, String endpoint) {
        mClientId = clientId;
        mEndpoint = endpoint;
    }

    public void setAutoReconnect(boolean enabled) {
        mAutoReconnect = enabled;
    }

    public boolean isCleanSession() {
        return mCleanSession;
    }

    public void setCleanSession(boolean cleanSession) {
        mCleanSession = cleanSession;
    }

    public void connect(String tokenKeyName, String token, String tokenSignature, String customAuthorizer,
                        final AWSIotMqttClientStatusCallback statusCallback) {
        Properties headers = new Properties();
        headers.setProperty(tokenKeyName, token);
        headers.setProperty(AUTHORIZER_NAME_HEADER, customAuthorizer);
        headers.setProperty(AUTHORIZER_SIGNATURE_HEADER, tokenSignature);

        MqttConnectOptions options = new MqttConnectOptions();
        options.setCustomWebSocketHeaders(headers);
        options.setCleanSession(mCleanSession);
        // Reconnecting is left to Paho. The callback set below is a plain MqttCallback, so after a
        // reconnect this stub reports neither Reconnecting nor a new Connected. The SDK instead
        // runs its own reconnect loop and reports Reconnecting while it retries.
        options.setAutomaticReconnect(mAutoReconnect);
        options.setMqttVersion(MqttConnectOptions.MQTT_VERSION_3_1_1);

        String uri = mEndpoint.contains("://") ? mEndpoint : "wss://" + mEndpoint + ":443/mqtt";
        try {
            mStatusCallback = statusCallback;
            mClient = new MqttAsyncClient(uri, mClientId, new MemoryPersistence());
            mClient.setCallback(new MqttCallback() {
                @Override
                public void connectionLost(Throwable cause) {
                    report(AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.ConnectionLost, cause);
                }

                @Override
                public void messageArrived(String topic, MqttMessage message) {
                    // Each subscription delivers through its own listener.
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {
                }
            });
            report(AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.Connecting, null);
            mClient.connect(options, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    report(AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.Connected, null);
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    report(AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.ConnectionLost, exception);
                }
            });
        } catch (MqttException e) {
            throw new AmazonClientException("An error occurred in the MQTT client.", e);
        }
    }

    public boolean disconnect() {
        MqttAsyncClient client = mClient;
        if (client == null) {
            return false;
        }
        try {
            client.disconnect(0, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    report(AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.ConnectionLost, null);
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    report(AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.ConnectionLost, exception);
                }
            });
        } catch (MqttException e) {
            throw new AmazonClientException("Client error when disconnecting.", e);
        }
        return true;
    }

    public void publishString(String str, String topic, AWSIotMqttQos qos,
                              final AWSIotMqttMessageDeliveryCallback callback, final Object userData) {
        try {
            connectedClient().publish(topic, str.getBytes(StandardCharsets.UTF_8), qos.asInt(), false, userData,
                    new IMqttActionListener() {
                        @Override
                        public void onSuccess(IMqttToken asyncActionToken) {
                            if (callback != null) {
                                callback.statusChanged(AWSIotMqttMessageDeliveryCallback.MessageDeliveryStatus.Success, userData, null);
                            }
                        }

                        @Override
                        public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                            if (callback != null) {
                                callback.statusChanged(AWSIotMqttMessageDeliveryCallback.MessageDeliveryStatus.Fail, userData, exception);
                            }
                        }
                    });
        } catch (MqttException e) {
            if (callback != null) {
                callback.statusChanged(AWSIotMqttMessageDeliveryCallback.MessageDeliveryStatus.Fail, userData, e);
            }
        }
    }

    public void subscribeToTopic(String topic, AWSIotMqttQos qos,
                                 final AWSIotMqttSubscriptionStatusCallback statusCallback,
                                 final AWSIotMqttNewMessageCallback callback) {
        try {
            connectedClient().subscribe(topic, qos.asInt(), null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    if (statusCallback != null) {
                        statusCallback.onSuccess();
                    }
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    if (statusCallback != null) {
                        statusCallback.onFailure(exception);
                    }
                }
            }, (receivedTopic, message) -> callback.onMessageArrived(receivedTopic, message.getPayload()));
        } catch (MqttException e) {
            throw new AmazonClientException("Client error while subscribing.", e);
        }
    }

    public void unsubscribeTopic(String topic) {
        try {
            connectedClient().unsubscribe(topic);
        } catch (MqttException e) {
            throw new AmazonClientException("Client error while unsubscribing.", e);
        }
    }

    private MqttAsyncClient connectedClient() throws MqttException {
        if (mClient == null) {
            throw new MqttException(MqttException.REASON_CODE_CLIENT_NOT_CONNECTED);
        }
        return mClient;
    }

    private void report(AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus status, Throwable cause) {
        AWSIotMqttClientStatusCallback callback = mStatusCallback;
        if (callback != null) {
            callback.onStatusChanged(status, cause);
        }
    }
}
