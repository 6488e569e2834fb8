/*
 * Loads the robot health view for one asset on the IO dispatcher. It pairs the repository's health
 * parts with its maintenance parts by part id and publishes the resulting items through a
 * read-only state flow. Loading and error-alert flags are public mutable flows that the UI watches
 * and can clear. Resetting a part starts a forced refetch once the reset succeeds.
 */
package com.ixvetix.home.robothealth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixvetix.common.logging.Log
import com.ixvetix.home.datarepository.RobotHealthRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

private const val LOG_TAG = "RobotHealthAggregateViewModel"

class RobotHealthAggregateModel(
    private val assetId: String,
    private val robotHealthRepository: RobotHealthRepository
) : RobotHealth, ViewModel() {

    /**
     * Starts as null until the first successful fetch. Failed or empty fetches never clear it, so
     * the last good list stays visible.
     */
    private val _items: MutableStateFlow<List<RobotHealthItem>?> = MutableStateFlow(null)
    val items: StateFlow<List<RobotHealthItem>?> = _items.asStateFlow()

    val loadingState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val presentErrorAlert: MutableStateFlow<Boolean> = MutableStateFlow(false)

    override fun fetchData(force: Boolean) {
        // Every failure inside this coroutine is caught below and turned into the error alert, so
        // callers never get an exception.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                loadingState.value = true

                var healthPartsResult = robotHealthRepository.getRobotHealthParts(assetId, force)
                log("robotHealthParts for force($force) item: $assetId: $healthPartsResult")

                // On failure, warm up with a robot-parts request and retry health parts once with a forced refresh.
                if (healthPartsResult.isFailure) {
                    log("healthParts failed, retrying with getRobotParts warm-up...")
                    // The result of this warm-up call is ignored. The retry always forces a
                    // refresh, whatever the caller asked for.
                    robotHealthRepository.getRobotParts(assetId)
                    healthPartsResult = robotHealthRepository.getRobotHealthParts(assetId, true)
                    log("retry result: $healthPartsResult")
                }

                // This request is made again even after the warm-up, so the failure path makes two
                // parts requests.
                val robotPartsResult = robotHealthRepository.getRobotParts(assetId)
                val robotParts = robotPartsResult.getOrNull()?.maintenancePartV2
                log("robotParts for item: $assetId: $robotParts")

                // Keeps only health parts that have a maintenance part with the same partId, using
                // the first match. For example, health ids [a, b] and part ids [b] give one item
                // for b. A failed health result or missing parts gives an empty list.
                val robotHealthPartsList = healthPartsResult.getOrNull()
                    ?.mapNotNull { healthPart ->
                        robotParts
                            ?.firstOrNull { maintenancePartV2 -> maintenancePartV2.partId == healthPart.id }
                            ?.let { maintenancePartV2 ->
                                com.ixvetix.home.robothealth.RobotHealthItem(
                                    part = maintenancePartV2,
                                    healthPart = healthPart
                                )
                            }
                    } ?: listOf()

                // An empty join counts as a failure: the alert is raised and the items keep their
                // previous value.
                if (robotHealthPartsList.isEmpty()) {
                    loadingState.value = false
                    presentErrorAlert.value = true
                    log("robotHealthPartsList for item: $assetId is empty")
                } else {
                    _items.emit(robotHealthPartsList)
                    loadingState.value = false
                    log("robotHealthPartsList fetched: $robotHealthPartsList")
                }
            } catch (e: Exception) {
                loadingState.value = false
                presentErrorAlert.value = true
                log("Failed to fetch data with error: ${e.message}")
            }
        }
    }

    fun dismissErrorAlert() {
        presentErrorAlert.value = false
    }

    fun resetPart(item: com.ixvetix.home.robothealth.RobotHealthItem) {
        viewModelScope.launch(Dispatchers.IO) {
            // item.id holds the maintenance part's partId, so the reset targets that part.
            val result = robotHealthRepository.resetRobotHealth(assetId, item.id)
            if (result.isSuccess) {
                // fetchData starts its own coroutine and does not wait for it, so this log runs
                // before the refetch finishes. A failed reset is only logged and raises no alert.
                fetchData(true)
                log("Successful reset part for item: $item")
            } else {
                log("Failed to reset part $item with error: $result")
            }
        }
    }

    private fun log(msg: String) = Log.getGlobalLogger().d(LOG_TAG, msg)
}
