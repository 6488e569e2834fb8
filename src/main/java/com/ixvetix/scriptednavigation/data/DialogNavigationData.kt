package com.ixvetix.scriptednavigation.data

/**
 * A modal dialog: style "alert" or "action-sheet", string ids for title and message, and its
 * actions, each a navigation target whose style is "default", "cancel" or "destructive".
 */
data class DialogNavigationData(
    val title: String? = null,
    val message: String? = null,
    val style: String? = null,
    val actions: List<NavigationTarget> = emptyList()
)
