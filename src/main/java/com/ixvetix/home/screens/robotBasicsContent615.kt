/*
 * Supplies the same four fixed steps as robotBasicsContent415_515_605, each a string and drawable
 * resource pair.
 */
package com.ixvetix.home.screens

import com.ixvetix.home.R

/**
 * Only the second step differs, with its own water-tank text and image; the other three reuse the
 * same resources.
 */
data object robotBasicsContent615 : List<BasicsItem> by listOf(
    BasicsItem(
        textId = R.string.attach_mop_pad_and_brush, imageId = R.drawable.first_clean_attachpad_415_515_615
    ), BasicsItem(
        textId = R.string.fill_water_tank_705с, imageId = R.drawable.first_clean_filltank_615
    ), BasicsItem(
        textId = R.string.make_sure_is_charged, imageId = R.drawable.first_clean_charge_2026
    ), BasicsItem(
        textId = R.string.open_doors_and_pick_up, imageId = R.drawable.first_clean_obstacles_2026
    )
)
