/*
 * Lets an implementer expose an MQTTTopicResolving instance as one read-only property.
 */
package com.ixvetix.irobotdata.foundation.dependencies

import com.ixvetix.irobotdata.foundation.mqtt.MQTTTopicResolving

interface MQTTTopicResolverProviding {
    val mqttTopicResolver: MQTTTopicResolving
}
