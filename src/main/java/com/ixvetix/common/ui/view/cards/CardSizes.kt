package com.ixvetix.common.ui.view.cards

import android.view.View

/** The card sizes of [BaseCardViewSize.kt] as calls on a view. */
fun View.getBaseCardViewHeight(): Int = baseCardViewHeight
fun View.getBaseCardViewLargeWidth(): Int = baseCardViewLargeWidth
