package com.ixvetix.home.datarepository

import com.ixvetix.data.maps.datamodels.mission.ResolvedDetailedMissionStatus
import com.ixvetix.data.maps.datamodels.mission.ResolvedMissionStatus
import com.ixvetix.data.missioncommand.datamodels.CommandParams
import com.ixvetix.data.missioncommand.datamodels.MissionPreference
import com.ixvetix.data.missioncommand.datamodels.RoutineCommand

import kotlinx.coroutines.flow.Flow

/**
 * Mission queries and commands, keyed by asset id. Most calls return Result, so failures arrive as
 * values rather than exceptions.
 */
interface MissionRepository {

    /**
     * This is neither suspending nor a Flow, so it answers from state available at call time and
     * does not update afterwards.
     */
    fun isFirstCleaningMission(assetId: String): Boolean

    /**
     * Returns an observable flow emitting whether or not the given [assetId] can start
     * any new missions.
     *
     * @deprecated Use RobotStatusV2.canMop(), RobotStatusV2.canVac(), etc.
     */
    @Deprecated(
        "Use RobotStatusV2.canMop(), RobotStatusV2.canVac(), etc."
    )
    /**
     * New callers should use the RobotStatusV2 capability checks named in the deprecation message
     * instead.
     */
    fun observeCanStartMission(assetId: String): Flow<Boolean>

    /**
     * Same as [observeCanStartMission] but wraps the value in a Result
     */
    @Deprecated(
        "Use RobotStatusV2.canMop(), RobotStatusV2.canVac(), etc."
    )
    /**
     * Unlike observeCanStartMission, each emission is wrapped, so errors can be delivered as
     * failure items.
     */
    fun observeCanStartMissionResult(assetId: String): Flow<Result<Boolean>>

    /**
     * Returns an observable flow emitting [ResolvedMissionStatus, ResolvedDetailedMissionStatus, Int] representing
     * the current mission status and detail reported by the given [assetId].
     */
    fun observeMissionStatus(assetId: String): Flow<Triple<ResolvedMissionStatus, ResolvedDetailedMissionStatus, Int>>

    /**
     * Same as [observeMissionStatus] but wraps the value in a Result
     */
    fun observeMissionStatusResult(assetId: String): Flow<Result<Triple<ResolvedMissionStatus, ResolvedDetailedMissionStatus, Int>>>

    /**
     * Start a mission based on the given [RoutineCommand]. Returns a [Result] whether the
     * mission was successfully sent to the device or otherwise.
     */
    suspend fun startMission(command: RoutineCommand): Result<Unit>

    /**
     * Start a mission based on the given list of [RoutineCommand]. Returns a [Result] whether the
     * mission was successfully sent to the device or otherwise.
     */
    suspend fun startMission(commands: List<RoutineCommand>): Result<Unit>

    /**
     * Retrieves the last mission configuration. Returns a
     * success result that contains the routine command if successful, else a failure.
     */
    suspend fun fetchLastMissionConfig(assetId: String): Result<RoutineCommand>

    /**
     * Prepare a skip command of the current mission based on the given [assetId]. Returns
     * a [Result] whether the skip command was successfully sent.
     */
    suspend fun buildAndSendSkipCommand(assetId: String): Result<Boolean>

    /**
     * Returns a [Result] of available preferences a user can choose from
     * for the given [assetId] and [params].
     */
    suspend fun getAvailablePreferences(assetId: String, params: CommandParams):
            Result<List<MissionPreference>>
}
