/*
 * Enumerates the three ways a timeline entry's connector can be drawn.
 */
package com.ixvetix.common.ui.view.timeline

enum class TimelineConnectorType {
    Active, Inactive, None
}
