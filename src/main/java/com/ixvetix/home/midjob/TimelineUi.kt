/*
 * Holds the list of timeline events the UI renders.
 */
package com.ixvetix.home.midjob

import com.ixvetix.irobotui.components.timeline.TimeLineEvent

data class TimelineUi(val items: List<TimeLineEvent>)
