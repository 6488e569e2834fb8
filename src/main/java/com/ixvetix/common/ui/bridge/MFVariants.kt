/*
 * Groups variant options under an optional title resource id; the options list may be empty.
 */
package com.ixvetix.common.ui.bridge

data class MFVariants(
    val titleId: String?,
    val options: List<MFVariant>,
)
