/*
 * Defines the sealed set of failures raised by the MQTT client adapter and its discovery lookup.
 */
package com.ixvetix.core.platform.nativenetworking.deprecated

/**
 * These extend Error rather than Exception, so a catch of Exception does not catch them.
 */
sealed class MqttClientAdapterError : Error() {
  class NoServiceDiscoveryDataError : MqttClientAdapterError()
  class NotConnectedError : MqttClientAdapterError()
  class NoIdentificationDataError : MqttClientAdapterError()
  class PublishFailureError(cause: Throwable) : MqttClientAdapterError()
  class NoIotServiceDiscoveryDataError : MqttClientAdapterError()
  class EmptyTopicPrefixDataError: MqttClientAdapterError()
}
