/*
 * Defines a fixed, ordered four-entry list of BasicsItem steps that pair drawables with strings;
 * the first two entries use resources of their own, and the last two repeat comboBinContent's
 * final pair.
 */
package com.ixvetix.home.screens

/**
 * List calls are delegated to the wrapped listOf result, so size returns 4 and iteration yields
 * the entries top to bottom.
 */
data object comboMaxContent : List<BasicsItem> by listOf(
    BasicsItem(
        imageId = com.ixvetix.home.R.drawable.prime_robotbasics_sidebrush_705,
        textId = com.ixvetix.home.R.string.install_edge_sweeping_brush_705с
    ),
    BasicsItem(
        imageId = com.ixvetix.home.R.drawable.prime_robotbasics_filltank_705,
        textId = com.ixvetix.home.R.string.fill_water_tank_705с
    ),
    BasicsItem(
        imageId = com.ixvetix.home.R.drawable.prime_robotbasics_charge,
        textId = com.ixvetix.home.R.string.make_sure_is_charged
    ),
    BasicsItem(
        imageId = com.ixvetix.home.R.drawable.prime_robotbasics_obstacles,
        textId = com.ixvetix.home.R.string.open_doors_and_pick_up
    )
)
