package com.ixvetix.common.ui.descriptors

import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager

/**
 * A data class describing the accessibility properties of a UI element.
 *
 * This class allows for separate announcements for different actions performed on a UI element.
 *
 * @property viewId The unique identifier for the view. Generated using `View.generateViewId()`.
 * @property description The description of the element that is available via accessibility services.
 * @property announcements A map of accessibility actions and their corresponding announcement strings.
 * @property accessibilityHint An optional accessibility hint providing additional instructions or context.
 * @property accessibilityImportance An optional importance level of the element for accessibility services.
 * @property accessibilityHeading An optional flag indicating whether the element is a heading.
 */
data class AccessibilityDescriptor(
    val viewId: Int = View.generateViewId(),
    val description: String? = null,
    val announcements: MutableMap<AccessibilityActionType, String?> = mutableMapOf(),
    val accessibilityHint: String? = null,
    val accessibilityImportance: Int? = null,
    val accessibilityHeading: Boolean? = false,
) {
    companion object {
        /**
         * Sends an accessibility announcement for the given message.
         *
         * @param manager The [AccessibilityManager] used to send the announcement.
         * @param message The message to be announced.
         * @param cn The class name associated with the event.
         * @param pn The package name associated with the event.
         */
        fun sendAnnouncement(
            manager: AccessibilityManager,
            message: String?,
            cn: String,
            pn: String,
        ) {
            // Nothing is sent when accessibility is off or the message is null, and the caller is
            // not told either way.
            if (manager.isEnabled && message != null) {
                val event = AccessibilityEvent.obtain()
                // TYPE_ANNOUNCEMENT asks accessibility services to speak the text without moving
                // focus.
                event.eventType = AccessibilityEvent.TYPE_ANNOUNCEMENT
                // Class and package name identify the event's source, and services may use them to
                // filter events.
                event.className = cn
                event.packageName = pn
                // Only the single given message is added, so one call produces one spoken
                // announcement.
                event.text.add(message)
                manager.sendAccessibilityEvent(event)
            }
        }
    }
}
