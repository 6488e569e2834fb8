/*
 * Shows a user's routines in category sections, either inline or inside a bottom sheet, and sends
 * edits and deletions back to a presenter. MyRoutinesListBottomSheet gets a presenter for an asset
 * and map, collects its routinesList flow as Compose State, and passes that State with
 * presenter::handleAction to MyRoutinesList. MyRoutinesList draws the first movable category that
 * has more than one routine as a drag-and-drop section of FromFavoriteV1 routines. It draws every
 * other non-empty category as plain rows, and RoutineListItem renders each row in both cases. On a
 * favorite, a long press or the kebab icon opens EditFavoriteDropdownMenu, whose edit items send
 * RoutineAction values through onAction. Delete instead stores the routine so DeleteRoutineDialog
 * can ask for confirmation before RoutineAction.Delete is sent.
 */
package com.ixvetix.home.spacedetails

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.awaitLongPressOrCancellation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.ixvetix.home.routinebuilder.Position
import com.ixvetix.home.sharedresources.R
import com.ixvetix.irobotui.components.bottomsheet.BottomSheetComponent
import com.ixvetix.irobotui.components.bottomsheet.SheetSize
import com.ixvetix.irobotui.components.bottomsheet.rememberBottomSheetSizes
import com.ixvetix.irobotui.components.lists.ListItemForward
import com.ixvetix.irobotui.components.lists.ListItemForwardData
import com.ixvetix.irobotui.components.modifiers.DraggableItem
import com.ixvetix.irobotui.components.modifiers.OverrideViewConfiguration
import com.ixvetix.irobotui.components.modifiers.dragContainer
import com.ixvetix.irobotui.components.modifiers.rememberDragDropState
import com.ixvetix.irobotui.components.navigation.BottomSheetTopper
import com.ixvetix.irobotui.components.navigation.BottomSheetTopperVariant
import com.ixvetix.irobotui.components.navigation.PageSectionHeader
import com.ixvetix.irobotui.components.quickstart.QuickStartType
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.buttons.ButtonVariant
import com.ixvetix.irobotui.elements.buttons.StyledButton
import com.ixvetix.irobotui.elements.colors.LocalColorScheme
import com.ixvetix.irobotui.elements.icons.ComposeVectors
import com.ixvetix.irobotui.elements.icons.Icons
import com.ixvetix.irobotui.elements.icons.vectors.menuKebab
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import com.ixvetix.irobotui.util.ImageResource
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.primemodels.common.primelogger
import com.ixvetix.primeui.common.rememberPresenter
import com.ixvetix.primeui.modules.saveroutinecomponent.screen.ui.SaveRoutineComponentView

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.reduce

/**
 * Shows the list in a bottom sheet. isVisible is shared with BottomSheetComponent, so the caller
 * opens the sheet by setting it to true, and the close button sets it back to false.
 */
@Composable
fun MyRoutinesListBottomSheet(
    assetId: String,
    mapId: String,
    isVisible: MutableState<Boolean>,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClickRoutine: (RoutineElementData) -> Unit = { }
) {
    // The key embeds both ids, so asset "A" with map "M" gives "MyRoutinesListViewModelA_M" and
    // each asset and map pair uses its own key.
    val presenter: MyRoutinesListProviding = rememberPresenter<MyRoutinesListProviding, MyRoutinesListParams>(
        key = "MyRoutinesListViewModel${assetId}_$mapId",
        params = MyRoutinesListParams(assetId, mapId)
    )

    // The State object itself, not its value, is passed down, so MyRoutinesList can watch it with
    // snapshotFlow and also read the latest value during composition.
    val routines = presenter.routinesList.collectAsState()

    Box(modifier = modifier) {
        val bottomSheetSizes = rememberBottomSheetSizes(SheetSize.UnderSystembar)

        BottomSheetComponent(
            isVisible = isVisible,
            sheetSizes = bottomSheetSizes,
            isDragIndicatorVisible = false
        ) { _, visible ->
            val onDismiss = remember(visible) { { visible.value = false } }
            val headerModifier: Modifier = Modifier
                .padding(horizontal = Sizes.Spacing.L)
                .padding(top = Sizes.Spacing.Xl, bottom = Sizes.Spacing.M)

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The close button calls onDismiss, which writes false to the visibility state
                // that BottomSheetComponent supplies.
                BottomSheetTopper(
                    title = StringResource.Id(R.string.my_routines_menu_title),
                    subtitle = StringResource.None,
                    variant = BottomSheetTopperVariant.Default(closeClick = onDismiss),
                    modifier = headerModifier
                )

                // showMyRoutinesHeader is false because BottomSheetTopper already shows the My
                // Routines title, so a non-draggable My Routines category is listed without
                // repeating that header.
                MyRoutinesList(
                    data = routines,
                    modifier = Modifier,
                    onAction = presenter::handleAction,
                    enabled = enabled,
                    showMyRoutinesHeader = false,
                    onClickRoutine = onClickRoutine
                )
            }
        }
    }
}

/**
 * Draws the sectioned list. onAction defaults to a call that succeeds without doing anything, and
 * the preview relies on that default.
 */
@Composable
internal fun MyRoutinesList(
    data: State<MyRoutinesListUi>,
    modifier: Modifier = Modifier,
    onAction: suspend (RoutineAction) -> Result<Any> = { Result.success(Unit) },
    enabled: Boolean = true,
    showMyRoutinesHeader: Boolean = true,
    onClickRoutine: (RoutineElementData) -> Unit = { }
) {
    // The same list state drives the LazyColumn, the drag-and-drop state and the scroll reset
    // below.
    val listState = rememberLazyListState()

    // The effect is keyed on the State instance, so it restarts only when a different State object
    // is passed, not on each new value.
    LaunchedEffect(data) {
        // snapshotFlow emits each new list value. reduce keeps the latest value as its
        // accumulator, so each step compares one emission with the one before it. The flow never
        // completes, so this runs until the effect is cancelled.
        snapshotFlow { data.value }
            .reduce { prev, curr ->
                val myRoutinesHeader = StringResource.Id(R.string.my_routines_menu_title)
                // The My Routines category is found by comparing each header with the
                // StringResource.Id of the title. If no header matches, the key lists below are
                // null.
                val prevSaved = prev.routines.firstOrNull { category -> category.header == myRoutinesHeader }
                val currSaved = curr.routines.firstOrNull { category -> category.header == myRoutinesHeader }

                // Mapping to stable keys makes the comparison depend only on which routines are
                // present and their order.
                val prevIds = prevSaved?.routines?.map { it.stableKey }
                val currIds = currSaved?.routines?.map { it.stableKey }

                // Order counts here: prev [a, b] and curr [b, a] give moved = true. Moved is also
                // true when the category appears or disappears, since null then differs from a
                // list.
                val moved = prevIds != currIds

                // The list scrolls to the top only when that category exists and is not movable. A
                // movable category keeps the current scroll position.
                if (moved && currSaved?.movable == false) {
                    listState.scrollToItem(0)
                }

                // Returning curr makes it the prev value of the next comparison.
                curr
            }
    }

    // The first movable category feeds the drag-and-drop section, and only its FromFavoriteV1
    // routines become draggable rows.
    val saveableRoutines = data.value.routines.firstOrNull { it.movable }

    // State for tracking which routine is being deleted
    var routineToDelete: RoutineElementData? by remember { mutableStateOf(null) }

    // The delete confirmation is launched in this list-level scope, because the dialog leaves
    // composition as soon as routineToDelete is cleared.
    val scope = rememberCoroutineScope()

    // The result is empty when no category is movable, which leaves positions empty and hides the
    // draggable section.
    val favoriteRoutines = saveableRoutines?.routines
        ?.filter { it.data is RoutineElementData.FromFavoriteV1 }
        ?: emptyList()
    val favorites = favoriteRoutines.map { (it.data as RoutineElementData.FromFavoriteV1).favoriteV1In }
    // stableKeys has the same order and size as favoriteRoutines, so one index from positions
    // picks the same routine in both lists.
    val stableKeys = favoriteRoutines.map { it.stableKey }

    // Memoize positions list for drag and drop
    val positions = remember(stableKeys) {
        // Positions are rebuilt as 0..n-1 whenever the key list changes. For three favorites that
        // gives [Position(0), Position(1), Position(2)].
        mutableStateOf(stableKeys.indices.map { Position(it) })
    }

    // Turns a position into a LazyColumn key. With keys [a, b], Position(1) gives "routine_fav_b".
    // An index past the end, such as 5, gives "routine_fav_unknown_5" instead of throwing.
    val getKeyFunction: (Position) -> String = remember(stableKeys) {
        { position: Position ->
            val index = position.value
            "routine_fav_" + (stableKeys.getOrNull(index) ?: "unknown_${index}")
        }
    }

    // While true, items cannot be dragged over each other
    val isDragging = remember { mutableStateOf(false) }

    // Memoize canDragOver callback
    val canDragOverCallback = remember {
        { _: Int, _: Position, _: Int, _: Position ->
            !isDragging.value
        }
    }

    // The drag state shares listState, the key function and the positions state with the items
    // below, so the keys it tracks match the keys the LazyColumn receives.
    val dragDropState = rememberDragDropState(
        lazyListState = listState,
        keyOf = getKeyFunction,
        items = positions,
        acceptSwap = canDragOverCallback,
    )

    // Converts the zone width from dp to pixels for the current density: 50 dp at density 2.0
    // becomes 100 px, which dragContainer receives.
    val draggableZone =
        with(LocalDensity.current) { DRAGGABLE_ZONE_DP.dp.roundToPx() }

    val selectedRoutine = remember { mutableStateOf<RoutineElementData?>(null) }

    val haptic = LocalHapticFeedback.current

    OverrideViewConfiguration(0L) {
        LazyColumn(
            modifier = modifier
                .fillMaxSize()
                .padding(horizontal = Sizes.Spacing.L)
                .dragContainer(dragDropState, draggableZone), // setup drag and drop
            state = listState,
            contentPadding = PaddingValues(bottom = Sizes.Spacing.Xl4)
        ) {
            // This is read again inside the LazyColumn builder, so the section check uses the
            // current data value.
            val saveableCategory = data.value.routines.firstOrNull { it.movable }

            // Saved routines section (drag & drop enabled)
            if (saveableCategory?.movable == true && (saveableCategory.routines.size > 1)) {
                // The section needs at least one FromFavoriteV1 routine in the movable category,
                // because positions is built only from those.
                if (positions.value.isNotEmpty()) {
                    // The fixed key keeps the section header distinct from every per-routine key.
                    item(key = "header_saved") {
                        PageSectionHeader(StringResource.Id(R.string.my_routines_menu_title))
                    }

                    // Items are the positions, and their keys come from getKeyFunction, so a
                    // routine keeps the same key while it moves.
                    items(
                        positions.value,
                        key = getKeyFunction
                    ) { position ->
                        val element = favoriteRoutines[position.value]
                        // Each row has its own coroutine scope, which runs its click callback.
                        val itemScope = rememberCoroutineScope()
                        // The handler is rebuilt when the element, scope or callback changes, so a
                        // click always carries the routine this row currently shows.
                        val itemOnClick = remember(element, itemScope, onClickRoutine) {
                            {
                                log("Routine clicked: ${element.data}")
                                // onClickRoutine is a plain function; here it runs inside a
                                // coroutine launched in the row's scope.
                                itemScope.launch { onClickRoutine(element.data) }
                                // Makes the lambda return Unit instead of the Job from launch,
                                // which matches the () -> Unit onClick parameter.
                                Unit
                            }
                        }
                        // Stores the routine in routineToDelete, and the next recomposition then
                        // shows DeleteRoutineDialog.
                        val onEditRequest = remember {
                            { routine: RoutineElementData -> routineToDelete = routine }
                        }

                        // DraggableItem gets the same key as the LazyColumn item, so the drag
                        // state can match this row.
                        DraggableItem(
                            key = getKeyFunction(position),
                            dragDropState = dragDropState
                        ) { _ ->
                            RoutineListItem(
                                routine = element,
                                presenterKey = getKeyFunction(position),
                                showDivider = position.value < favoriteRoutines.size - 1,
                                enabled = enabled,
                                isDraggable = true,
                                onClick = itemOnClick,
                                onDeleteRequest = onEditRequest,
                                onAction = onAction
                            )
                        }
                    }

                    // Add spacer after saved items
                    item(key = "spacer_saveable") {
                        Spacer(modifier = Modifier.padding(bottom = Sizes.Spacing.M))
                    }
                }
            }

            // Other routine categories
            data.value.routines.forEachIndexed { index, routines ->
                if (routines.routines.isNotEmpty() && !(routines.movable && routines.routines.size > 1)) { // do not display empty categories
                    // To reach this point a category must be non-empty and must not be the movable
                    // multi-routine category drawn above, so a movable category with a single
                    // routine appears here as a plain row. The header is dropped only for the My
                    // Routines title, and only when showMyRoutinesHeader is false.
                    if (showMyRoutinesHeader || (routines.header != StringResource.Id(R.string.my_routines_menu_title))) {
                        // Header keys use the category index, so two categories with the same
                        // header still get distinct keys.
                        item(key = "header_$index") {
                            PageSectionHeader(routines.header, Modifier)
                        }
                    }

                    // Stable key "x" gives "non_draggable_routine_fav_x". An empty stable key in
                    // category 2, row 0 falls back to "non_draggable_routine_2_0". The prefix
                    // keeps these keys apart from the draggable keys.
                    items(
                        count = routines.routines.size,
                        key = { routineIndex ->
                            val stableKey = routines.routines[routineIndex].stableKey.takeIf { it.isNotEmpty() }
                            val routineKey = stableKey?.let { "routine_fav_$it" } ?: "routine_${index}_$routineIndex"
                            "non_draggable_${routineKey}"
                        }
                    ) { routineIndex ->
                        val element = routines.routines[routineIndex]

                        val itemScope = rememberCoroutineScope()
                        val itemOnClick = remember(element, itemScope, onClickRoutine) {
                            {
                                log("Routine clicked: ${element.data}")
                                itemScope.launch { onClickRoutine(element.data) }
                                Unit
                            }
                        }
                        // Handles a delete request the same way the draggable rows do.
                        val itemOnEditRequest = remember { { routine: RoutineElementData -> routineToDelete = routine } }

                            // These rows are never draggable, so a long press on a favorite opens
                            // the edit menu. The presenter key is positional, for example
                            // "routine_2_0".
                            RoutineListItem(
                                routine = element,
                                presenterKey = "routine_${index}_$routineIndex",
                                showDivider = routineIndex < routines.routines.size - 1,
                                enabled = enabled,
                                isDraggable = false,
                                onClick = itemOnClick,
                                onDeleteRequest = itemOnEditRequest,
                                onAction = onAction,
                                modifier = Modifier
                            )
                    }

                    // Keyed by category index like the header, so each shown section gets one
                    // trailing spacer.
                    item(key = "spacer_$index") {
                        Spacer(modifier = Modifier.padding(bottom = Sizes.Spacing.M))
                    }
                }
            }
        }
    }

    // The dialog is shown while a routine is pending deletion, and clearing routineToDelete
    // removes it.
    if (routineToDelete != null) {
        // Cancel or dismissal only clears the pending routine, so no action is sent.
        val onDismiss = remember { { routineToDelete = null } }
        val onConfirm = remember(scope, onAction) {
            {
                // The value is copied to a local first because routineToDelete is a delegated
                // state property, which cannot be smart-cast, and the next line sets it to null.
                val routineToDeleteCopy = routineToDelete
                // Clearing the value first closes the dialog at once, before the delete action
                // runs.
                routineToDelete = null

                if (routineToDeleteCopy != null) {
                    // The delete runs in the list-level scope, and its Result is not read here.
                    scope.launch { onAction(RoutineAction.Delete(routineToDeleteCopy)) }
                }

                // Makes the lambda return Unit instead of the Job from launch, which fits the ()
                // -> Unit onConfirm parameter.
                Unit
            }
        }

        DeleteRoutineDialog(
            onDismiss = onDismiss,
            onConfirm = onConfirm
        )
    }
}

/**
 * Draws one routine row and handles its gestures. A short tap calls onClick, and a long press on a
 * non-draggable favorite opens the edit menu. Draggable rows also show a drag icon.
 */
@Composable
internal fun RoutineListItem(
    routine: RoutineListElementUi,
    presenterKey: String,
    showDivider: Boolean,
    enabled: Boolean,
    isDraggable: Boolean,
    onClick: () -> Unit,
    onDeleteRequest: (RoutineElementData) -> Unit,
    onAction: suspend (RoutineAction) -> Result<Any>,
    modifier: Modifier = Modifier
) {
    // Handle dropdown menu state per item
    val editContextMenuExpanded = remember { mutableStateOf(false) }
    // Only FromFavoriteV1 routines expand the menu, so the icon and a long press have no visible
    // effect for other routine types.
    val callOpenMenu = remember(routine) {
        {
            log("Forward icon clicked for routine: ${routine.data}")
            if (routine.data is RoutineElementData.FromFavoriteV1) {
                editContextMenuExpanded.value = true
            }
        }
    }

    val scope = rememberCoroutineScope()
    val haptic = LocalHapticFeedback.current
    val density = LocalDensity.current
    // The handler is rebuilt when any captured value changes, so the gesture code uses the current
    // routine and callbacks.
    var pointerInputEventHandler = remember(isDraggable, density, scope, haptic, routine, callOpenMenu, onClick) {
        PointerInputEventHandler {
            // awaitEachGesture runs the block once per gesture, from the first touch until all
            // pointers are up.
            awaitEachGesture {
                // requireUnconsumed = false lets the row see the press even when another handler
                // has already consumed the down event.
                val down = awaitFirstDown(requireUnconsumed = false)
                // Returns null if the pointer lifts before the long-press timeout or the gesture
                // is cancelled. Otherwise it returns the change at which the long press fired.
                val longPress = awaitLongPressOrCancellation(down.id)
                if (longPress == null) {
                    // After a null result, the tap counts as a click only if no pointer is still
                    // pressed and none was consumed, so a press taken by a scroll does not also
                    // click.
                    if (currentEvent.changes.none { it.pressed || it.isConsumed }) {
                        onClick()
                    }
                } else if (!isDraggable) {
                    // A long press on a non-draggable row gives haptic feedback and opens the
                    // menu. On a draggable row, nothing happens here.
                    haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                    callOpenMenu()
                }
            }
        }
    }

    Row(
        modifier = modifier.pointerInput(Unit, pointerInputEventHandler),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment  =  Alignment.CenterVertically
    ) {
        // The drag icon appears only on rows in the draggable section.
        if (isDraggable) {
            Icon(
                Icons.Misc.drag,
                "",
                modifier = Modifier
                    .padding(end = Sizes.Spacing.M)
                    .size(Sizes.Spacing.L),
                tint = LocalColorScheme.current.contentSecondary
            )
        }
        
        // Favorites get a kebab forward icon and the others get none. The end slot with the save
        // component appears only when saveRoutineParams is non-null.
        ListItemForward(
            data = routine.uiState,
            modifier = Modifier.weight(1f),
            enabled = enabled,
            bottomDivider = showDivider,
            forwardIcon =
                when( routine.data ) {
                    is RoutineElementData.FromFavoriteV1 ->  ImageResource.Vector(
                        ComposeVectors.GeneralIcons.menuKebab
                    )
                    else -> ImageResource.None
                },
            onIconClick = callOpenMenu,
            forwardMenuSlot = {
                EditFavoriteDropdownMenu(routine, editContextMenuExpanded, onAction, onDeleteRequest)
            },
            endSlot =
                routine.saveRoutineParams?.let {
                    {
                        // presenterKey is passed through so each row's save component gets its own
                        // key, such as "routine_fav_b" or "routine_2_0".
                        SaveRoutineComponentView(
                            modifier = Modifier.offset(x = Sizes.Spacing.M),
                            params = it,
                            presenterKey = presenterKey,
                            variant = ButtonVariant.transparent
                        )
                    }
        }
        )
    }
}

/**
 * Shows the edit menu for a favorite routine. showMenu is the row's expansion state, and each item
 * resets it before acting.
 */
@Composable
private fun EditFavoriteDropdownMenu(
    routine: RoutineListElementUi,
    showMenu: MutableState<Boolean>,
    onAction: suspend (RoutineAction) -> Result<Any>,
    onDeleteRequest: (RoutineElementData) -> Unit
) {
    // Other routine types get no menu at all, even if showMenu is true.
    if (routine.data is RoutineElementData.FromFavoriteV1) {
        // onAction is suspending and the onClick handlers are not, so the edit actions are
        // launched in this scope.
        val editScope = rememberCoroutineScope()
        DropdownMenu(
            expanded = showMenu.value,
            onDismissRequest = { showMenu.value = false },
            modifier = Modifier,
        ) {
            // Sends EditNameAndIcon for the favorite after closing the menu, and the Result is not
            // read.
            DropdownMenuItem(
                text = { Text("Edit name & icon") },
                onClick = {
                    log("Edit name & icon clicked for routine: ${routine.data}")
                    showMenu.value = false
                    editScope.launch { onAction(RoutineAction.EditNameAndIcon(routine.data)) }
                },
                trailingIcon = { Icon(Icons.Physical.ProductSettings, null) }
            )
            DropdownMenuItem(
                text = { Text("Edit") },
                onClick = {
                    log("Edit clicked for routine: ${routine.data}")
                    showMenu.value = false
                    editScope.launch { onAction(RoutineAction.EditRoutine(routine.data)) }
                },
                trailingIcon = { Icon(Icons.General.Edit, null) }
            )
            // Delete does not call onAction. It hands the routine to onDeleteRequest, so the list
            // can ask for confirmation first.
            DropdownMenuItem(
                text = { Text("Delete") },
                onClick = {
                    log("Delete clicked for routine: ${routine.data}")
                    showMenu.value = false
                    onDeleteRequest(routine.data)
                },
            )
        }
    }
}

/**
 * Dialog shown when user requests to delete a routine
 */
@Composable
private fun DeleteRoutineDialog(
    onDismiss: () -> Unit,
    onConfirm: () -> Unit
) {
    // A tap outside or a back press calls onDismissRequest, which behaves like Cancel. Only the
    // yes-delete button calls onConfirm.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(  text = "Are you sure you want to delete this routine?" )},
        confirmButton = {
            StyledButton(
                modifier = Modifier,
                textResource = StringResource.Id(R.string.yes_delete),
                variant = ButtonVariant.secondaryMaxWidth,
                onClick = onConfirm,
            )
        },
        dismissButton = {
            StyledButton(
                modifier = Modifier,
                textResource = StringResource.Id(R.string.cancel),
                variant = ButtonVariant.secondaryMaxWidth,
                onClick = onDismiss,
            )
        }
    )
}

// Preview data
private fun getPreviewData(): MyRoutinesListUi = MyRoutinesListUi(
    listOf(
        MyRoutineCategoryUi(
            header = StringResource.Value("My Routines"),
            routines = listOf(
                RoutineListElementUi(
                    uiState = ListItemForwardData.QuickStart(
                        title = StringResource.Value("Quick Cleanup"),
                        subtitle = StringResource.Value("1 hr, 22 min"),
                        type = QuickStartType.Custom(
                            bgColor = { Color(0xFFFF6B6B) },
                            customEmoji = "\uD83E\uDDF9"
                        )
                    ),
                    data = RoutineElementData.SpotClean
                ),
                RoutineListElementUi(
                    uiState = ListItemForwardData.QuickStart(
                        title = StringResource.Value("Deep Clean"),
                        subtitle = StringResource.Value("2 hr, 15 min"),
                        type = QuickStartType.Custom(
                            bgColor = { Color(0xFF4ECDC4) },
                            customEmoji = "\uD83E\uDDF9"
                        )
                    ),
                    data = RoutineElementData.SpotClean
                )
            )
        ),
        MyRoutineCategoryUi(
            header = StringResource.Value("Recommended"),
            routines = listOf(
                RoutineListElementUi(
                    uiState = ListItemForwardData.QuickStart(
                        title = StringResource.Value("Smart Clean"),
                        subtitle = StringResource.Value("1 hr, 22 min"),
                        type = QuickStartType.recommendation
                    ),
                    data = RoutineElementData.SpotClean
                )
            )
        ),
        MyRoutineCategoryUi(
            header = StringResource.Value("Recent"),
            routines = listOf(
                RoutineListElementUi(
                    uiState = ListItemForwardData.QuickStart(
                        title = StringResource.Value("Deep Clean 4 Rooms"),
                        subtitle = StringResource.Value("Yesterday, 1 hr, 22 min"),
                        type = QuickStartType.vacuumOnly
                    ),
                    data = RoutineElementData.SpotClean
                ),
                RoutineListElementUi(
                    uiState = ListItemForwardData.QuickStart(
                        title = StringResource.Value("Custom Clean 3 Rooms"),
                        subtitle = StringResource.Value("2 days ago, 1 hr, 22 min"),
                        type = QuickStartType.vacAndMop
                    ),
                    data = RoutineElementData.SpotClean
                ),
                RoutineListElementUi(
                    uiState = ListItemForwardData.QuickStart(
                        title = StringResource.Value("Light Clean 1 Zone"),
                        subtitle = StringResource.Value("3 days ago, 1 hr, 22 min"),
                        type = QuickStartType.mopOnly
                    ),
                    data = RoutineElementData.SpotClean
                )
            )
        ),
        MyRoutineCategoryUi(
            header = StringResource.Value("Quick Start"),
            routines = listOf(
                RoutineListElementUi(
                    uiState = ListItemForwardData.QuickStart(
                        title = StringResource.Value("Smart Clean All Rooms"),
                        subtitle = StringResource.Value("Yesterday, 1 hr, 22 min"),
                        type = QuickStartType.vacAndMop
                    ),
                    data = RoutineElementData.SpotClean
                ),
                RoutineListElementUi(
                    uiState = ListItemForwardData.QuickStart(
                        title = StringResource.Value("Smart Clean All Rooms"),
                        subtitle = StringResource.Value("Yesterday, 1 hr, 22 min"),
                        type = QuickStartType.vacuumOnly
                    ),
                    data = RoutineElementData.SpotClean
                ),
                RoutineListElementUi(
                    uiState = ListItemForwardData.QuickStart(
                        title = StringResource.Value("Spot Clean"),
                        subtitle = StringResource.Value("Touch up a small area"),
                        type = QuickStartType.spotClean
                    ),
                    data = RoutineElementData.SpotClean
                ),
                RoutineListElementUi(
                    uiState = ListItemForwardData.QuickStart(
                        title = StringResource.Value("Add new"),
                        subtitle = StringResource.None,
                        type = QuickStartType.addNew
                    ),
                    data = RoutineElementData.SpotClean
                )
            )
        )
    )
)

/**
 * Renders the inline list from getPreviewData with the default onAction, so no presenter is
 * involved.
 */
@Preview
@Composable
private fun MyRoutinesListPreview() {
    OasisPreviewTheme {
        MyRoutinesList(
            data = remember { mutableStateOf(getPreviewData()) },
        )
    }
}

/**
 * Renders the bottom sheet already open, with a presenter obtained for the preview asset and map
 * ids.
 */
@Preview
@Composable
private fun MyRoutinesListBottomSheetPreview() {
    OasisPreviewTheme {
        MyRoutinesListBottomSheet(
            assetId = "PreviewRobot1",
            mapId = "previewMap1",
            isVisible = remember { mutableStateOf(true) }
        )
    }
}

/**
 * Writes a debug log under the "MyRoutinesList" tag. The safe call makes it do nothing when
 * primelogger is null.
 */
private fun log(message: String) = primelogger?.d("MyRoutinesList", message)

/**
 * Width in dp of the drag zone passed to dragContainer. MyRoutinesList converts it to pixels for
 * the current density.
 */
private const val DRAGGABLE_ZONE_DP = 50
