/*
 * Connects mission operations to native wrapper use cases and converts their Results into app
 * models and repository errors. Starting a mission first clears each asset's persisted
 * first-mission flag, then hands the JSON-encoded commands to the native start call. The observe
 * methods come in pairs: the Result flow keeps failures, and the plain flow either replaces them
 * with a default or drops them. Preference and last-config fetches parse the native payloads, and
 * the skip command is passed straight through.
 */
package com.ixvetix.home.datarepository

import com.ixvetix.common.logging.Log
import com.ixvetix.core.Assembler
import com.ixvetix.core.platform.nativewrappers.platform.ProductStatus
import com.ixvetix.core.platform.nativewrappers.platform.mission.MissionDataListenerResult
import com.ixvetix.core.platform.nativewrappers.platform.mission.MissionDataWrappedUsecase
import com.ixvetix.core.platform.nativewrappers.platform.mission.MissionInitiation
import com.ixvetix.core.platform.nativewrappers.platform.mission.MissionPreferencesWrappedUsecase
import com.ixvetix.data.maps.datamodels.mission.ResolvedDetailedMissionStatus
import com.ixvetix.data.maps.datamodels.mission.ResolvedMissionStatus
import com.ixvetix.data.missioncommand.datamodels.CommandParams
import com.ixvetix.data.missioncommand.datamodels.MissionPreference
import com.ixvetix.data.missioncommand.datamodels.RoutineCommand
import com.ixvetix.data.missioncommand.datamodels.encodeToJsonString
import com.ixvetix.djinni.CustomException
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull

private const val FCM_SUFFIX = "_fcm"
private const val TAG = "MissionRepositoryImpl"

class MissionRepositoryImpl @Inject constructor() : MissionRepository {
    /**
     * Each repository instance creates its own wrapper objects, so none are shared between
     * instances.
     */
    private val missionInitiation = MissionInitiation()
    private val missionDataUsecase = MissionDataWrappedUsecase()
    private val missionPreferencesUsecase = MissionPreferencesWrappedUsecase()
    private val missionCommandsUseCase = ProductStatus()

    /**
     * The flag is stored under "<assetId>_fcm" and defaults to true, so an asset with no stored
     * value counts as never having started a mission.
     */
    override fun isFirstCleaningMission(assetId: String): Boolean {
        val pch = Assembler.getInstance().persistenceHandler
        return pch.readBool("${assetId}_fcm", true)
    }

    /**
     * Writes false for every command's asset. When several commands target the same asset, the
     * same key is simply written again.
     */
    private fun markFirstMissionStarted(commands: List<RoutineCommand>) {
        val pch = Assembler.getInstance().persistenceHandler
        commands.forEach { command ->
            val keyForAsset = "${command.assetId}_fcm"
            pch.writeBool(keyForAsset, false)
        }
    }

    override suspend fun startMission(commands: List<RoutineCommand>): Result<Unit> {
        val commandsJson = commands.encodeToJsonString()
        Log.getGlobalLogger().d("MissionRepositoryImpl", "Starting mission with commands: $commandsJson")

        // Runs before the native start call, so the flag is cleared even when starting later
        // fails.
        markFirstMissionStarted(commands)

        // A CustomException becomes a CommandReadinessError carrying a readiness value. Any other
        // throwable becomes CouldNotStartMission with only its message.
        return missionInitiation.startMission(commandsJson).fold(
            onSuccess = { Result.success(Unit) },
            onFailure = { error ->
                if (error is CustomException) {
                    Result.failure(MissionRepositoryError.CommandReadinessError.fromError(error))
                } else {
                    Result.failure(
                        MissionRepositoryError.CouldNotStartMission(
                            error.message ?: error.toString(),
                        ),
                    )
                }
            },
        )
    }

    /**
     * A single command is wrapped in a one-element list, so it follows the same flag and error
     * handling as a batch.
     */
    override suspend fun startMission(command: RoutineCommand): Result<Unit> = startMission(listOf(command))

    /**
     * A failed readiness check is read as true. An error therefore never blocks starting from this
     * flow's point of view.
     */
    override fun observeCanStartMission(assetId: String): Flow<Boolean> = observeCanStartMissionResult(assetId).map { it.getOrDefault(true) }

    /**
     * Keeps failures as they are and unwraps only the canStarMission flag from successful results.
     */
    override fun observeCanStartMissionResult(assetId: String): Flow<Result<Boolean>> =
        missionInitiation.observeCanStartMission(assetId).map { result ->
            result.map { it.canStarMission }
        }

    /**
     * Failures are dropped here, so subscribers see only successful triples and never see the same
     * triple twice in a row.
     */
    override fun observeMissionStatus(assetId: String): Flow<Triple<ResolvedMissionStatus, ResolvedDetailedMissionStatus, Int>> =
        observeMissionStatusResult(assetId)
            .mapNotNull { it.getOrNull() }
            .distinctUntilChanged()

    override fun observeMissionStatusResult(
        assetId: String,
    ): Flow<Result<Triple<ResolvedMissionStatus, ResolvedDetailedMissionStatus, Int>>> =
        missionDataUsecase
            .observeMissionData(assetId)
            .map { result -> result.map { it.toStatusTriple() } }
            // Failures never count as repeats; successes are deduplicated by the whole status triple.
            .distinctUntilChanged { old, new ->
                val oldTriple = old.getOrNull() ?: return@distinctUntilChanged false
                val newTriple = new.getOrNull() ?: return@distinctUntilChanged false
                oldTriple.first == newTriple.first &&
                    oldTriple.second == newTriple.second &&
                    oldTriple.third == newTriple.third
            }

    /**
     * The params are JSON-encoded before the native call, and any failure from that call is passed
     * through unchanged.
     */
    override suspend fun getAvailablePreferences(
        assetId: String,
        params: CommandParams,
    ): Result<List<MissionPreference>> = missionPreferencesUsecase.getAvailablePreferences(assetId, params.encodeToJsonString()).fold(
        onSuccess = { descriptors ->
            buildList {
                // Descriptors that fail to parse are logged and skipped. If all of them fail, the
                // result is still a success with an empty list.
                for (descriptor in descriptors) {
                    val preferenceResult =
                        MissionPreference.from(
                            descriptor.uid,
                            descriptor.selectedValue,
                            descriptor.toggleState,
                            descriptor.valueUIDs,
                        )
                    preferenceResult.onFailure { error ->
                        Log.getGlobalLogger().e("MissionRepositoryImpl", "Failed to parse MissionPreference from $descriptor, error: $error")
                    }
                    preferenceResult.getOrNull()?.let(::add)
                }
            }.let { Result.success(it) }
        },
        onFailure = { exception -> Result.failure(exception) },
    )

    /**
     * The native call's failure is passed through unchanged. A successful payload that fails JSON
     * parsing also becomes a failure through runCatching.
     */
    override suspend fun fetchLastMissionConfig(assetId: String): Result<RoutineCommand> {
        val res = missionPreferencesUsecase.fetchLastMissionConfig(assetId)
        return res.fold(
            onSuccess = {
                runCatching {
                    RoutineCommand.fromJson(it)
                }
            },
            onFailure = { Result.failure(it) },
        )
    }

    /**
     * The Result of the native skip command is returned as is.
     */
    override suspend fun buildAndSendSkipCommand(assetId: String): Result<Boolean> = missionCommandsUseCase.buildAndSendSkipCommand(assetId)
}

/**
 * Maps the raw status codes of a [MissionDataListenerResult] through the enum companions into a
 * status [Triple] of mission status, detailed mission status and mission id.
 */
private fun MissionDataListenerResult.toStatusTriple() =
    Triple(
        ResolvedMissionStatus.fromInt(resolvedMissionStatus),
        ResolvedDetailedMissionStatus.fromInt(resolvedDetailedMissionStatus),
        missionId,
    )
