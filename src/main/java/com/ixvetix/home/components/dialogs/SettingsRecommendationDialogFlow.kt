/*
 * Gates starting or scheduling a routine behind a one-time settings recommendation prompt.
 * checkAlertComboVac suspends the caller and, when a prompt is due, publishes it in dialogState
 * and parks a resume callback in dialogCallback. Render draws the bottom sheet from that state and
 * routes each button to the callback, which clears the state, records the type as viewed only on
 * confirmation, and resumes the caller, so Render must be composed for a pending check to finish.
 */
package com.ixvetix.home.components.dialogs

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import com.ixvetix.common.logging.Log
import com.ixvetix.data.maps.datamodels.mission.SkuType
import com.ixvetix.data.missioncommand.datamodels.RoutineCommand
import com.ixvetix.home.data.SettingsRecommendationType
import com.ixvetix.home.screens.SettingsRecommendationAction
import com.ixvetix.home.screens.SettingsRecommendationBottomSheet
import com.ixvetix.home.screens.SettingsRecommendationState

import kotlinx.coroutines.flow.StateFlow
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import androidx.compose.runtime.remember

/**
 * viewedState supplies the per-type "don't show again" flag that both the check and the sheet
 * read, and markViewed writes it.
 */
class SettingsRecommendationDialogFlow(
    private val robotNameFlow: StateFlow<String?>,
    private val robotSkuTypeFlow: StateFlow<SkuType?>,
    private val viewedState: (SettingsRecommendationType) -> MutableState<Boolean>,
    private val markViewed: (Boolean, SettingsRecommendationType) -> Unit,
) {

    /**
     * Non-null while a prompt awaits an answer; Compose observes it, so setting or clearing it
     * shows or hides the sheet.
     */
    private val dialogState = mutableStateOf<SettingsRecommendationState?>(null)
    /**
     * Resumes the pending check; the no-op default is replaced before any prompt is shown.
     */
    private val dialogCallback = mutableStateOf<(Boolean) -> Unit>({})

    /**
     * Resolves true at once when no prompt is due; for example, a MaxCombo robot given a mop-only
     * command with Mop not yet viewed waits for the user's answer instead.
     */
    suspend fun checkAlertComboVac(command: RoutineCommand, isStart: Boolean) =
        suspendCoroutine<Boolean> { continuation ->
            val skuType = robotSkuTypeFlow.value ?: SkuType.Unknown
            val assetHasCombo = skuType == SkuType.MaxCombo
            val isComboLowVac = command.isCombo() && command.hasLowVac()
            val isMopOnly = command.isMopOnly()
            log("Checking recommendation alert combo vacuum: isComboLowVac=$isComboLowVac, assetHasCombo=$assetHasCombo, isMopOnly=$isMopOnly, skuType=$skuType")

            // If a command is both combo-low-vac and mop-only, the Combo type takes precedence
            // below.
            if (assetHasCombo && (isComboLowVac || isMopOnly)) {
                // Get the appropriate settings type based on command
                val settingsType =
                    if (isComboLowVac) SettingsRecommendationType.Combo else SettingsRecommendationType.Mop

                // Check if this specific settings type has already been viewed
                val isAlreadyViewed = viewedState(settingsType)

                if (isAlreadyViewed.value) {
                    log("Settings recommendation already viewed for type: $settingsType")
                    continuation.resume(true)
                } else {
                    // A prompt still pending is dismissed before a new one replaces it.
                    dialogState.value?.let { dialogCallback.value(false) }
                    dialogState.value = SettingsRecommendationState(
                        if (isStart) SettingsRecommendationAction.Start
                        else SettingsRecommendationAction.Schedule, settingsType, robotNameFlow.value ?: ""
                    )
                    // An answer of false ends the check without marking the type viewed, so the
                    // prompt can return next time.
                    dialogCallback.value = { confirmed ->
                        dialogState.value = null
                        if (confirmed) {
                            markViewed(true, settingsType)
                        }
                        continuation.resume(confirmed)
                    }
                }
            } else {
                continuation.resume(true)
            }
        }

    @Composable
    fun Render() {
        dialogState.value?.let {
            val viewedStateAll = viewedState(it.type)
            // Only the start button confirms; the settings button and dismissal both answer false.
            SettingsRecommendationBottomSheet(
                state = it, startAction = { dialogCallback.value(true) },
                settingsAction = { dialogCallback.value(false) },
                onDismiss = { dialogCallback.value(false) },
                dontShow = viewedStateAll,
                dontShowToggle = { newValue ->
                    markViewed(newValue, it.type)
                })

        }
    }

    private fun log(message: String) {
        Log.getGlobalLogger().d("SettingsRecommendationDialogHandler", message)
    }
}

@Composable
fun rememberSettingsRecommendationDialogFlow(
    robotNameFlow: StateFlow<String?>,
    robotSkuTypeFlow: StateFlow<SkuType?>,
    viewedState: (SettingsRecommendationType) -> MutableState<Boolean>,
    markViewed: (Boolean, SettingsRecommendationType) -> Unit
) = remember { SettingsRecommendationDialogFlow(robotNameFlow, robotSkuTypeFlow, viewedState, markViewed) }
