/*
 * Defines the contract the broker proxy relies on for one MQTT connection. It covers state
 * queries, connect with custom-authorizer credentials and an optional host name, disconnect, and
 * publish, subscribe and unsubscribe with Paho listeners. Status changes go to a
 * ConnectionStatusCallback.
 */
package com.ixvetix.awsservices.iot.mqttclient;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttMessageListener;
import org.eclipse.paho.client.mqttv3.MqttException;

public interface AwsMqttClient {

    /**
     * AwsMqttWebsocketClient holds this as its broker host until connect supplies one. It is a
     * host, not a full URI.
     */
    String DEFAULT_BROKER_URL = "data.iot.us-east-1.amazonaws.com";

    enum ConnectionStatus {
        Connecting,
        Connected,
        Disconnected,
        Reconnecting,
        ConnectionLost,
    }

    /**
     * AwsMqttWebsocketClient passes a null cause for every status except ConnectionLost.
     */
    interface ConnectionStatusCallback {
        void onConnectionStatusChanged(ConnectionStatus status, Throwable cause);
    }

    boolean isConnected();

    boolean isConnecting();

    void connect(String brokerUrl,
                 String clientId,
                 String authorizerName,
                 String authorizerSignature,
                 String authorizerToken,
                 String hostName) throws MqttException;

    void disconnect() throws MqttException;

    void publishToTopic(String topic, String payload, int qos, IMqttActionListener dispatchListener) throws MqttException;

    void subscribeToTopic(String topic,
                          int qos,
                          final IMqttActionListener actionListener,
                          final IMqttMessageListener messageListener) throws MqttException;

    void unsubscribe(String topic) throws MqttException;
}
