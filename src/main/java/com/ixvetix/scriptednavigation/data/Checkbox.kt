/*
 * A checkbox of a script: an identifier and a title.
 */
package com.ixvetix.scriptednavigation.data

data class Checkbox(
    val identifier: String = "",
    val title: String = ""
)
