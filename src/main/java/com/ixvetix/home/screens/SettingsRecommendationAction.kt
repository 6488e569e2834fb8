/*
 * Two action variants, Start and Schedule, each bound to one fixed string resource for its text.
 */
package com.ixvetix.home.screens

import com.ixvetix.home.R
import com.ixvetix.irobotui.util.StringResource

enum class SettingsRecommendationAction(val text: StringResource) {
  Start(text = StringResource.Id(R.string.start_routine)),
  Schedule(text = StringResource.Id(R.string.schedule_routine));
}
