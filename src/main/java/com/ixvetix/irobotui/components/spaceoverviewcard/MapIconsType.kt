/*
 * A closed set of four icon-area variants, each carrying its own data. An exhaustive when must
 * handle every case, and any callback left out defaults to a no-op.
 */
package com.ixvetix.irobotui.components.spaceoverviewcard

import com.ixvetix.irobotui.components.lists.ListItemForwardData
import com.ixvetix.irobotui.components.quickstart.QuickStartData

sealed interface MapIconsType {

    data class Dnd(
        val item: ListItemForwardData,
        val onClick: () -> Unit = {}
    ): MapIconsType

    data class Music(
        val icons: List<IconButtonData>,
    ): MapIconsType

    data class QS(
        val icons: List<QuickStartData>,
        val onClick: (Int) -> Unit = {}
    ): MapIconsType

    /**
     * Two separate fields instead of a list fix the button count at exactly two.
     */
    data class TwoButtons(
        val first: IconButtonData,
        val second: IconButtonData,
    ): MapIconsType
}
