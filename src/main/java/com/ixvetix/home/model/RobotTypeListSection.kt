package com.ixvetix.home.model

import com.ixvetix.core.RobotListItem

/**
 * A section header of the add-robot list, titled by its core list item. Its progress spinner is
 * shown while the section is still being filled.
 */
class RobotTypeListSection(shadowItem: RobotListItem) : BaseRobotTypeListItem() {
    val title: String = shadowItem.title
    var isVisibleSpinner: Boolean = false

    init {
        mShadowItem = shadowItem
    }

    override fun getItemType(): Int {
        return 0
    }
}
