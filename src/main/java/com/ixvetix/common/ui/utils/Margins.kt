package com.ixvetix.common.ui.utils

import android.view.View

/** The margin dimens of [ViewUtils.kt] as calls taking the view. */
fun getXSmallMargin(view: View): Int = view.xSmallMargin
fun getSmallMargin(view: View): Int = view.smallMargin
fun getNormalMargin(view: View): Int = view.normalMargin
fun getXNormalMargin(view: View): Int = view.xNormalMargin
fun getXxSmallMargin(view: View): Int = view.xxSmallMargin
fun getLargeMargin(view: View): Int = view.largeMargin
