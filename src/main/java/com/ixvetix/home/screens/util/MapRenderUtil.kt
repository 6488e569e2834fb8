/*
 * Turns a stored map, mission-history data or live mid-job data into flat, ordered lists of
 * map-render-kit renderables, and supplies the geometry and camera math used around them. Each
 * builder converts domain models to renderables with a style chosen from selection, 3D mode and
 * visibility flags, and appends them in a fixed order: regions first, then docks, robot and
 * furniture, then labels, and in 3D a second copy of no-mop and keep-out zones last. The
 * bounding-box helpers measure those lists or the room geometry, and the camera helpers blend two
 * CameraStates into animation frames. Rotation is done two ways: by hand with sin and cos on
 * Positions, and through android.graphics.Matrix for Polygons, Points and LineStrings. Nothing is
 * stored between calls; every result is a new value built from the arguments.
 */
package com.ixvetix.home.screens.util

import android.content.Context
import android.graphics.Matrix

import androidx.compose.runtime.State

import com.ixvetix.home.mapEdit.mapRendering.KeepOutZoneEditingModelStyle
import com.ixvetix.home.mapEdit.mapRendering.NoMopZoneEditingModelStyle
import com.ixvetix.home.mapEdit.mapRendering.RoomModelStyle
import com.ixvetix.home.mapEdit.mapRendering.center
import com.ixvetix.home.mapEdit.mapRendering.cleaningZoneRenderable
import com.ixvetix.home.mapEdit.mapRendering.cleaningZoneRenderableForMidJob
import com.ixvetix.home.mapEdit.mapRendering.getDockRenderables
import com.ixvetix.home.mapEdit.mapRendering.getFurnitureRenderable
import com.ixvetix.home.mapEdit.mapRendering.getRobotErrorRenderable
import com.ixvetix.home.mapEdit.mapRendering.getRobotRenderable
import com.ixvetix.home.mapEdit.mapRendering.getRoomModelStyle
import com.ixvetix.home.mapEdit.mapRendering.getSpotCleanRenderables
import com.ixvetix.home.mapEdit.mapRendering.labelRenderable
import com.ixvetix.home.mapEdit.mapRendering.renderable
import com.ixvetix.home.mapEdit.mapRendering.renderable3d
import com.ixvetix.home.mapEdit.models.AdHocZoneModel
import com.ixvetix.home.mapEdit.models.BorderModel
import com.ixvetix.home.mapEdit.models.CleanZoneModel
import com.ixvetix.home.mapEdit.models.CoverageModel
import com.ixvetix.home.mapEdit.models.DockModel
import com.ixvetix.home.mapEdit.models.FloorPlanModel
import com.ixvetix.home.mapEdit.models.FloorPlanModelType
import com.ixvetix.home.mapEdit.models.FloorTypeInfo
import com.ixvetix.home.mapEdit.models.FurnitureModel
import com.ixvetix.home.mapEdit.models.HazardModel
import com.ixvetix.home.mapEdit.models.KeepOutZoneModel
import com.ixvetix.home.mapEdit.models.NoMopZoneModel
import com.ixvetix.home.mapEdit.models.RobotErrorRingsModel
import com.ixvetix.home.mapEdit.models.RobotMapImages
import com.ixvetix.home.mapEdit.models.RobotModel
import com.ixvetix.home.mapEdit.models.RoomModel
import com.ixvetix.home.mapEdit.models.ThresholdZoneModel
import com.ixvetix.home.mapEdit.models.TrajectoryModel
import com.ixvetix.home.mapEdit.models.additionalCoverageStyle
import com.ixvetix.home.mapEdit.utils.borderModel
import com.ixvetix.home.mapEdit.utils.dockModels
import com.ixvetix.home.mapEdit.utils.floorPlanModels
import com.ixvetix.home.mapEdit.utils.furnitureModels
import com.ixvetix.home.mapEdit.utils.getSpotModel
import com.ixvetix.home.mapEdit.utils.keepOutZoneEditingModels
import com.ixvetix.home.mapEdit.utils.model
import com.ixvetix.home.mapEdit.utils.noMopZoneEditingModels
import com.ixvetix.home.mapEdit.utils.roomEditingModels
import com.ixvetix.home.mapEdit.utils.roomModels
import com.ixvetix.home.mapEdit.utils.thresholdEditingModels
import com.ixvetix.home.mapEdit.utils.toRenderKit
import com.ixvetix.home.midjob.RoomMidJpbModelStyle
import com.ixvetix.home.midjob.labelRenderable
import com.ixvetix.home.midjob.renderable
import com.ixvetix.home.midjob.shouldRenderCoverage
import com.ixvetix.irobotdata.maps.domainmodels.geometry.LinearRing
import com.ixvetix.irobotdata.maps.domainmodels.geometry.Point
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2LiveMap
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2PersistentMap
import com.ixvetix.maprenderkit.camera.Orthographic2DCamera
import com.ixvetix.maprenderkit.camera.state.CameraState
import com.ixvetix.maprenderkit.camera.state.ProjectionBounds
import com.ixvetix.maprenderkit.geometry.BoundingBox
import com.ixvetix.maprenderkit.geometry.Geometry
import com.ixvetix.maprenderkit.geometry.Position
import com.ixvetix.maprenderkit.geometry.hittest.radToDegree
import com.ixvetix.maprenderkit.helpers.hitTest
import com.ixvetix.maprenderkit.helpers.translate
import com.ixvetix.maprenderkit.renderables.Renderable
import com.ixvetix.maprenderkit.renderables.base.DrawableRenderable
import com.ixvetix.maprenderkit.scene.SceneState
import com.ixvetix.primeui.modules.common.components.midjobmap.contracts.MidJobMapData

import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.sin

/**
 * Stateless holder; every member reads only its arguments and returns new lists or geometry.
 */
object MapRenderUtil {

    /**
     * Builds the persistent-map scene as pairs, so callers can map each renderable back to the
     * region that owns it. A key can repeat: a room adds both its region and its label under the
     * same RegionUiType.Room(id), so the result is a list, not a map. No-mop and keep-out zones
     * are always added as flat shapes, and in 3D mode they are added a second time with is3dMode
     * set, after the labels.
     */
    fun getRenderables(
        context: Context,
        mapData: P2PersistentMap,
        spotPoint: Point? = null,
        isObjSelected: (obj: RegionUiType) -> Boolean = { false },
        isDirty: (id: String) -> Boolean = { false },
        isOnDock: () -> Boolean = { true },
        styleType: RoomModelStyle = RoomModelStyle.RoutineBuilder,
        robotImages: RobotMapImages?,
        isSpot: State<Boolean>? = null,
        is3dMode: Boolean = false,
        showFurniture: Boolean = true,
        showCarpets: Boolean,
        showThresholds: Boolean = false,
        showLabels: Boolean = true,
        robotHasError: Boolean = false
    ): List<Pair<RegionUiType, Renderable<*>>> = buildList {
        // Computed once because the region pass and the label pass both iterate it; a null from
        // roomEditingModels becomes an empty list.
        val roomModels = mapData.roomEditingModels() ?: emptyList()

        // Null when furniture is hidden, which switches off all three furniture blocks below:
        // icons, the selected cleaning zone and the label.
        val furnitureModels =
            if (showFurniture) mapData.furnitureInfo.furnitureModels() else null

        mapData.borderInfo.borderModel()?.let {
            add(RegionUiType.Wall("border") to it.renderable())
        }
        // The room style depends on the caller's style family, on selection and dirty state read
        // through the lambdas for this room id, and on whether the map has no floor plan.
        roomModels.forEach { model ->
            add(
                RegionUiType.Room(model.id) to model.renderable(
                    is3dMode,
                    getRoomModelStyle(
                        styleType,
                        isObjSelected(RegionUiType.Room(model.id)),
                        isDirty(model.id),
                        mapData.floorPlanInfo == null
                    )
                )
            )
        }

        if (showThresholds) {
            mapData.thresholdEditingModels()?.forEach { model ->
                add(RegionUiType.Threshold(model.id) to model.renderable())
            }
        }

        mapData.noMopZoneEditingModels()?.forEach { model ->
            add(
                RegionUiType.NoMop(model.id) to model.renderable(
                    NoMopZoneEditingModelStyle.Basic
                )
            )
        }

        mapData.keepOutZoneEditingModels()?.forEach { model ->
            add(
                RegionUiType.KeepOut(model.id) to model.renderable(
                    KeepOutZoneEditingModelStyle.Basic
                )
            )
        }

        mapData.cleanZoneInfo?.forEach { info ->
            add(
                RegionUiType.Zone(info.id) to info.model().renderable()
            )
        }

        // Selection is checked per piece of furniture, so isObjSelected is called again for each
        // id later when the cleaning zone is added.
        furnitureModels?.forEach {
            val isSelected = isObjSelected(RegionUiType.Furniture(it.id))
            add(
                RegionUiType.Furniture(it.id) to getFurnitureRenderable(
                    context,
                    it,
                    isSelected,
                    is3dMode = is3dMode
                )
            )
        }

        // Only Wall-type floor-plan entries are drawn, keyed by their roomId; other floor-plan
        // types are skipped.
        mapData.floorPlanInfo.floorPlanModels()?.filter {
            it.type == FloorPlanModelType.Wall
        }?.forEach { wall ->
            add(
                RegionUiType.Wall(wall.roomId) to (if (is3dMode) wall.renderable3d() else wall.renderable())
            )
        }

        if (showCarpets) {
            // Each floor type is converted to the render kit's form before it is turned into a
            // renderable; entries whose renderable(context) is null are dropped.
            mapData.floorTypeInfo?.map { it.toRenderKit() }?.mapNotNull { it.renderable(context) }
                ?.forEach { renderable ->
                    add(RegionUiType.Unselectable(renderable.id) to renderable)
                }
        }

        // dockModels receives isOnDock, and the dock renderables show the error state when
        // robotHasError is true.
        getDockRenderables(
            context,
            dockModels(mapData, isOnDock),
            is3dMode = is3dMode,
            robotImages = robotImages,
            showError = robotHasError
        ).forEach { renderable ->
            add(RegionUiType.Dock(renderable.id) to renderable)
        }

        // Both conditions must hold: the spot state must read true and a spot point must exist. A
        // null State counts as false.
        if (isSpot?.value == true && spotPoint != null) {
            getSpotCleanRenderables(
                context,
                getSpotModel(spotPoint.toGeometryPoint()),
                is3dMode = is3dMode
            )
                .forEach { renderable ->
                    add(RegionUiType.Spot(renderable.id) to renderable)
                }
        }

        // Labels come after every region, dock and spot entry, so the existing comments' rule that
        // later entries sit on top puts labels above the shapes.
        if (showLabels) {
            roomModels.forEach { model ->
                add(
                    RegionUiType.Room(model.id) to model.labelRenderable(
                        context,
                        isSelected = isObjSelected(RegionUiType.Room(model.id)),
                        is3dMode = is3dMode
                    )
                )
            }
        }

        if (showLabels) {
            mapData.cleanZoneInfo?.forEach { info ->
                add(
                    RegionUiType.Zone(info.id) to info.model().labelRenderable(
                        context,
                        isSelected = isObjSelected(RegionUiType.Zone(info.id)),
                        name = info.name,
                        is3dMode = is3dMode
                    )
                )
            }
        }

        // Only selected furniture gets its cleaning zone, and its label only when labels are
        // shown; the label is always styled as selected here.
        furnitureModels?.forEach { model ->
            if (isObjSelected(RegionUiType.Furniture(model.id))) {
                add(
                    RegionUiType.Furniture(model.id) to model.cleaningZoneRenderable(
                        is3dMode
                    )
                )
                if (showLabels) {
                    add(
                        RegionUiType.Furniture(model.id) to model.labelRenderable(
                            context,
                            isSelected = true,
                            is3dMode = is3dMode
                        ),
                    )
                }
            }
        }

        // These reuse the same models as the flat pass above, so in 3D each zone id appears twice
        // in the result.
        if (is3dMode) {
            mapData.noMopZoneEditingModels()?.forEach { model ->
                add(
                    RegionUiType.NoMop(model.id) to model.renderable(
                        NoMopZoneEditingModelStyle.Basic,
                        is3dMode = true
                    )
                )
            }

            mapData.keepOutZoneEditingModels()?.forEach { model ->
                add(
                    RegionUiType.KeepOut(model.id) to model.renderable(
                        KeepOutZoneEditingModelStyle.Basic,
                        is3dMode = true
                    )
                )
            }
        }
    }

    /**
     * Produces only the room shapes, all in the map-edit unselected style, with no border, zones,
     * docks or labels.
     */
    fun getThumbnailRenderables(
        context: Context,
        mapData: P2PersistentMap,
        isObjSelected: (obj: String) -> Boolean = { false }
    ): List<Renderable<*>> {
        val roomModels = mapData.roomEditingModels() ?: emptyList()
        return roomModels.map {
            it.renderable(
                RoomModelStyle.MapEdit.UnSelected
            )
        }
    }

    /**
     * Mission history is a mid-mission scene with no robot and no additional trajectories or
     * coverages, drawn as a non-live map. Furniture is nulled here when hidden, so in this path
     * selected furniture gets no cleaning zone either.
     */
    fun getMissionHistoryRenderables(
        context: Context,
        border: BorderModel?,
        rooms: List<RoomModel>,
        docks: List<DockModel>?,
        robotImages: RobotMapImages? = null,
        furniture: Set<FurnitureModel>?,
        keepOutZones: List<KeepOutZoneModel>?,
        noMopZones: List<NoMopZoneModel>?,
        cleanZones: List<CleanZoneModel>?,
        thresholdZones: List<ThresholdZoneModel>?,
        adHocZones: List<AdHocZoneModel>?,
        trajectories: List<TrajectoryModel>?,
        coverages: List<CoverageModel>?,
        hazards: List<HazardModel>?,
        floorPlan: List<FloorPlanModel>?,
        floorTypeInfo: List<FloorTypeInfo>?,
        selectedFurnitureIds: List<String>,
        isRoomSelected: (roomId: String) -> Boolean = { false },
        is3dMode: Boolean = false,
        showFurniture: Boolean = true,
        showLabels: Boolean = true,
        isPetsEnabled: Boolean = false,
    ): List<Renderable<*>> {
        // showFurniture is not forwarded, so the private builder uses its default of true; hiding
        // is already done by passing null furniture.
        return getLiveMidMissionRenderables(
            context,
            border = border,
            rooms = rooms,
            docks = docks,
            robot = null,
            robotImages = robotImages,
            furniture = if (showFurniture) furniture else null,
            selectedFurnitureIds = selectedFurnitureIds,
            keepOutZones = keepOutZones,
            noMopZones = noMopZones,
            cleanZones = cleanZones,
            thresholdZones = thresholdZones,
            adHocZones = adHocZones,
            trajectories = trajectories,
            additionalTrajectories = null,
            coverages = coverages,
            additionalCoverages = null,
            hazards = hazards,
            floorPlan = floorPlan,
            floorTypeInfo = floorTypeInfo,
            isRoomSelected = isRoomSelected,
            is3dMode = is3dMode,
            isLiveMap = false,
            showLabels = showLabels,
            isPetsEnabled = isPetsEnabled
        )
    }

    /**
     * Applies the MidJobVisibilitySettings before delegating: a hidden dock, robot, coverage or
     * error-ring setting becomes null or false. Paths need both settings.path and
     * showTrajectories. Furniture is passed unfiltered, so cleaning zones of selected furniture
     * still appear when showFurniture is false; only the icons and labels follow that flag.
     */
    fun getLiveMidMissionRenderables(
        context: Context,
        midJobMapData: MidJobMapData,
        settings: MidJobVisibilitySettings,
        robotImages: RobotMapImages?,
        is3dMode: Boolean = false,
        showTrajectories: Boolean = true,
        robotHasError: Boolean = false,
        showFurniture: Boolean = true,
        showCarpets: Boolean,
        isPetsEnabled: Boolean = false
    ): List<Renderable<*>> {
        // The selection lambda treats a null selectedRegionIds as nothing selected, and a null
        // selectedFurnitureIds becomes an empty list.
        return getLiveMidMissionRenderables(
            context,
            border = midJobMapData.border,
            rooms = midJobMapData.rooms,
            docks = if (settings.dock) midJobMapData.docks else null,
            robot = if (settings.robot) midJobMapData.robot else null,
            robotImages = robotImages,
            furniture = midJobMapData.furniture,
            selectedFurnitureIds = midJobMapData.selectedFurnitureIds ?: emptyList(),
            keepOutZones = midJobMapData.keepOutZones,
            noMopZones = midJobMapData.noMopZones,
            cleanZones = midJobMapData.cleanZones,
            thresholdZones = midJobMapData.thresholdZones,
            adHocZones = midJobMapData.adHocZones,
            trajectories = if (settings.path && showTrajectories) midJobMapData.trajectories else emptyList(),
            additionalTrajectories = if (settings.path && showTrajectories) midJobMapData.additionalTrajectories else emptyList(),
            coverages = if (settings.coverage) midJobMapData.coverages else null,
            additionalCoverages = if (settings.coverage) midJobMapData.additionalCoverages else null,
            hazards = midJobMapData.hazards,
            floorPlan = midJobMapData.floorPlan,
            floorTypeInfo = if (showCarpets) midJobMapData.floorTypeInfo else null,
            isRoomSelected = { roomId ->
                midJobMapData.selectedRegionIds?.contains(roomId) ?: false
            },
            isStillLearning = midJobMapData.isStillLearning,
            robotHasError = if (settings.errorRings) robotHasError else false,
            is3dMode = is3dMode,
            showFurniture = showFurniture,
            showLabels = settings.labels,
            isPetsEnabled = isPetsEnabled
        )
    }

    /**
     * Shared builder for live and history scenes. Zones, coverages and trajectories with empty
     * coordinates are filtered out before conversion, and in 3D no-mop and keep-out zones are
     * added both flat and again as 3D shapes at the end.
     */
    private fun getLiveMidMissionRenderables(
        context: Context,
        border: BorderModel?,
        rooms: List<RoomModel>,
        docks: List<DockModel>?,
        robot: RobotModel?,
        robotImages: RobotMapImages?,
        furniture: Set<FurnitureModel>?,
        selectedFurnitureIds: List<String> = emptyList(),
        keepOutZones: List<KeepOutZoneModel>?,
        noMopZones: List<NoMopZoneModel>?,
        cleanZones: List<CleanZoneModel>?,
        thresholdZones: List<ThresholdZoneModel>?,
        adHocZones: List<AdHocZoneModel>?,
        trajectories: List<TrajectoryModel>?,
        additionalTrajectories: List<TrajectoryModel>?,
        coverages: List<CoverageModel>?,
        additionalCoverages: List<TrajectoryModel>?,
        hazards: List<HazardModel>?,
        floorPlan: List<FloorPlanModel>?,
        floorTypeInfo: List<FloorTypeInfo>?,
        isRoomSelected: (roomId: String) -> Boolean = { false },
        isOnDock: (id: String) -> Boolean = { true },
        isStillLearning: Boolean = false,
        robotHasError: Boolean = false,
        is3dMode: Boolean = false,
        isLiveMap: Boolean = true,
        showFurniture: Boolean = true,
        showLabels: Boolean = true,
        isPetsEnabled: Boolean = false
    ): List<Renderable<*>> {
        // Furniture icons and labels read this filtered set, while the selected-furniture cleaning
        // zones below read the raw furniture set.
        val furnitureModels = if (showFurniture) furniture else null

        return buildList {
            border?.renderable()?.let {
                add(it)
            }
            rooms.forEach {
                add(
                    if (isStillLearning) {
                        it.renderable(
                            RoomMidJpbModelStyle.IsStillLearning,
                            floorPlan == null
                        )
                    } else {
                        val selected = isRoomSelected(it.id)
                        // In 3D the renderable id gets a "sel" or "nosel" suffix, so a room's id
                        // differs between its selected and unselected states; in 2D there is no
                        // suffix.
                        val customClipName =
                            if (is3dMode) (if (selected) "sel" else "nosel") else null
                        it.renderable(
                            style = if (selected) RoomMidJpbModelStyle.Selected else RoomMidJpbModelStyle.NotSelected,
                            isDarkBorder = floorPlan == null,
                            renderableIdSuffix = customClipName
                        )
                    }
                )
            }

            thresholdZones?.filter { it.geometry.coordinates.isNotEmpty() }?.forEach {
                add(
                    it.renderable()
                )
            }

            noMopZones?.filter { it.geometry.coordinates.isNotEmpty() }?.forEach {
                add(
                    it.renderable(NoMopZoneEditingModelStyle.Basic)
                )
            }

            keepOutZones?.filter { it.geometry.coordinates.isNotEmpty() }?.forEach {
                add(
                    it.renderable(KeepOutZoneEditingModelStyle.Basic)
                )
            }

            // clean zones when present, ad-hoc zones otherwise
            if (!cleanZones.isNullOrEmpty()) {
                // A non-empty clean-zone list blocks ad-hoc zones even when every clean zone has
                // empty coordinates, in which case neither kind is drawn.
                cleanZones.forEach {
                    if (it.geometry.coordinates.isNotEmpty()) {
                        add(
                            it.renderable()
                        )
                    }
                }
            } else {
                adHocZones?.filter { it.geometry.coordinates.isNotEmpty() }?.forEach {
                    add(
                        it.renderable()
                    )
                }
            }

            // Walks the selected ids rather than the furniture set, so ids with no matching
            // furniture are skipped. An id listed twice adds its zone twice.
            selectedFurnitureIds.forEach { furnitureId ->
                furniture?.firstOrNull { it.id == furnitureId }?.let { selectedFurniture ->
                    add(selectedFurniture.cleaningZoneRenderableForMidJob(is3dMode))
                }
            }

            // A coverage must have geometry and pass shouldRenderCoverage to be drawn.
            coverages
                ?.filter { it.geometry.coordinates.isNotEmpty() }
                ?.filter { it.shouldRenderCoverage() }
                ?.forEach {
                    add(
                        it.renderable()
                    )
                }

            // The id combines the list index with the hash, so two equal trajectories still get
            // distinct ids, for example "additional-coverage-0-h" and "additional-coverage-1-h"
            // for the same hash h.
            additionalCoverages
                ?.filter { it.geometry.coordinates.isNotEmpty() }
                ?.filter { it.shouldRenderCoverage() }
                ?.forEachIndexed { index, trajectory ->
                    add(
                        trajectory.renderable(
                            colorSet = trajectory.operatingModes.additionalCoverageStyle(),
                            renderableId = "additional-coverage-$index-${trajectory.hashCode()}"
                        )
                    )
                }

            trajectories?.filter { it.geometry.coordinates.isNotEmpty() }?.forEach {
                add(
                    it.renderable()
                )
            }

            additionalTrajectories?.filter { it.geometry.coordinates.isNotEmpty() }
                ?.forEachIndexed { index, trajectory ->
                    add(
                        trajectory.renderable(
                            renderableId = "additional-trajectory-$index-${trajectory.hashCode()}"
                        )
                    )
                }

            // Floor types whose renderable(context) is null are skipped.
            floorTypeInfo?.mapNotNull { it.renderable(context) }?.forEach { renderable ->
                add(renderable)
            }

            addAll(
                getDockRenderables(
                    context,
                    docks,
                    is3dMode = is3dMode,
                    robotImages = robotImages
                )
            )

            // Error rings are added before the robot icon, so the icon follows the rings in the
            // list.
            robot?.let {
                if (robotHasError) {
                    add(
                        getRobotErrorRenderable(
                            context,
                            RobotErrorRingsModel(it.geometry)
                        )
                    )
                }

                add(
                    getRobotRenderable(
                        context,
                        robot,
                        robotImages,
                        is3dMode
                    )
                )
            }

            furnitureModels?.forEach { model ->
                add(
                    getFurnitureRenderable(
                        context,
                        model,
                        is3dMode = is3dMode,
                    )
                )
            }

            floorPlan?.filter {
                it.type == FloorPlanModelType.Wall
            }?.forEach { wall ->
                add(if (is3dMode) wall.renderable3d() else wall.renderable())
            }

            hazards?.forEach { hazard ->
                addAll(hazard.renderable(context, is3dMode, isPetsEnabled))
            }

            if (showLabels) {
                // Labels go only to furniture that is both shown and selected, and they use the
                // unselected label style.
                furnitureModels?.forEach { model ->
                    if (selectedFurnitureIds.contains(model.id)) {
                        add(
                            model.labelRenderable(
                                context,
                                isSelected = false,
                                is3dMode = is3dMode
                            ),
                        )
                    }
                }

                // Unnamed rooms get no label, but they are still drawn as regions above.
                rooms
                    .filter {
                        it.name != null
                    }
                    .forEach { model ->
                        add(
                            model.labelRenderable(
                                context,
                                if (isRoomSelected(model.id)) RoomMidJpbModelStyle.Selected else RoomMidJpbModelStyle.NotSelected
                            )
                        )
                    }

                // Clean-zone labels are added from cleanZones alone; when ad-hoc zones are drawn
                // instead, they get no labels.
                cleanZones?.forEach { info ->
                    if (info.geometry.coordinates.isNotEmpty()) {
                        add(
                            info.labelRenderable(
                                context,
                                isSelected = false,
                                name = info.name,
                                is3dMode = is3dMode
                            )
                        )
                    }
                }
            }

            // render 3d regions on top of furniture
            if (is3dMode) {
                // we are on top of everything
                noMopZones?.filter { it.geometry.coordinates.isNotEmpty() }?.forEach {
                    // These follow the flat versions added earlier, so each non-empty zone yields
                    // two renderables in 3D.
                    add(
                        it.renderable3d(NoMopZoneEditingModelStyle.Basic)
                    )
                }

                keepOutZones?.filter { it.geometry.coordinates.isNotEmpty() }?.forEach {
                    add(
                        it.renderable3d(KeepOutZoneEditingModelStyle.Basic)
                    )
                }
            }
        }
    }

    /**
     * Never throws: an empty geometry or any Throwable from the boundingBox getter yields
     * BoundingBox.zero, which the other helpers treat as "no extent".
     */
    fun safeBoundingBox(geometry: Geometry): BoundingBox {
        val boundingBox = if (geometry.pointsCount > 0) {
            try {
                geometry.boundingBox
            } catch (e: Throwable) {
                null
            }
        } else {
            BoundingBox.zero
        }
        return boundingBox ?: BoundingBox.zero
    }

    /**
     * All room rings are merged into one polygon only to measure their joint extent; the polygon
     * is not meant for drawing.
     */
    fun P2PersistentMap.boundingBox(): BoundingBox {
        val allRooms = roomEditingModels() ?: emptyList()

        val allRoomsPolygon = Geometry.Polygon(allRooms.flatMap { it.geometry.coordinates })

        return safeBoundingBox(allRoomsPolygon)
    }

    /**
     * Same measurement for a live map, built from its roomInfo.
     */
    fun P2LiveMap.boundingBox(): BoundingBox {
        val allRooms = roomModels(roomInfo) ?: emptyList()

        val allRoomsPolygon = Geometry.Polygon(allRooms.flatMap { it.geometry.coordinates })

        return safeBoundingBox(allRoomsPolygon)
    }

    /**
     * The JvmName is needed because both boundingBox extensions erase to a List receiver on the
     * JVM and would otherwise share a signature.
     */
    @JvmName("pairBoundingBox")
    fun List<Pair<*, Renderable<*>>>.boundingBox() =
        (map { it.second }).boundingBox()

    /**
     * Merges the boxes and skips zero boxes, so a renderable with no measurable geometry does not
     * pull the result toward zero. If every box is zero, the result is zero.
     */
    fun List<Renderable<*>>.boundingBox(): BoundingBox {
        // Needed because reduce throws on an empty list.
        if (isEmpty()) return BoundingBox.zero
        val boxes = map { safeBoundingBox(it.state.geometry) }
        return boxes.reduce { acc, boundingBox ->
            if (boundingBox == BoundingBox.zero) {
                acc
            } else if (acc == BoundingBox.zero) {
                boundingBox
            } else {
                acc.combine(boundingBox)
            }
        }
    }

    /**
     * Tries the rooms' extent first, then the trajectories'. If neither gives a non-zero box, it
     * returns a fixed box.
     */
    fun MidJobMapData.boundingBox(): BoundingBox {
        val allRoomsPolygon = Geometry.Polygon(rooms.flatMap { it.geometry.coordinates })
        val roomsBoundingBox = safeBoundingBox(allRoomsPolygon)

        // Return if we have room bounds, otherwise fall through
        if (roomsBoundingBox != BoundingBox.zero) return roomsBoundingBox

        // Fall back to Trajectories bounds, if applicable
        trajectories?.let { trajectories ->
            val allTrajectoriesPolygon =
                Geometry.Polygon(trajectories.flatMap { it.geometry.coordinates })
            val trajectoriesBoundingBox = safeBoundingBox(allTrajectoriesPolygon)

            trajectoriesBoundingBox.takeIf { it != BoundingBox.zero }?.let { return it }
        }

        return BoundingBox(1f, 0f, 1f, 0f)
    }

    /**
     * Rotates every point of every ring about the same center and keeps the ring structure.
     */
    fun List<List<Position>>.rotate(
        angleRadians: Float,
        centerX: Float,
        centerY: Float
    ): List<List<Position>> {
        return map { polygon ->
            polygon.map { position ->
                position.rotate(angleRadians, centerX, centerY)
            }
        }
    }

    /**
     * Copies the polygon with only its coordinates replaced.
     */
    fun Geometry.Polygon.rotate(
        angleRadians: Float,
        centerX: Float,
        centerY: Float
    ): Geometry.Polygon {
        return copy(
            coordinates = this.coordinates.rotate(angleRadians, centerX, centerY)
        )
    }

    fun Geometry.MultiPolygon.rotate(
        angleRadians: Float,
        centerX: Float,
        centerY: Float
    ): Geometry.MultiPolygon {
        return copy(coordinates = coordinates.map { it.rotate(angleRadians, centerX, centerY) })
    }

    /**
     * A standard 2D rotation of the offset from the center. Example: (2,1) turned by π/2 about
     * (1,1) gives the offset (1,0), which becomes (0,1), so the result is (1,2).
     */
    fun Position.rotate(
        angleRadians: Float,
        centerX: Float,
        centerY: Float
    ): Position {
        val sin = sin(angleRadians)
        val cos = cos(angleRadians)

        val dx = this.x - centerX
        val dy = this.y - centerY

        val offsetRotatedX = dx * cos - dy * sin
        val offsetRotatedY = dx * sin + dy * cos

        return Position(centerX + offsetRotatedX, centerY + offsetRotatedY)
    }

    /**
     * Returns a closed ring of five positions that starts and ends at the top-left corner. Center
     * (0,0) with width 4 and height 2 gives (-2,-1), (2,-1), (2,1), (-2,1), (-2,-1).
     */
    fun createRectanglePolygon(
        centerX: Float,
        centerY: Float,
        width: Float,
        height: Float
    ): Geometry.Polygon {
        val halfWidth = width / 2
        val halfHeight = height / 2

        val topLeft = Position(centerX - halfWidth, centerY - halfHeight)
        val topRight = Position(centerX + halfWidth, centerY - halfHeight)
        val bottomRight = Position(centerX + halfWidth, centerY + halfHeight)
        val bottomLeft = Position(centerX - halfWidth, centerY + halfHeight)

        return Geometry.Polygon(
            listOf(
                listOf(
                    topLeft,
                    topRight,
                    bottomRight,
                    bottomLeft,
                    topLeft
                )
            )
        )
    }


    /**
     * Gives the area an icon-style renderable covers in world units, centered on its point
     * geometry. An explicit style width or height wins; otherwise the drawable's intrinsic pixel
     * size is converted to world size for the current camera. The rectangle is then rotated by the
     * camera orientation about its own center.
     */
    fun DrawableRenderable.polygon(camera: Orthographic2DCamera): Geometry.Polygon {
        val d = this.state.drawable
        val cameraState = camera.cameraState
        val cx = this.state.geometry.coordinates.x
        val cy = this.state.geometry.coordinates.y

        val width = this.state.style.width?.worldSize(camera)
        val height = this.state.style.height?.worldSize(camera)

        val size = camera.screenToWorldSize(
            width = d.intrinsicWidth.toFloat(),
            height = d.intrinsicHeight.toFloat()
        )

        return createRectanglePolygon(
            centerX = cx,
            centerY = cy,
            width = width ?: size.width,
            height = height ?: size.height
        ).rotate(
            angleRadians = cameraState.orientation, centerX = cx, centerY = cy
        )
    }

    /**
     * Hit-tests against the camera-dependent rectangle, so the result changes with zoom and
     * rotation for icons sized from pixels.
     */
    fun DrawableRenderable.hitTest(x: Float, y: Float, camera: Orthographic2DCamera): Boolean =
        polygon(camera).hitTest(x, y)

    /**
     * Narrows the domain point's coordinates with toFloat to build the render kit's point.
     */
    fun Point.toGeometryPoint() =
        Geometry.Point(
            coordinates = Position(
                coordinates.x.toFloat(), coordinates.y.toFloat()
            )
        )

    /**
     * Runs a single point through the matrix using mapPoints' destination and source arrays.
     */
    fun Position.transform(matrix: Matrix): Position {
        val floats = FloatArray(2)
        matrix.mapPoints(floats, floatArrayOf(x, y))
        return Position(floats[0], floats[1])
    }

    fun Geometry.Polygon.transform(matrix: Matrix): Geometry.Polygon {
        return Geometry.Polygon(coordinates.map { points ->
            points.map {
                it.transform(matrix)
            }
        })
    }

    /**
     * Without an explicit center the polygon turns about its own center. Matrix.setRotate takes
     * degrees, hence the conversion from radians.
     */
    fun Geometry.Polygon.rotate(angle: Float, center: Geometry.Point? = null): Geometry.Polygon {
        val rotationCenter = center ?: this.center
        val matrix = Matrix().apply {
            setRotate(
                radToDegree(angle),
                rotationCenter.coordinates.x,
                rotationCenter.coordinates.y
            )
        }
        return Geometry.Polygon(coordinates.map { points ->
            points.map {
                it.transform(matrix)
            }
        })
    }

    /**
     * A null center leaves the point as it is rather than rotating it about some default.
     */
    fun Geometry.Point.rotate(angle: Float, center: Geometry.Point?): Geometry.Point {
        center ?: return this
        val matrix = Matrix().apply {
            setRotate(
                radToDegree(angle),
                center.coordinates.x,
                center.coordinates.y
            )
        }
        return Geometry.Point(coordinates = coordinates.transform(matrix))
    }

    /**
     * As with points, a null center returns the line unchanged.
     */
    fun Geometry.LineString.rotate(angle: Float, center: Geometry.Point?): Geometry.LineString {
        center ?: return this
        val matrix = Matrix().apply {
            setRotate(
                radToDegree(angle),
                center.coordinates.x,
                center.coordinates.y
            )
        }
        return Geometry.LineString(this.coordinates.map { it.transform(matrix) })
    }

    /**
     * Gives the direction from center to point in radians, in the range -π to π, via atan2(dy,
     * dx). A point straight above in +y, (0,1) from (0,0), gives π/2.
     */
    fun calculateAngle(center: Geometry.Point, point: Position): Float {
        return atan2(
            (point.y - center.coordinates.y).toDouble(),
            (point.x - center.coordinates.x).toDouble()
        ).toFloat()
    }

    fun Geometry.Polygon.hitTest(position: Position): Boolean =
        this.hitTest(position.x, position.y)

    /**
     * Returns null for a box with zero or negative width or height, so a degenerate box never
     * becomes a polygon.
     */
    fun BoundingBox.toPolygon(): Geometry.Polygon? {
        if (this.height > 0f && this.width > 0f) {
            return Geometry.Polygon(
                listOf(
                    listOf(
                        Position(xMin, yMin),
                        Position(xMax, yMin),
                        Position(xMax, yMax),
                        Position(xMin, yMax),
                        Position(xMin, yMin) // closes the ring
                    )
                )
            )
        }
        return null
    }

    // The plain call forms (MapRenderUtil.rotate(shape, angle, center), toPolygon(box), hitTest(shape, position))
    // that the edit handlers and renderables use.
    @JvmName("rotatePolygon") fun rotate(polygon: Geometry.Polygon, angle: Float, center: Geometry.Point? = null) = polygon.rotate(angle, center)
    /**
     * Each wrapper needs its own JvmName, because on the JVM the extension it calls takes its
     * receiver as the first parameter and has the same signature.
     */
    @JvmName("rotatePoint") fun rotate(point: Geometry.Point, angle: Float, center: Geometry.Point?) = point.rotate(angle, center)
    @JvmName("rotateLine") fun rotate(line: Geometry.LineString, angle: Float, center: Geometry.Point?) = line.rotate(angle, center)
    @JvmName("toPolygonOf") fun toPolygon(box: BoundingBox) = box.toPolygon()
    @JvmName("hitTestOf") fun hitTest(polygon: Geometry.Polygon, position: Position) = polygon.hitTest(position)

    /**
     * A box with no width or height yields no polygon, so it comes back unmoved instead of
     * shifted.
     */
    fun BoundingBox.translate(dx: Float, dy: Float): BoundingBox {
        return (this.toPolygon()?.translate(dx, dy))
            ?.boundingBox
            ?: this
    }

    /**
     * A null side is ignored: 2.0 plus null gives 2.0, null plus 3.0 gives 3.0, and both null give
     * null.
     */
    fun Double?.plus(other: Double?): Double? =
        when {
            this != null && other != null -> this.plus(other)
            this == null -> other
            else -> this
        }

    /**
     * A null receiver counts as zero, so null minus 2.0 gives -2.0, and 5.0 minus null keeps 5.0.
     */
    fun Double?.minus(other: Double?): Double? =
        when {
            this != null && other != null -> this.minus(other)
            this == null -> 0.0.minus(other)
            else -> this
        }

    /**
     * Drops the repeated closing point, so [A,B,C,A] becomes [A,B,C]. Needs at least one
     * coordinate, because coordinates[0] is read first.
     */
    fun LinearRing.toOpenPositions(): List<com.ixvetix.irobotdata.maps.domainmodels.geometry.Position> {
        return if (coordinates[0] == coordinates.last()) coordinates.dropLast(
            1
        ) else coordinates
    }

    /**
     * Computes the straight-line distance in doubles through hypot and narrows it back to Float.
     */
    fun Position.distanceTo(other: Position): Float {
        return hypot(x - other.x.toDouble(), y - other.y.toDouble()).toFloat()
    }

    /**
     * Order is (min,min), (min,max), (max,min), (max,max), not a ring order, so the list suits
     * only per-corner checks such as the one below.
     */
    fun BoundingBox.corners(): List<Position> {
        return listOf(
            Position(xMin, yMin), Position(xMin, yMax), Position(xMax, yMin), Position(xMax, yMax),
        )
    }

    /**
     * The largest center-to-corner distance. For a 6 by 8 box this is half the diagonal, 5.
     */
    fun BoundingBox.maxDistanceToCorner(): Float {
        return corners().maxOfOrNull { corner ->
            center.distanceTo(corner)
        } ?: 0f
    }

    /**
     * Pads a zero-size box at the center by that corner distance plus padding: a 6 by 8 box with
     * the default 0.6 gives 5.6.
     */
    fun BoundingBox.getDefaultPaddedBounds(padding: Float = 0.6f): BoundingBox {
        val minRadius = maxDistanceToCorner()
        return center.toPoint().boundingBox.padded(minRadius + padding)
    }

    /**
     * Moves this position by the given fraction of the offset to other. 0 returns this, 1 reaches
     * other, and values outside 0 to 1 overshoot.
     */
    fun Position.interpolateTo(other: Position, percent: Float): Position {
        val relativeDx = (other.x - x) * percent
        val relativeDy = (other.y - y) * percent
        return translate(relativeDx, relativeDy)
    }

    @Suppress("Redundant")
    fun ProjectionBounds.interpolateTo(
        other: ProjectionBounds,
        percent: Float
    ): ProjectionBounds {
        // Each edge is blended separately with the same fraction.
        return ProjectionBounds(
            left = left.interpolateTo(other.left, percent),
            right = right.interpolateTo(other.right, percent),
            bottom = bottom.interpolateTo(other.bottom, percent),
            top = top.interpolateTo(other.top, percent)
        )
    }

    /**
     * Blends every camera field linearly. Orientation is blended as a plain number, so going from
     * 3.0 to -3.0 passes through 0 rather than wrapping around. lookAt is kept only when both
     * states have one; otherwise the result has none.
     */
    fun CameraState.interpolateTo(
        other: CameraState,
        percent: Float
    ): CameraState {
        val newPosition = position.interpolateTo(other.position, percent)
        val newOrientation = orientation.interpolateTo(other.orientation, percent)
        val newZoom = zoom.interpolateTo(other.zoom, percent)
        val newProjection =
            projectionBounds.interpolateTo(other.projectionBounds, percent)
        val newLookAt = other.lookAt?.let { lookAt?.interpolateTo(it, percent) }
        val newZPosition = zPosition.interpolateTo(other.zPosition, percent)
        return CameraState(
            position = newPosition,
            orientation = newOrientation,
            zoom = newZoom,
            projectionBounds = newProjection,
            lookAt = newLookAt,
            zPosition = newZPosition,
        )
    }

    /**
     * Frames every renderable in the scene, centered on their joint box. With nothing measurable
     * this is built from BoundingBox.zero.
     */
    val SceneState.safeDefaultCameraState: CameraState
        get() = renderables.boundingBox().let {
            CameraState(
                position = it.center,
                projectionBounds = ProjectionBounds(it)
            )
        }

    /**
     * The sequence is lazy and yields count + 1 states including both ends. With count 4 the
     * fractions are 0, 0.25, 0.5, 0.75 and 1.
     */
    fun generateTransitionPositions(
        start: CameraState,
        finish: CameraState,
        count: Int = 100
    ): Sequence<CameraState> {
        return (0..count).asSequence().map { step ->
            start.interpolateTo(finish, step.toFloat() / count)
        }
    }

    fun generateSmoothTransitionPositions(
        start: Position,
        middle: Position,
        end: Position,
        count: Int = 100
    ): Sequence<Position> {
        // quadratic Bezier curve from start to end, pulled towards middle
        return (0..count).asSequence().map { step ->
            val t = step.toFloat() / count
            // At t = 0.5 the weights are 0.25 for start, 0.5 for middle and 0.25 for end. So start
            // 0, middle 10, end 0 gives 5: the curve bends toward middle but does not pass through
            // it.
            val u = 1 - t
            Position(
                u * u * start.x + 2 * u * t * middle.x + t * t * end.x,
                u * u * start.y + 2 * u * t * middle.y + t * t * end.y
            )
        }
    }

    /**
     * The same stepping as the camera transition, applied to a single Float. It yields count + 1
     * values from start to finish.
     */
    fun generateTransitionFloats(start: Float, finish: Float, count: Int = 100) =
        (0..count).asSequence().map { step ->
            start.interpolateTo(finish, step.toFloat() / count)
        }

    /**
     * Linear blend: from 10 to 20 at 0.25 gives 12.5. The fraction is not clamped.
     */
    fun Float.interpolateTo(other: Float, percent: Float): Float {
        return this + ((other - this) * percent)
    }
}
