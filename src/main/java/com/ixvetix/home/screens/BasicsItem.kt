/*
 * Pairs a drawable resource id with a string resource id.
 */
package com.ixvetix.home.screens

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class BasicsItem(@DrawableRes val imageId: Int, @StringRes val textId: Int)
