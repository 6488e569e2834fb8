/*
 * Supplies the main-menu fragment for a UI component. getFragment builds the fragment lazily and
 * keeps only a weak reference, so a collected fragment is rebuilt on the next call. Each time the
 * fragment is handed out, this component and its current delegate are attached to it again. When
 * the fragment first starts, it is given the menu icon and dragging is turned off.
 */
package com.ixvetix.home.appmain

import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import com.ixvetix.common.ui.extensions.doThisOnceWhen
import com.ixvetix.core.UIComponentEventDelegate
import com.ixvetix.core.platform.component.BaseUIComponent
import com.ixvetix.home.R
import java.lang.ref.WeakReference

class AppMainMenuUIComponent(
    assetIds: java.util.ArrayList<String>,
    payload: String,
    val componentType: String
) : BaseUIComponent(assetIds, payload) {
    private var appMainMenuFragment: WeakReference<AppMainMenuFragment>? = null

    override fun getFragment(): AppMainMenuFragment? {
        // Built on the first call, and again if the weak referent has been cleared.
        if(appMainMenuFragment?.get() == null) {
            appMainMenuFragment = WeakReference(AppMainMenuFragment.newInstance().apply {
                // The block reads the fragment back through the weak reference, not the apply
                // receiver. If the referent has been cleared by ON_START, neither the icon nor
                // allowDrag is set.
                doThisOnceWhen(Lifecycle.Event.ON_START) {
                    appMainMenuFragment?.get()?.apply {
                        accessButtonIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_ui_menu)
                        allowDrag = false
                    }
                }
            })
        }
        appMainMenuFragment?.get()?.let {
            it.setComponent(this, mComponentDelegate)
            return it
        }

        return null
    }

    override fun setEventDelegate(delegate: UIComponentEventDelegate?) {
        super.setEventDelegate(delegate)

        // This can create the fragment when none is held, so setting a delegate early builds it.
        getFragment()?.setComponent(this, delegate)
    }

    override fun handleBroadcast(componentType: String, eventType: String, receivedPayload: String?) {
        //no op
    }
}
