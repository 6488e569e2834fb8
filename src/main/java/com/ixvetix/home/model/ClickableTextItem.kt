/*
 * Wraps a list item's title as clickable text and reports item type 9.
 */
package com.ixvetix.home.model

import com.ixvetix.core.RobotListItem

class ClickableTextItem(shadowItem: RobotListItem) : BaseRobotTypeListItem() {
    val text: String = shadowItem.title

    init {
        mShadowItem = shadowItem
    }

    override fun getItemType(): Int {
        return 9
    }
}
