/*
 * Lets an implementer supply the MQTTClient used for publishing and subscribing.
 */
package com.ixvetix.irobotdata.foundation.dependencies

import com.ixvetix.irobotdata.foundation.deprecated.MQTTClient

interface MQTTClientProviding {
    val mqttClient: MQTTClient
}
