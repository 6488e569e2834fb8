/*
 * Hosts the automations screen as a UI component that lends out a single fragment, held only
 * weakly.
 */
package com.ixvetix.home.automations

import androidx.fragment.app.Fragment
import com.ixvetix.core.platform.component.BaseUIComponent
import java.lang.ref.WeakReference

class AutomationsUIComponent(assetIds: ArrayList<String>, payload: String) :
    BaseUIComponent(assetIds, payload) {
    private var automationsFragment: WeakReference<AutomationsFragment>? = null
    override fun getFragment(): Fragment? {
        // Makes a new fragment on the first call, or once the old one has been garbage-collected,
        // and links it to this component.
        if (automationsFragment?.get() == null) {
            val automationsFragmentInstance = AutomationsFragment.newInstance()
            automationsFragmentInstance.setComponent(this, mComponentDelegate)
            automationsFragment = WeakReference(automationsFragmentInstance)
        }
        return automationsFragment?.get()
    }

    /**
     * The automations screen shows no default top bar.
     */
    override fun showDefaultTopBar() = false

    override fun handleBroadcast(componentType: String, eventType: String, receivedPayload: String?) = Unit

}
