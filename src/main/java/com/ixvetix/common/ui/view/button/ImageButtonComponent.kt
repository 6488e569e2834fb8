/*
 * Image button that, when disabled, reports the start of each touch to its delegate through the
 * BaseButtonComponent handling. Disabling clears the descriptor and the delegate, so set both
 * after setEnabled(false).
 */
package com.ixvetix.common.ui.view.button

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageButton

/**
 * Common component for Image button, used to display the disabled state of the button
 */
class ImageButtonComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageButton(context, attrs), BaseButtonComponent {

    override var disabledButtonDescriptor: DisabledButtonDescriptor? = null
    override var componentDelegate: DisabledButtonActionDelegate? = null

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Only ACTION_DOWN triggers the report, so one gesture gives one callback; the event still
        // goes on to super.
        if (!isEnabled && event?.action == MotionEvent.ACTION_DOWN) handleClickWhileDisabled()
        return super.onTouchEvent(event)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        if (!enabled) {
            setDisabledWith(null)
            componentDelegate = null
        }
    }
}
