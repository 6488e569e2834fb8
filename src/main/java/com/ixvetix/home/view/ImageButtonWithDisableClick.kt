package com.ixvetix.home.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageButton

/**
 * An image button that also reports taps while disabled, to the listener set by
 * setOnDisableClickListener; enabled taps go to the usual click listener.
 */
class ImageButtonWithDisableClick @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageButton(context, attrs) {

    private var onDisableClick: (() -> Unit)? = null

    fun setOnDisableClickListener(listener: () -> Unit) {
        onDisableClick = listener
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) {
            if (event.action == MotionEvent.ACTION_UP) onDisableClick?.invoke()
            return true
        }
        return super.onTouchEvent(event)
    }
}
