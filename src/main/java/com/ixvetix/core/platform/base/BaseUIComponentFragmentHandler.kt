package com.ixvetix.core.platform.base

import com.ixvetix.core.UIComponentEventDelegate
import com.ixvetix.core.platform.component.BaseUIComponent

/**
 * What a fragment shown for a UI component does for it: holds the component and its event
 * delegate, and passes the back press on to the delegate.
 */
interface BaseUIComponentFragmentHandler {
    var mComponent: BaseUIComponent?
    var mComponentEventDelegate: UIComponentEventDelegate?

    /**
     * @return true when the back press went to the delegate
     */
    fun onBackPressed(): Boolean

    fun setComponent(uiComponent: BaseUIComponent, delegate: UIComponentEventDelegate?)
}
