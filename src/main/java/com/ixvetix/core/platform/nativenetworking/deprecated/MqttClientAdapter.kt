package com.ixvetix.core.platform.nativenetworking.deprecated

import com.ixvetix.core.RegistryService
import com.ixvetix.core.ServiceDiscoveryData

/**
 * An asset id selects that asset's data; without one, app data for the stored country code is
 * used.
 */
fun getServiceDiscoveryData(assetId: String?): ServiceDiscoveryData {
  val appUIService = RegistryService.getInstance().applicationUIService
  var serviceDiscoveryData = if (appUIService != null) {
    if (assetId != null) {
      appUIService.getServiceDiscoveryData(assetId)
    } else {
      val serviceData = appUIService.serviceData
      if (serviceData != null) {
        appUIService.getAppServiceDiscoveryData(serviceData.countryCode)
      } else {
        null
      }
    }
  } else {
    null
  }
  // Throws when the UI service, stored service data or lookup result is missing.
  return serviceDiscoveryData ?: throw MqttClientAdapterError.NoServiceDiscoveryDataError()
}
