/*
 * Carries the asset and map identifiers that parameterize the map-creation screen.
 */
package com.ixvetix.home.spacecreatemap

data class SpaceCreateMapParams(
    val assetId: String,
    val mapId: String
)
