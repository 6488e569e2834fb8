/*
 * Holds a fixed, ordered list of four drawable-and-string steps; the last two reuse the same
 * charge and obstacle resources as comboPadContent.
 */
package com.ixvetix.home.screens

import com.ixvetix.home.R

data object comboTankContent : List<BasicsItem> by listOf(
    BasicsItem(R.drawable.prime_robotbasics_attachpad_405_505,R.string.attach_mop_pad_and_brush),
    BasicsItem(R.drawable.prime_robotbasics_filltank_405_505, R.string.fill_water_tank),
    BasicsItem(R.drawable.prime_robotbasics_charge,R.string.make_sure_is_charged),
    BasicsItem(R.drawable.prime_robotbasics_obstacles,R.string.open_doors_and_pick_up),
)
