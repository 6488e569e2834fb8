package com.ixvetix.primeui.modules.common.components.midjobmap.contracts

import com.ixvetix.home.mapEdit.models.AdHocZoneModel
import com.ixvetix.home.mapEdit.models.BorderModel
import com.ixvetix.home.mapEdit.models.CleanZoneModel
import com.ixvetix.home.mapEdit.models.CoverageModel
import com.ixvetix.home.mapEdit.models.DockModel
import com.ixvetix.home.mapEdit.models.FloorPlanModel
import com.ixvetix.home.mapEdit.models.FloorTypeInfo
import com.ixvetix.home.mapEdit.models.FurnitureModel
import com.ixvetix.home.mapEdit.models.HazardModel
import com.ixvetix.home.mapEdit.models.KeepOutZoneModel
import com.ixvetix.home.mapEdit.models.NoMopZoneModel
import com.ixvetix.home.mapEdit.models.RobotModel
import com.ixvetix.home.mapEdit.models.RoomModel
import com.ixvetix.home.mapEdit.models.ThresholdZoneModel
import com.ixvetix.home.mapEdit.models.TrajectoryModel

/**
 * Map data shown while a job is running.
 */
data class MidJobMapData(
    val rooms: List<RoomModel>,
    val border: BorderModel?,
    val docks: List<DockModel>?,
    val robot: RobotModel?,
    val trajectories: List<TrajectoryModel>?,
    val additionalTrajectories: List<TrajectoryModel>?,
    val coverages: List<CoverageModel>?,
    val additionalCoverages: List<TrajectoryModel>?,
    val furniture: Set<FurnitureModel>?,
    val hazards: List<HazardModel>?,
    val keepOutZones: List<KeepOutZoneModel>?,
    val noMopZones: List<NoMopZoneModel>?,
    val cleanZones: List<CleanZoneModel>?,
    val adHocZones: List<AdHocZoneModel>?,
    val thresholdZones: List<ThresholdZoneModel>?,
    val floorPlan: List<FloorPlanModel>?,
    val floorTypeInfo: List<FloorTypeInfo>?,

    val userPreferredDisplayOrientation: Double?,

    val selectedRegionIds: List<String>?,
    val selectedFurnitureIds: List<String>?,
    val isStillLearning: Boolean,

    val waitingForRobotLocation: Boolean,
    val hasLiveMapResponse: Boolean,
    val hasError: Boolean,
) {
    // Compact summary that lists collection sizes instead of their contents
    val shortDescription by lazy {
        """
        MidJobMapData(
            rooms=${rooms.size},
            border=${border != null},
            docks=${docks?.size ?: 0},
            robot=${robot != null},
            trajectories=${trajectories?.size ?: 0},
            additionalTrajectories=${additionalTrajectories?.size ?: 0},
            coverages=${coverages?.size ?: 0},
            additionalCoverages=${additionalCoverages?.size ?: 0},
            furniture=${furniture?.size ?: 0},
            hazards=${hazards?.size ?: 0},
            keepOutZones=${keepOutZones?.size ?: 0},
            noMopZones=${noMopZones?.size ?: 0},
            cleanZones=${cleanZones?.size ?: 0},
            adHocZones=${adHocZones?.size ?: 0},
            thresholdZones=${thresholdZones?.size ?: 0},
            floorPlan=${floorPlan?.size ?: 0},
            floorTypeInfo=${floorTypeInfo?.size ?: 0},
            userPreferredDisplayOrientation=$userPreferredDisplayOrientation,
            selectedRegionIds=${selectedRegionIds?.size ?: 0},
            selectedFurnitureIds=${selectedFurnitureIds?.size ?: 0},
            isStillLearning=$isStillLearning,
            waitingForRobotLocation=$waitingForRobotLocation,
            hasLiveMapResponse=$hasLiveMapResponse,
            hasError=$hasError
        )
        """.trimIndent()
    }
}
