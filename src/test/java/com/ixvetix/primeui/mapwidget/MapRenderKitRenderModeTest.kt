/*
 * Checks the global batched-rendering switch in MapRenderKit. Acquiring it with tokens keeps it on
 * until every token is released. prepareRendererCreation sets the switch directly from its
 * argument.
 */
package com.ixvetix.primeui.mapwidget

import com.ixvetix.maprenderkit.MapRenderKit
import com.ixvetix.primeui.modules.common.components.mapwidget.ui.MapRenderKitRenderMode
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MapRenderKitRenderModeTest {

    @After
    fun tearDown() {
        // The switch is global, so it is reset after each test and no later test starts with
        // batching on.
        MapRenderKit.useBatchedRendering = false
    }

    @Test
    fun batchedRenderingStaysOnWhileAnyScreenHoldsItsToken() {
        // Tokens are plain objects, told apart by identity, one per screen.
        val overview = Any()
        val history = Any()

        MapRenderKitRenderMode.acquireBatchedRendering(overview)
        MapRenderKitRenderMode.acquireBatchedRendering(history)
        MapRenderKitRenderMode.releaseBatchedRendering(overview)
        // The switch stays on while "history" still holds its token.
        assertTrue(MapRenderKit.useBatchedRendering)

        MapRenderKitRenderMode.releaseBatchedRendering(history)
        assertFalse(MapRenderKit.useBatchedRendering)

        // A 3D view that prefers batching turns it on for its own renderer without a token.
        MapRenderKitRenderMode.prepareRendererCreation(preferBatchedRendering = true)
        assertTrue(MapRenderKit.useBatchedRendering)
        MapRenderKitRenderMode.prepareRendererCreation(preferBatchedRendering = false)
        assertFalse(MapRenderKit.useBatchedRendering)
    }
}
