/*
 * Bundles an integer version, an integer p2maps value, and a list of type strings.
 */
package com.ixvetix.common.ui.bridge

data class MFVersion(
    val version: Int,
    val p2maps: Int,
    val types: List<String>,
)
