/*
 * Copies a list item's title and icon id for an end image row, keeps the source item, and reports
 * item type 7.
 */
package com.ixvetix.home.model

import com.ixvetix.core.RobotListItem

class RobotTypeEndImage(shadowItem: RobotListItem) : BaseRobotTypeListItem() {
    val title: String
    val iconId: String

    init {
        title = shadowItem.title
        iconId = shadowItem.iconId
        mShadowItem = shadowItem
    }

    override fun getItemType(): Int {
        return 7
    }
}
