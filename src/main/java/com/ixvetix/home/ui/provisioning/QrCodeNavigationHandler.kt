package com.ixvetix.home.ui.provisioning

import com.ixvetix.core.QrCodeRobotSetupViewModel
import com.ixvetix.core.RegistryService
import com.ixvetix.scriptednavigation.data.CustomNavigationData
import com.ixvetix.scriptednavigation.interfaces.ScriptedNavigationConditionHandler

/**
 * "Add the robot another way" on the QR code screen: the QrCodeRobotSetupViewModel of scopeId
 * leaves scanning, as a cancel does, and picks the next step itself; no scripted target follows.
 */
class QrCodeNavigationHandler(val scopeId: String) : ScriptedNavigationConditionHandler {
    override fun getNavigationTargetForConditions(conditions: CustomNavigationData): String? {
        val viewModel = RegistryService.getInstance().viewModelFactory
            .getViewModel(QrCodeRobotSetupViewModel.getTypeName(), scopeId) as? QrCodeRobotSetupViewModel
        viewModel?.navigationCanceled()
        return null
    }
}
