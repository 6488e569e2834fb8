/*
 * Mirrors a list index for layouts that are not left-to-right. For example, size 5 and index 1
 * give 3. A null context or an out-of-range index is returned unchanged.
 */
package com.ixvetix.common.ui.utils

import android.content.Context
import android.view.View

class LayoutUtilities {
    
    companion object {
        @JvmStatic
        fun getDirectionAdjustedIndex(context: Context?, size: Int, index: Int): Int {
            context?.run { 
                if (index in 0..(size-1) && resources.configuration.layoutDirection != View.LAYOUT_DIRECTION_LTR) {
                    return size - index - 1
                }
            }
            return index
        }
    }
}
