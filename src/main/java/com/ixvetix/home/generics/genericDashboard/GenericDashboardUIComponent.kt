/*
 * Wraps a GenericDashboardFragment as a UI component, creating the fragment on demand from the
 * asset ids, use-case type and scope id, and holding it only through a weak reference. The
 * component hands itself and its event delegate to the fragment when it creates it, and again
 * whenever the delegate changes.
 */
package com.ixvetix.home.generics.genericDashboard

import com.ixvetix.core.UIComponentEventDelegate
import com.ixvetix.core.platform.component.BaseUIComponent
import com.ixvetix.home.generics.GenericUIComponent

import java.lang.ref.WeakReference

class GenericDashboardUIComponent(
    val assetIds: ArrayList<String>,
    componentType: String,
    jsonPayload: String
) : GenericUIComponent(assetIds, componentType, jsonPayload) {

    /**
     * This is a weak reference. Once it is cleared, getFragment builds a new fragment.
     */
    private var genericDashboardFragment: WeakReference<GenericDashboardFragment>? = null
    /**
     * This component does not keep the fragment alive, so the caller must hold on to the returned
     * fragment.
     */
    override fun getFragment(): GenericDashboardFragment? {
        if (genericDashboardFragment?.get() == null) {
            genericDashboardFragment =
                WeakReference(GenericDashboardFragment.newInstance(assetIds, useCaseType, scopeId).also {
                    it.setComponent(this, mComponentDelegate)
                })
        }

        return genericDashboardFragment?.get()
    }

    override fun setEventDelegate(delegate: UIComponentEventDelegate?) {
        super.setEventDelegate(delegate)

        // Forwards the new delegate to the fragment if it still exists; if it has been collected,
        // the next getFragment passes mComponentDelegate to the new fragment instead.
        genericDashboardFragment?.get()?.setComponent(this, delegate)
    }
}
