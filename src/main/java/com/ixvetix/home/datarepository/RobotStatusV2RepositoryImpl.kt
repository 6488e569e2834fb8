/*
 * Builds a stream of robot status for one asset by combining a JSON status feed from a native
 * reducer with a single fetch of worn health parts. Each status string is decoded into
 * RobotStatusV2. Every error and conditional error is then given a bucket and allowed modes from
 * the dynamic errors provider, and errors the provider has no bucket for are dropped. Health
 * reminders derived from the parts are merged into each sanitized status through its plus
 * operator. observeRobotStatusResult reports failures as Result values, while observeRobotStatus
 * logs them and substitutes a default status.
 */
package com.ixvetix.home.datarepository

import com.ixvetix.common.logging.Log
import com.ixvetix.common.ui.bridge.CommonViewConfigurations
import com.ixvetix.common.ui.bridge.DynamicErrorsContentProvider
import com.ixvetix.core.platform.nativewrappers.platform.RobotStatusReducerV2
import com.ixvetix.data.maps.datamodels.RobotStatus.ErrorBucket
import com.ixvetix.data.maps.datamodels.RobotStatus.RobotStatusV2
import com.ixvetix.home.screens.productDetails.isConnectivityError
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.serialization.json.Json

/**
 * The reducer and health repository are created here rather than injected, so each repository
 * instance has its own pair.
 */
class RobotStatusV2RepositoryImpl @Inject constructor() : RobotStatusV2Repository {

    internal val TAG = "RobotStatusV2Repository"

    private val reducerV2 = RobotStatusReducerV2()
    private val robotHealthRepository: RobotHealthRepository = RobotHealthRepositoryImpl()
    /**
     * The delegate is read once, when the repository is constructed. If it is null, getErrorBucket
     * returns null for every id, so every decoded error and conditional error is excluded.
     */
    private val dynamicErrorsProvider: DynamicErrorsContentProvider? = CommonViewConfigurations.dynamicErrorsDelegate

    /**
     * Lets decoding accept status JSON that carries fields RobotStatusV2 does not declare, instead
     * of failing on them.
     */
    internal val json = Json { ignoreUnknownKeys = true }

    private val mockRobotStatusToHideErrors = RobotStatusV2(errors = emptyList())

    private val mockRobotStatusUnknown =
        RobotStatusV2(
            errors = listOf(
                RobotStatusV2.RobotError(100, ErrorBucket.Unknown, setOf(RobotStatusV2.AllowedOperationMode.MAP_EDITING)),
            ),
        )

    private val mockRobotStatusStandard =
        RobotStatusV2(
            errors = listOf(
                RobotStatusV2.RobotError(2, ErrorBucket.Priority3, setOf(RobotStatusV2.AllowedOperationMode.MAP_EDITING)),
                RobotStatusV2.RobotError(4, ErrorBucket.Priority3, setOf(RobotStatusV2.AllowedOperationMode.MAP_EDITING)),
                RobotStatusV2.RobotError(5, ErrorBucket.Priority3, setOf(RobotStatusV2.AllowedOperationMode.MAP_EDITING)),
                RobotStatusV2.RobotError(6, ErrorBucket.Priority3, setOf(RobotStatusV2.AllowedOperationMode.MAP_EDITING)),
                RobotStatusV2.RobotError(9, ErrorBucket.Priority3, setOf(RobotStatusV2.AllowedOperationMode.MAP_EDITING)),
                RobotStatusV2.RobotError(14, ErrorBucket.Priority3, setOf(RobotStatusV2.AllowedOperationMode.MAP_EDITING)),
                RobotStatusV2.RobotError(16, ErrorBucket.Priority3, setOf(RobotStatusV2.AllowedOperationMode.MAP_EDITING)),
                RobotStatusV2.RobotError(26, ErrorBucket.Priority3, setOf(RobotStatusV2.AllowedOperationMode.MAP_EDITING)),
                RobotStatusV2.RobotError(29, ErrorBucket.Priority3, setOf(RobotStatusV2.AllowedOperationMode.MAP_EDITING)),
                RobotStatusV2.RobotError(32, ErrorBucket.Priority3, setOf(RobotStatusV2.AllowedOperationMode.MAP_EDITING)),
                RobotStatusV2.RobotError(33, ErrorBucket.Priority3, setOf(RobotStatusV2.AllowedOperationMode.MAP_EDITING)),
            ),
        )

    private val mockRobotStatusScheduleError =
        RobotStatusV2(
            errors = listOf(
                RobotStatusV2.RobotError(100, ErrorBucket.ScheduleError, setOf(RobotStatusV2.AllowedOperationMode.MAP_EDITING)),
            ),
        )

    override fun observeRobotStatus(assetId: String): Flow<RobotStatusV2> {
        // Each failed Result is logged and replaced with a default-constructed RobotStatusV2, so
        // collectors get a plain value and the stream keeps emitting.
        return observeRobotStatusResult(assetId).map { result ->
            result.getOrElse {
                Log.getGlobalLogger().e(TAG, "Error observing robot status for asset $assetId: ${it.message}")
                RobotStatusV2()
            }
        }
    }

    override fun observeRobotStatusResult(assetId: String): Flow<Result<RobotStatusV2>> {
        val maintenanceErrorStatus =
            flow {
                val maintenanceErrorStatusResult = getMaintenanceErrorsStatus(assetId)
                emit(maintenanceErrorStatusResult)
                Log.getGlobalLogger().d(TAG, "maintenanceErrorStatusResult $maintenanceErrorStatusResult emitted for asset $assetId")
            }.onStart {
                Log.getGlobalLogger().d(TAG, "observeRobotStatus maintenance errors for asset $assetId onStart")
            }.onCompletion {
                Log.getGlobalLogger().d(TAG, "observeRobotStatus maintenance errors for asset $assetId onCompletion")
            }.onEach {
                Log.getGlobalLogger().d(TAG, "observeRobotStatus maintenance errors for asset $assetId onEach $it")
            }.catch { e ->
                Log.getGlobalLogger().e(TAG, "Exception in observeRobotStatus maintenance errors flow: ${e.message} for asset $assetId")
                // Turns a thrown exception into a failure value. combine later maps that failure
                // to an empty reminder list, so a health fetch problem never hides the robot
                // status.
                emit(Result.failure(e))
            }

        val errorsStatusStringified =
            reducerV2.observeRobotStatus(assetId)
                .map { result ->
                    if (result.isSuccess) {
                        // A successful Result can still hold null, which the blank check below
                        // handles.
                        val sourceString = result.getOrNull()
                        Log.getGlobalLogger().d(TAG, "observeRobotStatus $sourceString observed for asset $assetId")
                        if (!sourceString.isNullOrBlank()) {
                            // runCatching confines a malformed string to a failure for this one
                            // emission rather than ending the flow.
                            runCatching {
                                json.decodeFromString(RobotStatusV2.serializer(), sourceString)
                            }.onFailure {
                                Log.getGlobalLogger().e(TAG, "Error decoding RobotStatusV2: ${it.message} for asset $assetId")
                            }
                        } else {
                            Log.getGlobalLogger().w(TAG, "Received null or blank status, emitting empty RobotStatusV2 for asset $assetId")
                            // A blank status counts as a failure. Through observeRobotStatus it
                            // becomes the default RobotStatusV2.
                            Result.failure(Exception("Blank robot status for asset $assetId"))
                        }
                    } else {
                        // Keeps the reducer's own exception; the generic one only covers a failure
                        // that carries no cause.
                        Result.failure(result.exceptionOrNull() ?: Exception("Unknown error"))
                    }
                }
                .onStart {
                    Log.getGlobalLogger().d(TAG, "observeRobotStatus $assetId onStart")
                }.onCompletion {
                    Log.getGlobalLogger().d(TAG, "observeRobotStatus $assetId onCompletion")
                }.onEach {
                    Log.getGlobalLogger().d(TAG, "observeRobotStatus $assetId onEach $it")
                }.catch { e ->
                    Log.getGlobalLogger().e(TAG, "Exception in observeRobotStatus flow: ${e.message} for asset $assetId")
                    // An exception thrown upstream is emitted as one last failure, after which
                    // this flow completes.
                    emit(Result.failure(e))
                }

        // combine emits nothing until both sources have produced a value, then re-runs whenever
        // either emits. The first status therefore waits for the health fetch to finish.
        return combine(errorsStatusStringified, maintenanceErrorStatus) { errorsStatus, maintenanceErrorStatus ->
            Log.getGlobalLogger().d(TAG, "COMBINE, errors status: $errorsStatus for asset $assetId")
            Log.getGlobalLogger().d(TAG, "COMBINE, health status: $maintenanceErrorStatus for asset $assetId")

            if (!errorsStatus.isSuccess) {
                // A reducer failure passes through unchanged, and the maintenance result is
                // ignored for that emission.
                return@combine errorsStatus
            }

            val status = errorsStatus.getOrThrow()

            // The bucket and modes in the decoded JSON are discarded and rebuilt from the
            // provider. For example, if the provider has no bucket for id 7, error 7 is left out
            // of the result.
            val errors =
                status.errors.mapNotNull { error ->
                    val bucket = getErrorBucket(error.errorId)
                    if (bucket != null) {
                        RobotStatusV2.RobotError(
                            error.errorId,
                            bucket,
                            getAllowedModes(error.errorId),
                        )
                    } else {
                        Log.getGlobalLogger().d(TAG, "Excluded error: ${error.errorId} without bucket")
                        null
                    }
                }
            val conditionalErrors =
                status.conditionalErrors.mapNotNull { error ->
                    val bucket = getErrorBucket(error.errorId)
                    if (bucket != null) {
                        RobotStatusV2.ConditionalRobotError(
                            error.errorId,
                            bucket,
                            getAllowedModes(error.errorId),
                        )
                    } else {
                        Log.getGlobalLogger().d(TAG, "Excluded conditional error: ${error.errorId} without bucket")
                        null
                    }
                }
            // copy keeps every other decoded field and replaces only the two error lists.
            val sanitizedStatus = status.copy(errors = errors, conditionalErrors = conditionalErrors)
            // getOrDefault turns a failed maintenance fetch into an empty list, so the combined
            // result is still a success.
            Result.success(sanitizedStatus.plus(maintenanceErrorStatus.getOrDefault(emptyList())))
        }
            .onStart {
                Log.getGlobalLogger().d(TAG, "observeRobotStatus $assetId onStart")
            }
            .onEach {
                Log.getGlobalLogger().d(TAG, "observeRobotStatus $assetId onEach $it}")
            }
    }

    /**
     * A missing provider and an id the provider does not know both give null, which makes the
     * caller drop the error.
     */
    private suspend fun getErrorBucket(errorId: Int): ErrorBucket? {
        val provider = dynamicErrorsProvider ?: return null

        return provider.getErrorBucket(errorId)?.let { bucketString ->
            ErrorBucket.fromPlatform(bucketString)
        }
    }

    private suspend fun getAllowedModes(errorId: Int): Set<RobotStatusV2.AllowedOperationMode> {
        val provider = dynamicErrorsProvider
        return if (provider == null) {
            // Without a provider the bitfield is taken as 0, so the result is fromPlatform(0)
            // joined with the default modes.
            RobotStatusV2.AllowedOperationMode.fromPlatform(0) + getDefaultAllowedModes(errorId)
        } else {
            // A null bitfield is treated as 0, the same as having no provider.
            val bitfield = provider.getAllowedModes(errorId) ?: 0
            RobotStatusV2.AllowedOperationMode.fromPlatform(bitfield) + getDefaultAllowedModes(errorId)
        }
    }

    private fun getDefaultAllowedModes(errorId: Int): Set<RobotStatusV2.AllowedOperationMode> {
        // Connectivity errors get no default modes; all other errors always include MAP_EDITING.
        // For example, a non-connectivity error with bitfield 0 yields MAP_EDITING plus whatever
        // fromPlatform(0) returns.
        return if (isConnectivityError(errorId)) {
            emptySet()
        } else {
            setOf(RobotStatusV2.AllowedOperationMode.MAP_EDITING)
        }
    }

    /**
     *  Maps worn health parts to health reminder errors.
     */
    private suspend fun getMaintenanceErrorsStatus(assetId: String): Result<List<RobotStatusV2.RobotError>> {
        // mapCatching turns an exception raised while mapping the parts into a failure, just like
        // a failed fetch.
        return robotHealthRepository.getRobotHealthParts(assetId, false).mapCatching { healthParts ->
            healthParts.mapNotNull { part ->
                val id = part.id.toIntOrNull()
                // The threshold is strict: a counter of 75 adds nothing, while 76 adds a
                // HealthReminder error that allows every operation mode.
                if (id != null && part.counter > 75) {
                    RobotStatusV2.RobotError(
                        id,
                        ErrorBucket.HealthReminder,
                        RobotStatusV2.AllowedOperationMode.entries.toSet()
                    )
                } else {
                    null
                }
            }
        }
    }
}
