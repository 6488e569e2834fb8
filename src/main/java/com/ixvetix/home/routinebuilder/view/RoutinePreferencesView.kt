/*
 * Renders the routine preferences section: a header, then a row with a cleaning-mode selector and
 * a cleaning-profile selector, each opening a DialogDropdownMenu. RoutinePreferencesView passes
 * isLoading, a ProfileMenu content lambda and a spacer to CrossfadeLoadingStub. ProfileMenu reads
 * the selector and custom-state values to build the box labels and the menu entries. Each box
 * records a dropdown anchor from its layout position and sets an expanded flag when clicked. A
 * chosen menu index is turned back into a profile or mode by the two wrapper functions; an index
 * with no matching entry becomes null.
 */
package com.ixvetix.home.routinebuilder.view

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.ixvetix.common.logging.Log
import com.ixvetix.data.missioncommand.datamodels.MissionPreference
import com.ixvetix.data.missioncommand.datamodels.MissionPreferenceValue
import com.ixvetix.home.R
import com.ixvetix.home.routinebuilder.CleaningProfile
import com.ixvetix.home.routinebuilder.RoutineBuilderUiState
import com.ixvetix.home.routinebuilder.cleaningpreferences.ProfileCustomState
import com.ixvetix.home.routinebuilder.createCleaningItemIcons
import com.ixvetix.home.routinebuilder.createCleaningItemText
import com.ixvetix.home.routinebuilder.createDropDownCleaningItems
import com.ixvetix.home.routinebuilder.createDropDownProfileItems
import com.ixvetix.home.routinebuilder.getOffsetY
import com.ixvetix.irobotui.components.CrossfadeLoadingStub
import com.ixvetix.irobotui.components.dropdown.DialogDropdownMenu
import com.ixvetix.irobotui.components.navigation.PageSectionHeader
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.colors.LocalColorScheme
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.irobotui.util.text
import kotlin.math.roundToInt

@Composable
fun RoutinePreferencesView(
    state: RoutineBuilderUiState,
    isCustomModeCleaning: State<ProfileCustomState?>,
    onProfileSelect: (CleaningProfile?) -> Unit,
    onCleaningModeSelect: (MissionPreferenceValue.CleaningMode?) -> Unit,
    preferencesFlow: State<MissionPreference.Selector?>,
    isLoading: Boolean,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(Modifier.height(Sizes.Spacing.S).fillMaxWidth())

        PageSectionHeader(
            title = StringResource.Id(R.string.routine_preferences),
            modifier = Modifier.padding(horizontal = Sizes.Spacing.L).fillMaxWidth()
        )
        CrossfadeLoadingStub(
            isLoading,
            {
                ProfileMenu(
                    state,
                    onProfileSelect,
                    onCleaningModeSelect,
                    isCustomModeCleaning,
                    preferencesFlow
                )
            },
            Modifier
        ) {
            // This spacer has the same Xxl height as the selector boxes drawn by ProfileMenu.
            Spacer(Modifier.height(Sizes.Spacing.Xxl).fillMaxWidth())
        }
        Spacer(Modifier.height(Sizes.Spacing.M).fillMaxWidth())
    }
}

@Composable
private fun ProfileMenu(
    state: RoutineBuilderUiState,
    onProfileSelect: (CleaningProfile?) -> Unit,
    onCleaningModeSelect: (MissionPreferenceValue.CleaningMode?) -> Unit,
    isCustomModeCleaning: State<ProfileCustomState?>,
    preferencesFlow: State<MissionPreference.Selector?>
) {
    // The flags and offsets are remembered so they survive recomposition; the offsets stay
    // IntOffset.Zero until the boxes are first laid out.
    val isProfileMenuExpanded = remember { mutableStateOf(false) }
    val isCleaningMenuExpanded = remember { mutableStateOf(false) }
    val preferences = preferencesFlow.value
    val profileItems = createDropDownProfileItems(state)
    // The result is null while the selector is not yet available; the mode box is then hidden,
    // because its count below falls back to 0.
    val cleaningItems = preferences?.let { createDropDownCleaningItems(it) }
    val cleaningDropdownOffset = remember { mutableStateOf(IntOffset.Zero) }
    val profileDropdownOffset = remember { mutableStateOf(IntOffset.Zero) }
    // Runs on every recomposition of ProfileMenu, not only when the preferences change.
    logPreferencesView("DropdownMenu $preferences")

    Row(
        modifier = Modifier.padding(top = Sizes.Spacing.S + Sizes.Spacing.Xs).background(
            LocalColorScheme.current.surfaceWhite
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        val density = LocalDensity.current
        // Despite its name, paddingBottom is only used to shift the profile menu's x anchor;
        // paddingEnd is the cleaning menu's x anchor.
        val paddingBottom = with(density) { Sizes.Spacing.S.roundToPx() }
        val paddingEnd = with(density) { Sizes.Spacing.L.roundToPx() }
        // Screen size from the configuration is in dp; it is converted to px because getOffsetY
        // and the profile x anchor work in pixels.
        val windowWidth = LocalConfiguration.current.screenWidthDp.dp
        val windowHeight = LocalConfiguration.current.screenHeightDp.dp
        val windowWidthPx = with(density) { windowWidth.toPx() }
        val windowHeightPx = with(density) { windowHeight.toPx() }

        // Dropdown height of 620 px, rounded through dp
        val cleaningMenuHeight = with(density) { 620.toDp().roundToPx() }
        // The pair is destructured as (mode label, profile label); a null state means the values
        // are not known yet, so both boxes show the loading text.
        val (selectedMode, selectedProfile) = when (val state = isCustomModeCleaning.value) {
            null -> {
                StringResource.Loading to StringResource.Loading
            }

            // Neither the mode nor the profile matches a preset, so both boxes read custom.
            ProfileCustomState.BothCustomMode -> {
                StringResource.Id(R.string.custom) to StringResource.Id(R.string.custom)
            }

            is ProfileCustomState.BothProfileAndMode -> {
                // The state destructures as (profile, mode), which is the reverse of the pair
                // built here.
                val (profile, mode) = state
                createCleaningItemText(mode) to profile.displayName
            }

            is ProfileCustomState.CustomCleaningMode -> {
                val profile = state.profile
                StringResource.Id(R.string.custom) to profile.displayName
            }

            is ProfileCustomState.CustomProfileMode -> {
                val mode = state.mode
                createCleaningItemText(mode) to StringResource.Id(R.string.custom)
            }
        }
        // A null list counts as 0, so it takes the same branch as an empty one.
        val cleaningItemsCount = cleaningItems?.size ?: 0
        // The mode selector appears only with at least two modes. Otherwise the profile box is the
        // only weighted child, so it takes the whole row width despite its 0.5 weight.
        if (cleaningItemsCount > 1) {
            Box(
                modifier = Modifier.padding(
                    start = Sizes.Spacing.L,
                    end = Sizes.Spacing.Xs
                ).height(Sizes.Spacing.Xxl).border(
                    BorderStroke(Sizes.Border.subtle, LocalColorScheme.current.borderSecondary),
                    RoundedCornerShape(Sizes.Radius.small)
                ).weight(0.5f).onGloballyPositioned { coords ->
                    val topDp = with(density) { coords.localToRoot(Offset.Zero).y.toDp() }
                    // Converts the box's top edge in root coordinates to dp and adds M spacing.
                    // After rounding to px, this goes to getOffsetY with the window height, the
                    // box size and the shared menu height. The x anchor is always paddingEnd.
                    val offsetY = topDp + Sizes.Spacing.M
                    cleaningDropdownOffset.value = IntOffset(
                        paddingEnd,
                        getOffsetY(
                            with(density) { offsetY.roundToPx() },
                            windowHeightPx,
                            coords.size,
                            cleaningMenuHeight
                        )
                    )
                }.clickable {
                    // Only sets the flag; the menu itself is composed after the Row, once
                    // cleaningItems is non-empty.
                    isCleaningMenuExpanded.value = true
                }, contentAlignment = Alignment.CenterStart
            ) {
                // The label is limited to 80% of the box width and two lines, leaving room for the
                // arrow icon at the end.
                StyledText(
                    selectedMode,
                    StyledTypography.labelM,
                    Modifier.padding(start = Sizes.Spacing.M).fillMaxWidth(0.8f),
                    maxLines = 2
                )
                // The selected label doubles as the icon's accessibility description.
                Icon(
                    painter = painterResource(R.drawable.ic_arrow_down),
                    contentDescription = selectedMode.text(),
                    modifier = Modifier.align(Alignment.CenterEnd).padding(end = Sizes.Spacing.M),
                    tint = LocalColorScheme.current.contentPrimary
                )
            }
        }
        // The start padding is Xs beside the mode box, so the two boxes are Xs + Xs apart. Alone,
        // the box uses L to match the mode box's outer padding. Height comes before padding here,
        // the reverse of the mode box, so the padding is taken from inside the Xxl height.
        Box(
            modifier = Modifier.height(Sizes.Spacing.Xxl).padding(
                start = if (cleaningItemsCount > 1) Sizes.Spacing.Xs else Sizes.Spacing.L,
                end = Sizes.Spacing.L
            ).border(
                BorderStroke(Sizes.Border.subtle, LocalColorScheme.current.borderSecondary),
                RoundedCornerShape(Sizes.Radius.small)
            ).weight(0.5f).onGloballyPositioned { coords ->
                val topDp = with(density) { coords.localToRoot(Offset.Zero).y.toDp() }
                val offsetY = topDp + Sizes.Spacing.M
                // The x anchor is 30% of the window width minus paddingBottom. For example, with
                // 1080 px and a 24 px padding this gives 324 − 24 = 300. The y anchor is computed
                // like the mode menu's, and also uses cleaningMenuHeight.
                profileDropdownOffset.value = IntOffset(
                    (windowWidthPx * 0.3 - paddingBottom).roundToInt(),
                    getOffsetY(
                        with(density) { offsetY.roundToPx() },
                        windowHeightPx,
                        coords.size,
                        cleaningMenuHeight
                    )
                )
            }.clickable {
                // Opens the profile menu at the offset last written by onGloballyPositioned above.
                isProfileMenuExpanded.value = true
            }, contentAlignment = Alignment.CenterStart
        ) {
            StyledText(
                selectedProfile,
                StyledTypography.labelM,
                Modifier.padding(start = Sizes.Spacing.M).fillMaxWidth(0.8f),
                maxLines = 2
            )
            Icon(
                painter = painterResource(R.drawable.ic_arrow_down),
                contentDescription = selectedProfile.text(),
                modifier = Modifier.align(Alignment.CenterEnd).padding(end = Sizes.Spacing.M),
                tint = LocalColorScheme.current.contentPrimary
            )
        }
    }
    // If the list becomes null or empty while the flag is true, the flag is not reset, so the menu
    // shows again once items return.
    if (isCleaningMenuExpanded.value && !cleaningItems.isNullOrEmpty()) {
        DialogDropdownMenu(
            expanded = isCleaningMenuExpanded.value,
            onDismissRequest = { isCleaningMenuExpanded.value = false },
            anchorPosition = cleaningDropdownOffset.value,
            menuItems = cleaningItems.map { createCleaningItemText(it).text() },
            hasEndIcon = true,
            paintersList = cleaningItems.map { createCleaningItemIcons(it) },
            onMenuSelectIndex = cleaningIndexCallbackWrapper(
                cleaningItems, onCleaningModeSelect
            ),
            backgroundColor = LocalColorScheme.current.surfaceWhite
        )
    }
    // This menu has no emptiness check. Its labels come from profileItems, but a selected index is
    // looked up in state.cleaningProfiles, so both lists must share the same order for a choice to
    // pick the right profile.
    if (isProfileMenuExpanded.value) {
        DialogDropdownMenu(
            expanded = isProfileMenuExpanded.value,
            onDismissRequest = { isProfileMenuExpanded.value = false },
            anchorPosition = profileDropdownOffset.value,
            menuItems = profileItems,
            onMenuSelectIndex = profileIndexCallbackWrapper(
                state.cleaningProfiles, onProfileSelect
            ),
            backgroundColor = LocalColorScheme.current.surfaceWhite
        )
    }
}

/**
 * Returns a lambda for the menu's index callback; an index outside the list reaches
 * onProfileSelect as null.
 */
fun profileIndexCallbackWrapper(
    profiles: List<CleaningProfile>,
    onProfileSelect: (CleaningProfile?) -> Unit
): (Int) -> Unit {
    return { onProfileSelect(profiles.getOrNull(it)) }
}

/**
 * An index outside the list, or an entry that is not a CleaningMode, reaches onCleaningModeSelect
 * as null.
 */
fun cleaningIndexCallbackWrapper(
    cleaningModes: List<MissionPreferenceValue>,
    onCleaningModeSelect: (MissionPreferenceValue.CleaningMode?) -> Unit
): (Int) -> Unit {
    return { onCleaningModeSelect(cleaningModes.getOrNull(it) as? MissionPreferenceValue.CleaningMode) }
}

/**
 * Debug-level message under the RoutinePreferencesView tag, sent through the global logger.
 */
private fun logPreferencesView(message: String) {
    Log.getGlobalLogger().d("RoutinePreferencesView", message)
}
