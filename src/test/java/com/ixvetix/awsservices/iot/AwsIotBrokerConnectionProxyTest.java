/*
 * Checks how AwsIotBrokerConnectionProxy shares one MQTT client adapter, kept under the broker
 * name, among several sessions subscribing to the same topic. Each test connects session a and
 * swallows the MqttException, then works only through subscribeToTopic, unsubscribe and the
 * listeners' callbacks. The second test replaces the adapter's client by reflection so that a
 * subscription can become active and a message can be delivered.
 */
package com.ixvetix.awsservices.iot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixvetix.awsservices.iot.mqttclient.AwsMqttClient;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttMessageListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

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

        // Only b leaves the topic; the assertion below relies on the topic still being held for a.
        proxy.unsubscribe("broker", "b", "topic");
        proxy.subscribeToTopic("broker", "c", "topic", 1, listener(joined), null);

        // "a" still waits for the topic, so "c" joins it rather than subscribing anew.
        assertTrue(joined[0]);
        proxy.disconnect("broker", "a");
    }

    @Test
    public void eachSessionOnAnActiveTopicReceivesItsMessages() throws Exception {
        AwsIotBrokerConnectionProxy proxy = AwsIotBrokerConnectionProxy.getInstance();
        try {
            proxy.connect("broker", "a", "", "", "", "", "", "", (status, cause) -> { });
        } catch (MqttException expected) {
        }
        // The adapter's client is swapped for one whose subscribes the broker confirms at once.
        final IMqttMessageListener[] broker = new IMqttMessageListener[1];
        Field adapters = AwsIotBrokerConnectionProxy.class.getDeclaredField("mClientAdapters");
        adapters.setAccessible(true);
        Field client = ClientAdapter.class.getDeclaredField("client");
        client.setAccessible(true);
        // mClientAdapters is read as a map keyed by broker name, and that adapter's client field
        // is replaced by a dynamic proxy of AwsMqttClient, so no real client is called from here
        // on.
        client.set(((Map<?, ?>) adapters.get(proxy)).get("broker"), Proxy.newProxyInstance(
                AwsMqttClient.class.getClassLoader(), new Class<?>[]{AwsMqttClient.class}, (self, method, args) -> {
                    if (method.getName().equals("subscribeToTopic")) {
                        // The fourth argument is kept as the message listener the broker side
                        // delivers through, and the third, the action listener, is told of success
                        // right away.
                        broker[0] = (IMqttMessageListener) args[3];
                        ((IMqttActionListener) args[2]).onSuccess(null);
                    }
                    // A proxy handler that returns null for a method declared to return primitive
                    // boolean throws NullPointerException, so booleans get false and everything
                    // else gets null.
                    return method.getReturnType() == boolean.class ? false : null;
                }));
        final List<String> received = new ArrayList<>();
        proxy.subscribeToTopic("broker", "a", "topic", 1, listener(new boolean[1]), (topic, message) -> received.add("a"));
        proxy.subscribeToTopic("broker", "b", "topic", 1, listener(new boolean[1]), (topic, message) -> received.add("b"));

        // One message on the captured listener must reach both sessions, in the order they
        // subscribed.
        broker[0].messageArrived("topic", new MqttMessage());

        assertEquals(Arrays.asList("a", "b"), received);
        proxy.disconnect("broker", "a");
    }

    /**
     * The flag array lets the anonymous listener report success to the test; a failure leaves it
     * false.
     */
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
