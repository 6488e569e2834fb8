package com.ixvetix.home.screens

/**
 * The object itself acts as the list, keeping items in the order written.
 */
data object chargingMiniContent : List<BasicsItem> by listOf(
    BasicsItem(
        image = com.ixvetix.home.R.drawable.robotbasics_chargeonly_1,
        title = com.ixvetix.home.R.string.place_on_floor_intro_detail_1
    ),
    BasicsItem(
        image = com.ixvetix.home.R.drawable.robotbasics_chargeonly_2,
        title = com.ixvetix.home.R.string.place_on_floor_intro_detail_2
    )
)
