/*
 * Holds a fixed two-step list, filling before attaching, each pairing a drawable with a string
 * resource.
 */
package com.ixvetix.home.screens

import com.ixvetix.home.R

data object mopOrCombo105 : List<BasicsItem> by listOf(
    BasicsItem(R.drawable.prime_robotbasics_filltank_105,R.string.fill_water_bin),
    BasicsItem(R.drawable.prime_robotbasics_attachpad_105,R.string.attach_mop_pad_plate),
)
