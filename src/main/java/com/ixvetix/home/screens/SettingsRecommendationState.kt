/*
 * Bundles an action variant, a recommendation type and an asset name, from which the body text is
 * built.
 */
package com.ixvetix.home.screens

import com.ixvetix.home.data.SettingsRecommendationType
import com.ixvetix.irobotui.util.StringResource

data class SettingsRecommendationState(
  val actionVariant: SettingsRecommendationAction,
  val type: SettingsRecommendationType,
  val assetName: String,
) {
  /**
   * Pairs the type's bodyTextId with assetName as the only argument, so each call yields the same
   * resource.
   */
  fun bodyText(): StringResource.IdArgs = StringResource.IdArgs(type.bodyTextId, listOf(assetName))
}
