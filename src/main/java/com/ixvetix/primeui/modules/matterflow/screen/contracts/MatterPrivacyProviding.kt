/*
 * Contract for a privacy screen that holds the sharing toggle and a changed flag as observable
 * state, with a toggle handler and a save action.
 */
package com.ixvetix.primeui.modules.matterflow.screen.contracts

import com.ixvetix.primeui.common.ParamInit
import kotlinx.coroutines.flow.StateFlow

interface MatterPrivacyProviding : ParamInit<MatterPrivacyParams> {
    val isSharingAllowed: StateFlow<Boolean>
    val isChanged: StateFlow<Boolean>

    fun onCheckedChanged(allowed: Boolean)

    fun saveSharingPreference()
}
