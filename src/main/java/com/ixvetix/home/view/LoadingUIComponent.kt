/*
 * Wraps a LoadingFragment as a component that the creator builds from asset ids and a payload. The
 * fragment is made on demand and held weakly. Every entry point below goes through getFragment, so
 * start, delegate changes and events keep working after a collected fragment has been rebuilt.
 */
package com.ixvetix.home.view

import android.content.Context
import com.ixvetix.core.UIComponentEventDelegate
import com.ixvetix.core.platform.component.BaseUIComponent
import java.lang.ref.WeakReference

class LoadingUIComponent(assetIds: ArrayList<String>, payload: String) :
        BaseUIComponent(assetIds, payload) {

    /**
     * The fragment is held weakly. After it is collected, getFragment creates a new one.
     */
    private var fragment: WeakReference<LoadingFragment>? = null

    /**
     * Reuses the live fragment if there is one; otherwise it builds a new one already bound to
     * this component and the current mComponentDelegate.
     */
    override fun getFragment(): LoadingFragment? {
        if (fragment?.get() == null) {
            val ld = LoadingFragment.newInstance()
            ld.setComponent(this, mComponentDelegate)
            fragment = WeakReference(ld)
        }
        return fragment?.get()
    }

    override fun start(context: Context) {
        super.start(context)
        // Rebinds after the base start has run, so the fragment holds whatever delegate is current
        // at that point.
        getFragment()?.setComponent(this, mComponentDelegate)
    }

    override fun setEventDelegate(delegate: UIComponentEventDelegate?) {
        super.setEventDelegate(delegate)
        // The fragment gets the delegate passed in here, after the base class has handled it.
        getFragment()?.setComponent(this, delegate)
    }

    override fun handleBroadcast(componentType: String, eventType: String,
                                 receivedPayload: String?) {
        // we don't listen to notification
    }

    override fun onEvent(didReceiveEvent: String, eventPayload: String) {
        // Events are passed straight through; a collected fragment is recreated first, so no event
        // is dropped for lack of one.
        getFragment()?.onEvent(didReceiveEvent, eventPayload)
    }
}
