/*
 * Starts the voice assistant services screen as a navigator flow named "VoiceAssistants" when the
 * component starts. start gets the fragment from getFragment and passes it to the activity's
 * navigator. If the context is not an IRobotBaseActivity, or it has no navigator, nothing starts.
 * Broadcasts are ignored.
 */
package com.ixvetix.home.smarthome.voiceassistants

import android.content.Context
import com.ixvetix.core.platform.base.IRobotBaseActivity
import com.ixvetix.core.platform.base.IRobotBaseFragment
import com.ixvetix.core.platform.component.BaseUIComponent
import com.ixvetix.home.smarthome.VoiceAssistantServicesFragment
import java.lang.ref.WeakReference
import java.util.ArrayList

class VoiceAssistantsUIComponent(
    assetIds: ArrayList<String>,
    payload: String
) : BaseUIComponent(assetIds, payload) {
    /**
     * Held weakly, so this component does not keep the fragment alive. Once it is collected,
     * getFragment builds a new one.
     */
    private var voiceAssistantsFragment: WeakReference<VoiceAssistantServicesFragment>? = null

    override fun start(context: Context) {
        super.start(context)
        getFragment()?.also {
            (context as? IRobotBaseActivity)?.navigator?.startFlow(
                it,
                "VoiceAssistants"
            )
        }
    }

    override fun handleBroadcast(
        componentType: String,
        eventType: String,
        receivedPayload: String?
    ) {
        // Broadcasts are ignored by this component
    }

    /**
     * Returns the cached fragment while it is still reachable; otherwise it creates one and caches
     * it. Despite the nullable type, this never returns null.
     */
    override fun getFragment(): IRobotBaseFragment? {
        var fragment = voiceAssistantsFragment?.get()
        if (fragment == null) {
            fragment = VoiceAssistantServicesFragment.newInstance()
            voiceAssistantsFragment = WeakReference(fragment)
        }
        return fragment
    }
}
