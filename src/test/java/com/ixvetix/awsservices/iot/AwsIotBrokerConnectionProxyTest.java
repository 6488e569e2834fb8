package com.ixvetix.awsservices.iot;

import static org.junit.Assert.assertTrue;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Sessions sharing one broker client, which is never connected here: only the first session's
 * subscribe to a topic goes to the client, later ones are told of success at once.
 */
@RunWith(RobolectricTestRunner.class)
public class AwsIotBrokerConnectionProxyTest {

    @Test
    public void unsubscribeOfOneSessionKeepsTheOtherSessionsSubscription() throws Exception {
        AwsIotBrokerConnectionProxy proxy = AwsIotBrokerConnectionProxy.getInstance();
        try {
            // Empty authorizer values: the adapter is made, the client's connect refuses them.
            proxy.connect("broker", "a", "", "", "", "", "", "", (status, cause) -> { });
        } catch (MqttException expected) {
        }
        final boolean[] joined = new boolean[1];
        proxy.subscribeToTopic("broker", "a", "topic", 1, listener(new boolean[1]), null);
        proxy.subscribeToTopic("broker", "b", "topic", 1, listener(new boolean[1]), null);

        proxy.unsubscribe("broker", "b", "topic");
        proxy.subscribeToTopic("broker", "c", "topic", 1, listener(joined), null);

        // "a" still waits for the topic, so "c" joins it rather than subscribing anew.
        assertTrue(joined[0]);
        proxy.disconnect("broker", "a");
    }

    private static IMqttActionListener listener(final boolean[] succeeded) {
        return new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken token) {
                succeeded[0] = true;
            }

            @Override
            public void onFailure(IMqttToken token, Throwable exception) {
            }
        };
    }
}
