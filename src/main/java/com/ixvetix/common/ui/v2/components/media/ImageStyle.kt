package com.ixvetix.common.ui.v2.components.media

/** Flags of [ImageComponent]'s style: a 20dp side inset and 12dp rounded corners. */
const val PADDING = 1
const val ROUNDED = 2
