/*
 * Describes a favorite routine as exchanged in JSON, mapping snake_case keys onto Kotlin
 * properties and adding null-safe views of its commands and identifier.
 */
package com.ixvetix.data.restservices.favorites.datamodels

import com.ixvetix.data.missioncommand.datamodels.RoutineCommand
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so kotlinx.serialization can decode objects missing any key;
 * absent fields stay null and the three flags stay false.
 */
@Serializable
data class FavoriteV1(
    @SerialName("favorite_id")
    val favoriteId: String? = null,
    val name: String? = null,
    val color: String? = null,
    val icon: String? = null,
    val order: String? = null,
    @SerialName("display_order")
    val displayOrder: Int? = null,
    @SerialName("default")
    val isDefault: Boolean = false,
    @SerialName("deleted")
    val isDeleted: Boolean = false,
    @SerialName("hidden")
    val isHidden: Boolean = false,
    @SerialName("modification_secs")
    val modificationSecs: String? = null,
    val version: String? = null,
    @SerialName("commanddefs")
    val commandDefs: List<RoutineCommand>? = null,
    @SerialName("creation_timestamp")
    val creationTimestamp: Int? = null,
    @SerialName("last_user_modified")
    val lastUserModified: Int? = null,
    @SerialName("last_modified")
    val lastModified: Int? = null,
    @SerialName("time_estimates")
    val timeEstimates: List<FavoriteTimeEstimate>? = null,
) {
    /**
     * A missing or null commanddefs list reads as empty, so callers can iterate without null
     * checks.
     */
    val commands: List<RoutineCommand> get() = commandDefs ?: emptyList()

    /**
     * A missing favorite_id reads as an empty string instead of null.
     */
    val id: String get() = favoriteId ?: ""
}
