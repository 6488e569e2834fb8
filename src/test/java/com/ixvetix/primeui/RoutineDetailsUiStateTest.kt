/*
 * Checks derived values of RoutineDetailsUiState. A colour goes to a hex string and back through
 * parseColor. canSave, isError and showErrorText depend on the name and its error fields.
 */
package com.ixvetix.primeui

import androidx.compose.ui.graphics.Color
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.primeui.modules.routinedetails.screen.contracts.RoutineDetailsUiState
import com.ixvetix.primeui.modules.routinedetails.screen.contracts.parseColor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RoutineDetailsUiStateTest {

    @Test
    fun aRoutineColourIsStoredAsHexAndReadBack() {
        val state = RoutineDetailsUiState(name = "Kitchen", color = Color(0xFF3366CC))
        assertEquals("#FF3366CC", state.colorHex)
        // parseColor reads the 8-digit ARGB form and also the 6-digit RGB form. "#3366CC" gives
        // the same opaque colour as 0xFF3366CC.
        assertEquals(Color(0xFF3366CC), parseColor(state.colorHex))
        assertEquals(Color(0xFF3366CC), parseColor("#3366CC"))
        // A colour that can't be read falls back to the default.
        assertNull("not a colour".parseColor())
        // The extension returns null for unreadable text, while the top-level parseColor falls
        // back to DEFAULT_COLOR.
        assertEquals(RoutineDetailsUiState.DEFAULT_COLOR, parseColor("not a colour"))
    }

    @Test
    fun onlyANamedRoutineWithoutADuplicateNameCanBeSaved() {
        // A name of only spaces cannot be saved.
        assertFalse(RoutineDetailsUiState(name = "  ").canSave)
        assertTrue(RoutineDetailsUiState(name = "Kitchen").canSave)
        val duplicate = RoutineDetailsUiState(
            name = "Kitchen", nameError = StringResource.Value("taken"), hasNameError = true,
        )
        // Saving is blocked by hasNameError, not by a nameError message alone, as the failed case
        // below shows.
        assertFalse(duplicate.canSave)
        assertTrue(duplicate.isError)
        assertTrue(duplicate.showErrorText)
        // A failed save shows its message without marking the name as wrong.
        val failed = RoutineDetailsUiState(name = "Kitchen", nameError = StringResource.Value("offline"))
        assertFalse(failed.isError)
        assertTrue(failed.canSave)
    }

}
