/*
 * Serializable input pairing an asset id and map id with a mode for adding a new routine or
 * editing an existing one.
 */
package com.ixvetix.primeui.modules.routinedetails

import kotlinx.serialization.Serializable

@Serializable
data class RoutineDetailsConfiguration(
    val mode: Mode,
    val assetId: String,
    val mapId: String,
) {
    @Serializable
    sealed interface Mode {
        /**
         * Both modes carry this, so callers can read it without checking which mode applies.
         */
        val routineJson: String

        @Serializable
        data class AddNew(override val routineJson: String) : Mode

        @Serializable
        data class EditExisting(
            val routineId: String,
            override val routineJson: String,
            val name: String,
            val emoji: String,
            val colorHex: String,
        ) : Mode
    }
}
