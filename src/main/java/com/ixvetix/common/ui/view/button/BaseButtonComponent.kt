package com.ixvetix.common.ui.view.button

/**
 * Component that allows to set a disabled state to a button,
 * setting descriptor
 */
interface BaseButtonComponent {

    /**
     * Descriptor to define the behaviour when button is pressed while disabled
     */
    var disabledButtonDescriptor: DisabledButtonDescriptor?

    /**
     * Delegate to forward the disabled event
     */
    var componentDelegate: DisabledButtonActionDelegate?

    /**
     * Sets a disabled button behaviour
     */
    fun setDisabledWith(buttonDescriptor: DisabledButtonDescriptor?) {
        // Passing null clears the behaviour, so presses while disabled produce no event.
        disabledButtonDescriptor = buttonDescriptor
    }

    /**
     * Forwards the disabled descriptor to the delegate when the button is pressed while disabled.
     */
    fun handleClickWhileDisabled() {
        // Nothing is sent unless both a descriptor and a delegate are set.
        disabledButtonDescriptor?.let { componentDelegate?.onDisabledActionPressed() }
    }
}
