/*
 * Shows a scripted screen's data in an info view template and turns navigation targets into
 * started UI components for one asset. The controller creates it through newInstance,
 * onActivityCreated builds the view, and navigation events arrive through
 * processCurrentScreenNavigation.
 */
package com.ixvetix.home.coaching.scriptednavigation.messagecenter

import android.os.Bundle
import com.ixvetix.common.ui.view.template.InfoViewTemplate
import com.ixvetix.home.component.CommonUIComponentRegistry
import com.ixvetix.scriptednavigation.data.NavigationTarget
import com.ixvetix.scriptednavigation.data.StandardScreenData
import com.ixvetix.scriptednavigation.interfaces.ScriptedScreen

class MessageCenterScriptedScreen : ScriptedScreen() {
    companion object {
        /**
         * Sets screenData on the instance and also packs it into the arguments bundle, passing
         * null as the middle value.
         */
        fun newInstance(screenData: StandardScreenData, assetId: String?) =
            MessageCenterScriptedScreen().apply {
                this.screenData = screenData
                arguments = createBundle(screenData, null, assetId)
            }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val infoViewTemplate = InfoViewTemplate(requireContext())
        // If screenFrame is null the template is never attached, though it is still populated.
        screenFrame?.addView(infoViewTemplate)

        infoViewTemplate.populateView(
            screenData?.let { StandardScreenData.toInfoViewTemplateData(it) },
            assetId
        )
    }

    override fun processCurrentScreenNavigation(navigationData: NavigationTarget) {
        // Without an asset id there is no robot to target, so the navigation is dropped.
        val robotId = assetId ?: return

        // Only the target identifier is used to open the component for this robot.
        navigationData.identifier?.let { identifier ->
            CommonUIComponentRegistry.getInstance()
                .createComponent(arrayListOf(robotId), identifier, "")
                .start(requireActivity())
        }
    }
}
