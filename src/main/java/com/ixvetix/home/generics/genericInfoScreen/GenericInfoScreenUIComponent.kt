package com.ixvetix.home.generics.genericInfoScreen

import com.ixvetix.home.generics.GenericUIComponent

/**
 * An info screen driven by the core's GenericInfoScreenViewModel, titled with the payload's title.
 */
class GenericInfoScreenUIComponent(
    val assetIds: ArrayList<String>,
    componentType: String,
    jsonPayload: String
) : GenericUIComponent(assetIds, componentType, jsonPayload) {

    override fun getFragment(): GenericInfoScreenFragment =
        GenericInfoScreenFragment.newInstance(assetIds, useCaseType, scopeId, title).also { it.setComponent(this, mComponentDelegate) }
}
