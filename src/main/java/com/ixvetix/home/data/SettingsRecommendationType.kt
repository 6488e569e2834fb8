/*
 * Pairs each low vacuum warning type, Combo or Mop, with its body text resource id and its header,
 * wrapped as StringResource.Id.
 */
package com.ixvetix.home.data

import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.primemodels.R

enum class SettingsRecommendationType(
    val bodyTextId: Int,
    val header: StringResource
) {
    Combo(
        bodyTextId = R.string.combo_low_vac_warning_body,
        header = StringResource.Id(R.string.combo_low_vac_warning_header)
    ),
    Mop(
        bodyTextId = R.string.mop_low_vac_warning_body,
        header = StringResource.Id(R.string.mop_low_vac_warning_header)
    )
}
