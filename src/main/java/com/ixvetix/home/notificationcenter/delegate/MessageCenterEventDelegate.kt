/*
 * Event delegate holding an event id; its onEvent ignores every event.
 */
package com.ixvetix.home.notificationcenter.delegate

import com.ixvetix.core.UIComponent
import com.ixvetix.core.UIComponentEventDelegate

open class MessageCenterEventDelegate(val eventId: String) : UIComponentEventDelegate() {
    override fun onEvent(component : UIComponent, didReceiveEvent: String, eventPayload: String)
    {
    }
}
