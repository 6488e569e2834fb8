/*
 * Carries the asset id, map id and map version strings, used as the parameter type of
 * MidJobMapProviding.
 */
package com.ixvetix.primeui.modules.common.components.midjobmap.contracts

data class MidJobMapParams(
    val assetId: String,
    val mapId: String,
    val mapVersion: String
)
