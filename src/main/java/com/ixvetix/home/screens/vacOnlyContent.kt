/*
 * Supplies three fixed steps, each pairing a string resource with a drawable resource.
 */
package com.ixvetix.home.screens

import com.ixvetix.home.R

/**
 * Has no mop-pad or water-tank step, and uses its own drawables even where its text ids match the
 * other two lists.
 */
data object vacOnlyContent : List<BasicsItem> by listOf(
    BasicsItem(
        textId = R.string.install_edge_sweeping_brush, imageId = R.drawable.prime_robotbasics_sidebrush
    ), BasicsItem(
        textId = R.string.make_sure_is_charged, imageId = R.drawable.prime_robotbasics_charge
    ), BasicsItem(
        textId = R.string.open_doors_and_pick_up, imageId = R.drawable.prime_robotbasics_obstacles
    )
)
