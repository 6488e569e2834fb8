/*
 * Serializable version record whose types list defaults to empty when absent.
 */
package com.ixvetix.home.furniture.data

import kotlinx.serialization.Serializable

@Serializable
data class FurnitureVersion(
    val version: Int,
    val p2maps: Int,
    val types: ArrayList<String> = arrayListOf()
)
