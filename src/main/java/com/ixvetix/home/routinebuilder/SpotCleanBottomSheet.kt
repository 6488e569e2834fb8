/*
 * Shows a spot-clean bottom sheet with a start button and title, a cleaning-mode dropdown built
 * from the selector in preferencesFlow, an optional heated-water switch, and, at larger heights,
 * an illustration with a description. The caller owns the results: the chosen mode goes out
 * through onCleaningModeSelect, the switch value through hotWaterClick, and start through
 * onStartClick, gated by canStart. The latest exact sheet height is written into outSize. The
 * dropdown row's layout pass stores the menu position in dropdownOffset before the menu that its
 * click opens reads it. Switching between vacuum and other modes resets the heated-water switch.
 */
package com.ixvetix.home.routinebuilder

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.ixvetix.data.missioncommand.datamodels.MissionPreference
import com.ixvetix.data.missioncommand.datamodels.MissionPreferenceValue
import com.ixvetix.home.R
import com.ixvetix.home.routinebuilder.view.cleaningIndexCallbackWrapper
import com.ixvetix.irobotui.components.bottomsheet.BottomSheetComponent
import com.ixvetix.irobotui.components.bottomsheet.BottomSheetSizes
import com.ixvetix.irobotui.components.bottomsheet.SheetSize
import com.ixvetix.irobotui.components.dropdown.DialogDropdownMenu
import com.ixvetix.irobotui.components.toggles.CustomSwitchSimple
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.buttons.ButtonVariant
import com.ixvetix.irobotui.elements.buttons.IconButton
import com.ixvetix.irobotui.elements.buttons.StyledButton
import com.ixvetix.irobotui.elements.colors.LocalColorScheme
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.irobotui.util.text
import kotlin.math.roundToInt

/**
 * Rebuilds the sheet from the caller's state on each recomposition. selectedCleaningIndex indexes
 * the list made from preferencesFlow, and a negative index is read as 0.
 */
@Composable
fun SpotCleanBottomSheet(
    modifier: Modifier = Modifier,
    hide: () -> Unit = {},
    backgroundColor: Color,
    isVisible: MutableState<Boolean>,
    onCleaningModeSelect: (MissionPreferenceValue.CleaningMode?) -> Unit,
    preferencesFlow: State<MissionPreference.Selector?>,
    selectedCleaningIndex: Int,
    isFirstOpen: Boolean = false,
    isHotWaterAvailable: Boolean = false,
    hotWaterClick: (Boolean) -> Unit = {},
    onStartClick: () -> Unit,
    canStart: () -> Boolean = { true },
    animateClose: Boolean = true,
    outSize: MutableState<SheetSize.Exact> = remember { mutableStateOf(SheetSize.Exact(0.dp)) }
) {
    val density = LocalDensity.current
    // Pixel anchor for the cleaning-mode menu. The dropdown row rewrites it on every layout, and
    // the menu reads it when it is shown.
    val dropdownOffset = remember { mutableStateOf(IntOffset.Zero) }
    // Set by a click on the dropdown row and cleared only by the menu's dismiss request.
    val isCleaningMenuOpen = remember { mutableStateOf(false) }
    // The s spacing in whole pixels, subtracted from the menu's x anchor.
    val sPx = with(density) { Sizes.Spacing.s.roundToPx() }
    val configuration = LocalConfiguration.current
    // Screen height in pixels, passed to getOffsetY together with the row position and the menu
    // height.
    val screenHeightPx: Float = with(density) { configuration.screenHeightDp.dp.toPx() }
    val screenWidthPx: Float = with(density) { configuration.screenWidthDp.dp.toPx() }
    // True while the heated-water warning dialog is up.
    val showHotWaterAlert = remember { mutableStateOf(false) }
    // Local copy of the switch position. It turns true only through an accepted toggle and is
    // reset to false whenever isVacuum changes.
    val hotWaterChecked = remember { mutableStateOf(false) }

    // The three Exact heights are fixed dp stops. The last two sizes are not Exact, so they never
    // update outSize and always count as showing the full content.
    val largeSize = SheetSize.Exact(110.dp)
    val mediumSize = SheetSize.Exact(150.dp)
    val mediumLarge = SheetSize.Exact(240.dp)
    val finalSize = SheetSize.UnderSystembar
    val minimizedSize = SheetSize.WrapContent
    // Null until a selector arrives. Otherwise it holds the ordered cleaning modes used for the
    // label, the vacuum check and the menu.
    val list = preferencesFlow.value?.let { createDropDownCleaningItems(it) }
    // False when the list is null, and an index of -1 reads the first entry. A change in this
    // value restarts the effect below.
    val isVacuum = list?.get(selectedCleaningIndex.coerceAtLeast(0)) == MissionPreferenceValue.CleaningMode.Vacuum

    // Traced cases: hot water and not first open gives 240 dp; hot water and first open gives
    // UnderSystembar; no hot water and not first open gives 150 dp; no hot water and first open
    // falls to else, which is also UnderSystembar.
    val firstOpenSize = when {
        isHotWaterAvailable && !isFirstOpen -> mediumLarge
        isHotWaterAvailable && isFirstOpen -> finalSize
        !isHotWaterAvailable && !isFirstOpen -> mediumSize
        else -> finalSize
    }
    // With hot water, the smallest stop is the 110 dp size, where the illustration is hidden.
    // Without hot water, the smallest stop is WrapContent.
    val sheetSizes = when (isHotWaterAvailable) {
        true -> setOf(finalSize, mediumLarge, largeSize)
        else -> setOf(minimizedSize, mediumSize, finalSize)
    }
    // Remembered without keys, so the stops fixed at first composition stay in place even if
    // isHotWaterAvailable or isFirstOpen change later.
    val sizes = remember {
        BottomSheetSizes(defaultSize = firstOpenSize, otherSizes = sheetSizes)
    }

    // Runs on first composition and on each flip of isVacuum. Moving into or out of vacuum mode
    // therefore always turns heated water off and reports false to the caller.
    LaunchedEffect(isVacuum) {
        hotWaterClick(false)
        hotWaterChecked.value = false
    }

    // Opened when the switch is tapped in vacuum mode. Both dismissing and the button only hide it
    // and change nothing else.
    if (showHotWaterAlert.value) {
        AlertDialog(
            onDismissRequest = { showHotWaterAlert.value = false },
            confirmButton = {
                StyledButton(
                    text = stringResource(id = R.string.got_it),
                    variant = ButtonVariant.Companion.secondaryMaxWidth,
                    modifier = Modifier.Companion.fillMaxWidth()
                ) {
                    showHotWaterAlert.value = false
                }
            },
            title = { Text(text = "Heated Water") },
            text = { Text(text = "Cleaning solution and high pressure vacuuming is not available in Vac &go mode. To enable cleaning solution and high pressure vacuuming, please change cleaning mode to Mop or Auto.") }
        )
    }

    Box(modifier = modifier.fillMaxSize()) {
        // isVisible and hide go straight to the sheet component, which hands the current snap size
        // to this content lambda.
        BottomSheetComponent(
            modifier = Modifier,
            isVisible = isVisible,
            sheetSizes = sizes,
            animateClose = animateClose,
            hideBottomSheet = hide,
            isDragIndicatorVisible = false,
        ) { currentSize: SheetSize, _ ->
            val showNearlyClosedContent = when {
                // Example: Exact(110 dp) and Exact(90 dp) hide the illustration and description,
                // Exact(150 dp) and Exact(240 dp) show them, and the non-Exact sizes always show
                // them.
                currentSize == largeSize -> false
                currentSize is SheetSize.Exact && currentSize.size <= largeSize.size -> false
                else -> true
            }

            // Only Exact sizes are reported. At UnderSystembar or WrapContent, outSize keeps the
            // last exact height it was given.
            if (currentSize is SheetSize.Exact) {
                outSize.value = currentSize
            }

            // Label for the selected mode. With no selector yet, null is passed to
            // createCleaningItemText.
            val text = createCleaningItemText(list?.get(selectedCleaningIndex.coerceAtLeast(0)))

            Column(
                modifier = Modifier.padding(
                    bottom = Sizes.Spacing.s
                )
            ) {
                Row(
                    modifier = Modifier
                        .background(backgroundColor)
                        .align(Alignment.End),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // canStart() is evaluated for the variant, for the enabled flag, and again
                    // inside the click. A start is forwarded only if it still returns true at
                    // click time.
                    IconButton(
                        iconId = R.drawable.ic_start,
                        size = Sizes.Spacing.xl4,
                        padding = 4.dp,
                        variant = if (canStart()) ButtonVariant.primary else ButtonVariant.secondary,
                        enabled = canStart()
                    ) {
                        if (canStart()) {
                            onStartClick.invoke()
                        }
                    }
                    // Takes the free width so the title column sits at the end of the row.
                    Spacer(modifier = Modifier.weight(1f))
                    Column(
                        modifier = Modifier.align(Alignment.CenterVertically)
                    ) {
                        StyledText(
                            modifier = Modifier.padding(
                                top = Sizes.Spacing.s,
                                end = Sizes.Spacing.l
                            ),
                            text = stringResource(R.string.spot_clean_title),
                            textStyle = StyledTypography.titleS
                        )
                    }
                }
                // The mode picker appears only when there are two or more modes. With no selector,
                // or with zero or one mode, the row is skipped and the menu can never be opened.
                if ((list?.size ?: 0) > 1) {
                    Row(
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.Start,
                        modifier = Modifier
                            .padding(
                                horizontal = Sizes.Spacing.l
                            )
                            .border(
                                border = BorderStroke(
                                    width = Sizes.Border.subtle,
                                    color = LocalColorScheme.current.borderSecondary,
                                ),
                                shape = RoundedCornerShape(Sizes.Radius.small)
                            )
                            .fillMaxWidth()
                            .onGloballyPositioned { layoutCoordinates ->
                                val rootOffset =
                                    layoutCoordinates.localToRoot(androidx.compose.ui.geometry.Offset.Zero)
                                // Top edge of the row in root coordinates, in pixels.
                                val elementTopY: Float = rootOffset.y
                                // 620 is converted from pixels to dp here and back to pixels
                                // below, so the menu height passed on stays about 620 px at any
                                // density.
                                val dropdownHeightApproximation = with(density) { 620.toDp() }
                                // getOffsetY gets the row top moved down by the m spacing, the
                                // screen height, the row size and the menu height. Its result
                                // becomes the menu's y anchor.
                                val yOffset = getOffsetY(
                                    // elementTopY is the distance from the top of the screen to the WHITE 'cleaning mode' box
                                    // "anchoredItemTopY" is really the distance from the top of the screen to the BLACK 'cleaning type' box
                                    // (it's approximately the same since the BLACK box sits absolutely inside the WHITE box, just slightly towards the bottom)
                                    positionInWindow = with(density) {
                                        (elementTopY.toDp()  // roughly, the distance from the top of the screen to the WHITE 'cleaning mode' box
                                                +
                                                Sizes.Spacing.m
                                                ).roundToPx()
                                    },
                                    screenHeightPx = screenHeightPx,
                                    location = layoutCoordinates.size, // size of the WHITE 'cleaning mode' box
                                    bottomOffset = with(density) { dropdownHeightApproximation.roundToPx() } // approximation of the menu height should suffice
                                )
                                // x sits at 30% of the screen width minus the s spacing. On a 1080
                                // px wide screen with s at 20 px, that is 324 - 20 = 304 px.
                                dropdownOffset.value = IntOffset(
                                    x = (screenWidthPx * 0.3 - sPx).roundToInt(),
                                    y = yOffset
                                )
                            }
                            .clickable(
                                onClick = {
                                    isCleaningMenuOpen.value = true
                                }
                            )
                    ) {
                        StyledText(
                            text = text,
                            textStyle = StyledTypography.labelS,
                            modifier = Modifier.padding(
                                start = Sizes.Spacing.m,
                                top = Sizes.Spacing.s,
                                end = 0.dp,
                                bottom = Sizes.Spacing.s
                            )
                        )
                        // Pushes the arrow icon to the end of the row.
                        Spacer(modifier = Modifier.weight(1f))
                        // The arrow uses the current mode label as its content description.
                        Icon(
                            painter = painterResource(id = R.drawable.ic_arrow_down),
                            contentDescription = text.text(),
                            modifier = Modifier
                                .align(Alignment.CenterVertically)
                                .padding(horizontal = Sizes.Spacing.m),
                            tint = Color.Black
                        )
                    }
                }

                // The heated-water row exists only when hot water is available, and the
                // description chosen further down follows the same flag.
                if (isHotWaterAvailable) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start,
                        modifier = Modifier
                            .padding(
                                start = Sizes.Spacing.l,
                                top = Sizes.Spacing.m,
                                end = Sizes.Spacing.l,
                                bottom = Sizes.Spacing.l
                            )
                            .fillMaxWidth()
                            .background(
                                LocalColorScheme.current.surfaceWhite,
                                shape = RoundedCornerShape(Sizes.Radius.round)
                            )
                    ) {
                        StyledText(
                            modifier = Modifier.padding(
                                start = Sizes.Spacing.m,
                                top = Sizes.Spacing.m,
                                bottom = Sizes.Spacing.m
                            ),
                            text = stringResource(R.string.spot_clean_heated_water_toggle),
                            textStyle = StyledTypography.bodyM,
                            color = LocalColorScheme.current.contentPrimary
                        )
                        Spacer(modifier = Modifier.weight(1f))

                        // The switch shows the local hotWaterChecked value, not any state held by
                        // the caller.
                        CustomSwitchSimple(
                            modifier = Modifier.padding(
                                top = Sizes.Spacing.s,
                                end = Sizes.Spacing.m,
                                bottom = Sizes.Spacing.s
                            ),
                            checkedValue = hotWaterChecked.value
                        ) {
                            // A toggle is accepted only outside vacuum mode, and then both the
                            // caller and the local state get the new value. In vacuum mode the
                            // caller is sent false, the switch stays where it was, and the warning
                            // dialog opens.
                            if (isHotWaterAvailable && !isVacuum) {
                                hotWaterClick(it)
                                hotWaterChecked.value = it
                            } else {
                                hotWaterClick(false)
                                showHotWaterAlert.value = true
                            }
                        }
                    }
                }

                // Keeps a fixed gap under the controls even when the illustration and description
                // are hidden.
                Spacer(modifier = Modifier.height(Sizes.Spacing.xxxl))

                // False only at Exact sizes of 110 dp or less, as computed above.
                if (showNearlyClosedContent) {
                    Image(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(110.dp),
                        painter = painterResource(id = R.drawable.spot_clean),
                        contentDescription = "spot_clean"
                    )

                    // Picks the description text that matches whether the heated-water row is
                    // present.
                    val description = when (isHotWaterAvailable) {
                        true -> R.string.spot_clean_description
                        else -> R.string.spot_clean_description_no_heated_water
                    }
                    StyledText(
                        modifier = Modifier.padding(
                            start = Sizes.Spacing.l,
                            top = Sizes.Spacing.s,
                            end = Sizes.Spacing.l,
                            bottom = Sizes.Spacing.m
                        ),
                        text = StringResource.Id(description),
                        textStyle = StyledTypography.bodyM
                    )
                }
            }

            // The menu is composed inside the sheet content only while it is open and the list has
            // entries. It is anchored at the offset stored by the row's last layout.
            if (isCleaningMenuOpen.value) {
                if (!list.isNullOrEmpty()) {
                    DialogDropdownMenu(
                        expanded = isCleaningMenuOpen.value,
                        onDismissRequest = { isCleaningMenuOpen.value = false },
                        anchorPosition = dropdownOffset.value,
                        menuItems = list.map {
                            // Labels and icons are both mapped from list in its own order, so a
                            // menu index points to the same entry of list that is handed to the
                            // wrapper below.
                            createCleaningItemText(it).text()
                        },
                        hasEndIcon = true,
                        paintersList = list.map { item -> createCleaningItemIcons(item) },
                        onMenuSelectIndex = cleaningIndexCallbackWrapper(list, onCleaningModeSelect),
                        backgroundColor = backgroundColor
                    )
                }
            }
        }
    }
}

/**
 * Preview with a null selector, so there is no mode list, no dropdown row and no heated-water row.
 * The sheet opens at the 150 dp stop.
 */
@Composable
@Preview(showBackground = true)
fun SpotCleanBottomSheetPreview() {
    OasisPreviewTheme {
        SpotCleanBottomSheet(
            backgroundColor = Color.White,
            isVisible = mutableStateOf(true),
            onCleaningModeSelect = {},
            preferencesFlow = remember { mutableStateOf(null) },
            selectedCleaningIndex = 0,
            onStartClick = {},
        )
    }
}

/**
 * Preview with the heated-water row. The selector is still null, so index 1 is never read,
 * isVacuum is false, and the switch accepts toggles. The sheet opens at 240 dp.
 */
@Composable
@Preview(showBackground = true)
fun SpotCleanBottomSheetHotWaterEnabledPreview() {
    OasisPreviewTheme {
        SpotCleanBottomSheet(
            backgroundColor = Color.White,
            isVisible = mutableStateOf(true),
            onCleaningModeSelect = {},
            preferencesFlow = remember { mutableStateOf(null) },
            selectedCleaningIndex = 1,
            onStartClick = {},
            isHotWaterAvailable = true,
        )
    }
}
