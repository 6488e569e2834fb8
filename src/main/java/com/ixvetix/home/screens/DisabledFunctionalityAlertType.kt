/*
 * Names the four kinds of action an alert can report as unavailable and maps each to its message,
 * formatted with the asset name; DisabledFunctionalityAlert falls back to this when its reason has
 * no title of its own.
 */
package com.ixvetix.home.screens

import com.ixvetix.home.sharedresources.R
import com.ixvetix.irobotui.util.StringResource

enum class DisabledFunctionalityAlertType {
    Mission,
    MapEdit,
    Schedule,
    CreateMap;

    /**
     * The when is an expression over an enum and must be exhaustive, so a new entry will not
     * compile until it is given a message.
     */
    fun messageKey(assetName: String) =
        when (this) {
            Mission -> StringResource.IdArgs(R.string.disabled_functionality_dialog_routine_start_unavailable, listOf(assetName))
            MapEdit -> StringResource.IdArgs(R.string.disabled_functionality_dialog_map_edit_unavailable, listOf(assetName))
            Schedule -> StringResource.IdArgs(R.string.disabled_functionality_dialog_routine_edit_unavailable, listOf(assetName))
            CreateMap -> StringResource.IdArgs(R.string.disabled_functionality_dialog_routine_save_unavailable, listOf(assetName))
        }
}
