package com.ixvetix.common.ui.bridge

/** A category of the furniture catalogue; variants may be null. */
data class MFCategory(
    val titleId: String?,
    val imageId: String?,
    val variants: MFVariants?,
    val furniture: List<MFFurniture>,
)
