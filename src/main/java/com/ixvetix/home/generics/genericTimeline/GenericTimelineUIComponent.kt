package com.ixvetix.home.generics.genericTimeline

import com.ixvetix.home.generics.GenericUIComponent

/**
 * A timeline driven by the core's GenericTimelineViewModel, loaded with the payload's command definition.
 */
class GenericTimelineUIComponent(
    val assetIds: ArrayList<String>,
    componentType: String,
    jsonPayload: String
) : GenericUIComponent(assetIds, componentType, jsonPayload) {

    override fun getFragment(): GenericTimelineFragment =
        GenericTimelineFragment.newInstance(assetIds, useCaseType, scopeId, mUIPayload).also { it.setComponent(this, mComponentDelegate) }
}
