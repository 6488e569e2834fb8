/*
 * Turns a ResolvableTopic into a topic string; resolving may throw.
 */
package com.ixvetix.irobotdata.foundation.mqtt

interface MQTTTopicResolving {

    @Throws(Exception::class)
    fun resolve(topic: ResolvableTopic): String

}
