/*
 * Wraps the widget list; a missing widgets key decodes as an empty list.
 */
package com.ixvetix.home.dynamicErrors.data

import kotlinx.serialization.Serializable

@Serializable
data class Widgets(
    var widgets: ArrayList<Widget> = ArrayList()
)
