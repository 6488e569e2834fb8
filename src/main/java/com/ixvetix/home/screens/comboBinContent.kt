package com.ixvetix.home.screens

/**
 * Being a data object, it equals only itself, not another list holding the same items.
 */
data object comboBinContent : List<BasicsItem> by listOf(
    BasicsItem(
        image = com.ixvetix.home.R.drawable.prime_robotbasics_sidebrush,
        title = com.ixvetix.home.R.string.install_edge_sweeping_brush
    ),
    BasicsItem(
        image = com.ixvetix.home.R.drawable.prime_robotbasics_charge,
        title = com.ixvetix.home.R.string.make_sure_is_charged
    ),
    BasicsItem(
        image = com.ixvetix.home.R.drawable.prime_robotbasics_obstacles,
        title = com.ixvetix.home.R.string.open_doors_and_pick_up
    )
)
