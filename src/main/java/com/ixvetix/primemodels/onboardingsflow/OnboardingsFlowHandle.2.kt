package com.ixvetix.primemodels.onboardingsflow

import com.ixvetix.core.SkuType
import com.ixvetix.core.SkuUtils
import com.ixvetix.data.maps.datamodels.mission.AssetViewData
import com.ixvetix.primemodels.common.primelogger

fun AssetViewData.isMiniCombo(): Boolean = SkuUtils.isSkuOfType(SkuType.MiniCombo, sku())
/**
 * These three flags all reduce to the MiniCombo SKU check, so they always agree.
 */
fun AssetViewData.disableScheduleMop(): Boolean = this.isMiniCombo()
fun AssetViewData.showMopPadAlert(): Boolean = this.isMiniCombo()
fun AssetViewData.showAutomationsVacuumTutorial(): Boolean = this.isMiniCombo()

private fun log(msg: String) =
    primelogger?.d("OnboardingFlowHandle", msg)
