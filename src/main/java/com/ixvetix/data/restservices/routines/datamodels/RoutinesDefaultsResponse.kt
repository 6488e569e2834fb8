/*
 * Decoded response body holding optional routines and builder defaults, read from the
 * "routine_builder_defaults" key; either field left out of the input decodes to null.
 */
package com.ixvetix.data.restservices.routines.datamodels

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RoutinesDefaultsResponse(
    val routines: List<Routine>? = null,
    @SerialName("routine_builder_defaults") val routineBuilderDefaults: RoutineBuilderDefaults? = null
)
