/*
 * Supplies four fixed first-clean steps, each pairing a string resource with a drawable resource.
 */
package com.ixvetix.home.screens

import com.ixvetix.home.R

/**
 * Delegates List to a listOf value, so it reads like any list; only the water-tank step differs
 * from robotBasicsContent615.
 */
data object robotBasicsContent415_515_605 : List<BasicsItem> by listOf(
    BasicsItem(
        textId = R.string.attach_mop_pad_and_brush, imageId = R.drawable.first_clean_attachpad_415_515_615
    ), BasicsItem(
        textId = R.string.fill_water_tank, imageId = R.drawable.first_clean_filltank_415_515
    ), BasicsItem(
        textId = R.string.make_sure_is_charged, imageId = R.drawable.first_clean_charge_2026
    ), BasicsItem(
        textId = R.string.open_doors_and_pick_up, imageId = R.drawable.first_clean_obstacles_2026
    )
)
