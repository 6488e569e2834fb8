package com.ixvetix.common.ui.bridge

/** The furniture catalogue: its versions and the categories that hold furniture. */
data class MFCatalogue(
    val versions: List<MFVersion>,
    val categories: List<MFCategory>,
)
