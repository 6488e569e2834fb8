/*
 * Orders RoomTypeModel values by lowercased title text, nulls first; other argument types throw
 * ClassCastException.
 */
package com.ixvetix.home.mapEdit.models

import com.ixvetix.irobotui.util.appText
import kotlin.comparisons.compareValues

class RoomTypeTitleComparator : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?) = compareValues((a as RoomTypeModel).title.appText()?.lowercase(),
       (b as RoomTypeModel).title.appText()?.lowercase()
    )
}
