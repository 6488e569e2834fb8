/*
 * Enumerates coverage strategies, each tied to a fixed integer code used as its serialized form.
 */
package com.ixvetix.data.restservices.missionhistory.datamodels

import kotlinx.serialization.Serializable

@Serializable(with = CoverageStrategySerializer::class)
enum class CoverageStrategy(val value: Int) {
    RESERVED(0),
    ROOM_SEGMENTATION(1),
    HYBRID_COVERAGE_PLANNER(2);

    companion object {
        /**
         * An unmatched code such as 5 yields null here; the serializer turns that null into an
         * error.
         */
        fun fromValue(value: Int): CoverageStrategy? =
            entries.find { it.value == value }
    }
}
