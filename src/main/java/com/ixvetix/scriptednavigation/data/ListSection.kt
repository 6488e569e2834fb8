package com.ixvetix.scriptednavigation.data

/**
 * A section of a list screen: an optional header string id and its rows.
 */
data class ListSection(
    val header: String? = null,
    val rows: List<ListRow>? = null
)
