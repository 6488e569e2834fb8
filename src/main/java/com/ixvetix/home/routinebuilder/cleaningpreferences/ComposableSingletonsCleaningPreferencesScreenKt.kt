/*
 * Defines two fixed composable lambdas for the cleaning preferences screen. The first is a list
 * item that shows the configuration description in the secondary content colour, with extra-small
 * top spacing. The second renders CleaningPreferencesScreen against an inline CleaningPreferences
 * stub, fed with mock UI state and a remembered mock region, so the screen can draw without a real
 * view model.
 */
package com.ixvetix.home.routinebuilder.cleaningpreferences

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.ixvetix.home.R
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.colors.localColorScheme
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.elements.text.StyledTypography
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

internal object `ComposableSingletons$CleaningPreferencesScreenKt` {
    // Description text item shown in the preferences list
    internal val `lambda$_2091673769`: @Composable LazyItemScope.() -> Unit = {
        StyledText(
            value = stringResource(id = R.string.routine_builder_config_desc),
            style = StyledTypography.bodyM,
            color = localColorScheme.current.contentSecondary,
            modifier = Modifier.padding(top = Sizes.Spacing.xs),
        )
    }

    // Preview content backed by a stub view model
    internal val `lambda$_1921081914`: @Composable () -> Unit = {
        CleaningPreferencesScreen(
            assetId = "assetId",
            viewModel = object : CleaningPreferences {
                // The getter builds a new MutableStateFlow on every access, so each read of
                // uiState returns a separate flow seeded with the mock state, and nothing ever
                // emits a later value.
                override val uiState: StateFlow<CleaningPreferencesUiState>
                    get() = MutableStateFlow(CleaningPreferencesUiState.mock())

                // Every callback in this stub has an empty body, so clicks, selector and switch
                // taps, and applyCurrentParams with any region or null change no state at all.
                override fun onCloseClicked() {}

                override fun onSaveClicked() {}

                override fun applyCurrentParams(params: RegionData?) {}

                override fun onSelectorClick(row: Int, column: Int) {}

                override fun onSwitchClick(row: Int, on: Boolean) {}
            },
            currentRegion = remember { mutableStateOf(RegionData.mock()) },
        )
    }
}
