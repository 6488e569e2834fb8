/*
 * Copies a list item's title, description, extra info and icon id into a "learn more" row, mapping
 * them to title, link text, URL and icon id, and reports item type 6.
 */
package com.ixvetix.home.model

import com.ixvetix.core.RobotListItem

class RobotTypeListLearnMore(shadowItem: RobotListItem) : BaseRobotTypeListItem() {
    val title: String
    val linkText: String
    val url: String
    val iconId: String

    init {

        title = shadowItem.title
        // The link text comes from descriptionText and the URL from additionalInfo, not from
        // fields with matching names.
        linkText = shadowItem.descriptionText
        url = shadowItem.additionalInfo
        iconId = shadowItem.iconId

    }

    override fun getItemType(): Int {
        return 6
    }
}
