package com.ixvetix.awsservices.iot

import com.ixvetix.awsservices.iot.mqttclient.AwsMqttClient

/**
 * The connection states an IoT broker connection reports; the same type as
 * [AwsMqttClient.ConnectionStatus], under the name the native networking adapters use.
 */
typealias AwsIoTConnectorStatus = AwsMqttClient.ConnectionStatus
