package com.ixvetix.common.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.StringRes
import com.ixvetix.common.ui.R

/**
 * Inflates its layout into itself, so the button and description are direct descendants.
 */
class BottomStickyButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_bottom_sticky_button, this, true)
    }

    /**
     * Looked up lazily on first use, after init has inflated the layout.
     */
    private val actionButton by lazy {
        findViewById<ButtonComponent>(R.id.action_button)
    }

    private val actionDescription by lazy {
        findViewById<CustomTextView>(R.id.action_description)
    }

    /**
     * Sets the description text shown above the action button.
     *
     * @param descriptionTextId String res for the description above the action button.
     */
    fun setActionDescriptionText(@StringRes descriptionTextId: Int) {
        val message = context.getString(descriptionTextId)
        setActionDescriptionText(message)
    }

    /**
     * Sets the description text shown above the action button.
     *
     * @param descriptionText String for the description above the action button.
     */
    fun setActionDescriptionText(descriptionText: String) {
        actionDescription.text = descriptionText
    }

    /**
     * Set text on the action button
     *
     * @param buttonTextId String res for the button's action text.
     */
    fun setActionButtonText(@StringRes buttonTextId: Int) {
        val message = context.getString(buttonTextId)
        setActionButtonText(message)
    }

    /**
     * Set text on the action button
     *
     * @param buttonText String for the button's action text.
     */
    fun setActionButtonText(buttonText: String) {
        actionButton.text = buttonText
    }

    /**
     * Set the callback for the button
     *
     * @param listener For callback
     */
    fun setActionCallback(listener: ActionListener) {
        // Each call replaces the button's previous click listener.
        actionButton.setOnClickListener { listener.onButtonClicked() }
    }
}
