package com.ixvetix.common.ui.utils

import android.view.View

/** The margin dimens of [ViewUtils.kt] as calls on a view. */
fun View.getXxSmallMargin(): Int = xxSmallMargin
fun View.getXSmallMargin(): Int = xSmallMargin
fun View.getSmallMargin(): Int = smallMargin
fun View.getNormalMargin(): Int = normalMargin
fun View.getXNormalMargin(): Int = xNormalMargin
fun View.getLargeMargin(): Int = largeMargin
