package com.ixvetix.home.screens

import com.ixvetix.home.R

/**
 * A mini robot's basics when it docks on an auto-empty dock: charge it, then clear the floor.
 */
data object vacOnlyMiniContent : List<BasicsItem> by listOf(
    BasicsItem(R.drawable.prime_createmap_tip_dock_mini_autoevac, R.string.make_sure_is_charged_mini),
    BasicsItem(R.drawable.prime_createmap_tip_obstacles_mini, R.string.open_doors_and_pick_up)
)
