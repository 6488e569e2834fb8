/*
 * Holds a fixed, ordered list of six steps, each pairing a drawable resource with a string
 * resource, and exposes it as a List.
 */
package com.ixvetix.home.screens

import com.ixvetix.home.R

/**
 * Delegating List to listOf makes the object itself the read-only list, built once when the object
 * is first accessed.
 */
data object comboPadContent : List<BasicsItem> by listOf(
    BasicsItem(R.drawable.prime_robotbasics_sidebrush,R.string.install_edge_sweeping_brush),
    BasicsItem(R.drawable.prime_robotbasics_pad_into_slider_205_only,R.string.slide_mop_pad_onto_plate),
    BasicsItem(R.drawable.prime_robotbasics_filltank_205, R.string.fill_water_plate),
    BasicsItem(R.drawable.prime_robotbasics_attachpad_205,R.string.slide_mop_pad_plate),
    BasicsItem(R.drawable.prime_robotbasics_charge,R.string.make_sure_is_charged),
    BasicsItem(R.drawable.prime_robotbasics_obstacles,R.string.open_doors_and_pick_up),
)
