package com.ixvetix.core.platform.nativenetworking

import com.ixvetix.awsservices.iot.AwsIotBrokerConnectionProxy
import com.ixvetix.common.logging.Log
import com.ixvetix.core.RegistryService
import com.ixvetix.core.ServiceDiscoveryData

/**
 * This configuration class is used to retrieve prerequisite values for the broker connection
 * requests.
 */
internal data class MQTTClientContext(val mqttClientProxy: AwsIotBrokerConnectionProxy, val clientKey: String, val sessionKey: String) {

  companion object {
    /**
     * find matches anywhere in the topic. For example, "things/abc123/state" gives "abc123". Asset
     * IDs must be alphanumeric and followed by "/".
     */
    private val assetIdRegex = Regex("/?things/([a-zA-Z0-9]+)/.*")
    /**
     * Account IDs may hold any characters except "/". This pattern is tried only when no asset ID
     * matched.
     */
    private val accountIdRegex = Regex("/?users/([^/]+)/.*")

    /**
     * Gets the asset or account ID from the specified topic together with the matching service discovery data.
     */
    fun getData(topic: String): Pair<String?, ServiceDiscoveryData?> {
      var assetId: String? = assetIdRegex.find(topic)?.destructured?.let { (id) ->
        Log.getGlobalLogger().d(MQTTClientAdapter.TAG, "Topic $topic matches assetIdRegex, assetId=$id")
        return@let id
      }
      val accountId = if (assetId == null) accountIdRegex.find(topic)?.destructured?.let { (id) ->
        Log.getGlobalLogger().d(MQTTClientAdapter.TAG, "Topic $topic matches accountIdRegex, accountId=$id")
        return@let id
      } else { null }

      // iot service discovery url/client id is based on a specific robot type data in case of a topic with asset id.
      val serviceDiscoveryData: ServiceDiscoveryData? = RegistryService.getInstance().applicationUIService?.let { applicationUIService ->
        return@let if (assetId != null)
        // iot service discovery url/client id is based on a single robot type data
          applicationUIService.getServiceDiscoveryData(assetId)
        else {
          // iot service discovery url/client id is calculated to be applicable to any robot
          val discoveryData = applicationUIService.serviceData
          discoveryData?.let { applicationUIService.getAppServiceDiscoveryData(it.countryCode) }
        }
      }

      // From here the first value holds whichever ID matched, or null if neither pattern did.
      if (assetId == null) {
        // if accountId is also null then this throws an error below
        assetId = accountId
      }

      return Pair(assetId, serviceDiscoveryData)
    }

    /**
     * Builds the broker connection context for the specified topic.
     */
    fun create(topic: String): MQTTClientContext {
      val (identificationData, iotServiceDiscoveryData) = getData(topic)

      // A missing ID is reported before missing discovery data.
      identificationData ?: throw MQTTClientAdapterError.NoIdentificationDataError()
      iotServiceDiscoveryData ?: throw MQTTClientAdapterError.NoServiceDiscoveryDataError()

      val iotServiceUrl = iotServiceDiscoveryData.iotServiceUrl
      val iotClientId = iotServiceDiscoveryData.iotClientId

      if (iotServiceUrl.isNullOrEmpty() || iotClientId.isNullOrEmpty()) {
        // no iot service discovery data
        throw MQTTClientAdapterError.NoIotServiceDiscoveryDataError()
      }

      // With ID "abc123", URL "u" and client ID "c": "MqttClientAdapter::abc123::u" and "u-c".
      val sessionKey = "MqttClientAdapter::$identificationData::$iotServiceUrl"
      val clientKey = "$iotServiceUrl-$iotClientId"
      val mqttClientProxy = AwsIotBrokerConnectionProxy.getInstance()
      return MQTTClientContext(mqttClientProxy, clientKey, sessionKey)
    }
  }
}
