package com.ixvetix.home.generics.genericDashboard

import com.ixvetix.core.platform.component.BaseUIComponent

/**
 * The example dashboard item: a coloured card whose colour and text come from the JSON payload.
 */
class ExampleDashboardItemUIComponent(assetIds: ArrayList<String>, jsonPayload: String) : BaseUIComponent(assetIds, jsonPayload) {

    override fun getFragment(): GenericDashboardExampleItemFragment = GenericDashboardExampleItemFragment.newInstance(mUIPayload)

    override fun handleBroadcast(componentType: String, eventType: String, receivedPayload: String?) {}
}
