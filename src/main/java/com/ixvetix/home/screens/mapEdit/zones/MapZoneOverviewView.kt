/*
 * Renders the map editor's zone overview panel: a header, buttons for adding no-mop and keep-out
 * zones, and illustrated explanations for each zone kind, where each button and explanation
 * appears only when the matching capability is reported. It also sets up the map renderer. It
 * builds a scene state from the map details and metadata, pairs a selection handler with pan, zoom
 * and rotate camera handlers, and pushes both to the render event. Taps on the map fill a
 * candidate list that a selection dialog shows. A picked destination is stored in state, and an
 * effect keyed on that state navigates to it.
 */
package com.ixvetix.home.screens.mapEdit.zones

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.ixvetix.home.R
import com.ixvetix.home.mapEdit.MapEditEvent
import com.ixvetix.home.mapEdit.SelectionEvent
import com.ixvetix.home.mapEdit.mapRendering.defaultSceneState
import com.ixvetix.home.mapEdit.mapRendering.rememberCameraStateFrom
import com.ixvetix.home.mapEdit.mapRendering.selectionInputHandler
import com.ixvetix.home.mapEdit.models.MapEditAssetData
import com.ixvetix.home.navigation.MapEditBottomSheetNav
import com.ixvetix.home.navigation.NavZoneType
import com.ixvetix.home.screens.mapEdit.BaseMapEditFunction
import com.ixvetix.home.screens.mapEdit.DestinationSelectionDialog
import com.ixvetix.home.screens.mapEdit.util.LeftAlignedHeader
import com.ixvetix.home.screens.mapEdit.util.MapRenderEvent
import com.ixvetix.home.screens.mapEdit.util.MapEditScreenEvent
import com.ixvetix.home.screens.mapEdit.util.OutlinedIconButton
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.icons.ComposeVectors
import com.ixvetix.irobotui.elements.icons.vectors.keepOutZone
import com.ixvetix.irobotui.elements.icons.vectors.noMopZone
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.irobotui.util.ImageResource
import com.ixvetix.irobotui.util.painter
import com.ixvetix.maprenderkit.inputhandling.BasicCameraInputHandlers

/**
 * Extension on BaseMapEditFunction, whose members supply the modifier, navigateTo and the map
 * details and metadata holders read below.
 */
@Composable
fun BaseMapEditFunction.MapZoneOverviewContent(
    mapEditAssetData: MapEditAssetData,
    selectionEvent: SelectionEvent,
    mapRenderEvent: MapRenderEvent,
    mapEditEvent: MapEditEvent,
    mapEditScreenEvent: MapEditScreenEvent
) {
    // Turns the title on when this panel is entered; both add-zone buttons turn it off again
    // before navigating away.
    LaunchedEffect(Unit) {
        mapEditScreenEvent.updateTitleVisibility(true)
    }
    // Read through .value during composition, so a new map details or metadata value recomposes
    // this content and rebuilds the scene state and selection handler that are keyed on them.
    val mapDetails = mapDetailsProviding.value
    val mapMetadata = mapMetadataProviding.value

    // An unnamed asset yields an empty string, which is then formatted into the second no-mop
    // bullet and twice into the keep-out description.
    val nameForZone = mapEditAssetData.assetName ?: ""

    val showSheet = remember { mutableStateOf(true) }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Closing the header returns to the map edit overview route.
        LeftAlignedHeader(text = stringResource(R.string.map_edit_koz_title), onCloseClick = {
            showSheet.value = false
            navigateTo(MapEditBottomSheetNav.MapEditOverview.route)
        })

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(Sizes.Spacing.xs),
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.Top
        ) {
            // When capabilities is null, neither add button is drawn and the row stays empty.
            mapEditEvent.capabilities?.let {
                if (it.nmzEdit()) {
                    OutlinedIconButton(
                        painter = painter(ImageResource.Vector(ComposeVectors.MapEdit.noMopZone)),
                        onButtonClick = {
                            showSheet.value = false
                            mapEditScreenEvent.updateTitleVisibility(false)
                            navigateTo(MapEditBottomSheetNav.AddZone(NavZoneType.NO_MOP_ZONE))
                        },
                        label = stringResource(R.string.map_edit_add_nmz_title)
                    )
                }
            }
            mapEditEvent.capabilities?.let {
                if (it.kozEdit()) {
                    OutlinedIconButton(
                        painter = painter(ImageResource.Vector(ComposeVectors.MapEdit.keepOutZone)),
                        onButtonClick = {
                            showSheet.value = false
                            mapEditScreenEvent.updateTitleVisibility(false)
                            navigateTo(MapEditBottomSheetNav.AddZone(NavZoneType.KEEP_OUT_ZONE))
                        },
                        label = stringResource(R.string.map_edit_add_koz_title)
                    )
                }
            }
        }

        // Padding on an empty Spacer applies to every side, so this takes 40dp of height, not
        // 20dp.
        Spacer(Modifier.padding(20.dp))

        // Only the explanatory section scrolls; the header and the add-zone buttons above it stay
        // fixed.
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Shared by both illustrations: a fixed 220dp height with rounded corners;
            // ContentScale.Crop fills that box and trims the overflow.
            val imageModifier = Modifier
                .height(220.dp)
                .clip(RoundedCornerShape(Sizes.Radius.round))

            // Uses the same capability checks as the buttons, so an explanation appears exactly
            // when its add button does.
            mapEditEvent.capabilities?.let {
                if (it.nmzEdit()) {
                    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                        Image(
                            painter = painterResource(R.drawable.prime_about_nmz),
                            contentDescription = null,
                            modifier = imageModifier,
                            contentScale = ContentScale.Crop
                        )
                    }
                    Spacer(Modifier.padding(10.dp))

                    StyledText(
                        text = stringResource(R.string.map_edit_koz_about_nmz_title),
                        style = StyledTypography.titleS,
                    )
                    Spacer(Modifier.padding(4.dp))

                    StyledText(
                        text = stringResource(R.string.map_edit_koz_about_nmz_description),
                        style = StyledTypography.bodyL,
                    )

                    Spacer(Modifier.padding(Sizes.Spacing.xs))

                    // The bullet and tab spacing are prepended in code, so the string resource
                    // holds only the sentence.
                    StyledText(
                        text = "•\t\t" + stringResource(R.string.map_edit_koz_about_nmz_bullet_one),
                        style = StyledTypography.bodyL,
                        modifier = Modifier.padding(start = Sizes.Spacing.xs)
                    )

                    Spacer(Modifier.padding(Sizes.Spacing.xs))

                    // The asset name is passed as the format argument of this bullet's resource.
                    StyledText(
                        text = "•\t\t" + stringResource(
                            R.string.map_edit_koz_about_nmz_bullet_two,
                            nameForZone
                        ),
                        style = StyledTypography.bodyL,
                        modifier = Modifier.padding(start = Sizes.Spacing.xs)
                    )

                    Spacer(Modifier.padding(20.dp))
                }
            }

            mapEditEvent.capabilities?.let {
                if (it.kozEdit()) {
                    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                        Image(
                            painter = painterResource(R.drawable.prime_about_koz),
                            contentDescription = null,
                            modifier = imageModifier,
                            contentScale = ContentScale.Crop
                        )
                    }
                    Spacer(Modifier.padding(10.dp))

                    StyledText(
                        text = stringResource(R.string.map_edit_koz_about_koz_title),
                        style = StyledTypography.titleS,
                    )
                    Spacer(Modifier.padding(6.dp))

                    // The asset name is supplied twice, once for each placeholder the description
                    // resource expects.
                    StyledText(
                        text = stringResource(
                            R.string.map_edit_koz_about_koz_description,
                            nameForZone, nameForZone
                        ),
                        style = StyledTypography.bodyL,
                    )
                    Spacer(Modifier.padding(20.dp))
                }
            }
            // Trailing space lets the last paragraph scroll clear of the bottom edge.
            Spacer(Modifier.padding(30.dp))
        }
    }

    val context = LocalContext.current

    // Stays null until a destination is picked in the dialog; the navigation effect at the end
    // watches it.
    val nextDestination = remember { mutableStateOf<MapEditBottomSheetNav?>(null) }

    // Snapshot list, so the dialog recomposes when a tap replaces the candidates or the dialog
    // clears them.
    val inputSet = remember { mutableStateListOf<MapEditBottomSheetNav>() }

    // rememberUpdatedState returns the same State object on every recomposition and only refreshes
    // its value, so using it as a key below never forces the selection handler to be rebuilt.
    val onDestinationSelected = rememberUpdatedState({ destination: MapEditBottomSheetNav ->
        nextDestination.value = destination
    })

    // In practice the handler is recreated only when mapDetails changes.
    val selectionHandler = remember(mapDetails, onDestinationSelected) {
        selectionInputHandler(mapDetails) {
            // Clearing before adding keeps only the candidates from the latest tap instead of
            // accumulating them across taps.
            inputSet.clear()
            inputSet.addAll(it)
        }
    }

    val cameraState = rememberCameraStateFrom(mapRenderEvent)
    // Remembered without a key, so these handlers stay bound to the camera state that existed at
    // first composition.
    val handlers = remember { BasicCameraInputHandlers(cameraState) }
    // The selection handler is listed first, followed by the pan, zoom and rotate handlers. The
    // list is rebuilt only when the selection handler changes.
    val inputHandlersList = remember(selectionHandler) {
        listOf(
            selectionHandler,
            handlers::handlePan,
            handlers::handleZoom,
            handlers::handleRotate
        )
    }

    // Keyed only on mapDetails and mapMetadata; a change to mapEditAssetData or context alone does
    // not rebuild the scene.
    val sceneState = remember(mapDetails, mapMetadata) {
        mapDetails.defaultSceneState(
            orientation = mapMetadata.userPreferredDisplayOrientation,
            mapEditAssetData = mapEditAssetData,
            context = context
        )
    }

    // Runs once when this content enters composition.
    LaunchedEffect(Unit) {
        // Asks the map edit event to refresh its UI when the panel opens.
        mapEditEvent.updateUi()
    }

    // Keyed on the scene state and handler list, so both are pushed again whenever either is
    // rebuilt.
    LaunchedEffect(sceneState, inputHandlersList) {
        // Both values are sent on every restart, even if only one of the two keys changed.
        mapRenderEvent.updateSceneState(sceneState)
        mapRenderEvent.updateInputHandlerList(inputHandlersList)
    }

    // The dismiss callback empties inputSet. The selection callback passed here stores the chosen
    // destination in nextDestination.
    DestinationSelectionDialog(
        inputSet,
        { inputSet.clear() },
        onDestinationSelected.value,
        selectionEvent
    )

    // Keyed on the stored destination, so navigation happens once per change. Picking the same
    // destination twice in a row leaves the key equal, and the effect does not run again.
    LaunchedEffect(nextDestination.value) {
        nextDestination.value?.let {
            navigateTo(it)
        }
    }
}
