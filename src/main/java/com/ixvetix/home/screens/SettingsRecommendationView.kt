/*
 * Shows a blocking bottom sheet that recommends settings, with a header taken from the state's
 * type, body text, a "don't show again" switch and two buttons. SettingsRecommendationBottomSheet
 * owns only the sheet's visibility: it keeps a visible flag per state, hosts
 * SettingsRecommendationView inside BottomSheetComponent, and on hide clears the flag and then
 * calls onDismiss. The switch value and every action come from the caller. All logging goes
 * through one private helper.
 */
package com.ixvetix.home.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.ixvetix.common.logging.Log
import com.ixvetix.home.R
import com.ixvetix.irobotui.components.bottomsheet.BottomSheetComponent
import com.ixvetix.irobotui.components.bottomsheet.ButtonSheet
import com.ixvetix.irobotui.components.bottomsheet.SheetSize
import com.ixvetix.irobotui.components.bottomsheet.rememberBottomSheetSizes
import com.ixvetix.irobotui.components.content.ContentComponent
import com.ixvetix.irobotui.components.list.SettingsListItem
import com.ixvetix.irobotui.components.navigation.BottomSheetTopper
import com.ixvetix.irobotui.components.navigation.BottomSheetTopperVariant
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.irobotui.util.text

@Composable
fun SettingsRecommendationView(
    state: SettingsRecommendationState,
    startAction: () -> Unit,
    settingsAction: () -> Unit,
    dontShow: State<Boolean>,
    dontShowToggle: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    // Runs on every recomposition, so the log records each state the view is drawn with.
    log("Compose with state: $state")
    Column(
        modifier.padding(
            horizontal = Sizes.Spacing.l,
            vertical = Sizes.Spacing.xl
        )
    ) {
        BottomSheetTopper(
            title = state.type.header,
            StringResource.None,
            variant = BottomSheetTopperVariant.Default(null),
            modifier = Modifier.padding(bottom = Sizes.Spacing.l)
        )

        ContentComponent(
            Modifier
                .padding(bottom = Sizes.Spacing.s)
        ) {
            StyledText(
                text(state.bodyText()),
                style = StyledTypography.bodyM
            )
        }

        // The switch shows dontShow.value but never changes it itself; a tap only calls
        // dontShowToggle, so the switch flips only once the caller updates that State.
        SettingsListItem(
            modifier = Modifier
                .padding(bottom = Sizes.Spacing.xl)
                .height(
                    Sizes.Spacing.xxxl
                ),
            title = StringResource.Id(R.string.child_lock_dont_show_again),
            checked = dontShow.value,
            onToggleClick = dontShowToggle
        )

        // The primary label comes from state.actionVariant, while the secondary button always
        // leads to settings; neither callback touches the sheet's visibility flag.
        ButtonSheet(
            Modifier
                .padding(
                    bottom = Sizes.Spacing.s
                ),
            primaryButtonLabel = text(state.actionVariant.text),
            primaryButtonAction = startAction,
            secondaryButtonLabel = text(StringResource.Id(R.string.change_settings)),
            secondaryButtonAction = settingsAction,
        )
    }
}

@Composable
fun SettingsRecommendationBottomSheet(
    state: SettingsRecommendationState,
    startAction: () -> Unit,
    settingsAction: () -> Unit,
    dontShow: State<Boolean>,
    dontShowToggle: (Boolean) -> Unit,
    onDismiss: () -> Unit = {},

    ) {
    Box(Modifier) {
        // Keyed on state, so passing a state that is not equal to the previous one recreates the
        // flag as true and the sheet shows again even after it was hidden.
        val showBottomSheetState = remember(state) { mutableStateOf(true) }
        val sheetSizes =
            rememberBottomSheetSizes(defaultSize = SheetSize.WrapContent)
        // Remembered against the flag and onDismiss so recompositions reuse one lambda. The flag
        // is cleared before onDismiss runs, so the sheet is already marked hidden when the caller
        // reacts.
        val hideBottomSheet = remember(showBottomSheetState, onDismiss) {
            {
                log("hideBottomSheet called")
                showBottomSheetState.value = false
                onDismiss.invoke()
            }
        }

        // Blocking with no drag indicator, so the sheet closes only when BottomSheetComponent
        // calls hideBottomSheet.
        BottomSheetComponent(
            isVisible = showBottomSheetState,
            sheetSizes = sheetSizes,
            isBottomSheetBlocking = true,
            hideBottomSheet = hideBottomSheet,
            isDragIndicatorVisible = false
        ) { size, visible ->
            SettingsRecommendationView(
                state,
                startAction,
                settingsAction,
                dontShow,
                dontShowToggle,
                Modifier
            )
        }
    }
}

@Composable
@Preview
private fun AlertComboVacContentPreview() {
    OasisPreviewTheme {
    }
}

/**
 * Sends debug messages to the global logger under the view's tag.
 */
private fun log(msg: String) {
    Log.getGlobalLogger().d("SettingsRecommendationView", msg)
}
