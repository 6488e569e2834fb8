/*
 * Serializable navigation arguments for an automation details destination, sent either as AddNew
 * or Edit, both carrying assetId and mapId.
 */
package com.ixvetix.home.navigation.destination

import kotlinx.serialization.Serializable

@Serializable
sealed interface AutomationDetailsData {
    val assetId: String
    val mapId: String

    @Serializable
    data class AddNew(
        override val assetId: String,
        override val mapId: String,
    ) : AutomationDetailsData

    /**
     * Only this variant adds scheduleId, beyond the two shared IDs.
     */
    @Serializable
    data class Edit(
        override val assetId: String,
        override val mapId: String,
        val scheduleId: String,
    ) : AutomationDetailsData
}
