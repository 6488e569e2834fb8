/*
 * Turns a ResolvableTopic into a full topic string. It looks up the service discovery data stored
 * for the topic's identifier and puts the Iot or Irbt topic prefix in front of the identifier.
 */
package com.ixvetix.core.platform.nativenetworking

import com.ixvetix.common.logging.Log
import com.ixvetix.core.ServiceDiscoveryData
import com.ixvetix.irobotdata.foundation.mqtt.MQTTTopicResolving
import com.ixvetix.irobotdata.foundation.mqtt.ResolvableTopic

class MQTTTopicResolverAdapter : MQTTTopicResolving {

  override fun resolve(topic: ResolvableTopic): String {
      val clientId =  when(topic){
          is ResolvableTopic.Iot -> topic.identifier
          is ResolvableTopic.Irbt -> topic.identifier
      }
    
    // Throws when the stored pair for this identifier has no discovery data in its second element.
    val serviceDiscoveryData: ServiceDiscoveryData =
    MQTTClientContext.getData(clientId).second
      ?: throw MQTTClientAdapterError.NoServiceDiscoveryDataError()
    val topicPrefix: String = when(topic){
        is ResolvableTopic.Iot ->  serviceDiscoveryData.iotTopicPrefix
        is ResolvableTopic.Irbt ->  serviceDiscoveryData.irbtTopicPrefix
    }
    if (topicPrefix.isEmpty()) {
      throw MQTTClientAdapterError.EmptyTopicPrefixDataError()
    }

    Log.getGlobalLogger().d("MqttClientAdapter", "Resolved topicPrefix $topicPrefix for $clientId")

    // For example, prefix "a/b" and identifier "x1" resolve to "a/b/x1".
    return "$topicPrefix/$clientId"
  }
}
