package com.ixvetix.home.mapEdit.mapRendering

import android.content.Context

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import com.ixvetix.home.mapEdit.models.MapDetailsProviding
import com.ixvetix.home.mapEdit.models.MapEditAssetData
import com.ixvetix.home.mapEdit.models.MapMetadataProviding
import com.ixvetix.home.mapEdit.models.RoomModel
import com.ixvetix.home.navigation.NavZoneType
import com.ixvetix.home.screens.mapEdit.util.MapRenderEvent
import com.ixvetix.home.util.RobotImageProvider
import com.ixvetix.home.util.robotMapImages
import com.ixvetix.maprenderkit.camera.state.CameraState
import com.ixvetix.maprenderkit.camera.state.ProjectionBounds
import com.ixvetix.maprenderkit.geometry.BoundingBox
import com.ixvetix.maprenderkit.renderables.Renderable
import com.ixvetix.maprenderkit.scene.SceneState
import com.ixvetix.primemodels.common.primelogger

import kotlin.math.absoluteValue

/**
 * Returns renderables for all zones, leaving out the zone of [zoneType]
 * with the id [zoneId].
 */
fun MapDetailsProviding.zoneAddingHelper(zoneId: String, zoneType: NavZoneType): List<Renderable<*>> {
    val results: MutableList<Renderable<*>> = mutableListOf()

    // Only true when the requested type is the category being walked, so an equal id in another
    // zone type is still drawn.
    val hideZone: (NavZoneType) -> Boolean = { zone -> zoneType == zone }

    keepOutZones?.forEach {
        // Skips only the matching zone. Every other zone of this type is still added, and a null
        // list adds nothing.
        if (hideZone(NavZoneType.KEEP_OUT_ZONE) && zoneId == it.id) return@forEach

        results.add(it.renderable(KeepOutZoneEditingModelStyle.Basic))
    }

    noMopZones?.forEach {
        if (hideZone(NavZoneType.NO_MOP_ZONE) && zoneId == it.id) return@forEach

        results.add(it.renderable(NoMopZoneEditingModelStyle.Basic))
    }

    cleanZones?.forEach {
        if (hideZone(NavZoneType.CLEAN_ZONE) && zoneId == it.id) return@forEach
        results.add(it.renderable())
    }

    thresholdZones?.forEach {
        if (hideZone(NavZoneType.THRESHOLD_ZONE) && zoneId == it.id) return@forEach

        results.add(it.renderable())
    }

    return results
}

/**
 * Returns a default scene state which shows rooms, docking station,
 * floor types and furniture.
 *
 * @param roomsStyle this will provide the room style definition providing
 * specific highlights to rooms.
 * @param showLabels shows room labels
 * @param showZones shows clean zones, no-mop zones, keep out zones, and
 * threshold zones
 * @param orientation ability to override the orientation used for the dock renderables.
 * @param context to resolve strings and resources
 */
fun MapDetailsProviding.defaultSceneState(
    roomsStyle: (RoomModel) -> RoomModelStyle = {
        RoomModelStyle.MapEdit.Selected
    },
    showLabels: Boolean = true,
    showZones: Boolean = true,
    showDockBufferWithRadius: Float? = null,
    orientation: Double? = null,
    furnitureIdToFilter: String? = null,
    carpetsIdToFilter: String? = null,
    mapEditAssetData: MapEditAssetData,
    context: Context,
): SceneState = createSceneState().apply {
    renderables = buildList<Renderable<*>> {
        rooms?.map { it.renderable(roomsStyle(it)) }?.let(::addAll)

        // The buffer size is the diameter, so a radius of 0.5 gives 1.0. With no radius, no
        // buffers are added.
        showDockBufferWithRadius?.let { radius ->
            docks?.map { it.dockBufferRenderable(radius * 2) }?.let(::addAll)
        }

        addAll(
            dockRenderables(
                context = context,
                mapEditAssetData = mapEditAssetData,
                givenOrientation = orientation
            )
        )

        if (showZones) addAll(zoneRenderables())

        floorTypeInfo?.filter {
            // A null filter keeps every floor type. mapNotNull then drops floor types that yield
            // no renderable.
            carpetsIdToFilter?.let { carpetId ->
                it.id != carpetId
            } ?: true
        }?.mapNotNull { it.renderable(context) }?.let(::addAll)
        addAll(furnitureRenderables(context, furnitureIdToFilter))

        if (showLabels) {
            addAll(roomLabelRenderables(context))
            // Clean zone labels need both showLabels and showZones.
            if (showZones) addAll(cleanZoneLabelRenderables(context))
        }
    }
}

/**
 * Returns a list of [Renderable] which includes labels
 * per room.
 *
 * @param context to resolve strings and resources
 * @return A list of renderable objects.
 */
fun MapDetailsProviding.roomLabelRenderables(
    context: Context,
    roomLabelSelected: (RoomModel) -> Boolean = { false }
): List<Renderable<*>> = buildList<Renderable<*>> {
    rooms?.map {
        it.labelRenderable(
            context = context,
            isSelected = roomLabelSelected(it)
        )
    }?.let(::addAll)
}

/**
 *
 * Returns a list of [Renderable]s which are applicable for rendering
 * dock renderable object.
 *
 * Note: resolves the image assets into the renderable object.
 *
 * @param context to resolve strings and resources
 * @param mapEditAssetData gives the sku.
 * @return A list of renderable objects.
 */
fun MapDetailsProviding.dockRenderables(
    context: Context,
    mapEditAssetData: MapEditAssetData,
    givenOrientation: Double? = null
): List<Renderable<*>> = buildList<Renderable<*>> {
    // With no docks this is empty. With a null sku, null images are passed to getDockRenderables.
    docks?.let {
        val sku = mapEditAssetData.sku
        addAll(
            getDockRenderables(
                context,
                it,
                givenOrientation,
                sku?.let { robotSku -> RobotImageProvider().robotMapImages(robotSku) }
            )
        )
    }
}

/**
 * Returns a list of [Renderable]s which are applicable for rendering
 * zone renderable objects.  This only focuses on geometry: clean zones,
 * threshold zones, no-mop zones, keep-out zones.
 *
 * @return A list of renderable objects.
 */
fun MapDetailsProviding.zoneRenderables(): List<Renderable<*>> = buildList<Renderable<*>> {
    thresholdZones?.map { it.renderable() }?.let(::addAll)
    keepOutZones?.map { it.renderable(KeepOutZoneEditingModelStyle.Basic) }?.let(::addAll)
    noMopZones?.map { it.renderable(NoMopZoneEditingModelStyle.Basic) }?.let(::addAll)
    cleanZones?.map { it.renderable() }?.let(::addAll)
}

/**
 * Returns a list of [Renderable] which includes labels
 * per clean zone.
 *
 * @param context to resolve strings and resources
 * @return A list of renderable objects.
 */
fun MapDetailsProviding.cleanZoneLabelRenderables(context: Context): List<Renderable<*>> = buildList<Renderable<*>> {
    cleanZones?.map {
        it.labelRenderable(
            context = context,
            isSelected = false,
            name = it.name
        )
    }?.let(::addAll)
}

/**
 * Returns a list of [Renderable]s which are applicable for rendering
 * furniture objects.
 *
 * @param context to resolve strings and resources
 * @param idToFilter exclude a specific id
 * @return A list of renderable objects.
 */
fun MapDetailsProviding.furnitureRenderables(
    context: Context,
    idToFilter: String? = null
): List<Renderable<*>> = buildList<Renderable<*>> {
    // A null idToFilter compares unequal to every non-null id, so no furniture with an id is
    // dropped.
    furniture?.filter { it.id != idToFilter }?.map {
        getFurnitureRenderable(
            context = context,
            furnitureData = it
        )
    }?.let(::addAll)
}

// Extension functions for the camera
/**
 * Returns a default camera state from the given bounds.
 *
 * @param bounds to create the projection bounds
 * @param padding to ensure a margin for background.  Default 1f.
 * @return a [CameraState]
 */
fun MapMetadataProviding.defaultCameraState(
    bounds: BoundingBox,
    padding: Float = 1f
): CameraState {
    val paddedBounds = bounds.padded(padding)

    val width = paddedBounds.width
    val height = paddedBounds.height
    primelogger?.d(
        "MapEditCameraHelper",
        "defaultCameraState: bounds=(${bounds.xMin},${bounds.yMin})-(${bounds.xMax},${bounds.yMax}), padded w=$width h=$height, orientation=${userPreferredDisplayOrientation}"
    )
    // Reject zero-sized or non-finite bounds and fall back to a default camera state
    if (width == 0f || height == 0f ||
        !width.absoluteValue.isFinite() ||
        !height.absoluteValue.isFinite() ||
        !bounds.center.x.absoluteValue.isFinite() ||
        !bounds.center.y.absoluteValue.isFinite()
    ) {
        primelogger?.e(
            "MapEditCameraHelper",
            "defaultCameraState: degenerate bounds detected, returning safe default CameraState. bounds w=$width h=$height center=(${bounds.center.x}, ${bounds.center.y})"
        )
        // The fallback has no projection bounds, no position and no orientation set.
        return CameraState()
    }

    return CameraState().apply {
        projectionBounds = ProjectionBounds(paddedBounds)
        // The camera centres on the unpadded bounds, while the projection uses the padded box.
        position = bounds.center
        // The orientation is only overridden when the user preference is non-null.
        userPreferredDisplayOrientation?.let {
            orientation = it.toFloat()
        }
    }
}

@Composable
fun rememberCameraStateFrom(
    mapRenderEvent: MapRenderEvent,
): MutableState<CameraState> = remember(mapRenderEvent) {
    object : MutableState<CameraState> {
        override var value: CameraState
            get() = mapRenderEvent.cameraState
            set(value) {
                mapRenderEvent.updateCameraState(value)
            }

        override fun component1(): CameraState = value

        /**
         * Destructured setters write through value, so they also reach the event.
         */
        override fun component2(): (CameraState) -> Unit = { value = it }
    }
}

private fun logw(msg: String) =
    primelogger?.w("MapDetailsProviding.dockAndZoneRenderables", msg)
