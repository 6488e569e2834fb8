/*
 * Plugs the space overview into the component framework. It hides the default top bar, ignores
 * broadcasts and supplies a fragment on demand.
 */
package com.ixvetix.home.spaceoverview

import androidx.fragment.app.Fragment
import com.ixvetix.core.platform.component.BaseUIComponent
import java.lang.ref.WeakReference
import java.util.ArrayList

class SpaceOverviewUIComponent(assetIds: ArrayList<String>, payload: String) :
    BaseUIComponent(assetIds, payload) {

    /**
     * Once the fragment is collected, the next getFragment call builds and links a fresh one.
     */
    private var spaceOverviewFragment: WeakReference<SpaceOverviewFragment>? = null

    override fun showDefaultTopBar(): Boolean {
        return false
    }

    override fun getFragment(): Fragment? {
        // Built and linked to this component when no fragment is held; it is held weakly.
        if (spaceOverviewFragment?.get() == null) {
            val fragment = SpaceOverviewFragment.newInstance()
            fragment.setComponent(this, mComponentDelegate)
            spaceOverviewFragment = WeakReference(fragment)
        }
        return spaceOverviewFragment?.get()
    }

    /**
     * Events from other components never change this one.
     */
    override fun handleBroadcast(componentType: String, eventType: String, receivedPayload: String?) = Unit
}
