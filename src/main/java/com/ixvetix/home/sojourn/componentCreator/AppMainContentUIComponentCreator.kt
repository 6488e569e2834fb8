/*
 * Each call returns a new anonymous component. componentType and the payload are not checked, so
 * this creator never returns null.
 */
package com.ixvetix.home.sojourn.componentCreator

import com.ixvetix.core.UIComponentCreator
import com.ixvetix.core.platform.component.BaseUIComponent
import java.util.ArrayList

/**
 * Creates a plain [BaseUIComponent] for the app's main content, whatever the component type.
 */
class AppMainContentUIComponentCreator : UIComponentCreator() {
    override fun createComponent(
        assetIds: ArrayList<String>,
        componentType: String,
        jsonPayload: String
    ): BaseUIComponent {
        // handleBroadcast is empty, so the component ignores broadcasts. All other behaviour comes
        // from BaseUIComponent.
        return object : BaseUIComponent(assetIds, jsonPayload) {
            override fun handleBroadcast(
                componentType: String,
                eventType: String,
                receivedPayload: String?
            ) {
            }
        }
    }
}
