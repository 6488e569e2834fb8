/*
 * Describes one selectable variant by id, with optional title and icon resource ids.
 */
package com.ixvetix.common.ui.bridge

data class MFVariant(
    val id: String,
    val titleId: String?,
    val iconId: String?,
)
