/*
 * Supplies the app's main fragment for a UI component. It keeps only a weak reference, so a
 * collected fragment is rebuilt on the next getFragment call. Each time the fragment is handed
 * out, this component and the current delegate are attached to it again.
 */
package com.ixvetix.home.appmain

import com.ixvetix.core.UIComponentEventDelegate
import com.ixvetix.core.platform.component.BaseUIComponent
import com.ixvetix.home.device.AppMainFragment
import java.lang.ref.WeakReference

class AppMainUIComponent(
    assetIds: ArrayList<String>,
    payload: String,
    val componentType: String
) : BaseUIComponent(assetIds, payload) {
    private var appMainFragment: WeakReference<AppMainFragment>? = null

    override fun getFragment(): AppMainFragment? {
        if(appMainFragment?.get() == null) {
            appMainFragment = WeakReference(AppMainFragment.newInstance("AppViewModelScope", true))
        }
        appMainFragment?.get()?.let {
            it.setComponent(this, mComponentDelegate)
            return it
        }

        return null
    }

    override fun setEventDelegate(delegate: UIComponentEventDelegate?) {
        super.setEventDelegate(delegate)

        // This can create the fragment when none is held, so setting a delegate builds it if
        // needed.
        getFragment()?.setComponent(this, delegate)
    }

    override fun handleBroadcast(componentType: String, eventType: String, receivedPayload: String?) {
        //no op
    }
}
