/*
 * Stand-in for com.amazonaws.mobileconnectors.iot.AWSIotMqttMessageDeliveryCallback of the AWS
 * Android SDK: the served version (2.15.2) reports no failure cause, the app's callback takes one.
 */
package com.amazonaws.mobileconnectors.iot;

public interface AWSIotMqttMessageDeliveryCallback {

    enum MessageDeliveryStatus {
        Success,
        Fail
    }

    void statusChanged(MessageDeliveryStatus status, Object userData, Throwable throwable);
}
