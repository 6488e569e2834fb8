package com.ixvetix.core.platform.base

import com.ixvetix.core.UIComponentEventDelegate
import com.ixvetix.core.platform.component.BaseUIComponent

/**
 * A [IRobotBaseFragment] that also has the capability of managing a [BaseUIComponent].
 *
 * Responsibilities are as follow:
 * - Maintain a reference to the [BaseUIComponent], so not needed to be placed on the derived
 * classes.
 * - Forward the BACK_PRESSED event from [onBackPressed] to the component delegate.
 * - Provide an [onEvent] function to the derived class.
 */
open class BaseUIComponentFragment: IRobotBaseFragment() {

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
     * A way of setting the [BaseUIComponent] and the [UIComponentEventDelegate]. The [delegate]
     * is the piece that will handle the events passed from the component.
     */
    open fun setComponent(uiComponent: BaseUIComponent, delegate: UIComponentEventDelegate?) {
        // Replaces both values; a null delegate makes onBackPressed return false and leaves back
        // handling to the host.
        baseUIComponentHandler.setComponent(uiComponent, delegate)
    }

    /**
     * We process the messages that the [BaseUIComponent] sends to us through the delegate.
     */
    open fun onEvent(
        didReceiveEvent: String,
        eventPayload: String
    ) {
        // Do nothing
    }
}
