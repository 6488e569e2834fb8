/*
 * Shows the furniture category picker in the map edit bottom sheet and lets taps on the map jump
 * to other destinations. FurnitureCategoryOverview turns each MFCategory that has a title id into
 * a card whose tap opens that category's furniture type list. It passes the cards to
 * FurnitureCategoryContent, which lays out a header, a message, a two-column grid and the about
 * card in one LazyColumn. It also registers map input handlers. The selection handler fills
 * selectedItems, DestinationSelectionDialog lists those items, and the user's choice is stored in
 * pendingDestination and navigated to from an effect. The pan, zoom and rotate handlers run after
 * the selection handler.
 */
package com.ixvetix.home.screens.mapEdit.furniture

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.ixvetix.home.R
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.util.ImageResource
import com.ixvetix.irobotui.util.StringResource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import com.ixvetix.common.ui.bridge.MFCategory
import com.ixvetix.home.mapEdit.SelectionEvent
import com.ixvetix.home.mapEdit.mapRendering.rememberCameraStateFrom
import com.ixvetix.home.mapEdit.mapRendering.selectionInputHandler
import com.ixvetix.home.mapEdit.models.MapDetailsProviding
import com.ixvetix.home.navigation.MapEditBottomSheetNav
import com.ixvetix.home.screens.mapEdit.BaseMapEditFunction
import com.ixvetix.home.screens.mapEdit.DestinationSelectionDialog
import com.ixvetix.home.screens.mapEdit.util.LeftAlignedHeader
import com.ixvetix.home.screens.mapEdit.util.MapEditScreenEvent
import com.ixvetix.home.screens.mapEdit.util.MapRenderEvent
import com.ixvetix.irobotui.components.bottomsheet.SheetSize
import com.ixvetix.irobotui.components.cards.ArticleCard
import com.ixvetix.irobotui.components.cards.CardData
import com.ixvetix.irobotui.components.cards.CardItem
import com.ixvetix.irobotui.components.cards.CardShape
import com.ixvetix.irobotui.components.cards.CardStyle
import com.ixvetix.irobotui.components.cards.CardType
import com.ixvetix.irobotui.ui.theme.OasisPreviewTheme
import com.ixvetix.irobotui.util.text
import com.ixvetix.maprenderkit.input.InputAction
import com.ixvetix.maprenderkit.inputhandling.BasicCameraInputHandlers
import com.ixvetix.primemodels.common.primelogger

/**
 * Sample with six cards built from existing app resources; the last two repeat the first two to
 * fill a third grid row.
 */
@Composable
@Suppress("unused")
fun FurnitureCategoryDefault() {
    val sampleData = listOf(
        FurnitureCategoryResourcesData(StringResource.Id(R.string.robot_health),
            ImageResource.Id(R.drawable.prime_robot_resources_health)) {
        },
        FurnitureCategoryResourcesData(StringResource.Id(R.string.owners_manual),
            ImageResource.Id(R.drawable.prime_robot_resources_owners_guide)) {
        },
        FurnitureCategoryResourcesData(StringResource.Id(R.string.getting_started),
            ImageResource.Id(R.drawable.prime_robot_resources_getting_started)) {
        },
        FurnitureCategoryResourcesData(StringResource.Id(R.string.contact_irobot),
            ImageResource.Id(R.drawable.prime_robot_resources_contact)) {
        },
        FurnitureCategoryResourcesData(StringResource.Id(R.string.robot_health),
            ImageResource.Id(R.drawable.prime_robot_resources_health)) {
        },
        FurnitureCategoryResourcesData(StringResource.Id(R.string.owners_manual),
            ImageResource.Id(R.drawable.prime_robot_resources_owners_guide)) {
        },
    )
    FurnitureCategoryContent(
        list = sampleData,
        assetName = "RoboCop",
        onCloseClick = {

        },
        modifier = Modifier.padding(Sizes.Spacing.l)
    )
}

/**
 * These helpers are declared on LazyItemScope, so they can only be called from inside a lazy list
 * item, as FurnitureCategoryContent does.
 */
@Composable
fun LazyItemScope.FurnitureCategorySpacerM() = Spacer(Modifier.height(Sizes.Spacing.m))

@Composable
fun LazyItemScope.FurnitureCategorySelectMessage() {
    StyledText(
        text = stringResource(R.string.map_edit_furniture_select_message),
        style = StyledTypography.bodyL
    )
}

@Composable
fun LazyItemScope.FurnitureCategorySpacerL() = Spacer(Modifier.height(Sizes.Spacing.l))

@Composable
fun BaseMapEditFunction.FurnitureCategoryOverview(
    categories: List<MFCategory>,
    mapEditScreenEvent: MapEditScreenEvent,
    mapRenderEvent: MapRenderEvent,
    selectionEvent: SelectionEvent,
    assetName: String?,
    currentSheetSize: MutableState<SheetSize>,
) {
    // The as cast throws if the provided value is null or of another type. The result is used as
    // the key and input for the selection handler.
    val mapDetails = mapDetailsProviding.value as MapDetailsProviding
    val isScreenActive = remember { mutableStateOf(true) }
    // Used only for destinations picked on the map. It hides the title and marks the screen
    // inactive before navigating, while category taps and close call navigateTo directly.
    val navigateAway: (MapEditBottomSheetNav) -> Unit = {
        mapEditScreenEvent.updateTitleVisibility(false)
        isScreenActive.value = false
        navigateTo(it)
    }
    primelogger?.d(
        "FurnitureCategoryOverview",
        "FurnitureCategoryOverview: FurnitureContent categories=${categories.map { it.titleId }}",
    )
    // Categories without a titleId are dropped. The title id is both the card label's resource
    // name and the key for FurnitureTypeOverview. A missing imageId gives ImageResource.None.
    val furnitureData = categories.mapNotNull { category ->
        category.titleId?.let { itTitle ->
            val title: StringResource = StringResource.IdName(itTitle)
            val image: ImageResource = category.imageId?.let(ImageResource::IdNameDrb) ?: ImageResource.None
            val onTap: () -> Unit = {
                navigateTo(MapEditBottomSheetNav.FurnitureTypeOverview(itTitle))
            }
            FurnitureCategoryResourcesData(title, image, onTap)
        }
    }
    val onClose: () -> Unit = {
        navigateTo(MapEditBottomSheetNav.MapEditOverview.route)
    }
    FurnitureCategoryContent(
        list = furnitureData,
        assetName,
        onClose,
        modifier = modifier,
    )

    // pendingDestination holds a destination chosen in the dialog until the effect below
    // navigates. selectedItems holds the last result reported by the selection handler.
    val pendingDestination = remember { mutableStateOf<MapEditBottomSheetNav?>(null) }
    val selectedItems = remember { mutableStateListOf<MapEditBottomSheetNav>() }
    val onDestinationSelected: (MapEditBottomSheetNav) -> Unit = {
        pendingDestination.value = it
    }
    val currentOnDestinationSelected = rememberUpdatedState(onDestinationSelected)
    // currentOnDestinationSelected is a State object that stays the same across recompositions, so
    // this remember effectively rebuilds the selection handler only when mapDetails changes. The
    // callback replaces the contents of selectedItems instead of adding to them.
    val selectionHandler = remember(mapDetails, currentOnDestinationSelected) {
        selectionInputHandler(mapDetails) { selectedItems.apply { clear(); addAll(it) } }
    }
    val cameraState = rememberCameraStateFrom(mapRenderEvent)
    val basicCameraInputHandlers = remember { BasicCameraInputHandlers(cameraState) }
    // The selection handler is listed first, so a map action reaches it before the camera
    // handlers. The list is remembered, so the final effect re-registers only when one of its
    // handlers is rebuilt.
    val allInputHandlers: List<(InputAction) -> Boolean> = remember(selectionHandler, basicCameraInputHandlers) {
        listOf(
            selectionHandler,
            basicCameraInputHandlers::handlePan,
            basicCameraInputHandlers::handleZoom,
            basicCameraInputHandlers::handleRotate,
        )
    }
    // Dismissing clears the list. Choosing an entry calls onDestinationSelected, which only stores
    // the choice.
    DestinationSelectionDialog(
        destinations = selectedItems,
        onDismissRequest = { selectedItems.clear() },
        onDestinationSelected = currentOnDestinationSelected.value,
        selectionEvent = selectionEvent,
    )

    // Navigation happens in this effect, keyed on the pending destination, instead of inside the
    // dialog callback. A null value does nothing.
    LaunchedEffect(pendingDestination.value) {
        pendingDestination.value?.let {
            isScreenActive.value = false
            navigateAway(it)
        }
    }
    // Keyed on the handler list, so it is registered when this composable enters composition
    // and again whenever the list is rebuilt.
    LaunchedEffect(allInputHandlers) { mapRenderEvent.updateInputHandlerList(allInputHandlers) }
}

/**
 * The header stays fixed, while the message, card grid and about card scroll together in one
 * LazyColumn. A null assetName shows as empty in the about card.
 */
@Composable
private fun FurnitureCategoryContent(
    list: List<FurnitureCategoryResourcesData>,
    assetName: String?,
    onCloseClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        LeftAlignedHeader(
            text = stringResource(id = R.string.map_edit_furniture_title),
            onCloseClick = onCloseClick,
        )
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            item { FurnitureCategorySpacerM() }
            item { FurnitureCategorySelectMessage() }
            item { FurnitureCategorySpacerL() }
            item {
                // The whole grid is a single list item. Each card is a primary bold, big-rounded
                // card without shadow, and its tap runs the category's action.
                CategoryGird(
                    list.map { item ->
                        CardData(
                            cardStyle = CardStyle(CardType.PrimaryBold, CardShape.RoundBig, hasShadow = false),
                            tapAction = item.tapAction,
                            content = {
                                ArticleCard(
                                    "",
                                    label = text(item.title),
                                    background = item.backgroundImage,
                                )
                            },
                        )
                    },
                )
            }
            item { FurnitureCategorySpacerL() }
            item { FurnitureAboutView(assetName.orEmpty()) }
        }
    }
}

/**
 * Lays the cards out in a fixed number of columns, two by default, with S spacing in both
 * directions and every card 136 dp tall. The grid scrolls vertically inside a vertically scrolling
 * LazyColumn, which Compose rejects when the inner list's maximum height is unbounded.
 * heightIn(max = 10_000.dp) gives it a finite bound, and wrapContentHeight lets it take only the
 * height its rows need. For example, six cards make three rows: 3 × 136 dp plus two S gaps.
 */
@Composable
private fun CategoryGird(list: List<CardData>, spans: Int = 2) {
    LazyVerticalGrid(
        columns = GridCells.Fixed(spans),
        modifier = Modifier.heightIn(max = 10_000.dp).wrapContentHeight(),
        verticalArrangement = Arrangement.spacedBy(Sizes.Spacing.S),
        horizontalArrangement = Arrangement.spacedBy(Sizes.Spacing.S),
    ) {
        items(list.size) {
            CardItem(list[it], modifier = Modifier.fillMaxWidth().height(GRID_ITEM_HEIGHT))
        }
    }
}

/**
 * Fixed height shared by every grid card.
 */
private val GRID_ITEM_HEIGHT = 136.dp

@DefaultPreviews
@Composable
private fun FurnitureOverviewContentPreview() {
    // Previews the empty state: the header, message and about card around an empty grid.
    OasisPreviewTheme { FurnitureCategoryContent(emptyList(), "SampleAsset", { /* NOOP */ }) }
}
