package com.ixvetix.common.ui.view.button

/** Told when a button with a [DisabledButtonDescriptor] is pressed while disabled. */
interface DisabledButtonActionDelegate {
    fun onDisabledActionPressed()
}
