/*
 * Supplies a fixed three-step sequence pairing drawable and string resources.
 */
package com.ixvetix.home.screens

import com.ixvetix.home.R

/**
 * Delegating to listOf lets callers iterate it as a List.
 */
data object mopOrCombo205 : List<BasicsItem> by listOf<BasicsItem>(
    BasicsItem(R.drawable.prime_robotbasics_pad_into_slider_205_only, R.string.slide_mop_pad_onto_plate),
    BasicsItem(R.drawable.prime_robotbasics_filltank_205, R.string.fill_water_plate),
    BasicsItem(R.drawable.prime_robotbasics_attachpad_205, R.string.slide_mop_pad_plate)
)
