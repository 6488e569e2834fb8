/*
 * Produces a sequence of simulated live-map snapshots, one per createNextMapUpdate call. Each
 * snapshot is rebuilt from fresh ActiveMapListDataMock instances. The only state carried between
 * calls is the step counter and the last robot position. Together they set how much trajectory is
 * shown, which room, furniture, hazard and coverage data is included, and the robot's heading, so
 * each result depends on the fields left by the previous call.
 */
package com.ixvetix.home.datarepository.mock

import com.ixvetix.irobotdata.maps.domainmodels.common.P2MapOperatingModes
import com.ixvetix.irobotdata.maps.domainmodels.geometry.LineString
import com.ixvetix.irobotdata.maps.domainmodels.geometry.MultiPolygon
import com.ixvetix.irobotdata.maps.domainmodels.geometry.Point
import com.ixvetix.irobotdata.maps.domainmodels.geometry.Position
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapCoverageInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapFurnitureInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapHazardInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapTrajectoryInfo
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.conveniencecontainers.P2LiveMap
import kotlin.math.atan2

class MockLiveDataProvider {
    /**
     * Step thresholds that switch which rooms, furniture, hazards and coverage are included, as
     * the branches below show.
     */
    private val ROOMS_UPDATE_FIRST_THRESHOLD = 5
    private val ROOMS_UPDATE_SECOND_THRESHOLD = 10

    /**
     * Robot position from the previous call, used to derive the heading; null before the first
     * call and after any call that revealed no trajectory.
     */
    private var previousRobotPosition: Position? = null
    /**
     * Number of trajectory points to reveal on the next call; it also selects which data stage is
     * produced.
     */
    private var sequenceNumber = 0

    // Each call reveals one more trajectory point than the previous one, restarting once all are shown.
    fun createNextMapUpdate(): P2LiveMap {
        val trajectories = ActiveMapListDataMock().trajectories
        var totalPieceDone = 0
        // Total points across all trajectories. Once the counter exceeds it (with 6 points, at 7)
        // the counter wraps to 0, so the full path is shown once and the next update is empty.
        val totalPiecesToDo = trajectories.map { it.geometry.coordinates }.flatten().size
        if (totalPiecesToDo < sequenceNumber) sequenceNumber = 0

        var trajectoriesToGenerate = mutableListOf<P2MapTrajectoryInfo>()
        trajectories.forEach {
            // return@forEach only skips to the next trajectory, so once enough points are taken
            // every remaining trajectory is skipped by this check.
            if (totalPieceDone >= sequenceNumber) return@forEach
            val itsPiecesToDo = it.geometry.coordinates.size
            val numberPieceToDo = sequenceNumber - totalPieceDone
            // A trajectory that fits completely is copied with its own geometry; otherwise only
            // its first numberPieceToDo points go into a new LineString. With trajectories of 3
            // and 4 points and a counter of 5, the first is copied whole and the second gets 2
            // points.
            totalPieceDone += if (itsPiecesToDo <= numberPieceToDo) {
                trajectoriesToGenerate.add(P2MapTrajectoryInfo(it.geometry, it.index, it.operatingModes))
                it.geometry.coordinates.size
            } else {
                val pieces = it.geometry.coordinates.take(numberPieceToDo)
                trajectoriesToGenerate.add(P2MapTrajectoryInfo(LineString(pieces), it.index, it.operatingModes))
                pieces.size
            }
        }
        // The robot is placed on the last revealed point; this is null when nothing is revealed,
        // as on step 0.
        val updatedRobotPosition = trajectoriesToGenerate.lastOrNull()?.geometry?.coordinates?.lastOrNull()
        val previous = previousRobotPosition

        // Adding π turns the direction of travel around, so a move from (0, 0) to (1, 0) gives
        // atan2(0, 1) + π = π. Without a previous point the angle is 0.
        val angle = if (previous != null && updatedRobotPosition != null) {
            atan2(updatedRobotPosition.y - previous.y, updatedRobotPosition.x - previous.x) + Math.PI
        } else {
            0.0
        }

        var roomToGenerate = ActiveMapListDataMock().p2MapRoomInfo
        var coverageToGenerate = listOf<P2MapCoverageInfo>()
        val furnitureToGenerate = mutableListOf<P2MapFurnitureInfo>()
        val hazardInfo = mutableListOf<P2MapHazardInfo>()

        // Below the first threshold the last room is left out. From 6 to 10, the new-space room,
        // furniture, hazards and one coverage polygon are added. Above 10, hazards are dropped and
        // coverage grows to two polygons.
        if (sequenceNumber < ROOMS_UPDATE_FIRST_THRESHOLD) {
            roomToGenerate = roomToGenerate.dropLast(1)
        } else if (sequenceNumber in ROOMS_UPDATE_FIRST_THRESHOLD + 1..ROOMS_UPDATE_SECOND_THRESHOLD) {
            roomToGenerate = roomToGenerate + ActiveMapListDataMock().p2MapNewSpaceRoomInfo
            furnitureToGenerate.addAll(ActiveMapListDataMock().p2FurnitureInfo)
            hazardInfo.addAll(ActiveMapListDataMock().hazardInfo)
            coverageToGenerate =
                listOf(
                    P2MapCoverageInfo(
                        MultiPolygon(listOf(ActiveMapListDataMock.coverageGeometry1)),
                        setOf(P2MapOperatingModes.OperatingMode.VACUUMING)
                    )
                )
        } else if (sequenceNumber > ROOMS_UPDATE_SECOND_THRESHOLD) {
            roomToGenerate = roomToGenerate + ActiveMapListDataMock().p2MapNewSpaceRoomInfo
            furnitureToGenerate.addAll(ActiveMapListDataMock().p2FurnitureInfo)
            coverageToGenerate =
                listOf(
                    P2MapCoverageInfo(
                        MultiPolygon(
                            listOf(
                                ActiveMapListDataMock.coverageGeometry1,
                                ActiveMapListDataMock.coverageGeometry2
                            )
                        ),
                        setOf(P2MapOperatingModes.OperatingMode.VACUUMING)
                    )
                )
        }
        val robotPoint = updatedRobotPosition?.let { Point(it) }
        val borderData = ActiveMapListDataMock().p2MapBorderData
        val dockData = ActiveMapListDataMock().p2MapDockData
        // Floor plans come from the same room list, so they match whichever rooms this step kept.
        val floorPlans = roomToGenerate.map {
            it.toFloorPlan()
        }

        val mapUpdate =
            P2LiveMap(
                "01",
                robotPoint,
                angle.toFloat(),
                borderData,
                dockData,
                roomToGenerate,
                trajectoriesToGenerate,
                null,
                coverageToGenerate,
                null,
                null,
                null,
                null,
                furnitureToGenerate,
                null,
                null,
                hazardInfo,
                floorPlans,
                null
            )

        // Both fields are updated only after the snapshot is built, so this call's angle used the
        // earlier position and the next call compares against this one.
        sequenceNumber += 1
        previousRobotPosition = updatedRobotPosition
        return mapUpdate
    }
}
