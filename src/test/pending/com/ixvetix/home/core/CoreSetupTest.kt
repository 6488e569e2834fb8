package com.ixvetix.home.core

import com.ixvetix.core.Assembler
import com.ixvetix.core.RegistryService
import com.ixvetix.core.platform.PermissionsHandlerImpl
import com.ixvetix.core.platform.device.DeviceInfoHandlerImpl
import com.ixvetix.core.platform.eventbus.EventBusHandlerImpl
import com.ixvetix.core.platform.persistence.PersistenceHandlerImpl
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The start's core setup, through the native core stand-in: what it sets comes back. */
@RunWith(RobolectricTestRunner::class)
class CoreSetupTest {

    @Test
    fun handlersSetAtStartComeBackFromThePlatformManagerAndTheAssembler() {
        CoreSetup.initializeComponents()

        val platformManager = RegistryService.getInstance().applicationUIService.serviceData.platformManager
        assertTrue(platformManager.persistenceHandler is PersistenceHandlerImpl)
        assertTrue(platformManager.permissionsHandler is PermissionsHandlerImpl)
        assertTrue(platformManager.deviceInfoHandler is DeviceInfoHandlerImpl)
        assertNotNull(platformManager.remoteConfigHandler)
        assertSame(platformManager.persistenceHandler, Assembler.getInstance().persistenceHandler)
        assertTrue(Assembler.getInstance().domainEventBus is EventBusHandlerImpl)
    }
}
