/*
 * Builds the data for error cards on the product details screen from an error descriptor and an
 * asset id. getErrorViewData sends health reminders to getPartViewData, which matches the robot's
 * maintenance parts against its health parts. Every other error goes to the connectivity builder
 * for ids 3000..3999 or to the default builder. Both builders first ask the optional dynamic
 * errors provider for each card field, then fall back to local string resources, bundled images
 * and the asset's name from the asset repository. The callers' callbacks are wrapped into the
 * card's button actions, not called while the card is built.
 */
package com.ixvetix.home.screens.productDetails

import android.content.Context
import com.ixvetix.core.TroubleshootingUtils
import com.ixvetix.core.platform.resources.DynamicResourcesUtils
import com.ixvetix.data.maps.datamodels.RobotStatus.LocalizedString
import android.graphics.Bitmap
import com.ixvetix.common.logging.Log
import com.ixvetix.common.ui.bridge.CommonViewConfigurations
import com.ixvetix.common.ui.bridge.DynamicErrorsContentProvider
import com.ixvetix.data.maps.datamodels.RobotHealth.RobotHealthCountType
import com.ixvetix.data.maps.datamodels.RobotHealth.RobotHealthCounterCategory
import com.ixvetix.data.maps.datamodels.RobotHealth.RobotHealthPart
import com.ixvetix.home.R
import com.ixvetix.home.aggregateModel.ErrorCardDescriptor
import com.ixvetix.home.aggregateModel.ErrorCardType
import com.ixvetix.home.datarepository.AssetRepository
import com.ixvetix.home.datarepository.AssetRepositoryImpl
import com.ixvetix.home.datarepository.RobotHealthRepository
import com.ixvetix.home.datarepository.RobotHealthRepositoryImpl
import com.ixvetix.home.dynamicErrors.data.WidgetField
import com.ixvetix.irobotui.components.cards.ErrorCardData

// Connectivity errors are reported in the 3000..3999 range.
fun isConnectivityError(error: Int) = error in 3000..3999

/**
 * Returns the offset of a connectivity id from 3000, or null for ids outside the range; for
 * example, 3512 gives 512 and 2500 gives null.
 */
fun getConnectivityError(errorId: Int) = errorId.takeIf { isConnectivityError(it) }?.minus(ErrorCardViewDataProvider.ErrorCardConstants.CONNECTIVITY_ERROR)

/**
 * Looks up a troubleshooting flow by the decimal text of the number given; the card passes the
 * offset (512), not the raw id (3512).
 */
fun getTroubleShootingFlowId(error: Int) = TroubleshootingUtils.getConnectionErrorFlowId(error.toString())

/**
 * Expands a LocalizedString by its id, spreading its args as varargs or passing none when args is
 * null.
 */
fun LocalizedString.formatString(context: Context) = DynamicResourcesUtils.getFormattedString(context, id, *(args?.toTypedArray() ?: emptyArray()))

/**
 * Every collaborator has a default, so callers can pass only a context; when dynamicErrorsProvider
 * is null, every field uses its local fallback.
 */
class ErrorCardViewDataProvider(
    private val context: Context,
    private val dynamicErrorsProvider: DynamicErrorsContentProvider? = CommonViewConfigurations.dynamicErrorsDelegate,
    private val robotHealthRepository: RobotHealthRepository = RobotHealthRepositoryImpl(),
    private val assetRepository: AssetRepository = AssetRepositoryImpl()
) : ErrorCardViewDataProving {

    private val TAG = "ErrorCardViewDP"

    // Keys used to query the dynamic errors provider and local resources; the FIELD values are
    // read from WidgetField when the companion loads.
    class ErrorCardConstants {
        companion object {
            const val COMPONENT_NAME = "error_card"
            const val RESOURCE_ERROR_IMAGE = "prime_generic_error_asset"
            const val DEFAULT_ERROR_IMAGE = "prime_error_generic_gde_dmc"
            const val PRIMARY_BUTTON_LABEL = "show_me_how"

            /**
             * Base of the connectivity range; subtracting it gives the number shown after "C" and
             * the number used for troubleshooting.
             */
            const val CONNECTIVITY_ERROR = 3000

            val FIELD_TITLE = WidgetField.Title.value
            val FIELD_IMAGE = WidgetField.Image.value
            val FIELD_DESCRIPTION = WidgetField.Description.value
            val FIELD_PRIMARY_BUTTON_LABEL = WidgetField.HelpButton.value
            val FIELD_ERROR_ID = WidgetField.ErrorId.value
        }
    }

    // Resource keys for the formatted remaining-count strings, one for each count type except
    // minutes.
    class RobotHealthCountKeys {
        companion object {
            const val MISSIONS = "missions"
            const val COMBO_MISSIONS = "combo_missions"
            const val EVACS = "evacs"
            const val PAD_WASHES_USED = "pad_washes_used"
        }
    }

    // Health reminders use the descriptor id as a part id and can give null when the part cannot
    // be matched; every other type gives a non-null card. The troubleshooting and dismiss
    // callbacks are passed only down the non-health path.
    override suspend fun getErrorViewData(
        error: ErrorCardDescriptor,
        assetId: String,
        primaryAction: ((link: String) -> Unit)?,
        secondaryAction: (() -> Unit)?,
        troubleshootingAction: ((assetId: String, troubleshootingKey: String) -> Unit)?,
        dismissAction: (() -> Unit)?
    ): ErrorCardData? {
        return when (error.type) {
            ErrorCardType.HealthReminder -> getPartViewData(error.id.toString(), assetId, primaryAction, secondaryAction)
            else -> getErrorViewDataInternal(error, assetId, primaryAction, secondaryAction, troubleshootingAction, dismissAction)
        }
    }

    private suspend fun getErrorViewDataInternal(
        error: ErrorCardDescriptor,
        assetId: String,
        primaryAction: ((link: String) -> Unit)?,
        secondaryAction: (() -> Unit)? = null,
        troubleshootingAction: ((assetId: String, troubleshootingKey: String) -> Unit)? = null,
        dismissAction: (() -> Unit)? = null
    ): ErrorCardData {

        // The range check alone picks the builder, so an id like 3512 never reaches the default
        // builder.
        if (isConnectivityError(error.id)) {
            return getConnectivityErrorViewData(error, assetId, troubleshootingAction, dismissAction)
        } else {
            return getDefaultErrorViewData(error, assetId, primaryAction, secondaryAction, dismissAction)
        }
    }

    private suspend fun getDefaultErrorViewData(
        error: ErrorCardDescriptor,
        assetId: String,
        primaryAction: ((helpLink: String) -> Unit)?,
        secondaryAction: (() -> Unit)? = null,
        dismissAction: (() -> Unit)? = null
    ): ErrorCardData {

        // The raw help link becomes the card's helpContent and also decides below whether the
        // primary button gets an action; it is empty when the provider is absent or returns null.
        val helpLink: String = dynamicErrorsProvider?.getRawString(error.id, assetId, ErrorCardConstants.COMPONENT_NAME, ErrorCardConstants.FIELD_ERROR_ID) ?: ""
        // Without a provider title, the header is the generic error text followed by the id in
        // parentheses, for example " (42)" for id 42.
        val headerText: String = dynamicErrorsProvider?.getString(error.id, assetId, ErrorCardConstants.COMPONENT_NAME, ErrorCardConstants.FIELD_TITLE) ?: getDefaultErrorHeader(error.id)
        // The image is looked up by error id only, not by asset; if that fails, the bundled
        // generic error asset is used.
        val headerImage: Bitmap? = dynamicErrorsProvider?.getImage(error.id, ErrorCardConstants.COMPONENT_NAME, ErrorCardConstants.FIELD_IMAGE) ?: DynamicResourcesUtils.getImage(context, ErrorCardConstants.RESOURCE_ERROR_IMAGE)
        val footerText = ""
        // The fallback text names the asset, which needs an asset fetch, so this step can suspend.
        val descriptionText: String = dynamicErrorsProvider?.getString(error.id, assetId, ErrorCardConstants.COMPONENT_NAME, ErrorCardConstants.FIELD_DESCRIPTION) ?: getDefaultErrorContent(assetId)
        val primaryButtonText: String = dynamicErrorsProvider?.getString(error.id, assetId, ErrorCardConstants.COMPONENT_NAME, ErrorCardConstants.FIELD_PRIMARY_BUTTON_LABEL) ?: ""
        // With an empty link the action is null; otherwise a click hands the link to
        // primaryAction, and the click does nothing if primaryAction is null.
        val primaryButtonClick: (() -> Unit)? = if (helpLink.isNotEmpty()) { { primaryAction?.let { it(helpLink) } } } else { null }

        return ErrorCardData(
            header = headerText,
            image = headerImage,
            imageDescription = footerText,
            content = descriptionText,
            helpContent = helpLink,
            primaryButtonLabel = primaryButtonText,
            primaryButtonAction = primaryButtonClick
        )
    }

    // Builds the card for connectivity ids; its button starts a troubleshooting flow instead of
    // opening a link, so helpContent stays empty.
    private suspend fun getConnectivityErrorViewData(
        error: ErrorCardDescriptor,
        assetId: String,
        troubleshootingAction: ((assetId: String, troubleshootingKey: String) -> Unit)? = null,
        dismissAction: (() -> Unit)? = null
    ): ErrorCardData {

        // If the fetch fails, the name is "Robot" in every text below.
        val assetData = assetRepository.fetchViewDataForAsset(assetId).getOrNull()
        val assetName = assetData?.name() ?: "Robot"

        val connectionStatusString = context.getString(R.string.status_text_connection_error, assetName)
        var descString: String
        // These four ids get the battery version of the lost-connection text; all ids use the same
        // code format, so 3512 gives "C512".
        if (listOf(3512, 3522, 3532, 3542).contains(error.id)) {
            descString =
                context.getString(
                    R.string.lost_connection_battery_error_desc,
                    assetName,
                    "C" + (error.id - ErrorCardConstants.CONNECTIVITY_ERROR).toString()
                )
        } else if (error.id in 3000..3999) {
            descString =
                context.getString(
                    R.string.lost_connection_error_desc,
                    assetName,
                    "C" + (error.id - ErrorCardConstants.CONNECTIVITY_ERROR).toString()
                )
        } else {
            // Ids outside the connectivity range get the plain status error text.
            descString = context.getString(R.string.status_text_error)
        }
        // The provider title wins; otherwise the header is the connection error status text with
        // the asset name.
        val headerText = dynamicErrorsProvider?.getString(error.id, assetId, ErrorCardConstants.COMPONENT_NAME, ErrorCardConstants.FIELD_TITLE) ?: connectionStatusString
        // The image falls back in three steps: provider image, then the default error asset, then
        // the generic error asset; the result is null only if all three miss.
        val headerImage = dynamicErrorsProvider?.getImage(error.id, ErrorCardConstants.COMPONENT_NAME, ErrorCardConstants.FIELD_IMAGE) ?: DynamicResourcesUtils.getImage(context, ErrorCardConstants.DEFAULT_ERROR_IMAGE) ?: DynamicResourcesUtils.getImage(context, ErrorCardConstants.RESOURCE_ERROR_IMAGE)
        val footerText = ""
        // A provider description overrides the description chosen above.
        val descriptionText: String = dynamicErrorsProvider?.getString(error.id, assetId, ErrorCardConstants.COMPONENT_NAME, ErrorCardConstants.FIELD_DESCRIPTION) ?: descString
        // The label falls back to the show_me_how key expanded with no args, and then to an empty
        // string.
        val primaryButtonText: String = dynamicErrorsProvider?.getString(error.id, assetId, ErrorCardConstants.COMPONENT_NAME, ErrorCardConstants.FIELD_PRIMARY_BUTTON_LABEL) ?: LocalizedString(ErrorCardConstants.PRIMARY_BUTTON_LABEL, null).formatString(context)?:""
        // The action is never null. On a click, 3512 maps to offset 512, the flow id for "512" is
        // looked up, and troubleshootingAction gets the asset id and that flow id; if any step
        // gives null, the click does nothing.
        val primaryButtonClick: (() -> Unit)?  = {
            getConnectivityError(error.id)?.let { cid ->
                getTroubleShootingFlowId(cid)?.let { troubleshootingId ->
                    troubleshootingAction?.let { troubleshootingAction -> troubleshootingAction(assetId, troubleshootingId) }
                }
            }
        }

        return ErrorCardData(
            header = headerText,
            image = headerImage,
            imageDescription = footerText,
            content = descriptionText,
            helpContent = "",
            primaryButtonLabel = primaryButtonText,
            primaryButtonAction = primaryButtonClick
        )
    }

    // Fetches the asset again; on success the text names it, and on failure it is the generic
    // status error text.
    private suspend fun getDefaultErrorContent(assetId: String): String {
        val assetData = assetRepository.fetchViewDataForAsset(assetId)
        if(assetData.isSuccess){
            val assetData = assetData.getOrThrow()
            return context.getString(R.string.unknown_error, assetData.name())
        }
        return context.getString(R.string.status_text_error)
    }

    private fun getDefaultErrorHeader(errorId: Int): String {
        return context.getString(R.string.status_text_error) + " (" + errorId.toString() + ")"
    }

    // For 3512 this gives the status error text followed by " (C512)".
    private fun getConnectivityErrorHeader(errorId: Int): String {
        return context.getString(R.string.status_text_error) + " " + "(C" + getConnectivityError(errorId).toString() + ")"
    }

    // partId must match an entry in both the maintenance parts list and the health parts list, or
    // null is returned.
    suspend fun getPartViewData(
        partId: String,
        assetId: String,
        primaryAction: ((helpLink: String) -> Unit)?,
        secondaryAction: (() -> Unit)? = null
    ): ErrorCardData? {
        // A fetch failure in either repository reads as a missing list, which ends in a null
        // result below.
        val maintenanceParts = robotHealthRepository.getRobotParts(assetId).getOrNull()?.maintenancePartV2
        val parts = robotHealthRepository.getRobotHealthParts(assetId, false)
        val maintenancePart = maintenanceParts?.find { it.partId == partId }
        val part = parts.getOrNull()?.find { it.id == partId }

        // Maintenance-category parts get the maintenance header, the guide URL and a cleaning
        // label; any other part, a null one included, gets the generic header, the buy URL and an
        // order label.
        var (headerTextStringKey, helpLink, buttonTextIds) = when {
            part?.counterCategory == RobotHealthCounterCategory.Maintenance -> Triple(R.string.part_health_card_maintenance, maintenancePart?.guideUrl, R.string.show_me_how_to_clean)
            else -> Triple(R.string.part_health_card_title, maintenancePart?.buyUrl, R.string.order_new_part)
        }

        Log.globalLogger.d(TAG,"For ${partId}: Part: ${part}, maintenancePart: ${maintenancePart}, counter: ${part?.counter}")
        // A counter of -1 also suppresses the card; this check runs after the choice above, which
        // accepts null parts.
        if (part == null || maintenancePart == null || part.counter == -1) { return null }

        // The header puts the part's localized name into the chosen template. The primary label is
        // null when there is no link, and the action then does nothing. The secondary button
        // carries the reset label and the caller's secondaryAction.
        return ErrorCardData(
            header = context.getString(headerTextStringKey, DynamicResourcesUtils.getString(context, maintenancePart.partNameId, assetId)?:""),
            image = DynamicResourcesUtils.getImage(context, maintenancePart.robotHealthImage),
            content = DynamicResourcesUtils.getString(context, maintenancePart.robotHealthDescriptionId, assetId)?:"",
            helpContent = "",
            primaryButtonLabel = if(helpLink != null) context.getString(buttonTextIds) else null,
            imageDescription = "",
            secondaryButtonLabel = context.getString(R.string.part_health_card_reset_button_label),
            primaryButtonAction = { helpLink?.let { primaryAction?.invoke(it) } },
            secondaryButtonAction = secondaryAction
        )
    }

    // Gives the "updating" text when countRemaining is -1, otherwise a string formatted for the
    // count type; a null part or an unlisted type gives null.
    private fun getRemainingString(part: RobotHealthPart?): String? {
        if (part?.countRemaining == -1L) {
            return context.getString(R.string.updating_caps)
        }

        return when (part?.countType) {
            RobotHealthCountType.Minutes -> getTimeInHoursOrMinutes(part.countRemaining)
            RobotHealthCountType.Missions -> DynamicResourcesUtils.getFormattedString(context, RobotHealthCountKeys.MISSIONS, part?.countRemaining)
            RobotHealthCountType.ComboMissions -> DynamicResourcesUtils.getFormattedString(context, RobotHealthCountKeys.COMBO_MISSIONS, part?.countRemaining)
            RobotHealthCountType.Evacs -> DynamicResourcesUtils.getFormattedString(context, RobotHealthCountKeys.EVACS, part?.countRemaining)
            RobotHealthCountType.PadWashesUsed -> DynamicResourcesUtils.getFormattedString(context, RobotHealthCountKeys.PAD_WASHES_USED, part?.countRemaining)
            else -> null
        }
    }

    // Whole hours take over once there is at least one. For example, 45 gives the minutes text
    // with 45, 90 gives the singular hour text with 1 (the 30 minutes are dropped), and 125 gives
    // the plural hour text with 2.
    private fun getTimeInHoursOrMinutes(minutes: Long?): String? {
        minutes?.let {
            val hours = it / 60
            val minutes = it % 60

            return when {
                hours == 0L -> context.getString(R.string.minutes_min, minutes)
                hours == 1L -> context.getString(R.string.hours_hr, hours)
                else -> context.getString(R.string.hours_hrs, hours)
            }
        }
        return null
    }
}
