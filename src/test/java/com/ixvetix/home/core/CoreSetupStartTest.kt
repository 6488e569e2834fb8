/*
 * Checks, after the test application has started, what the platform manager on the application UI
 * service's data holds. It must hold the persistence, permissions and device info implementations
 * and some remote config handler. The Assembler must hold that same persistence handler object and
 * an EventBusHandlerImpl as its domain event bus. The test needs no setup of its own, since the
 * application's start does the work.
 */
package com.ixvetix.home.core

import com.ixvetix.core.Assembler
import com.ixvetix.core.RegistryService
import com.ixvetix.core.platform.PermissionsHandlerImpl
import com.ixvetix.core.platform.device.DeviceInfoHandlerImpl
import com.ixvetix.core.platform.eventbus.EventBusHandlerImpl
import com.ixvetix.core.platform.persistence.PersistenceHandlerImpl
import com.ixvetix.home.IRobotApplication_
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The start's core setup (IRobotApplication.onCreate runs it), through the native core stand-in: what it sets comes back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IRobotApplication_::class)
class CoreSetupStartTest {

    @Test
    fun handlersSetAtStartComeBackFromThePlatformManagerAndTheAssembler() {
        val platformManager = RegistryService.getInstance().applicationUIService.serviceData.platformManager
        assertTrue(platformManager.persistenceHandler is PersistenceHandlerImpl)
        assertTrue(platformManager.permissionsHandler is PermissionsHandlerImpl)
        assertTrue(platformManager.deviceInfoHandler is DeviceInfoHandlerImpl)
        // The remote config handler is only checked to be present, not for its type.
        assertNotNull(platformManager.remoteConfigHandler)
        // assertSame checks identity: both sides must be one handler object, not two equal ones.
        assertSame(platformManager.persistenceHandler, Assembler.getInstance().persistenceHandler)
        assertTrue(Assembler.getInstance().domainEventBus is EventBusHandlerImpl)
    }
}
