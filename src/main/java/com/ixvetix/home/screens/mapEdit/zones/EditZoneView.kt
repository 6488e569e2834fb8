/*
 * Shows a screen for editing one existing keep-out, no-mop or clean zone and connects it to the
 * map renderer. EditZoneContent looks up the zone's polygon through selectionEvent. If there is
 * none, it shows a warning and goes back to the zone overview. Otherwise a ZoneInputHandler takes
 * map input, and every polygon it emits goes to updateZone, which stores the polygon, redraws the
 * scene through updateSceneState and turns a dock-proximity warning on or off; being near a dock
 * also disables Save. On first composition the handler is seeded with the stored polygon, the
 * camera is fitted to the rooms, and the input handlers are installed; changes in apiResult then
 * drive the loading state, the toasts and the return to the overview.
 */
package com.ixvetix.home.screens.mapEdit.zones

import android.content.Context
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixvetix.common.logging.Log
import com.ixvetix.home.R
import com.ixvetix.home.mapEdit.SelectionEvent
import com.ixvetix.home.mapEdit.mapRendering.KeepOutZoneEditingModelStyle
import com.ixvetix.home.mapEdit.mapRendering.NoMopZoneEditingModelStyle
import com.ixvetix.home.mapEdit.mapRendering.RoomModelStyle
import com.ixvetix.home.mapEdit.mapRendering.cleanZoneStyle
import com.ixvetix.home.mapEdit.mapRendering.getBasePoint
import com.ixvetix.home.mapEdit.mapRendering.getKeepOutZoneEditingModelStyle
import com.ixvetix.home.mapEdit.mapRendering.getNoMopZoneEditingModelStyle
import com.ixvetix.home.mapEdit.mapRendering.defaultCameraState
import com.ixvetix.home.mapEdit.mapRendering.defaultSceneState
import com.ixvetix.home.mapEdit.mapRendering.rememberCameraStateFrom
import com.ixvetix.home.mapEdit.mapRendering.roomLabelRenderables
import com.ixvetix.home.mapEdit.mapRendering.zoneAddingHelper
import com.ixvetix.home.mapEdit.models.MapDetailsProviding
import com.ixvetix.home.mapEdit.models.MapEditAssetData
import com.ixvetix.home.mapEdit.models.MapEditResult
import com.ixvetix.home.mapEdit.models.MapMetadataProviding
import com.ixvetix.home.mapEdit.models.MapZoneEditing
import com.ixvetix.home.mapEdit.utils.isNearPolygon
import com.ixvetix.home.navigation.MapEditBottomSheetNav
import com.ixvetix.home.navigation.NavZoneType
import com.ixvetix.home.screens.mapEdit.BaseMapEditFunction
import com.ixvetix.home.screens.mapEdit.util.LeftAlignedHeader
import com.ixvetix.home.screens.mapEdit.util.MapEditScreenEvent
import com.ixvetix.home.screens.mapEdit.util.MapRenderEvent
import com.ixvetix.home.screens.mapEdit.util.OutlinedIconButton
import com.ixvetix.home.screens.util.mapEdit.ZoneInputHandler
import com.ixvetix.home.views.common.LoadingView
import com.ixvetix.irobotui.elements.atoms.Sizes
import com.ixvetix.irobotui.elements.buttons.StyledButton
import com.ixvetix.irobotui.elements.errorHandling.ToastStyle
import com.ixvetix.irobotui.elements.icons.ComposeVectors
import com.ixvetix.irobotui.elements.icons.vectors.delete
import com.ixvetix.irobotui.elements.text.StyledText
import com.ixvetix.irobotui.elements.text.StyledTypography
import com.ixvetix.irobotui.util.ImageResource
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.irobotui.util.painter
import com.ixvetix.irobotui.util.text
import com.ixvetix.maprenderkit.camera.cameradataproviders.Camera2DDataProvider
import com.ixvetix.maprenderkit.geometry.BoundingBox
import com.ixvetix.maprenderkit.geometry.Geometry
import com.ixvetix.maprenderkit.geometry.Position
import com.ixvetix.maprenderkit.input.InputAction
import com.ixvetix.maprenderkit.inputhandling.BasicCameraInputHandlers
import com.ixvetix.maprenderkit.renderables.base.geometry.PolygonRenderable
import kotlinx.coroutines.launch

/**
 * Tag for the debug log written when the zone geometry cannot be found.
 */
private const val LOG_TAG = "EditZoneView"

@Composable
fun BaseMapEditFunction.EditZoneContent(
    zoneType: NavZoneType,
    zoneId: String,
    mapEditAssetData: MapEditAssetData,
    mapRenderEvent: MapRenderEvent,
    mapZoneEditing: MapZoneEditing,
    mapEditScreenEvent: MapEditScreenEvent,
    selectionEvent: SelectionEvent,
) {
  // Keyed on Unit, so the title is hidden once when this content enters composition; the close
  // button and both save outcomes set it visible again.
  LaunchedEffect(Unit) { mapEditScreenEvent.updateTitleVisibility(false) }

  // These are plain reads taken at each composition; the Unit-keyed effect at the end captures the
  // ones from the first composition.
  val mapDetailsUiState = mapDetailsProviding.value
  val mapMetadataUiState = mapMetadataProviding.value

  val cameraState = rememberCameraStateFrom(mapRenderEvent)
  val showDeleteDialog = remember { mutableStateOf(false) }
  // Remembered without keys, so the pan, zoom and rotate references stay bound to the camera state
  // from the first composition.
  val gestureHandlers = remember { GestureHandlers(BasicCameraInputHandlers(cameraState)) }
  // The lookup runs once and is not repeated if zoneType or zoneId change later; any zone type
  // other than the three listed gives null and leads to the redirect below.
  val polygon: Geometry.Polygon? = remember {
    when (zoneType) {
      NavZoneType.KEEP_OUT_ZONE -> selectionEvent.lookUpKeepOutZoneEvent(zoneId)?.geometry
      NavZoneType.NO_MOP_ZONE -> selectionEvent.lookUpNoMopZoneEvent(zoneId)?.geometry
      NavZoneType.CLEAN_ZONE -> selectionEvent.lookUpCleanZoneEvent(zoneId)?.geometry
      else -> null
    }
  }

  // No editor state is created in this branch; the user sees a warning toast and is sent back to
  // the zone overview.
  if (polygon == null) {
    mapEditScreenEvent.showToast(ToastStyle.WARNING)
    Log.d(LOG_TAG, "Unable to find geometry for $zoneType, id = $zoneId")
    navigateTo(MapEditBottomSheetNav.MapZoneOverview.route)
  } else {
    // Holds the last polygon that updateZone accepted; it stays null until the handler's flow
    // emits a non-null polygon, and until then Save stays disabled.
    val proposedPolygon = remember { mutableStateOf<Geometry.Polygon?>(null) }
    // The handler starts with its own Camera2DDataProvider; updateCameraVectorState swaps in the
    // renderer's provider before the handler is seeded or added to the input list.
    val handler = remember { ZoneInputHandler(Camera2DDataProvider()) }
    val observedProposedPolygon = handler.proposedPolygon.collectAsState()
    val context = LocalContext.current
    val isSaving = remember { mutableStateOf(false) }
    val isNearDock = remember { mutableStateOf(false) }
    val isWarningToastShown = remember { mutableStateOf(false) }
    val assetName = mapEditAssetData.assetName ?: ""
    // The text is resolved here because updateZone runs in an effect, outside composition, where
    // stringResource cannot be called.
    val warningToastTitle = stringResource(R.string.map_edit_zone_warning, assetName)
    val scope = rememberCoroutineScope()
    // Hands the zone's stored polygon to the handler as its starting shape; it is called from
    // updateCameraVectorState.
    val updateState = { handler.replaceProposedPolygon(polygon) }
    val observedPolygon = observedProposedPolygon.value

    // Keyed on the collected value, so each new polygon from the handler restarts the effect and
    // runs updateZone once; a null emission does nothing.
    LaunchedEffect(observedPolygon) {
      observedProposedPolygon.value?.let {
        updateZone(
            zoneType = zoneType,
            mapDetailsUiState = mapDetailsUiState,
            proposedPolygon = proposedPolygon,
            mapMetadataUiState = mapMetadataUiState,
            mapEditAssetData = mapEditAssetData,
            context = context,
            zoneId = zoneId,
            mapRenderEvent = mapRenderEvent,
            mapEditScreenEvent = mapEditScreenEvent,
            warningToastTitle = warningToastTitle,
            isNearDock = isNearDock,
            isWarningToastShown = isWarningToastShown,
            polygon = it)
      }
    }

    // Only the three zone types reach this branch, since any other type makes polygon null, so the
    // empty fallback only completes the when.
    val title =
        when (zoneType) {
          NavZoneType.KEEP_OUT_ZONE -> stringResource(R.string.map_edit_edit_koz_title)
          NavZoneType.NO_MOP_ZONE -> stringResource(R.string.map_edit_edit_nmz_title)
          NavZoneType.CLEAN_ZONE -> stringResource(R.string.map_edit_add_coz)
          else -> ""
        }

    // Restarts on each change of apiResult. Loading swaps the buttons for a spinner; Success and
    // Failure both clear that flag, show the title again and return to the overview, and differ
    // only in the toast style.
    LaunchedEffect(apiResult.value) {
        when (apiResult.value) {
          is MapEditResult.None -> {}
          is MapEditResult.Loading -> isSaving.value = true
          is MapEditResult.Success -> {
            mapEditScreenEvent.showToast(ToastStyle.SUCCESS)
            isSaving.value = false
            mapEditScreenEvent.updateTitleVisibility(true)
            navigateTo(MapEditBottomSheetNav.MapZoneOverview.route)
          }
          is MapEditResult.Failure -> {
            mapEditScreenEvent.showToast(ToastStyle.WARNING)
            isSaving.value = false
            mapEditScreenEvent.updateTitleVisibility(true)
            navigateTo(MapEditBottomSheetNav.MapZoneOverview.route)
          }
        }
    }

    // Confirming closes the dialog first, then runs DeleteZoneAction in the remembered scope,
    // which is cancelled if this content leaves composition.
    if (showDeleteDialog.value) {
      DeleteDialog(
          onDismissRequest = { showDeleteDialog.value = false },
          onConfirmRequest = {
            showDeleteDialog.value = false
            scope.launch { DeleteZoneAction(zoneType, mapZoneEditing, zoneId)() }
          },
      )
    }

    // Vertical layout of the header, a fixed-height action area and a scrollable explanation of
    // the zone type.
    Column(modifier, Arrangement.Top, Alignment.Start) {
      LeftAlignedHeader(
          text = title,
          onCloseClick = {
            if (isWarningToastShown.value) {
              mapEditScreenEvent.hideToast()
            }
            mapEditScreenEvent.updateTitleVisibility(true)
            navigateTo(MapEditBottomSheetNav.MapZoneOverview.route)
          })

      Spacer(Modifier.padding(Sizes.Spacing.S))

      // The fixed 200dp height keeps the layout the same size when the buttons are replaced by the
      // loading spinner.
      Box(Modifier.fillMaxWidth().height(200.dp), Alignment.TopStart) {
        if (isSaving.value) {
          LoadingView(modifier = Modifier.align(Alignment.Center))
        } else {
          Column(
              modifier = Modifier,
              verticalArrangement = Arrangement.Top,
              horizontalAlignment = Alignment.CenterHorizontally) {
                val saveButtonLabel = stringResource(R.string.save)
                // Save needs a polygon accepted from the handler and no dock in range; for
                // example, once an edit brings the zone near a dock, isNearDock becomes true and
                // Save stays disabled until a later edit moves it away.
                val enableButton =
                    (!isSaving.value && proposedPolygon.value != null && !isNearDock.value)
                StyledButton(
                    text = saveButtonLabel,
                    enabled = enableButton,
                    onClick = {
                      scope.launch {
                        // The action receives the state holder itself rather than its value, so it
                        // works with whatever polygon is current when it is invoked.
                        UpdateZoneAction(
                            proposedPolygon = proposedPolygon,
                            zoneType = zoneType,
                            mapZoneEditing = mapZoneEditing,
                            zoneId = zoneId,
                            mapEditScreenEvent = mapEditScreenEvent,
                        )()
                      }
                    },
                )
                Spacer(Modifier.padding(10.dp))
                OutlinedIconButton(
                    painter = painter(ImageResource.Vector(ComposeVectors.MapEdit.delete)),
                    onButtonClick = { showDeleteDialog.value = true },
                    label = stringResource(R.string.delete))
              }
        }
      }

      Spacer(Modifier.padding(6.dp))

      Column(
          modifier = Modifier.verticalScroll(rememberScrollState()),
          verticalArrangement = Arrangement.Top,
          horizontalAlignment = Alignment.Start) {
            // Shared by both illustration images: 220dp tall and clipped to rounded corners.
            val imageModifier =
                Modifier.height(220.dp).clip(shape = RoundedCornerShape(Sizes.Radius.Round))
            // Each zone type gets its own illustration and explanatory text; clean zones fall into
            // the else branch and show nothing here.
            when (zoneType) {
              NavZoneType.KEEP_OUT_ZONE -> {
                Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                  Image(
                      painter = painterResource(R.drawable.prime_about_koz),
                      contentDescription = null,
                      modifier = imageModifier,
                      contentScale = ContentScale.Crop,
                  )
                }
                Spacer(Modifier.padding(10.dp))
                StyledText(
                    text = stringResource(R.string.map_edit_koz_about_koz_title),
                    style = StyledTypography.titleS)
                Spacer(Modifier.padding(6.dp))
                StyledText(
                    text =
                        stringResource(R.string.map_edit_koz_about_koz_description, assetName, assetName),
                    style = StyledTypography.bodyL)
                Spacer(Modifier.padding(50.dp))
              }
              NavZoneType.NO_MOP_ZONE -> {
                Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                  Image(
                      painter = painterResource(R.drawable.prime_about_nmz),
                      contentDescription = null,
                      modifier = imageModifier,
                      contentScale = ContentScale.Crop,
                  )
                }
                Spacer(Modifier.padding(10.dp))
                StyledText(
                    text = stringResource(R.string.map_edit_koz_about_nmz_title),
                    style = StyledTypography.titleS)
                Spacer(Modifier.padding(4.dp))
                StyledText(
                    text = stringResource(R.string.map_edit_koz_about_nmz_description),
                    style = StyledTypography.bodyL)
                Spacer(Modifier.padding(Sizes.Spacing.Xs))
                // The bullet character and two tabs make each line look like a list item.
                StyledText(
                    text = "\u2022\t\t" + stringResource(R.string.map_edit_koz_about_nmz_bullet_one),
                    style = StyledTypography.bodyL,
                    modifier = Modifier.padding(start = Sizes.Spacing.Xs))
                Spacer(Modifier.padding(Sizes.Spacing.Xs))
                StyledText(
                    text =
                        "\u2022\t\t" +
                            stringResource(R.string.map_edit_koz_about_nmz_bullet_two, assetName),
                    style = StyledTypography.bodyL,
                    modifier = Modifier.padding(start = Sizes.Spacing.Xs))
                Spacer(Modifier.padding(20.dp))
              }
              else -> {}
            }
          }
    }

    // Order matters here: the handler gets the renderer's camera provider, is seeded with the
    // stored polygon, and is then installed with the camera. The first scene is drawn from
    // proposedPolygon, which may still be null, in which case only the base map is shown until
    // updateZone runs.
    val updateCameraVectorState = {
      handler.cameraProvider = mapRenderEvent.cameraDataProvider
      updateState()
      updateCameraState(
          mapDetailsUiState = mapDetailsUiState,
          mapMetadataUiState = mapMetadataUiState,
          gestureHandlers = gestureHandlers,
          mapRenderEvent = mapRenderEvent,
          handler = handler,
      )
      updateSceneState(
          mapMetadataUiState = mapMetadataUiState,
          mapDetailsUiState = mapDetailsUiState,
          mapEditAssetData = mapEditAssetData,
          context = context,
          zoneId = zoneId,
          zoneType = zoneType,
          mapRenderEvent = mapRenderEvent,
          proposedPolygon = proposedPolygon,
      )
    }

    // Runs once after the first composition to set up the handler, camera and scene.
    LaunchedEffect(Unit) { updateCameraVectorState() }
  }
}

/**
 * Confirmation dialog with "yes" and "not now" buttons; dismissing it from outside and pressing
 * "not now" both call onDismissRequest, and the title resource can be overridden.
 */
@Composable
fun DeleteDialog(
    @StringRes title: Int = R.string.map_edit_zone_delete_title,
    onDismissRequest: () -> Unit,
    onConfirmRequest: () -> Unit
) {
  AlertDialog(
      onDismissRequest = { onDismissRequest() },
      confirmButton = {
        TextButton(onClick = { onConfirmRequest() }) {
          Text(text = stringResource(id = R.string.yes))
        }
      },
      dismissButton = {
        TextButton(onClick = { onDismissRequest() }) {
          Text(text = stringResource(id = R.string.not_now))
        }
      },
      title = { StyledText(text = text(StringResource.Id(title)), MaterialTheme.typography.labelLarge) },
  )
}

/**
 * Fits the camera to every room and installs the input handlers, with the zone handler listed
 * first and then pan, zoom and rotate.
 */
private fun updateCameraState(
    mapDetailsUiState: MapDetailsProviding,
    mapMetadataUiState: MapMetadataProviding,
    gestureHandlers: GestureHandlers,
    mapRenderEvent: MapRenderEvent,
    handler: ZoneInputHandler
) {
  // Flattens every coordinate ring of every room into one point list; for example, two rooms with
  // four vertices each give eight points for the bounding box. If rooms is null or has no points,
  // the function returns before the camera or the handler list is touched.
  val points =
      mapDetailsUiState.rooms
          ?.flatMap { it.geometry.coordinates.flatten() }
          ?.ifEmpty { null } ?: return
  val box = BoundingBox.createFrom(points)
  val cameraState = mapMetadataUiState.defaultCameraState(box)
  val inputHandlers =
      listOf(
          { action: InputAction -> handler.handleInput(action) },
          gestureHandlers.pan,
          gestureHandlers.zoom,
          gestureHandlers.rotate,
      )
  mapRenderEvent.updateCameraState(cameraState)
  mapRenderEvent.updateInputHandlerList(inputHandlers)
}

private fun updateSceneState(
    mapMetadataUiState: MapMetadataProviding,
    mapDetailsUiState: MapDetailsProviding,
    mapEditAssetData: MapEditAssetData,
    context: Context,
    zoneId: String,
    zoneType: NavZoneType,
    mapRenderEvent: MapRenderEvent,
    proposedPolygon: MutableState<Geometry.Polygon?>,
) {
  // Builds the base scene with every room in its unselected map-edit style and the user's
  // preferred display orientation.
  val sceneState =
      mapDetailsUiState.defaultSceneState(
          roomsStyle = { RoomModelStyle.MapEdit.UnSelected },
          false,
          false,
          1.2f,
          orientation = mapMetadataUiState.userPreferredDisplayOrientation,
          mapEditAssetData = mapEditAssetData,
          context = context)
  // Copies the default renderables into a mutable list, then appends the zone helper renderables
  // for zoneId and the room labels.
  val renderables = sceneState.renderables.toMutableList()
  renderables.addAll(mapDetailsUiState.zoneAddingHelper(zoneId = zoneId, zoneType = zoneType))
  renderables.addAll(mapDetailsUiState.roomLabelRenderables(context))
  // The edited polygon is drawn only when one has been accepted, and only for the three zone types
  // that have a style; any other type adds nothing.
  proposedPolygon.value?.let { polygon ->
    val style =
        when (zoneType) {
          NavZoneType.KEEP_OUT_ZONE ->
              getKeepOutZoneEditingModelStyle(
                  KeepOutZoneEditingModelStyle.Basic)
          NavZoneType.NO_MOP_ZONE ->
              getNoMopZoneEditingModelStyle(
                  NoMopZoneEditingModelStyle.Basic)
          NavZoneType.CLEAN_ZONE -> cleanZoneStyle
          else -> null
        }
    style?.let {
      // The edited zone always uses this one fixed renderable id.
      renderables.add(PolygonRenderable(id = "map_editing.zone", geometry = polygon, style = style))
      // Vertex markers are added only for the first coordinate ring, one base point per position;
      // a polygon with no rings gets no markers.
      polygon.coordinates.firstOrNull()?.forEach {
        renderables.add(getBasePoint(Geometry.Point(coordinates = it)))
      }
    }
  }
  // Replaces the scene's renderables with the assembled list before the scene is passed to the
  // renderer.
  sceneState.renderables = renderables
  mapRenderEvent.updateSceneState(sceneState)
}

/**
 * Called for each polygon the handler emits. It stores the polygon and redraws the scene before
 * checking whether the zone is close to a dock.
 */
private fun updateZone(
    zoneType: NavZoneType,
    mapDetailsUiState: MapDetailsProviding,
    proposedPolygon: MutableState<Geometry.Polygon?>,
    mapMetadataUiState: MapMetadataProviding,
    mapEditAssetData: MapEditAssetData,
    context: Context,
    zoneId: String,
    mapRenderEvent: MapRenderEvent,
    mapEditScreenEvent: MapEditScreenEvent,
    warningToastTitle: String,
    isNearDock: MutableState<Boolean>,
    isWarningToastShown: MutableState<Boolean>,
    polygon: Geometry.Polygon
) {
  proposedPolygon.value = polygon
  updateSceneState(
      mapMetadataUiState = mapMetadataUiState,
      mapDetailsUiState = mapDetailsUiState,
      mapEditAssetData = mapEditAssetData,
      context = context,
      zoneId = zoneId,
      zoneType = zoneType,
      mapRenderEvent = mapRenderEvent,
      proposedPolygon = proposedPolygon,
  )
  // A dock counts as near when its position is within a distance of 1.2 of the polygon, as
  // measured by isNearPolygon.
  val isNearADock = { dockCoordinates: Position ->
    dockCoordinates.isNearPolygon(
        polygon = polygon,
        distance = 1.2f.toDouble(),
    )
  }

  // Clean zones skip the dock check, so for them isNearDock stays false and Save is never blocked
  // by a dock.
  if (zoneType != NavZoneType.CLEAN_ZONE) {
    // If docks is null or empty, the body never runs, and isNearDock and the warning keep their
    // previous values.
    mapDetailsUiState.docks?.forEach { dock ->
      val nearADock = mapDetailsUiState.docks?.any { isNearADock(it.geometry.coordinates) } == true
      // nearADock is computed over all docks, so every pass gives the same result and the state
      // changes only when the answer flips.
      if (nearADock != isNearDock.value) {
        isNearDock.value = nearADock
      }

      when {
        // The flag makes the warning show once on entering range and hide once on leaving it; for
        // example, while edits keep the zone near a dock, later emissions show no further toasts.
        nearADock && !isWarningToastShown.value -> {
          mapEditScreenEvent.showToast(
              toastStyle = ToastStyle.WARNING,
              title = warningToastTitle,
              duration = 0L,
          )
          isWarningToastShown.value = true
        }
        !nearADock && isWarningToastShown.value -> {
          mapEditScreenEvent.hideToast()
          isWarningToastShown.value = false
        }
      }
    }
  }
}

/**
 * Wraps the pan, zoom and rotate handlers of BasicCameraInputHandlers as function references, so
 * updateCameraState can list them next to the zone handler.
 */
internal class GestureHandlers(handlers: BasicCameraInputHandlers) {
  val pan = handlers::handlePan
  val zoom = handlers::handleZoom
  val rotate = handlers::handleRotate
}
