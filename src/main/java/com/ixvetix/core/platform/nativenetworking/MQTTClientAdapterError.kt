/*
 * Failures raised by the MQTT adapter and context builder, extending Error rather than Exception,
 * so catch blocks for Exception miss them.
 */
package com.ixvetix.core.platform.nativenetworking

sealed class MQTTClientAdapterError : Error() {
    class NotConnectedError : MQTTClientAdapterError()
    class NoServiceDiscoveryDataError : MQTTClientAdapterError()
    class NoIotServiceDiscoveryDataError : MQTTClientAdapterError()
    class NoIdentificationDataError : MQTTClientAdapterError()
    class EmptyTopicPrefixDataError : MQTTClientAdapterError()
    class PublishFailureError(cause: Throwable?) : MQTTClientAdapterError()
}
