/*
 * Opens the message-center template screen when the component starts. After the base start runs,
 * it builds a MessageCenterTemplateFragment from the asset id and UI payload, then pushes it onto
 * the flow navigator with a slide-in transition.
 */
package com.ixvetix.home.coaching.messagecenter

import android.content.Context

import com.ixvetix.common.ui.navigation.stack.FlowNavigationController
import com.ixvetix.common.ui.navigation.stack.FlowTransitionStyle
import com.ixvetix.core.platform.component.BaseUIComponent

import java.util.ArrayList

class MessageCenterTemplateUIComponent(assetIds: ArrayList<String>, payload: String) : BaseUIComponent(assetIds, payload) {

    override fun start(context: Context) {
        super.start(context)

        val muiPayload = mUIPayload
        val navigator: FlowNavigationController? = navigator
        // If there is no navigator, the call is skipped and no screen opens.
        navigator?.startFlow(
            MessageCenterTemplateFragment.newInstance(mAssetId, muiPayload),
            "MessageCenterTemplate",
            FlowTransitionStyle.SLIDE_IN
        )
    }

    override fun handleBroadcast(componentType: String, eventType: String, receivedPayload: String?) {
    }
}
