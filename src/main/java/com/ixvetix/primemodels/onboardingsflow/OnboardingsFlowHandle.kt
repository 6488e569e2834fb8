/*
 * Turns two callback-driven onboarding alerts, the mop pad alert and the place-on-floor alert,
 * into suspending calls that return a Boolean. Each call opens a callbackFlow and passes
 * `flow.showAlertIfNeeded` an alert whose callbacks send true, plus a check that decides whether
 * to show it. When `showAlertIfNeeded` returns false, the call sends false instead. `.first()`
 * takes the first answer and ends collection, which closes the channel. The per-asset viewed flags
 * in `onboardingInteractor` are shared state: the never-ask and got-it callbacks set them, and
 * later checks then skip the alert.
 */
package com.ixvetix.primemodels.onboardingsflow

import com.ixvetix.data.maps.datamodels.RobotStatus.isNotOnFloorError
import com.ixvetix.data.maps.datamodels.RobotStatus.isPadAttached
import com.ixvetix.data.maps.datamodels.RobotStatus.isPadRelevant
import com.ixvetix.data.maps.datamodels.mission.DockCapability
import com.ixvetix.home.datarepository.OnboardingFlagType
import com.ixvetix.home.datarepository.OnboardingInteractor
import com.ixvetix.home.screens.OnboardingFlow
import com.ixvetix.home.screens.OnboardingType
import com.ixvetix.home.screens.util.AssetStateModel
import com.ixvetix.primeui.modules.onboardingsflow.screen.contracts.HasOnboardingsFlow
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import com.ixvetix.core.SkuType
import com.ixvetix.core.SkuUtils
import com.ixvetix.data.maps.datamodels.mission.AssetViewData
import com.ixvetix.primemodels.common.primelogger

class OnboardingsFlowHandle @Inject constructor(
    private val assets: AssetStateModel,
    private val onboardingInteractor: OnboardingInteractor
) : HasOnboardingsFlow {

    /**
     * The shared alert host that both suspend functions pass their alerts to.
     */
    override val flow: OnboardingFlow = OnboardingFlow()

    /**
     * Returns true once the user acts on the alert (done, never ask or dismiss) and false when it
     * was not shown; it suspends until one of these happens.
     */
    suspend fun showMopPadAlertIfNeeded(assetId: String): Boolean =
        callbackFlow {
            log("showMopPadAlertIfNeed for asset $assetId")
            val shown = flow.showAlertIfNeeded(
                OnboardingType.MopPadAlert(
                    done = {
                        log("MopPadAlert done for asset $assetId")
                        trySend(true)
                    },
                    neverAsk = {
                        log("MopPadAlert neverAsk for asset $assetId")
                        onboardingInteractor.setOnboardingViewed(
                            OnboardingFlagType.MopPadAlert(assetId),
                            true
                        )
                        trySend(true)
                    },
                    dismiss = {
                        log("MopPadAlert dismiss for asset $assetId")
                        trySend(true)
                    }
                ),
            ) {
                // Checks run cheapest first: a stored flag, then the SKU, and last a wait on live
                // status.
                if (onboardingInteractor.isOnboardingViewed(OnboardingFlagType.MopPadAlert(assetId))) {
                    return@showAlertIfNeeded false
                }
                if (!asset(assetId).showMopPadAlert()) {
                    return@showAlertIfNeeded false
                }
                // Suspends until a status arrives that is not null and whose `getOrNull()` is not
                // null; other emissions are skipped.
                val v2 = assets.assetStatusV2Flow(assetId).mapNotNull { it?.getOrNull() }.first()
                // Shows the alert only when the pad matters for this robot and one is attached.
                v2.isPadRelevant() && v2.isPadAttached()
            }
            // None of the alert callbacks will fire in this case, so false is sent here to release
            // `.first()`.
            if (!shown) {
                log("MopPadAlert not shown for asset $assetId")
                trySend(false)
            }

            // keep the channel open until the first answer is collected
            awaitClose { }
        }.first()

    suspend fun showPlaceOnFloorIfNeeded(assetId: String): Boolean =
        callbackFlow {
            log("showMopPadAlertIfNeed for asset $assetId")

            val asset = asset(assetId)
            val isMiniCombo = asset.isMiniCombo()

            val shown = flow.showAlertIfNeeded(
                OnboardingType.PlaceOnFloor(
                    asset.name().orEmpty(),
                    isMiniCombo,
                    onGotItClick = {
                        log("MopPadAlert neverAsk for asset $assetId")
                        onboardingInteractor.setOnboardingViewed(
                            OnboardingFlagType.PlaceOnFloor(assetId),
                            true
                        )
                        trySend(true)
                    },
                    onHide = {
                        log("PlaceOnFloor done for asset $assetId")
                        trySend(true)
                    }
                ),
            ) {
                if (onboardingInteractor.isOnboardingViewed(OnboardingFlagType.PlaceOnFloor(assetId))) {
                    return@showAlertIfNeeded false
                }
                if (!isMiniCombo) {
                    return@showAlertIfNeeded false
                }
                val v2 = assets.assetStatusV2Flow(assetId).mapNotNull { it?.getOrNull() }.first()
                // Equals capability ≤ 0 AND not-on-floor error. Capability 1 gives false;
                // capability 0 with the error gives true.
                !(asset.getDockCapability(DockCapability.Evacuation) > 0 || !v2.isNotOnFloorError())
            }
            if (!shown) {
                log("MopPadAlert not shown for asset $assetId")
                trySend(false)
            }

            // keep the channel open until the first answer is collected
            awaitClose { }
        }.first()

    /**
     * Suspends until the asset view flow emits a non-null value.
     */
    private suspend fun asset(assetId: String) =
        assets.assetViewFlow(assetId).filterNotNull().first()
}

/**
 * Matches the asset's SKU against the MiniCombo type.
 */
fun AssetViewData.isMiniCombo(): Boolean = SkuUtils.isSkuOfType(SkuType.MiniCombo, sku())
/**
 * This and the next two helpers all delegate to `isMiniCombo`, so these three features depend on
 * the same SKU check.
 */
fun AssetViewData.disableScheduleMop(): Boolean = this.isMiniCombo()
fun AssetViewData.showMopPadAlert(): Boolean = this.isMiniCombo()
fun AssetViewData.showAutomationsVacuumTutorial(): Boolean = this.isMiniCombo()

private fun log(msg: String) =
    primelogger?.d("OnboardingFlowHandle", msg)
