/*
 * Lists three ordered steps as drawable and string resource pairs.
 */
package com.ixvetix.home.screens

import com.ixvetix.home.R

/**
 * listOf keeps the entries in the order written.
 */
data object moppingMiniContent : List<BasicsItem> by listOf(
    BasicsItem(R.drawable.first_clean_attachpad_mini, R.string.attach_mop_pad_mini),
    BasicsItem(R.drawable.first_clean_charge_mini, R.string.make_sure_is_charged_mini),
    BasicsItem(R.drawable.first_clean_obstacles_mini, R.string.open_doors_and_pick_up)
)
