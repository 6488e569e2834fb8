/*
 * Icon, title and subtitle resource ids for one education entry.
 */
package com.ixvetix.home.routinebuilder

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class EducationItem(
    @DrawableRes val icon: Int,
    @StringRes val title: Int,
    @StringRes val subtitle: Int,
)
