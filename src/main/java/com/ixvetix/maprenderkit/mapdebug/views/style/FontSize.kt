/*
 * Fixed debug-view text sizes, stepping down 2 sp from Large to Small.
 */
package com.ixvetix.maprenderkit.mapdebug.views.style

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

enum class FontSize(val size: TextUnit) {
    Large(size = 20.sp),
    Medium(size = 18.sp),
    Small(size = 16.sp),
}
