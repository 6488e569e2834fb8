package com.ixvetix.home.spacedetails

/**
 * Parameters identifying the asset and map whose routines are listed.
 */
data class MyRoutinesListParams(
    val assetId: String,
    val mapId: String
)
