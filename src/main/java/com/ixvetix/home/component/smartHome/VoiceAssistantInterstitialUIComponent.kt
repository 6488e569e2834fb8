/*
 * Shows the voice-assistant interstitial as a bottom-positioned modal flow built from the asset id
 * and UI payload. It finishes the navigator's current flow when the modal's end action runs.
 */
package com.ixvetix.home.component.smartHome

import android.content.Context

import com.ixvetix.common.ui.navigation.stack.ModalFlowRootFragment
import com.ixvetix.core.platform.component.BaseUIComponent
import com.ixvetix.home.smarthome.VoiceAssistantInterstitialFragment

class VoiceAssistantInterstitialUIComponent internal constructor(assetIds: ArrayList<String>, jsonPayload: String) : BaseUIComponent(assetIds, jsonPayload) {
    override fun start(context: Context) {
        super.start(context)
        // With a null navigator the safe call skips this, so no modal is shown and no end action
        // is registered.
        navigator?.showModalFlow(
            VoiceAssistantInterstitialFragment.newInstance(mAssetId, mUIPayload), "VoiceAssistantInterstitial",
            position = ModalFlowRootFragment.Position.BOTTOM,
            endControllerAction = {
                navigator?.finishCurrentFlow()
            }
        )
    }

    override fun handleBroadcast(componentType: String, eventType: String, receivedPayload: String?) {}
}
