/*
 * Stand-in for org.eclipse.paho.client.mqttv3.MqttConnectOptions of Eclipse Paho: the served Paho
 * (1.2.5) has no setHostName, which the app's WebSocket MQTT client calls to reach a broker by
 * address under another host name. This replaces the options class with the members the app and
 * Paho itself call; the client connection stays Paho's. The host name given here is the name the
 * broker's certificate is checked against.
 */
package org.eclipse.paho.client.mqttv3;

import java.util.Properties;

import javax.net.SocketFactory;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

public class MqttConnectOptions {
    public static final int KEEP_ALIVE_INTERVAL_DEFAULT = 60;
    public static final int CONNECTION_TIMEOUT_DEFAULT = 30;
    public static final int MAX_INFLIGHT_DEFAULT = 10;
    public static final boolean CLEAN_SESSION_DEFAULT = true;
    public static final int MQTT_VERSION_DEFAULT = 0;
    public static final int MQTT_VERSION_3_1 = 3;
    public static final int MQTT_VERSION_3_1_1 = 4;

    private int keepAliveInterval = KEEP_ALIVE_INTERVAL_DEFAULT;
    private int maxInflight = MAX_INFLIGHT_DEFAULT;
    private String willDestination;
    private MqttMessage willMessage;
    private String userName;
    private char[] password;
    private SocketFactory socketFactory;
    private Properties sslProperties;
    private boolean httpsHostnameVerificationEnabled = true;
    private HostnameVerifier sslHostnameVerifier;
    private boolean cleanSession = CLEAN_SESSION_DEFAULT;
    private int connectionTimeout = CONNECTION_TIMEOUT_DEFAULT;
    private String[] serverURIs;
    private int mqttVersion = MQTT_VERSION_DEFAULT;
    private boolean automaticReconnect;
    private int maxReconnectDelay = 128000;
    private Properties customWebSocketHeaders = new Properties();
    private int executorServiceTimeout = 1;

    public MqttConnectOptions() {
    }

    /**
     * Checks the broker's certificate against this host name instead of the address connected to.
     */
    public void setHostName(final String hostName) {
        // A null or empty name leaves any verifier set earlier in place.
        if (hostName == null || hostName.isEmpty()) {
            return;
        }
        sslHostnameVerifier = (host, session) ->
                HttpsURLConnection.getDefaultHostnameVerifier().verify(hostName, session);
    }

    public char[] getPassword() { return password; }
    public void setPassword(char[] password) { this.password = password; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public int getMaxReconnectDelay() { return maxReconnectDelay; }
    public void setMaxReconnectDelay(int maxReconnectDelay) { this.maxReconnectDelay = maxReconnectDelay; }

    public void setWill(MqttTopic topic, byte[] payload, int qos, boolean retained) {
        setWill(topic.getName(), payload, qos, retained);
    }

    public void setWill(String topic, byte[] payload, int qos, boolean retained) {
        MqttMessage message = new MqttMessage(payload);
        setWill(topic, message, qos, retained);
    }

    protected void setWill(String topic, MqttMessage message, int qos, boolean retained) {
        // Only nulls are refused here, unlike Paho, whose setWill also validates the topic and
        // throws IllegalArgumentException for one holding wildcards.
        if (topic == null || message == null || message.getPayload() == null) {
            throw new IllegalArgumentException();
        }
        message.setQos(qos);
        message.setRetained(retained);
        message.setMutable(false);
        willDestination = topic;
        willMessage = message;
    }

    public int getKeepAliveInterval() { return keepAliveInterval; }
    public int getMqttVersion() { return mqttVersion; }

    public void setKeepAliveInterval(int keepAliveInterval) throws IllegalArgumentException {
        if (keepAliveInterval < 0) {
            throw new IllegalArgumentException();
        }
        this.keepAliveInterval = keepAliveInterval;
    }

    public int getMaxInflight() { return maxInflight; }

    public void setMaxInflight(int maxInflight) {
        if (maxInflight < 0) {
            throw new IllegalArgumentException();
        }
        this.maxInflight = maxInflight;
    }

    public int getConnectionTimeout() { return connectionTimeout; }

    public void setConnectionTimeout(int connectionTimeout) {
        if (connectionTimeout < 0) {
            throw new IllegalArgumentException();
        }
        this.connectionTimeout = connectionTimeout;
    }

    public SocketFactory getSocketFactory() { return socketFactory; }
    public void setSocketFactory(SocketFactory socketFactory) { this.socketFactory = socketFactory; }
    public String getWillDestination() { return willDestination; }
    public MqttMessage getWillMessage() { return willMessage; }
    public Properties getSSLProperties() { return sslProperties; }
    public void setSSLProperties(Properties props) { this.sslProperties = props; }
    public boolean isHttpsHostnameVerificationEnabled() { return httpsHostnameVerificationEnabled; }
    public void setHttpsHostnameVerificationEnabled(boolean enabled) { this.httpsHostnameVerificationEnabled = enabled; }
    public HostnameVerifier getSSLHostnameVerifier() { return sslHostnameVerifier; }
    public void setSSLHostnameVerifier(HostnameVerifier verifier) { this.sslHostnameVerifier = verifier; }
    public boolean isCleanSession() { return cleanSession; }
    public void setCleanSession(boolean cleanSession) { this.cleanSession = cleanSession; }
    public String[] getServerURIs() { return serverURIs; }
    /**
     * The URIs are kept unchecked, unlike Paho, whose setter validates each one and throws
     * IllegalArgumentException for a URI it cannot use.
     */
    public void setServerURIs(String[] serverURIs) { this.serverURIs = serverURIs; }

    public void setMqttVersion(int mqttVersion) throws IllegalArgumentException {
        if (mqttVersion != MQTT_VERSION_DEFAULT && mqttVersion != MQTT_VERSION_3_1 && mqttVersion != MQTT_VERSION_3_1_1) {
            throw new IllegalArgumentException();
        }
        this.mqttVersion = mqttVersion;
    }

    public boolean isAutomaticReconnect() { return automaticReconnect; }
    public void setAutomaticReconnect(boolean automaticReconnect) { this.automaticReconnect = automaticReconnect; }
    public int getExecutorServiceTimeout() { return executorServiceTimeout; }
    public void setExecutorServiceTimeout(int executorServiceTimeout) { this.executorServiceTimeout = executorServiceTimeout; }

    /**
     * Paho's getDebug also lists SocketFactory and SSLProperties entries; this stub leaves them
     * out.
     */
    public Properties getDebug() {
        Properties props = new Properties();
        props.put("MqttVersion", Integer.valueOf(mqttVersion));
        props.put("CleanSession", Boolean.valueOf(cleanSession));
        props.put("ConTimeout", Integer.valueOf(connectionTimeout));
        props.put("KeepAliveInterval", Integer.valueOf(keepAliveInterval));
        props.put("UserName", userName == null ? "null" : userName);
        props.put("WillDestination", willDestination == null ? "null" : willDestination);
        return props;
    }

    public void setCustomWebSocketHeaders(Properties props) { this.customWebSocketHeaders = props; }
    public Properties getCustomWebSocketHeaders() { return customWebSocketHeaders; }

    @Override
    public String toString() {
        // This gives plain Properties.toString output, unlike Paho, which formats these entries as
        // a titled dump.
        return getDebug().toString();
    }
}
