/*
 * Pairs each constant with a fixed integer code, which RankOverlapSerializer encodes in place of
 * the name; fromValue yields null for an unmatched code.
 */
package com.ixvetix.data.restservices.missionhistory.datamodels

import kotlinx.serialization.Serializable

@Serializable(with = RankOverlapSerializer::class)
enum class RankOverlap(val value: Int) {
    DETAIL_CLEAN(0x43),
    DEEP_CLEAN(0x55),
    EXTENDED_CLEAN(0x19),
    ;

    companion object {
        fun fromValue(value: Int) = entries.firstOrNull { it.value == value }
    }
}
