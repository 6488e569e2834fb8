/*
 * Holds one quick-start entry's type, title and subtitle; unless given, it is enabled, uses the
 * Default style, and has no custom emoji or color.
 */
package com.ixvetix.irobotui.components.quickstart

import com.ixvetix.irobotui.util.StringResource

data class QuickStartData(
    val type: QuickStartType,
    val title: StringResource,
    val subtitle: StringResource,
    val enabled: Boolean = true,
    val customEmoji: String? = null,
    val customColorHex: Int? = null,
    val style: QuickStartStyle = QuickStartStyle.Default,
)
