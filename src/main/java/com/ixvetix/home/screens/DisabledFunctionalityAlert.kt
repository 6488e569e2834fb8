package com.ixvetix.home.screens

import com.ixvetix.home.sharedresources.R
import com.ixvetix.irobotui.util.StringResource

data class DisabledFunctionalityAlert(
    val assetId: String,
    val assetName: String,
    val type: DisabledFunctionalityAlertType,
    val reason: DisabledFunctionalityReason = DisabledFunctionalityReason.Unknown,
) {

    /**
     * A known reason overrides the type's generic title; Unknown and any other reason fall back to
     * type.messageKey. Every title takes assetName as its only argument.
     */
    fun getTitleStringResource(): StringResource {
        return when (reason) {
            DisabledFunctionalityReason.IsInMission -> StringResource.IdArgs(R.string.disabled_functionality_in_mid_mission, listOf(assetName))
            DisabledFunctionalityReason.PlaceOnFloor -> StringResource.IdArgs(R.string.place_on_floor_alert_title, listOf(assetName))
            DisabledFunctionalityReason.MapPadAttached ->
                StringResource.IdArgs(R.string.create_map_remove_pad_plate_alert_title, listOf(assetName))

            else -> type.messageKey(assetName)
        }
    }

    /**
     * Only PlaceOnFloor and MapPadAttached have an illustration; null means no image.
     */
    fun getImageResource(): Int? {
        return when (reason) {
            DisabledFunctionalityReason.PlaceOnFloor -> R.drawable.create_map_place_robot_on_floor
            DisabledFunctionalityReason.MapPadAttached -> R.drawable.prime_error_detach_pad_mini
            else -> null
        }
    }
}
