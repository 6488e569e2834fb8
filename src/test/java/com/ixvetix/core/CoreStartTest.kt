/*
 * Replays the start sequence against the loaded native core. Handlers are set on the platform
 * manager taken from the application UI service, and the manager is then sent back inside fresh
 * service data with UpdateApplicationData. The test then checks that the very same handler objects
 * come back from the service and from the assembler.
 */
package com.ixvetix.core

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start's calls into the native core (home/core/CoreSetup.initializeComponents), through the
 * faces with the native library loaded as CoreSetup loads it.
 */
@RunWith(RobolectricTestRunner::class)
class CoreStartTest {

    /**
     * An event bus that drops every event, so publishing has no effect in this test.
     */
    private val eventBus = object : EventBusHandler() {
        override fun publishEvent(event: Event?) = Unit
    }

    /**
     * A permissions handler that denies everything. Only its identity matters here.
     */
    private val permissions = object : PermissionsHandler() {
        override fun hasPermission(permission: Permission?) = false
        override fun isPermissionDeniedForever(permission: Permission?) = false
        override fun requestPermissions(permission: Permission?, callback: PermissionsRequestCallback?) = Unit
    }

    @Test
    fun handlersSetAtStartComeBackFromThePlatformManagerAndTheAssembler() {
        // The library must be loaded before any of the core's classes are used.
        System.loadLibrary("presentation_jni")
        Assembler.getInstance()
        val applicationUIService = RegistryService.getInstance().applicationUIService
        val platformManager = applicationUIService.serviceData.platformManager
        platformManager.setDomainEventBus(eventBus)
        platformManager.setPermissionsHandler(permissions)
        platformManager.setNetworkManager(NetworkManager.defaultManager())

        val serviceData = RegistryService.getInstance().createApplicationUIServiceData()
        serviceData.setPlatformManager(platformManager)
        applicationUIService.sendCommand(ApplicationUIServiceCommand.UpdateApplicationData, serviceData)
        Timezone.getInstance().initTimezoneName("Europe/Paris")

        // assertSame checks identity: the core must hand back the exact object that was set, not a
        // copy.
        assertSame(permissions, RegistryService.getInstance().applicationUIService.serviceData.platformManager.permissionsHandler)
        assertSame(eventBus, Assembler.getInstance().domainEventBus)
        assertEquals("SplashViewModel", SplashViewModel.getTypeName())
    }
}
