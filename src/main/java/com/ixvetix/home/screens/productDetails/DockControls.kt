/*
 * Renders the dock controls on a product-details screen and maps each dock mission type to a label
 * and an icon. DockControls holds a remembered boolean that both DockButton and the bottom sheet
 * use. With exactly one descriptor, DockButton shows that control and runs its action directly.
 * With two or more, DockButton shows a generic button that sets the boolean to true to open the
 * sheet, which lists every descriptor as a card. Tapping an enabled card runs that descriptor's
 * action by index and then sets the boolean back to false; an empty list renders no button, so
 * nothing can open the sheet.
 */
package com.ixvetix.home.screens.productDetails

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.ixvetix.home.aggregateModel.DockControlButtonDescriptor
import com.ixvetix.home.aggregateModel.DockControlMissionType
import com.ixvetix.irobotui.components.bottomsheet.BottomSheetComponent
import com.ixvetix.irobotui.components.cards.CardData
import com.ixvetix.irobotui.components.cards.CardItem
import com.ixvetix.irobotui.components.cards.CardStyle
import com.ixvetix.irobotui.components.cards.SimpleCard
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.buttons.ButtonVariant
import com.ixvetix.irobotui.elements.buttons.StyledButton
import com.ixvetix.irobotui.elements.colors.LocalColorScheme
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.primeui.R

@Composable
fun DockControls(dockControlButtons: List<DockControlButtonDescriptor>, modifier: Modifier = Modifier) {
    // Remembering the flag keeps it across recompositions; it is the only link between the trigger
    // button, which sets it, and the sheet, which reads and clears it.
    val showModalSheet = remember {
        mutableStateOf(false)
    }

    // The caller's modifier goes only to the button column, not to the Box that holds the sheet.
    DockButton(dockControlButtons, showModalSheet = showModalSheet, modifier = modifier)

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(LocalColorScheme.current.surfaceWhite)
    ) {
        // The MutableState itself is handed over rather than its value, so the sheet component
        // observes the same flag that DockButton writes.
        BottomSheetComponent(
            isVisible = showModalSheet,
            sheetContent = { size, visible ->
                BottomSheetDockContent(
                    title = stringResource(id = R.string.dock_controls),
                    items = dockControlButtons,
                    onItemClick = remember(dockControlButtons) {
                        { item ->
                            dockControlButtons[item].action.invoke()
                            // The sheet closes only after the action returns, so an action that
                            // throws leaves it open.
                            showModalSheet.value = false
                        }
                    },
                )
            }
        )
    }
}

@Composable
private fun DockButton(
    dockControlButtons: List<DockControlButtonDescriptor>,
    showModalSheet: MutableState<Boolean>,
    modifier: Modifier = Modifier
) {
    Column(modifier = modifier) {
        // An empty list leaves the column with no children, so no button appears and the sheet has
        // no way to open.
        if (dockControlButtons.isNotEmpty()) {
            // A single control is shown under its own label and icon instead of the generic title;
            // for example, a list holding only PadWash shows the mop-wash text and the wash-pad
            // icon.
            if (dockControlButtons.size == 1) {
                val button = dockControlButtons[0]
                val resources = getResourcesForMissionType(button.id)
                StyledButton(
                    modifier = Modifier,
                    text = stringResource(id = resources.first),
                    icon = resources.second,
                    variant = ButtonVariant.secondaryMaxWidth,
                    enabled = button.isEnabled,
                    onClick = remember(button) {
                        {
                            // The click also checks isEnabled, so a disabled descriptor's action
                            // is never run even if a click reaches this lambda.
                            if (button.isEnabled) {
                                button.action.invoke()
                            }
                        }
                    })
            } else {
                // The generic button has no icon and no enabled flag, and it runs no action; its
                // only effect is opening the sheet.
                StyledButton(
                    modifier = Modifier,
                    text = stringResource(id = R.string.dock_controls),
                    variant = ButtonVariant.secondaryMaxWidth,
                    onClick = remember(showModalSheet) {
                        {
                            showModalSheet.value = true
                        }
                    })
            }
        }
    }
}

@Composable
private fun BottomSheetDockContent(
    title: String,
    items: List<DockControlButtonDescriptor>,
    onItemClick: (Int) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(LocalColorScheme.current.surfaceWhite)
            .navigationBarsPadding()
    ) {
        StyledText(
            text = title,
            typography = MaterialTheme.typography.titleMedium,
            modifier = Modifier.padding(
                start = Sizes.Spacing.m,
                top = Sizes.Spacing.xl,
                end = Sizes.Spacing.l,
                bottom = Sizes.Spacing.l
            ),
        )
        // Cards are spaced by Sizes.Spacing.m, with Sizes.Spacing.s of content padding above the
        // first card and below the last.
        LazyColumn(
            modifier = Modifier.padding(
                start = Sizes.Spacing.l,
                end = Sizes.Spacing.l,
                bottom = Sizes.Spacing.xxxl
            ),
            contentPadding = PaddingValues(vertical = Sizes.Spacing.s),
            verticalArrangement = Arrangement.spacedBy(Sizes.Spacing.m)
        ) {
            // The position is the item's index in items, and it is what gets reported to
            // onItemClick, so the caller resolves the descriptor itself.
            itemsIndexed(items) { position, item ->
                val resources = getResourcesForMissionType(item.id)
                CardItem(cardData = CardData(
                    cardStyle = CardStyle.primaryRoundBigStyle,
                    tapAction = remember(item, onItemClick, position) {
                        {
                            // Taps on disabled cards do nothing at all, so the sheet stays open;
                            // SimpleCard also receives isEnabled so that it can show the state.
                            if (item.isEnabled) {
                                onItemClick.invoke(position)
                            }
                        }
                    },
                    content = {
                        SimpleCard(
                            icon = resources.second,
                            label = stringResource(id = resources.first),
                            isEnabled = item.isEnabled,
                        )
                    }
                ))
            }
        }
    }
}

/**
 * Returns a pair of a string resource id (first) and a drawable id (second). Because this when is
 * used as an expression without an else branch, it must cover every DockControlMissionType, and a
 * new mission type will not compile until it is mapped here.
 */
private fun getResourcesForMissionType(control: DockControlMissionType): Pair<Int, Int> {
    return when (control) {
        DockControlMissionType.EmptyBin -> (
                Pair(
                    R.string.evac_dock_manual_evac_button_start,
                    com.ixvetix.irobotui.R.drawable.ic_dock_empty
                )
                )

        DockControlMissionType.RefillTank ->
            (Pair(
                R.string.status_action_title_refill_tank,
                com.ixvetix.irobotui.R.drawable.ic_support_online
            ))

        // DockSelfClean and PadWash map to the same label and icon, so the two look identical on
        // the button and in the sheet.
        DockControlMissionType.DockSelfClean, DockControlMissionType.PadWash ->
            (Pair(
                R.string.status_action_title_mop_wash,
                com.ixvetix.irobotui.R.drawable.ic_dock_wash_pad
            ))

        DockControlMissionType.PadDry ->
            (Pair(
                R.string.status_action_title_mop_dry,
                com.ixvetix.irobotui.R.drawable.ic_dock_dry_pad
            ))

        // StopPadDry reuses PadDry's icon; only its label differs.
        DockControlMissionType.StopPadDry ->
            (Pair(
                R.string.status_action_title_stop_mop_dry,
                com.ixvetix.irobotui.R.drawable.ic_dock_dry_pad
            ))
    }
}

// region PREVIEWS
@Preview
@Composable
private fun DockButtonOneEmptyPreview() {
    // A single EmptyBin descriptor exercises the one-button path, which shows that control's own
    // label and icon.
    DockButton(
        dockControlButtons = listOf(
            DockControlButtonDescriptor(
                id = DockControlMissionType.EmptyBin,
                action = remember {
                    {
                    }
                })
        ),
        showModalSheet = mutableStateOf(false),
    )
}

@Preview
@Composable
private fun DockButtonOnePadPreview() {
    // A single PadWash descriptor exercises the same one-button path with the mop-wash label and
    // icon.
    DockButton(
        dockControlButtons = listOf(
            DockControlButtonDescriptor(
                id = DockControlMissionType.PadWash,
                action = remember {
                    {
                    }
                })
        ),
        showModalSheet = mutableStateOf(false),
    )
}

@Preview
@Composable
private fun DockButtonPreview() {
    // Two descriptors take the generic-button path; no sheet is part of this preview, so a tap
    // only changes the flag.
    DockButton(
        dockControlButtons = listOf(
            DockControlButtonDescriptor(
                id = DockControlMissionType.EmptyBin,
                action = remember {
                    {
                    }
                }),
            DockControlButtonDescriptor(
                id = DockControlMissionType.PadWash,
                action = remember {
                    {
                    }
                })
        ),
        showModalSheet = mutableStateOf(false),
    )
}

@Preview
@Composable
private fun BottomSheetDockContentPreview() {
    // Five mission types fill the sheet's list, including DockSelfClean and PadWash, so the shared
    // label and icon appear side by side; the click handler does nothing.
    BottomSheetDockContent(
        title = stringResource(id = R.string.dock_controls),
        items = listOf(
            DockControlButtonDescriptor(
                id = DockControlMissionType.EmptyBin,
                action = remember {
                    {
                    }
                }),
            DockControlButtonDescriptor(
                id = DockControlMissionType.RefillTank,
                action = remember {
                    {
                    }
                }),
            DockControlButtonDescriptor(
                id = DockControlMissionType.PadWash,
                action = remember {
                    {
                    }
                }),
            DockControlButtonDescriptor(
                id = DockControlMissionType.StopPadDry,
                action = remember {
                    {
                    }
                }),
            DockControlButtonDescriptor(
                id = DockControlMissionType.DockSelfClean,
                action = remember {
                    {
                    }
                }),
        ),
        onItemClick = remember { { _ -> } },
    )
}
// endregion
