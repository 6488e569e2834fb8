/*
 * Renders the routine builder's scrollable body as one LazyColumn: a caller-supplied buttons slot,
 * optional cleaning preferences, a section header, a nested drag-and-drop list of selected
 * positions, a tab filter, and per-section lists of unselected regions. The `selected`
 * MutableState is the shared selection: tapping an unselected row appends its Position, swiping a
 * selected row end-to-start removes it, and the drag-drop state reorders it. Each Position is an
 * index into `RoutineBuilderUiState.all`, and positions with no matching region are skipped
 * wherever they are drawn. Both row kinds are drawn by CommonItemContent, and `log` sends debug
 * lines to the global logger.
 */
package com.ixvetix.home.routinebuilder.view

import android.content.Context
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
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxDefaults
import androidx.compose.material3.SwipeToDismissBoxState
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.ixvetix.common.logging.Log
import com.ixvetix.data.missioncommand.datamodels.MissionPreference
import com.ixvetix.data.missioncommand.datamodels.MissionPreferenceValue
import com.ixvetix.home.R
import com.ixvetix.home.routinebuilder.CleaningProfile
import com.ixvetix.home.routinebuilder.Position
import com.ixvetix.home.routinebuilder.RegionUiState
import com.ixvetix.home.routinebuilder.RoutineBuilderUiState
import com.ixvetix.home.routinebuilder.TabUiState
import com.ixvetix.home.routinebuilder.cleaningpreferences.ProfileCustomState
import com.ixvetix.irobotui.components.cards.DismissBackground
import com.ixvetix.irobotui.components.lists.ListsFilter
import com.ixvetix.irobotui.components.modifiers.DragDropState
import com.ixvetix.irobotui.components.modifiers.DraggableItem
import com.ixvetix.irobotui.components.modifiers.dragContainer
import com.ixvetix.irobotui.components.modifiers.rememberDragDropState
import com.ixvetix.irobotui.components.modifiers.OverrideViewConfiguration
import com.ixvetix.irobotui.components.navigation.LearnMoreButton
import com.ixvetix.irobotui.components.navigation.PageSectionHeader
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.colors.LocalColorScheme
import com.ixvetix.irobotui.elements.icons.Icons
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.extentions.shadow
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.irobotui.util.text

/**
 * Builds the whole list from one read of `state.value`, so every item in a pass sees the same
 * snapshot. Collapsed view stops after the header item, and minimized view swaps the rooms header
 * for a footer text. Selection changes are made only by replacing `selected.value` with a new
 * list, which triggers recomposition.
 */
@Suppress("LongMethod")
@Composable
fun RoutineDetailsContent(
    state: State<RoutineBuilderUiState>,
    selected: MutableState<List<Position>>,
    isCustomModeCleaning: State<ProfileCustomState?>,
    isCollapsedView: State<Boolean>,
    isMinimizedView: State<Boolean>,
    onGearClick: (RegionUiState) -> Unit,
    onLearnMoreClick: () -> Unit,
    onProfileSelect: (CleaningProfile?) -> Unit,
    onCleaningModeSelect: (MissionPreferenceValue.CleaningMode?) -> Unit,
    preferencesFlow: State<MissionPreference.Selector?>,
    modifier: Modifier = Modifier,
    robotName: String = "",
    mapName: String = "",
    buttonsView: @Composable (isEmptyRegions: Boolean) -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // A random key keeps the item unique when its region is missing
        val getKey: (Position) -> String = {
            val region = state.value.all.getOrNull(it.value)
            "key_drag_" + (region?.composeUniqId ?: Math.random())
        }
        // Scroll state for the nested selected-items list, separate from `listState` below. Both
        // the island and the drag-drop state are bound to it, so it is remembered here rather than
        // inside the island.
        val dragListState = rememberLazyListState()
        // The drag-drop state gets the same key function as the island's `items`, so a dragged key
        // can be matched to its row. The last argument is a lambda that returns true for every
        // call.
        val dragDropState = rememberDragDropState(
            dragListState,
            getKey,
            selected,
            { _, _, _, _ -> true }
        )
        // 50dp converted to whole pixels for the current density, e.g. 100 px at density 2.0. It
        // is handed to `dragContainer` as the horizontal drag zone.
        val draggableZoneX = LocalDensity.current.run { 50.dp.roundToPx() }

        // Index into `routine.tabs`, written by ListsFilter when a tab is tapped. It starts at 0
        // and survives recomposition only, because it uses `remember`.
        val selectedTab = remember { mutableIntStateOf(0) }
        val listState = rememberLazyListState()
        val context = LocalContext.current
        val haptic = LocalHapticFeedback.current
        // Keyed on the list size, so haptics fire once on first composition and again whenever a
        // position is added or removed. A pure reorder keeps the size and gives no feedback.
        LaunchedEffect(selected.value.size) {
            haptic.performHapticFeedback(HapticFeedbackType.TextHandleMove)
        }
        OverrideViewConfiguration(0L) {
            // A single snapshot of the UI state, read once for all items built in this pass.
            val routine = state.value
            LazyColumn(
                state = listState
            ) {
                item {
                    // The slot is told whether there are no regions at all.
                    buttonsView(routine.all.isEmpty())
                }
                item {
                    // Preferences show only when the view is not collapsed and either profiles
                    // exist or there are no regions yet. An empty `all` is passed on as `isLoading
                    // = true`.
                    if (!isCollapsedView.value && (routine.cleaningProfiles.isNotEmpty() || routine.all.isEmpty())) {
                        RoutinePreferencesView(
                            state = routine,
                            isCustomModeCleaning = isCustomModeCleaning,
                            onProfileSelect = onProfileSelect,
                            onCleaningModeSelect = onCleaningModeSelect,
                            preferencesFlow = preferencesFlow,
                            isLoading = routine.all.isEmpty(),
                            modifier = Modifier,
                        )
                    }
                }
                // A plain value used for counts and filtering here. The island instead receives
                // the `selected` state itself and reads it during its own composition.
                val selectedPositions = selected.value
                // Shared by the footer text and the section header. Width is filled only when not
                // minimized, so in minimized view the text keeps its own width and the centered
                // Box can center it.
                val contentModifier = Modifier
                    .padding(top = Sizes.Spacing.S, bottom = Sizes.Spacing.M)
                    .padding(horizontal = Sizes.Spacing.L)
                    .then(if (!isMinimizedView.value) Modifier.fillMaxWidth() else Modifier)
                // Runs on every composition of the list content.
                log("routineBuilderScreen selected: $selectedPositions")
                item {
                    Box(
                        modifier = Modifier.fillMaxWidth(),
                        contentAlignment = if (isMinimizedView.value) Alignment.Center else Alignment.CenterStart,
                    ) {

                        // Minimized view shows the footer text instead of the header. The spacer
                        // below it is added only when the view is also not collapsed.
                        if (isMinimizedView.value) {
                            Column(
                                modifier = Modifier,
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                            ) {
                                StyledText(
                                    text = StringResource.Id(R.string.routine_builder_collapsed_footer),
                                    config = StyledTypography.Body.S,
                                    modifier = contentModifier,
                                    color = LocalColorScheme.current.contentSecondary
                                )

                                if (!isCollapsedView.value) {
                                    Spacer(modifier = Modifier.height(Sizes.Internal.spacing_12))
                                }
                            }
                        } else {
                            PageSectionHeader(
                                title = StringResource.Id(id = R.string.routine_builder_rooms_header),
                                modifier = contentModifier
                            ) {
                                LearnMoreButton(Modifier, onLearnMoreClick)
                            }
                        }

                    }
                }


                // Ends the content lambda, so collapsed view shows only the buttons, preferences
                // slot and header.
                if (isCollapsedView.value) return@LazyColumn

                if (selectedPositions.isNotEmpty()) {
                    // The key embeds the count, so adding or removing a selection gives the island
                    // a new item identity. A reorder keeps the same key. Its scroll state lives in
                    // `dragListState`, outside the item.
                    item(key = "selected_items_size_${selectedPositions.size}") {
                        SelectedDraggableIsland(
                            dragDropState = dragDropState,
                            draggableZoneX = draggableZoneX,
                            selectionListState = dragListState,
                            selectedPositions = selected,
                            keyOf = getKey,
                            state = routine,
                            onGearClick = onGearClick,
                            selected = selected,
                        )
                    }
                } else {
                    item {
                        // Shown in place of the island while nothing is selected.
                        InfoCard(stringResource(id = R.string.routine_builder_not_selected))
                    }
                }

                item { // end of selected
                    Spacer(modifier = Modifier.height(Sizes.Spacing.S))
                }

                item { // filter
                    // Tabs are shown by name, and ListsFilter writes the chosen index back into
                    // `selectedTab`.
                    ListsFilter(
                        tabIndex = selectedTab,
                        tabs = routine.tabs.map { it.name },
                        modifier = Modifier.padding(horizontal = Sizes.Spacing.L),
                    )
                }

                // If the saved index is past the end of `tabs`, for example when `tabs` is empty,
                // the lambda returns here. No results and no footer are emitted in that case.
                @Suppress("SpacingAroundParens")
                val currTab =
                    routine.tabs.getOrNull(selectedTab.intValue) ?: return@LazyColumn

                // Counts selected positions that resolve to a region and compares the count with
                // `all.size`. For example, with 5 regions and 5 valid positions the all-selected
                // card replaces the results. With no regions and no selection, 0 == 0 also shows
                // this card.
                if (selectedPositions.count { routine.all.getOrNull(it.value) != null } == routine.all.size) {
                    item {
                        Spacer(modifier = Modifier.height(Sizes.Spacing.M))
                        InfoCard(stringResource(R.string.routine_builder_all_selected, mapName, robotName))
                    }
                } else {
                    // `onSelect` appends a new Position with the same index to a copy of the list,
                    // so the state is replaced rather than mutated.
                    renderFilterResults(
                        currTab = currTab,
                        all = routine.all,
                        selectedPositions = selectedPositions,
                        onGearClick = onGearClick,
                        onSelect = { selected.value = selected.value + Position(it.value) },
                        ctx = context,
                        mapName = mapName,
                        robotName = robotName,
                    )
                }

                // List footer
                item {
                    // The footer box is `bottomSpacing - topSpacing` tall, after a top padding of
                    // `topSpacing`.
                    val topSpacing = Sizes.Spacing.S
                    val bottomSpacing = Sizes.Spacing.L
                    // All four corners use the same radius.
                    val shape = RoundedCornerShape(
                        topStart = Sizes.Spacing.M,
                        topEnd = Sizes.Spacing.M,
                        bottomEnd = Sizes.Spacing.M,
                        bottomStart = Sizes.Spacing.M
                    )

                    // Clip comes before shadow, border and background, so all three follow the
                    // rounded shape.
                    Box(
                        Modifier
                            .padding(horizontal = Sizes.Spacing.L)
                            .padding(top = topSpacing)
                            .fillMaxWidth()
                            .height(bottomSpacing - topSpacing)
                            .clip(shape)
                            .shadow(
                                color = LocalColorScheme.current.shadowColor,
                                offsetX = 0.dp,
                                offsetY = 2.dp,
                                blurRadius = Sizes.Spacing.M,
                                spread = Sizes.Spacing.L,
                            )
                            .border(
                                Sizes.Border.bold,
                                LocalColorScheme.current.borderSecondary,
                                shape,
                            )
                            .background(color = LocalColorScheme.current.surfaceWhite)
                    )
                }
            }

            // A gradient from the shadow color to transparent white, added only while the outer
            // list is scrolled away from its start.
            if (listState.canScrollBackward) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(Sizes.Spacing.L)
                        .background(
                            Brush.verticalGradient(
                                listOf(
                                    LocalColorScheme.current.shadowColor,
                                    LocalColorScheme.current.surfaceWhite.copy(alpha = 0F),
                                )
                            )
                        )
                )
            }
        }
    }
}

/**
 * For each section of the current tab, removes the selected positions and sorts the rest by
 * lowercase localized region name. It then emits a sticky header when the tab has several sections
 * and this one still has rows, followed by one keyed item per remaining position.
 */
private fun LazyListScope.renderFilterResults(
    currTab: TabUiState,
    all: List<RegionUiState>,
    selectedPositions: List<Position>,
    onGearClick: (RegionUiState) -> Unit,
    onSelect: (Position) -> Unit,
    ctx: Context,
    mapName: String,
    robotName: String,
) {
    // Headers appear only for tabs with more than one section.
    val hasMultipleSections = currTab.sections.size > 1
    // A position without a region yields an empty name, so it sorts before every named region.
    fun Position.asRegionName(): String =
        all.getOrNull(this.value)?.name?.text(ctx)?.lowercase().orEmpty()

    for (section in currTab.sections) {
        // Subtracting a Set removes every occurrence of each selected position from the section.
        val sectionPositions = section.positions - selectedPositions.toSet()

        val sortedSectionItems =
            sectionPositions.sortedBy { it.asRegionName() }

        // Applies only to single-section tabs. In a multi-section tab, an emptied section emits
        // nothing: no header, card or rows.
        val isAllSelected = currTab.sections.size == 1 && sortedSectionItems.isEmpty()

        if (hasMultipleSections && sortedSectionItems.isNotEmpty()) {
            // Sticky header keys come from the section name, so names must differ within a tab
            // because LazyColumn needs unique keys.
            stickyHeader(key = "hdr_${section.name}") {
                // Two opaque white stops and one transparent stop, so only the lower part of the
                // header fades into the rows scrolling beneath it.
                Column(
                    Modifier
                        .background(
                            brush = Brush.verticalGradient(
                                listOf(
                                    LocalColorScheme.current.surfaceWhite,
                                    LocalColorScheme.current.surfaceWhite,
                                    LocalColorScheme.current.surfaceWhite.copy(alpha = 0F),
                                )
                            )
                        )
                        .padding(horizontal = Sizes.Spacing.L, vertical = Sizes.Spacing.S),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    PageSectionHeader(
                        title = section.name,
                        modifier = Modifier.padding(bottom = Sizes.Spacing.S),
                    )
                }
            }
        }
        // With one section fully selected, a card takes the place of the rows, and the loop skips
        // to the next section.
        if (isAllSelected) {
            item {
                InfoCard(stringResource(R.string.routine_builder_all_selected, mapName, robotName))
            }

            continue
        }

        // Room keys use the position index, so a position listed in two sections of one tab would
        // repeat a key.
        items(
            count = sortedSectionItems.size,
            key = { idx -> "room_${sortedSectionItems[idx].value}" }
        ) { idx ->
            val position = sortedSectionItems[idx]
            val region = all.getOrNull(position.value)
            // An index with no region still takes a key but draws nothing, not even the spacer.
            if (region == null) return@items

            // Tapping the row selects it, and the gear reports this region.
            NotSelectedItem(
                region = region,
                modifier = Modifier.padding(horizontal = Sizes.Spacing.L),
                onGearClick = { onGearClick(region) },
                onClick = { onSelect(position) },
            )

            // Gap below each row, inside the same item.
            Spacer(modifier = Modifier.height(Sizes.Spacing.S))
        }
    }
}

/**
 * A vertically scrolling list nested inside the outer LazyColumn item, wrapped in one bordered,
 * shadowed, rounded container. The caller passes the same state as both `selectedPositions` and
 * `selected`: the first is read for items and the second is written on dismiss.
 */
@Composable
private fun SelectedDraggableIsland(
    dragDropState: DragDropState,
    draggableZoneX: Int,
    selectionListState: LazyListState,
    selectedPositions: State<List<Position>>,
    keyOf: (Position) -> String,
    state: RoutineBuilderUiState,
    onGearClick: (RegionUiState) -> Unit,
    selected: MutableState<List<Position>>,
) {
    // `heightIn(max = 10000.dp)` gives the nested list a finite maximum height, which Compose
    // requires for a lazy list placed inside another vertical scroller. `wrapContentHeight` then
    // sizes it to its rows.
    LazyColumn(
        modifier = Modifier
            .padding(horizontal = Sizes.Spacing.L)
            .dragContainer(dragDropState, draggableZoneX)
            .heightIn(max = 10000.dp)
            .wrapContentHeight()
            .border(
                Sizes.Border.bold,
                LocalColorScheme.current.borderSecondary,
                RoundedCornerShape(Sizes.Spacing.M),
            )
            .shadow(
                color = LocalColorScheme.current.shadowSelect,
                blurRadius = Sizes.Radius.round,
                offsetY = Sizes.Spacing.xs,
            )
            .clip(RoundedCornerShape(Sizes.Spacing.M)),
        state = selectionListState,
        verticalArrangement = Arrangement.spacedBy((-1).dp)
    ) {
        // Keys come from `keyOf`, the same function given to the drag-drop state. Rows only exist
        // for resolvable regions, so their keys use `composeUniqId`.
        items(
            items = selectedPositions.value,
            key = keyOf,
        ) { position ->
            val region = state.all.getOrNull(position.value)
            // A position with no region keeps its key but renders an empty item.
            if (region != null) {
                DraggableItem(dragDropState, keyOf(position)) {
                    ToBeCleanedItem(
                        region = region,
                        onGearClick = { onGearClick(region) },
                        dismissAction = { selected.value = selected.value - position },
                        modifier = Modifier.fillMaxWidth(),
                    )
                }
            }
        }
    }
}

/**
 * A full-width white card with a border and shadow that shows one body-medium line of text, padded
 * on all sides.
 */
@Composable
internal fun InfoCard(text: String) {
    val colorScheme = LocalColorScheme.current
    @Suppress("ModifierWithoutDefault")
    val modifier = Modifier
        .padding(horizontal = Sizes.Spacing.L)
        .shadow(
            colorScheme.shadowColor,
            Sizes.Radius.round,
            Sizes.Radius.small,
            spread = 2.dp,
            offsetY = Sizes.Spacing.xs,
        )
        .border(
            BorderStroke(Sizes.Border.bold, colorScheme.borderSecondary),
            RoundedCornerShape(Sizes.Spacing.M)
        )
        .background(colorScheme.surfaceWhite, RoundedCornerShape(Sizes.Radius.round))
        .wrapContentHeight()
        .fillMaxWidth()

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        StyledText(
            text = text,
            config = MaterialTheme.typography.bodyMedium,
            modifier = Modifier.padding(Sizes.Spacing.L),
        )
    }
}

/**
 * A selected-region row that can be swiped end-to-start to run `dismissAction`. Swiping
 * start-to-end is disabled.
 */
@Composable
internal fun ToBeCleanedItem(
    region: RegionUiState,
    onGearClick: () -> Unit,
    dismissAction: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Everything inside is keyed to this region value, so a different region starts with a fresh
    // dismiss state.
    key(region) {
        // The long-running collector below always calls the latest `dismissAction` without
        // restarting the effect.
        val onDismissed by rememberUpdatedState(dismissAction)
        val positionalThreshold: (Float) -> Float = SwipeToDismissBoxDefaults.positionalThreshold
        val dismissState =
            remember(region) {
                // Created settled, using the library's default positional threshold. It is
                // remembered per region.
                SwipeToDismissBoxState(SwipeToDismissBoxValue.Settled, positionalThreshold)
            }
        LaunchedEffect(dismissState, region) {
            // Watches the settled value. EndToStart triggers dismissal, and any other non-settled
            // value is reset to Settled. The initial Settled emission is ignored.
            snapshotFlow { dismissState.settledValue }.collect { value ->
                if (value == SwipeToDismissBoxValue.EndToStart) {
                    onDismissed()
                } else if (value != SwipeToDismissBoxValue.Settled) {
                    // `reset` suspends, so it runs inside the effect's coroutine.
                    dismissState.reset()
                }
            }
        }
        // Only end-to-start is enabled, so the reset branch above covers a state this box does not
        // normally reach.
        SwipeToDismissBox(
            state = dismissState,
            backgroundContent = { DismissBackground(dismissState) },
            modifier = modifier,
            enableDismissFromEndToStart = true,
            enableDismissFromStartToEnd = false,
        ) {
            ToBeCleanedItemContent(
                region = region,
                onGearClick = onGearClick
            )
        }
    }
}

/**
 * An 80dp-tall row with a leading icon slot, a bold one-line name and an optional status line,
 * plus an end-aligned gear when the region has one. Clip is applied before `clickable`, so the
 * press ripple follows the shape.
 */
@Composable
private fun CommonItemContent(
    region: RegionUiState,
    backgroundColor: Color,
    modifier: Modifier = Modifier,
    icon: @Composable () -> Unit = {},
    onGearClick: () -> Unit = {},
    onClick: (() -> Unit)? = null,
    borderStroke: BorderStroke,
    shape: Shape,
) {
    // The click lambda reads this state, so it always calls the latest `onClick`. A null value
    // makes taps do nothing while the row stays clickable.
    val clickState = rememberUpdatedState(onClick)
    Box(
        modifier = modifier
            .clip(shape)
            .clickable {
                clickState.value?.invoke()
            }
            .border(borderStroke, shape)
            .background(backgroundColor, shape)
            .height(80.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier
                .align(Alignment.CenterStart),
            verticalAlignment = Alignment.CenterVertically
        ) {

            // Both callers pass a fixed-width spacer here as a leading inset.
            icon()

            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.spacedBy(Sizes.Spacing.xs),
                horizontalAlignment = Alignment.Start
            ) {
                // Long names are cut to one line with an ellipsis.
                StyledText(
                    modifier = Modifier.fillMaxWidth(),
                    text = region.name.text(),
                    config = MaterialTheme.typography.bodyLarge,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )

                // The status line, and a log entry, appear only for non-blank status text.
                region.statusText.takeIf { it.isNotBlank() }?.let { text ->
                    log("routineBuilderScreen statusText: $text, region: $region")
                    StyledText(
                        modifier = Modifier,
                        text = text,
                        config = MaterialTheme.typography.bodySmall,
                    )
                }
            }
        }
        if (region.hasGear) {
            // `clickable` comes before `padding`, so the tap area includes the end padding. No
            // ripple or interaction source is used.
            Icon(
                painter = Icons.Misc.gear,
                contentDescription = "",
                modifier = Modifier
                    .clickable(interactionSource = null, indication = null) { onGearClick() }
                    .padding(end = Sizes.Spacing.M)
                    .align(Alignment.CenterEnd)
                    .size(Sizes.Spacing.L),
            )
        }
    }
}

@Composable
private fun ToBeCleanedItemContent(
    region: RegionUiState,
    modifier: Modifier = Modifier,
    onGearClick: () -> Unit = {},
) {
    val colorScheme = LocalColorScheme.current

    // A rectangular selected row with no `onClick`, so only the gear and the swipe respond.
    CommonItemContent(
        modifier = modifier,
        region = region,
        icon = { Spacer(modifier = Modifier.width(Sizes.Spacing.L)) },
        backgroundColor = colorScheme.surfaceWhite,
        borderStroke = BorderStroke(Sizes.Border.bold, colorScheme.borderSecondary),
        shape = RectangleShape,
        onGearClick = onGearClick
    )
}

/**
 * An unselected row: rounded, shadowed and tappable to select.
 */
@Composable
private fun NotSelectedItem(
    region: RegionUiState,
    modifier: Modifier = Modifier,
    onGearClick: () -> Unit = {},
    onClick: () -> Unit = {},
) {
    val colorScheme = LocalColorScheme.current

    // The shadow is added to the caller's modifier ahead of CommonItemContent's clip, so the clip
    // does not cut it off.
    @Suppress("ModifierWithoutDefault")
    val modifier = modifier.shadow(
        colorScheme.shadowColor,
        Sizes.Spacing.M,
        Sizes.Spacing.S,
        spread = 2.dp,
        offsetY = Sizes.Spacing.xs,
    )

    CommonItemContent(
        modifier = modifier,
        region = region,
        icon = { Spacer(modifier = Modifier.width(Sizes.Spacing.L)) },
        backgroundColor = colorScheme.surfaceWhite,
        borderStroke = BorderStroke(Sizes.Border.bold, colorScheme.borderSecondary),
        shape = RoundedCornerShape(Sizes.Spacing.M),
        onGearClick = onGearClick,
        onClick = onClick
    )
}

/**
 * Fetches the global logger on each call and logs at debug level under a fixed tag.
 */
internal fun log(message: String) {
    val log = Log.getGlobalLogger()
    log.d("RoutineDetailsContent", message)
}
