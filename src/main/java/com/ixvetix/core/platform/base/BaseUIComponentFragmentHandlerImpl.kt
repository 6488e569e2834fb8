/*
 * Keeps one component and its event delegate for a fragment, and turns a back press into a
 * "BACK_PRESSED" event for that delegate; until setComponent or the setters give it a delegate,
 * back presses are reported as unhandled.
 */
package com.ixvetix.core.platform.base

import com.ixvetix.core.UIComponentEventDelegate
import com.ixvetix.core.platform.component.BaseUIComponent

/**
 * Handler class that holds the common component logic for the fragments managing a [BaseUIComponent]
 */
class BaseUIComponentFragmentHandlerImpl : BaseUIComponentFragmentHandler {

    override var mComponent: BaseUIComponent? = null
    override var mComponentEventDelegate: UIComponentEventDelegate? = null

    override fun onBackPressed(): Boolean {
        // Read into a local once, so the null check and the call use the same delegate.
        val delegate = mComponentEventDelegate
        return if (delegate != null) {
            delegate.onEvent(
                mComponent,
                "BACK_PRESSED",
                "",
            )
            // True even when mComponent is null, since only the delegate is checked.
            true
        } else {
            false
        }
    }

    override fun setComponent(
        uiComponent: BaseUIComponent,
        delegate: UIComponentEventDelegate?,
    ) {
        // A null delegate keeps the component but turns off back-press forwarding.
        this.mComponent = uiComponent
        this.mComponentEventDelegate = delegate
    }
}
