package com.ixvetix.common.ui.view.textinput

/**
 * Both callbacks default to no-ops, so implementers override only what they need.
 */
interface TextInputListener {
    /** Gives you back the validated text */
    fun onValidatedTextChanged(value: String?) {}
    fun onDoneActionClicked(currentValue: String) {}
}
