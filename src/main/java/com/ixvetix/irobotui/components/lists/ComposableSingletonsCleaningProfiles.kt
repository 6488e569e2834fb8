/*
 * Holds one stored composable that shows CleaningProfiles with six fixed labels and keeps the
 * chosen index in remembered state, so taps move the selection.
 */
package com.ixvetix.irobotui.components.lists

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.util.StringResource

object `ComposableSingletons$CleaningProfilesKt` {
    @Suppress("FunctionName")
    internal val `lambda$1802825641` =
        @Composable {
            // Starts at 0, which selects Smart; onClick writes the tapped index here, which
            // recomposes CleaningProfiles with the new selectedIndex.
            val selected = remember { mutableIntStateOf(0) }
            CleaningProfiles(
                buttons = listOf("Smart", "Light", "Normal", "Deep", "Care", "Silent")
                    .map { StringResource.Value(it) },
                selectedIndex = selected.intValue,
                onClick = { selected.intValue = it },
                modifier = Modifier.padding(Sizes.Spacing.M),
            )
        }
}
