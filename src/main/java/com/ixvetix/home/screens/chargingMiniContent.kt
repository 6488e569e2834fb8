/*
 * Defines a fixed, two-entry list of BasicsItem steps, each pairing a drawable resource with a
 * string resource, in display order.
 */
package com.ixvetix.home.screens

/**
 * Delegating List to listOf makes the object itself a read-only list, so callers can index or
 * iterate it directly.
 */
data object chargingMiniContent : List<BasicsItem> by listOf(
    BasicsItem(
        imageId = com.ixvetix.home.R.drawable.robotbasics_chargeonly_1,
        textId = com.ixvetix.home.R.string.place_on_floor_intro_detail_1
    ),
    BasicsItem(
        imageId = com.ixvetix.home.R.drawable.robotbasics_chargeonly_2,
        textId = com.ixvetix.home.R.string.place_on_floor_intro_detail_2
    )
)
