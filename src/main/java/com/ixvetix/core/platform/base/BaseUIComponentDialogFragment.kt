package com.ixvetix.core.platform.base

import com.ixvetix.core.UIComponentEventDelegate
import com.ixvetix.core.platform.component.BaseUIComponent

/**
 * A [IRobotBaseDialogFragment] that also has the capability of managing a [BaseUIComponent].
 * For more details please read [BaseUIComponentFragment] documentation.
 */
open class BaseUIComponentDialogFragment : IRobotBaseDialogFragment() {

    /**
     * Holds the managed [BaseUIComponent], it is private to avoid being modified and/or accessed
     * from outside.
     */
    private val baseUIComponentHandler = BaseUIComponentFragmentHandlerImpl()

    /**
     * Stored in the handler, so setComponent and direct assignment share the same state.
     */
    protected var mComponent: BaseUIComponent?
        get() = baseUIComponentHandler.mComponent
        set(value) {
            baseUIComponentHandler.mComponent = value
        }

    protected var mComponentEventDelegate: UIComponentEventDelegate?
        get() = baseUIComponentHandler.mComponentEventDelegate
        set(value) {
            baseUIComponentHandler.mComponentEventDelegate = value
        }

    /**
     * Deals with back-button press.
     *
     * Returns true when a delegate is set and the BACK_PRESSED event was passed to it.
     * Otherwise, a false is being returned.
     */
    override fun onBackPressed(): Boolean {
        // Any non-null delegate counts as handled, whatever it does with the event.
        return baseUIComponentHandler.onBackPressed()
    }

    /**
     * A function that allows us to place a UIComponent inside this fragment,
     * it requires the [uiComponent] and the [delegate] that will handle the events that will be
     * passed from the Component.
     */
    open fun setComponent(uiComponent: BaseUIComponent, delegate: UIComponentEventDelegate?) {
        // Replaces both values; a null delegate makes onBackPressed return false.
        baseUIComponentHandler.setComponent(uiComponent, delegate)
    }

    /**
     * We process the messages that the [BaseUIComponent] sends to us through the delegate.
     */
    open fun onEvent(
        didReceiveEvent: String,
        eventPayload: String,
    ) {
        // Do nothing
    }
}
