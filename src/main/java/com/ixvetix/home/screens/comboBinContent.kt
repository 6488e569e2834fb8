/*
 * Defines a fixed, ordered three-entry list of BasicsItem steps, each pairing a drawable resource
 * with a string resource.
 */
package com.ixvetix.home.screens

/**
 * The object is the list through delegation, and its second and third entries use the same
 * resources as the last two entries of comboMaxContent.
 */
data object comboBinContent : List<BasicsItem> by listOf(
    BasicsItem(
        imageId = com.ixvetix.home.R.drawable.prime_robotbasics_sidebrush,
        textId = com.ixvetix.home.R.string.install_edge_sweeping_brush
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
