package com.ixvetix.home.screens

import com.ixvetix.home.R

/**
 * A mini robot's first vacuuming: the mopping steps without the pad.
 */
data object vacuumingMiniContent : List<BasicsItem> by listOf(
    BasicsItem(R.drawable.first_clean_charge_mini, R.string.make_sure_is_charged_mini),
    BasicsItem(R.drawable.first_clean_obstacles_mini, R.string.open_doors_and_pick_up)
)
