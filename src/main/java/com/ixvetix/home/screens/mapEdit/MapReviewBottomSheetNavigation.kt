/*
 * Hosts the map-edit bottom sheet and switches its content between editing screens. The current
 * destination lives in remembered state here. A `navigate` lambda, handed to every screen through
 * `BaseMapEditFunction`, is the only writer of that state. Each recomposition rebuilds a shared
 * content modifier and a filtered furniture catalogue. A `Crossfade` then renders the branch for
 * the current destination: each branch first asks for a sheet size, and the furniture branches
 * also set gesture state, before calling the screen's content. Clean-zone geometry is kept at this
 * level so it outlives the add-clean-zone screen's own composition.
 */
package com.ixvetix.home.screens.mapEdit

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.ixvetix.common.logging.Log
import com.ixvetix.common.ui.bridge.CommonViewConfigurations
import com.ixvetix.home.mapEdit.MapEditViewModel
import com.ixvetix.home.navigation.MapEditBottomSheetNav
import com.ixvetix.home.screens.mapEdit.carpets.CarpetEditContent
import com.ixvetix.home.screens.mapEdit.carpets.CarpetsOverviewContent
import com.ixvetix.home.screens.mapEdit.furniture.FurnitureAddView
import com.ixvetix.home.screens.mapEdit.furniture.FurnitureCategoryOverview
import com.ixvetix.home.screens.mapEdit.furniture.FurnitureEditView
import com.ixvetix.home.screens.mapEdit.furniture.FurnitureTypeOverview
import com.ixvetix.home.screens.mapEdit.mapActions.EditMapNameContent
import com.ixvetix.home.screens.mapEdit.mapActions.RotateMapContent
import com.ixvetix.home.screens.mapEdit.roomEditing.EditCustomRoomNameContent
import com.ixvetix.home.screens.mapEdit.roomEditing.EditRoomNameCategoryTypeContent
import com.ixvetix.home.screens.mapEdit.roomEditing.EditRoomNameSuggestionsContent
import com.ixvetix.home.screens.mapEdit.roomEditing.RoomEditContent
import com.ixvetix.home.screens.mapEdit.roomEditing.RoomMergeContent
import com.ixvetix.home.screens.mapEdit.roomEditing.RoomSelectionContent
import com.ixvetix.home.screens.mapEdit.roomEditing.RoomSplitContent
import com.ixvetix.home.screens.mapEdit.util.MapEditBottomSheetEvent
import com.ixvetix.home.screens.mapEdit.util.MapEditScreenEvent
import com.ixvetix.home.screens.mapEdit.util.MapRenderEvent
import com.ixvetix.home.screens.mapEdit.util.OverallMapEditUiState
import com.ixvetix.home.screens.mapEdit.zones.AddCleanZoneContent
import com.ixvetix.home.screens.mapEdit.zones.AddZoneContent
import com.ixvetix.home.screens.mapEdit.zones.CleanZoneOverviewContent
import com.ixvetix.home.screens.mapEdit.zones.EditCleanZoneContent
import com.ixvetix.home.screens.mapEdit.zones.EditCleanZoneNameContent
import com.ixvetix.home.screens.mapEdit.zones.EditThresholdContent
import com.ixvetix.home.screens.mapEdit.zones.EditZoneContent
import com.ixvetix.home.screens.mapEdit.zones.MapZoneOverviewContent
import com.ixvetix.home.screens.mapEdit.zones.ThresholdOverviewContent
import com.ixvetix.irobotui.components.bottomsheet.SheetSize
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.maprenderkit.geometry.Geometry

/**
 * Tag used only for the error logged when the furniture catalogue yields no usable categories.
 */
private const val LOG_TAG = "MapEditNav"

/**
 * Sheet size is pushed through `updateSheetSize`, while `currentSheetSize` is forwarded only to
 * the screens that need to read or change it themselves. `skipInitialAnimation` and
 * `onInitialAnimationConsumed` reach only the overview screen.
 */
@Composable
fun MapReviewBottomSheetNavigation(
    overallMapEditUiState: OverallMapEditUiState,
    mapEditBottomSheetEvent: MapEditBottomSheetEvent,
    updateSheetSize: (SheetSize) -> Unit,
    currentSheetSize: MutableState<SheetSize>,
    updateSheetGestureEnabled: (Boolean) -> Unit,
    mapRenderEvent: MapRenderEvent,
    mapEditScreenEvent: MapEditScreenEvent,
    initialScreen: MapEditBottomSheetNav,
    viewModel: MapEditViewModel,
    skipInitialAnimation: Boolean,
    onInitialAnimationConsumed: () -> Unit,
) {
    // Keyed on `initialScreen`, so a caller passing a different initial destination resets the
    // sheet to it and drops any navigation done inside the sheet. With the same key, the
    // destination survives recomposition.
    val currentMapEditScreen = remember(initialScreen) { mutableStateOf(initialScreen) }
    // Not keyed, so it survives changes of `initialScreen` as well as screen switches. It stays
    // null until the add-clean-zone screen reports a polygon through its callback.
    val addCleanZoneGeometry = remember { mutableStateOf<Geometry.Polygon?>(null) }
    // Writing the state recomposes this function with a new target, which starts the crossfade to
    // that destination's branch.
    val navigate = { destination: MapEditBottomSheetNav ->
        currentMapEditScreen.value = destination
    }

    // Paddings stack: `S` is applied on every side first, then the second padding adds to it. For
    // example, the start inset is `S` plus `M`, and the bottom inset is `S` plus 100.dp.
    val bottomPadding = Sizes.Spacing.S
    val contentModifier = Modifier
        .fillMaxSize()
        .padding(bottomPadding)
        .padding(
            start = Sizes.Spacing.M,
            top = Sizes.Spacing.M,
            end = Sizes.Spacing.M,
            bottom = 100.dp
        )

    // Rebuilt on every recomposition with the current UI state. Every screen below is invoked on
    // it, so each one receives the modifier, `navigate`, map metadata, map details and API result
    // without separate parameters.
    val baseFunction = BaseMapEditFunction(
        contentModifier,
        navigate,
        overallMapEditUiState.mapMetadataUiState,
        overallMapEditUiState.mapDetailsUiState,
        overallMapEditUiState.apiResult
    )

    // A null delegate, or a catalogue with no non-empty category, leaves `categories` empty. The
    // catalogue is fetched again on each recomposition, with the asset's capabilities mask and
    // `p2maps` as inputs.
    val furnitureDelegate = CommonViewConfigurations.furnitureDelegate
    // Only categories that contain at least one furniture item are offered
    val categories = furnitureDelegate?.getCatalogue(
        overallMapEditUiState.assetUiState.capabilitiesMask,
        overallMapEditUiState.assetUiState.p2maps
    )?.categories?.filter { it.furniture.isNotEmpty() } ?: emptyList()
    // Runs on every recomposition while the list is empty, so the error can repeat many times. In
    // that state both furniture overview branches render nothing.
    if (categories.isEmpty()) {
        Log.globalLogger.e(LOG_TAG, "Furniture categories is empty!")
    }

    // Reading the state here, outside `Crossfade`, makes this function recompose when `navigate`
    // changes it.
    val targetScreen = currentMapEditScreen.value
    // A destination equal to the current one starts no transition. During the 300 ms fade the
    // outgoing screen is still composed alongside the incoming one. Size and gesture calls are
    // made directly during composition, not in an effect, so they repeat on every recomposition of
    // a branch.
    Crossfade(
        targetState = targetScreen,
        animationSpec = tween(durationMillis = 300),
        label = "MapEditScreenTransition"
    ) { screen ->
        when (screen) {
            // Landing screen of the sheet, using the small size. It is the only screen given the
            // initial-animation flags.
            MapEditBottomSheetNav.MapEditOverview -> {
                updateSheetSize(SheetSize.small)
                baseFunction.MapEditOverviewContent(
                    mapEditEvent = mapEditBottomSheetEvent.mapEditEvent,
                    selectionEvent = mapEditBottomSheetEvent.selectionEvent,
                    mapRenderEvent = mapRenderEvent,
                    mapEditScreenEvent = mapEditScreenEvent,
                    mapMetadataEditing = mapEditBottomSheetEvent.mapMetadataEditing,
                    mapEditAssetData = overallMapEditUiState.assetUiState,
                    viewModel = viewModel,
                    skipInitialAnimation = skipInitialAnimation,
                    onInitialAnimationConsumed = onInitialAnimationConsumed,
                )
            }

            // Rotation gets its own `xMSmall` size, which the furniture add and edit screens also
            // use.
            MapEditBottomSheetNav.RotateMap -> {
                updateSheetSize(SheetSize.xMSmall)

                baseFunction.RotateMapContent(
                    mapMetadataEditing = mapEditBottomSheetEvent.mapMetadataEditing,
                    mapRenderEvent = mapRenderEvent,
                    mapEditAssetData = overallMapEditUiState.assetUiState,
                    mapEditScreenEvent = mapEditScreenEvent
                )
            }

            // All text-entry screens use `UnderSystembar`: map name, the three room-naming screens
            // and the clean-zone name.
            MapEditBottomSheetNav.EditMapName -> {
                updateSheetSize(SheetSize.UnderSystembar)
                baseFunction.EditMapNameContent(
                    mapMetadataEditing = mapEditBottomSheetEvent.mapMetadataEditing,
                    mapEditScreenEvent = mapEditScreenEvent
                )
            }

            // Room selection gets only render events and asset data, with no edit or selection
            // handlers.
            MapEditBottomSheetNav.RoomSelection -> {
                updateSheetSize(SheetSize.small)
                baseFunction.RoomSelectionContent(
                    mapRenderEvent = mapRenderEvent,
                    mapEditAssetData = overallMapEditUiState.assetUiState,
                )
            }

            is MapEditBottomSheetNav.RoomEdit -> {
                // The room id comes from the destination itself, so opening a different room means
                // navigating with a new `RoomEdit` value.
                updateSheetSize(SheetSize.small)
                baseFunction.RoomEditContent(
                    roomId = screen.roomId,
                    selectionEvent = mapEditBottomSheetEvent.selectionEvent,
                    mapRenderEvent = mapRenderEvent,
                    mapEditScreenEvent = mapEditScreenEvent,
                    mapEditAssetData = overallMapEditUiState.assetUiState,
                    mapEditEvent = mapEditBottomSheetEvent.mapEditEvent,
                )
            }

            is MapEditBottomSheetNav.RoomMerge -> {
                // Merge and split share the `xSmall` size, but only split also receives
                // `currentSheetSize`.
                updateSheetSize(SheetSize.xSmall)
                baseFunction.RoomMergeContent(
                    roomId = screen.roomId,
                    selectionEvent = mapEditBottomSheetEvent.selectionEvent,
                    mapRenderEvent = mapRenderEvent,
                    mapRoomEditing = mapEditBottomSheetEvent.mapRoomEditing,
                    mapEditScreenEvent = mapEditScreenEvent,
                    mapEditAssetData = overallMapEditUiState.assetUiState
                )
            }

            is MapEditBottomSheetNav.RoomSplit -> {
                // Same inputs as merge, plus the mutable sheet size that the split screen can read
                // or change itself.
                updateSheetSize(SheetSize.xSmall)
                baseFunction.RoomSplitContent(
                    roomId = screen.roomId,
                    selectionEvent = mapEditBottomSheetEvent.selectionEvent,
                    mapRenderEvent = mapRenderEvent,
                    mapRoomEditing = mapEditBottomSheetEvent.mapRoomEditing,
                    mapEditScreenEvent = mapEditScreenEvent,
                    currentSheetSize = currentSheetSize,
                    mapEditAssetData = overallMapEditUiState.assetUiState
                )
            }

            is MapEditBottomSheetNav.RoomNameSuggestions -> {
                // Each of the three room-naming branches receives `viewModel` and the room id from
                // its destination.
                updateSheetSize(SheetSize.UnderSystembar)
                baseFunction.EditRoomNameSuggestionsContent(
                    roomId = screen.roomId,
                    selectionEvent = mapEditBottomSheetEvent.selectionEvent,
                    mapRoomEditing = mapEditBottomSheetEvent.mapRoomEditing,
                    mapEditScreenEvent = mapEditScreenEvent,
                    currentSheetSize = currentSheetSize,
                    viewModel = viewModel,
                )
            }

            is MapEditBottomSheetNav.RoomNameCategoryType -> {
                // Category-type selection receives only the room id, the room-editing handler and
                // `viewModel`.
                updateSheetSize(SheetSize.UnderSystembar)
                baseFunction.EditRoomNameCategoryTypeContent(
                    roomId = screen.roomId,
                    mapRoomEditing = mapEditBottomSheetEvent.mapRoomEditing,
                    viewModel = viewModel,
                )
            }

            is MapEditBottomSheetNav.RoomCustomName -> {
                // The destination's `roomType` is passed on as `typeId`, along with the room id.
                updateSheetSize(SheetSize.UnderSystembar)
                baseFunction.EditCustomRoomNameContent(
                    roomId = screen.roomId,
                    typeId = screen.roomType,
                    mapRoomEditing = mapEditBottomSheetEvent.mapRoomEditing,
                    mapEditScreenEvent = mapEditScreenEvent,
                    currentSheetSize = currentSheetSize,
                    viewModel = viewModel
                )
            }

            is MapEditBottomSheetNav.MapZoneOverview -> {
                // Zone overview uses the small size and receives the full set of edit, selection
                // and render handlers.
                updateSheetSize(SheetSize.small)
                baseFunction.MapZoneOverviewContent(
                    mapEditAssetData = overallMapEditUiState.assetUiState,
                    selectionEvent = mapEditBottomSheetEvent.selectionEvent,
                    mapRenderEvent = mapRenderEvent,
                    mapEditEvent = mapEditBottomSheetEvent.mapEditEvent,
                    mapEditScreenEvent = mapEditScreenEvent
                )
            }

            is MapEditBottomSheetNav.AddZone -> {
                // Adding a zone needs only the zone type. There is no zone id yet, and no
                // selection handler.
                updateSheetSize(SheetSize.xSmall)
                baseFunction.AddZoneContent(
                    zoneType = screen.zoneType,
                    mapEditAssetData = overallMapEditUiState.assetUiState,
                    mapRenderEvent = mapRenderEvent,
                    mapZoneEditing = mapEditBottomSheetEvent.mapZoneEditing,
                    mapEditScreenEvent = mapEditScreenEvent,
                )
            }

            is MapEditBottomSheetNav.EditZone -> {
                // A fixed 300 dp height is shared by every edit screen for existing items: zones,
                // clean zones, carpets and thresholds. The carpet add flow uses it too.
                updateSheetSize(SheetSize.Exact(size = 300.dp))
                baseFunction.EditZoneContent(
                    zoneType = screen.zoneType,
                    zoneId = screen.zoneId,
                    mapEditAssetData = overallMapEditUiState.assetUiState,
                    mapRenderEvent = mapRenderEvent,
                    mapZoneEditing = mapEditBottomSheetEvent.mapZoneEditing,
                    mapEditScreenEvent = mapEditScreenEvent,
                    selectionEvent = mapEditBottomSheetEvent.selectionEvent
                )
            }

            // Clean-zone overview uses the small size and needs no edit handler.
            MapEditBottomSheetNav.CleanZoneOverview -> {
                updateSheetSize(SheetSize.small)
                baseFunction.CleanZoneOverviewContent(
                    mapEditAssetData = overallMapEditUiState.assetUiState,
                    selectionEvent = mapEditBottomSheetEvent.selectionEvent,
                    mapRenderEvent = mapRenderEvent,
                    mapEditScreenEvent = mapEditScreenEvent,
                )
            }

            is MapEditBottomSheetNav.CleanZoneAdd -> {
                // The screen receives the remembered geometry as a `MutableState`, so when the
                // sheet returns to this destination it can restore a polygon stored earlier.
                updateSheetSize(SheetSize.small)
                baseFunction.AddCleanZoneContent(
                    name = screen.zoneName,
                    mapEditAssetData = overallMapEditUiState.assetUiState,
                    mapRenderEvent = mapRenderEvent,
                    mapCleanZoneEditing = mapEditBottomSheetEvent.mapCleanZoneEditing,
                    mapEditScreenEvent = mapEditScreenEvent,
                    cleanZoneGeometryToRestore = addCleanZoneGeometry,
                ) {
                    // Stores the reported polygon at this level so it is not lost when the
                    // crossfade disposes the add screen.
                    addCleanZoneGeometry.value = it
                }
            }

            is MapEditBottomSheetNav.CleanZoneEdit -> {
                // Editing an existing clean zone takes its id from the destination and uses the
                // fixed 300 dp height.
                updateSheetSize(SheetSize.Exact(size = 300.dp))
                baseFunction.EditCleanZoneContent(
                    zoneId = screen.zoneId,
                    mapEditAssetData = overallMapEditUiState.assetUiState,
                    mapRenderEvent = mapRenderEvent,
                    mapCleanZoneEditing = mapEditBottomSheetEvent.mapCleanZoneEditing,
                    mapEditScreenEvent = mapEditScreenEvent,
                    selectionEvent = mapEditBottomSheetEvent.selectionEvent
                )
            }

            is MapEditBottomSheetNav.EditCleanZoneName -> {
                // The zone's id, current name and `shouldReturnToEdit` all come from the
                // destination and are forwarded unchanged.
                updateSheetSize(SheetSize.UnderSystembar)
                baseFunction.EditCleanZoneNameContent(
                    cleanZoneId = screen.cleanZoneId,
                    cleanZoneName = screen.cleanZoneName,
                    shouldReturnToEdit = screen.shouldReturnToEdit,
                    selectionEvent = mapEditBottomSheetEvent.selectionEvent,
                    mapCleanZoneEditing = mapEditBottomSheetEvent.mapCleanZoneEditing,
                    mapEditScreenEvent = mapEditScreenEvent,
                )
            }

            // With an empty catalogue nothing is composed, and neither the size nor the gesture
            // state changes, so the sheet keeps whatever the previous screen set.
            MapEditBottomSheetNav.FurnitureCategoryOverview -> {
                if (categories.isNotEmpty()) {
                    updateSheetSize(SheetSize.small)
                    updateSheetGestureEnabled(true)
                    baseFunction.FurnitureCategoryOverview(
                        categories = categories,
                        mapEditScreenEvent = mapEditScreenEvent,
                        mapRenderEvent = mapRenderEvent,
                        selectionEvent = mapEditBottomSheetEvent.selectionEvent,
                        assetName = overallMapEditUiState.assetUiState.assetName,
                        currentSheetSize = currentSheetSize,
                    )
                }
            }

            is MapEditBottomSheetNav.FurnitureTypeOverview -> {
                // Turns sheet gestures off. Only the four furniture branches ever call
                // `updateSheetGestureEnabled`, so the last value set carries into any
                // non-furniture screen shown afterwards.
                if (categories.isNotEmpty()) {
                    updateSheetSize(SheetSize.mSmall)
                    updateSheetGestureEnabled(false)
                    baseFunction.FurnitureTypeOverview(
                        categoryId = screen.categoryId,
                        categories = categories,
                        mapRenderEvent = mapRenderEvent,
                        mapEditAssetData = overallMapEditUiState.assetUiState,
                        mapEditScreenEvent = mapEditScreenEvent,
                    )
                }
            }

            is MapEditBottomSheetNav.FurnitureAdd -> {
                // The delegate is read again here. If it is null, or it returns nothing for this
                // type and variant, the branch renders nothing and leaves the sheet unchanged.
                val furniture =
                    CommonViewConfigurations.furnitureDelegate?.getFurniture(screen.furnitureType, screen.variant)
                if (furniture != null) {
                    updateSheetSize(SheetSize.xMSmall)
                    updateSheetGestureEnabled(true)
                    baseFunction.FurnitureAddView(
                        furniture = furniture,
                        mapRenderEvent = mapRenderEvent,
                        mapFurnitureEditing = mapEditBottomSheetEvent.mapFurnitureEditing,
                        mapEditScreenEvent = mapEditScreenEvent,
                        categoryId = screen.categoryId,
                        furnitureVariant = screen.variant,
                        mapEditAssetData = overallMapEditUiState.assetUiState,
                        furnitureContent = CommonViewConfigurations.furnitureDelegate,
                    )
                }
            }

            is MapEditBottomSheetNav.FurnitureEdit -> {
                // The furniture is looked up by id through the selection event. A null result
                // leaves this branch empty, with no size or gesture change.
                val furniture =
                    mapEditBottomSheetEvent.selectionEvent.lookUpFurnitureEvent(screen.furnitureId)
                if (furniture != null) {
                    updateSheetSize(SheetSize.xMSmall)
                    updateSheetGestureEnabled(true)
                    baseFunction.FurnitureEditView(
                        furnitureModel = furniture,
                        mapRenderEvent = mapRenderEvent,
                        mapFurnitureEditing = mapEditBottomSheetEvent.mapFurnitureEditing,
                        mapEditScreenEvent = mapEditScreenEvent,
                        mapEditAssetData = overallMapEditUiState.assetUiState,
                        furnitureContent = CommonViewConfigurations.furnitureDelegate,
                        currentSheetSize = currentSheetSize,
                    )
                }
            }

            is MapEditBottomSheetNav.CarpetEdit -> {
                // Editing an existing carpet passes its id and `isAddCarpetFlow = false`. The add
                // flow further down reuses the same screen with the opposite values.
                updateSheetSize(SheetSize.Exact(size = 300.dp))
                baseFunction.CarpetEditContent(
                    carpetId = screen.carpetId,
                    isAddCarpetFlow = false,
                    mapEditAssetData = overallMapEditUiState.assetUiState,
                    mapRenderEvent = mapRenderEvent,
                    mapEditing = mapEditBottomSheetEvent.mapCarpetsEditing,
                    mapEditScreenEvent = mapEditScreenEvent,
                    selectionEvent = mapEditBottomSheetEvent.selectionEvent
                )
            }

            is MapEditBottomSheetNav.ThresholdOverview -> {
                // Threshold overview uses the `xSmall` size and gets no threshold-editing handler.
                // That handler is given only to the add and edit branches.
                updateSheetSize(SheetSize.xSmall)
                baseFunction.ThresholdOverviewContent(
                    mapEditAssetData = overallMapEditUiState.assetUiState,
                    mapRenderEvent = mapRenderEvent,
                    mapEditScreenEvent = mapEditScreenEvent,
                    selectionEvent = mapEditBottomSheetEvent.selectionEvent,
                )
            }

            is MapEditBottomSheetNav.ThresholdAdd -> {
                // Adding reuses the threshold edit screen. A null `zoneId` is how that screen is
                // told that no threshold exists yet.
                updateSheetSize(SheetSize.xSmall)
                baseFunction.EditThresholdContent(
                    zoneId = null,
                    mapEditAssetData = overallMapEditUiState.assetUiState,
                    mapRenderEvent = mapRenderEvent,
                    mapThresholdEditing = mapEditBottomSheetEvent.mapThresholdEditing,
                    mapEditScreenEvent = mapEditScreenEvent,
                    selectionEvent = mapEditBottomSheetEvent.selectionEvent
                )
            }

            is MapEditBottomSheetNav.CarpetsOverview -> {
                // Carpet overview is shaped like the clean-zone overview: asset data, selection,
                // render and screen events, at the small size.
                updateSheetSize(SheetSize.small)
                baseFunction.CarpetsOverviewContent(
                    mapEditAssetData = overallMapEditUiState.assetUiState,
                    selectionEvent = mapEditBottomSheetEvent.selectionEvent,
                    mapRenderEvent = mapRenderEvent,
                    mapEditScreenEvent = mapEditScreenEvent,
                )
            }

            // Same screen as carpet editing, but with a null id and `isAddCarpetFlow = true`, so
            // the content treats it as a new carpet.
            MapEditBottomSheetNav.CarpetAddFromProductBasics -> {
                updateSheetSize(SheetSize.Exact(size = 300.dp))
                baseFunction.CarpetEditContent(
                    carpetId = null,
                    isAddCarpetFlow = true,
                    mapEditAssetData = overallMapEditUiState.assetUiState,
                    mapRenderEvent = mapRenderEvent,
                    mapEditing = mapEditBottomSheetEvent.mapCarpetsEditing,
                    mapEditScreenEvent = mapEditScreenEvent,
                    selectionEvent = mapEditBottomSheetEvent.selectionEvent
                )
            }

            is MapEditBottomSheetNav.ThresholdEdit -> {
                // Editing an existing threshold passes the destination's zone id and uses the
                // fixed 300 dp height, unlike the `xSmall` add branch.
                updateSheetSize(SheetSize.Exact(size = 300.dp))
                baseFunction.EditThresholdContent(
                    zoneId = screen.zoneId,
                    mapEditAssetData = overallMapEditUiState.assetUiState,
                    mapRenderEvent = mapRenderEvent,
                    mapThresholdEditing = mapEditBottomSheetEvent.mapThresholdEditing,
                    mapEditScreenEvent = mapEditScreenEvent,
                    selectionEvent = mapEditBottomSheetEvent.selectionEvent
                )
            }
        }
    }
}
