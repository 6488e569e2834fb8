/*
 * Serializable record of a group mask and a list of type names.
 */
package com.ixvetix.home.furniture.data

import java.util.ArrayList
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Key group_mask feeds groupMask; absent types become an empty list.
 */
@Serializable
public data class FurnitureVersionV2(
    @SerialName("group_mask")
    public val groupMask: Int,
    public val types: ArrayList<String> = ArrayList(),
)
