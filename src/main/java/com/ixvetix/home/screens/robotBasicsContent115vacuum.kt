/*
 * Supplies four ordered steps as drawable and string resource pairs.
 */
package com.ixvetix.home.screens

import com.ixvetix.home.R

/**
 * Its List methods all forward to the wrapped listOf result.
 */
data object robotBasicsContent115vacuum : List<BasicsItem> by listOf(
    BasicsItem(R.drawable.first_clean_sidebrush_115, R.string.install_edge_sweeping_brush),
    BasicsItem(R.drawable.first_clean_attachpad_115, R.string.attach_mop_pad),
    BasicsItem(R.drawable.first_clean_charge_2026, R.string.make_sure_is_charged),
    BasicsItem(R.drawable.first_clean_obstacles_2026, R.string.open_doors_and_pick_up)
)
