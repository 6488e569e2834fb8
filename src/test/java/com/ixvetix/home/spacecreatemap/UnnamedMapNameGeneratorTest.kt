/*
 * Checks that the unnamed-map label for a list position carries a number as its format argument
 * and renders through the app's resources.
 */
package com.ixvetix.home.spacecreatemap

import androidx.test.core.app.ApplicationProvider
import com.ixvetix.home.screens.util.MapStatus
import com.ixvetix.home.spaceoverview.MapUiState
import com.ixvetix.irobotui.util.text
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The name shown for a map under review that the user has not named yet (map review click). */
@RunWith(RobolectricTestRunner::class)
class UnnamedMapNameGeneratorTest {

    @Test
    fun numberCountsTheReviewableMapsUpToThePosition() {
        // The list holds one map in each status: Mapping, ReadyToUse with a name, and
        // ReadyForReview with an empty name at index 2.
        val maps = listOf(
            MapUiState.mock(mapStatus = MapStatus.Mapping),
            MapUiState.mock(mapStatus = MapStatus.ReadyToUse("a", "1", "Kitchen")),
            MapUiState.mock(mapStatus = MapStatus.ReadyForReview("b", "1", "")),
        )

        val name = UnnamedMapNameGenerator.forPosition(maps, 2)

        assertEquals(listOf(2), name.args)
        // The text is resolved with the application context, so the expected string combines the
        // app's format with the argument 2.
        assertEquals("Map name unnamed: 2", name.text(ApplicationProvider.getApplicationContext()))
    }
}
