/*
 * Converts core robot data into the app's own models and checks that each value comes out where it
 * went in. Two animation sequences go through transformToStatusVisualMediaDescriptor, and dock
 * capability and support queries go through transformAssetViewData. The core's Capability and
 * DockCapability share simple names with the app's imported ones, so the core ones are written
 * with their full package.
 */
package com.ixvetix.home.data

import com.ixvetix.core.AssetViewData
import com.ixvetix.core.StatusAnimationSequenceDescriptor
import com.ixvetix.core.StatusVisualMediaDescriptor
import com.ixvetix.data.maps.datamodels.mission.Capability
import com.ixvetix.data.maps.datamodels.mission.DockCapability
import org.junit.Assert.assertEquals
import org.junit.Test
import presentation_jni.NativeCore

/** The core's robot data as the app reads it: each value keeps its own place and meaning. */
class DataConvertersExtensionsTest {

    @Test
    fun backgroundAndForegroundAnimationsKeepTheirPlaces() {
        // Background and foreground get different frame lists and numbers, so a swap between them
        // would change the sequences checked.
        val background = StatusAnimationSequenceDescriptor(2f, 1f, arrayListOf("waves_1", "waves_2"))
        val foreground = StatusAnimationSequenceDescriptor(1f, 3f, arrayListOf("robot_1"))
        // The two sequences sit in the second and fifth slots, and every other media slot is null.
        val media = StatusVisualMediaDescriptor(null, background, null, null, foreground, null, 2f, 1f)
            .transformToStatusVisualMediaDescriptor()

        assertEquals(listOf("waves_1", "waves_2"), media.backgroundAnimationSequence?.sequence)
        assertEquals(listOf("robot_1"), media.foregroundAnimationSequence?.sequence)
    }

    @Test
    fun theRobotIsAskedForTheCapabilityTheAppAsksFor() {
        val core = NativeCore.make(AssetViewData::class.java, emptyMap())
        // The core answers 2 for fluid replenishment; the converted robot must ask the core with
        // the matching core enum and pass that answer back.
        NativeCore.tell(core, "getDockCapability", 2, com.ixvetix.core.DockCapability.FluidReplenishment)
        NativeCore.tell(core, "supports", true, com.ixvetix.core.Capability.Bin)
        NativeCore.tell(core, "supports", true, com.ixvetix.core.Capability.RemoteAndLocalAndMetaOta)
        val robot = core.transformAssetViewData()

        assertEquals(2, robot.getDockCapability(DockCapability.FluidReplenishment))
        assertEquals(true, robot.supports(Capability.Bin))
        assertEquals(true, robot.supports(Capability.RemoteAndLocalAndMetaOta))
    }
}
