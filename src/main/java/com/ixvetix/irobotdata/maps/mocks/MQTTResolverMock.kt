/*
 * Test double for topic resolution: resolve ignores the topic and returns an empty string.
 */
package com.ixvetix.irobotdata.maps.mocks

import com.ixvetix.irobotdata.foundation.mqtt.MQTTTopicResolving
import com.ixvetix.irobotdata.foundation.mqtt.ResolvableTopic

class MQTTResolverMock : MQTTTopicResolving {

    override fun resolve(topic: ResolvableTopic): String {
        return ""
    }
}
