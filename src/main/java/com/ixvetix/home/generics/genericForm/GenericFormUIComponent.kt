package com.ixvetix.home.generics.genericForm

import com.ixvetix.home.generics.GenericUIComponent

/**
 * A form driven by the core's GenericFormViewModel for the payload's use case type and scope id.
 */
class GenericFormUIComponent(
    val assetIds: ArrayList<String>,
    componentType: String,
    jsonPayload: String
) : GenericUIComponent(assetIds, componentType, jsonPayload) {

    override fun getFragment(): GenericFormFragment =
        GenericFormFragment.newInstance(assetIds, useCaseType, scopeId, title ?: "").also { it.setComponent(this, mComponentDelegate) }
}
