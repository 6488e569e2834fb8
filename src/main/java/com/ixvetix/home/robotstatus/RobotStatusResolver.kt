/*
 * Turns a raw RobotStatusV2 into the RobotStatus the UI shows, combining text from optional
 * dynamic providers with resource fallbacks. getRobotStatus first looks for a critical error when
 * the robot is in state 0, outside a mission, or in a mission paused by an error, and builds short
 * and long error texts from it. It then asks the status provider for status texts, and any error
 * text overrides them. The providers default to those in CommonViewConfigurations and may be null,
 * in which case fallback or empty texts are used.
 */
package com.ixvetix.home.robotstatus

import android.content.Context
import com.ixvetix.common.logging.Log
import com.ixvetix.common.ui.bridge.CommonViewConfigurations
import com.ixvetix.common.ui.bridge.DynamicErrorsContentProvider
import com.ixvetix.common.ui.bridge.DynamicRobotStatusProvider
import com.ixvetix.common.ui.bridge.ResourceDelegate
import com.ixvetix.common.ui.bridge.RobotStatusText
import com.ixvetix.data.maps.datamodels.RobotStatus.RobotStatusV2
import com.ixvetix.data.maps.datamodels.RobotStatus.isInMission
import com.ixvetix.data.maps.datamodels.RobotStatus.isNotInMission
import com.ixvetix.data.maps.datamodels.RobotStatus.isPausedMissionByError
import com.ixvetix.home.dynamicErrors.data.WidgetField
import com.ixvetix.primemodels.common.statusresolver.getStatusType
import com.ixvetix.primemodels.common.statusresolver.isCriticalError
import com.ixvetix.primeui.modules.robotdetails.components.robotstatus.contracts.BatteryStatus

/**
 * The default implementation of the [StatusResolver]
 */
class RobotStatusResolver(
    private val context: Context,
    private val dynamicStatusProvider: DynamicRobotStatusProvider? = CommonViewConfigurations.statusDelegate,
    private val dynamicErrorsProvider: DynamicErrorsContentProvider? = CommonViewConfigurations.dynamicErrorsDelegate,
    private val resourceDelegate: ResourceDelegate? = CommonViewConfigurations.resourceDelegate
) : StatusResolver {
    /**
     * Fallback error text used when the dynamic errors provider is missing or returns no text.
     */
    private fun getFallbackErrorString(
        isLong: Boolean,
        assetId: String?
    ): String? = resourceDelegate?.getStringResource(
        context = context,
        resourceId = if (isLong) "robot_needs_attention" else "needs_attention",
        assetId
    )

    override suspend fun getRobotStatus(
        assetId: String?,
        status: RobotStatusV2,
        componentName: String?
    ): RobotStatus {
        var shortStatusError: String? = null
        var longStatusError: String? = null

        if (status.robotState == 0 || status.isNotInMission() || (status.isInMission() && status.isPausedMissionByError())) {
            // Among the critical errors, the one with the lowest bucket wins; if several share
            // that bucket, minByOrNull keeps the first, and if there are none, no error text is
            // set.
            val criticalError =
                status.errors.filter { it.isCriticalError() }.minByOrNull { errorRange -> errorRange.bucket }
            criticalError?.let { criticalOneCriticalError ->
                shortStatusError = dynamicErrorsProvider?.getString(criticalOneCriticalError.errorId, assetId, componentName, field = WidgetField.Title.value)
                    ?: getFallbackErrorString(isLong = false, assetId)
                // The long text is always looked up for the fixed component space_details_toast,
                // whatever componentName is, and falls back to the longer resource string.
                longStatusError = dynamicErrorsProvider?.getString(criticalOneCriticalError.errorId, assetId , "space_details_toast", field = WidgetField.Title.value)
                    ?: getFallbackErrorString(isLong = true, assetId)
            }
        }

        // A missing provider or a null result gives an empty RobotStatusText, and missing
        // localization arguments are passed as an empty map.
        val statusTexts: RobotStatusText = dynamicStatusProvider?.getStatus(
            statusCode = status.robotState,
            assetId = assetId,
            args = status.localizationArgs ?: emptyMap()
        )
            ?: RobotStatusText()

        val resolvedStatusType = status.getStatusType()
        val statusValue = shortStatusError ?: resolveStatus(statusTexts, componentName)
        val longStatus = longStatusError ?: statusTexts.longStatus
        val detailedStatus = statusTexts.detailedStatus

        // A null status value becomes an empty string, and an unknown charging state and battery
        // level default to false and 0.
        return RobotStatus(
            statusValue ?: "",
            longStatus,
            detailedStatus,
            resolvedStatusType,
            BatteryStatus(status.isCharging ?: false, status.batteryLevel ?: 0),
        )
    }

    private fun resolveStatus(statusTexts: RobotStatusText, componentName: String?): String? {
        // Only the mid-job status card gets the short status; every other component name,
        // including null, gets the long status.
        return if (componentName == StatusResolver.MIDJOB_STATUS_COMPONENT_NAME) {
            statusTexts.status
        } else {
            statusTexts.longStatus
        }
    }

    private fun log(msg: String) {
        Log.getGlobalLogger().d("RobotStatusResolver", msg)
    }
}
