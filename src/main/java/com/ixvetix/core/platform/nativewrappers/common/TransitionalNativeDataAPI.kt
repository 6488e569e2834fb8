/*
 * Holds the CoreUseCaseLocator taken from the RegistryService singleton once, when the shared
 * instance is built.
 */
package com.ixvetix.core.platform.nativewrappers.common

import com.ixvetix.core.CoreUseCaseLocator
import com.ixvetix.core.RegistryService

class TransitionalNativeDataAPI {
  val useCaseLocator: CoreUseCaseLocator

  init {
    // A null registry or locator throws here, so the first access to shared fails.
    val registryService = RegistryService.getInstance() ?: throw IllegalStateException("Unable to get RegistryService")
    useCaseLocator = registryService.coreUseCaseLocator ?: throw IllegalStateException("Unable to get CoreUseCaseLocator")
  }

  companion object {
    val shared = TransitionalNativeDataAPI()
  }
}
