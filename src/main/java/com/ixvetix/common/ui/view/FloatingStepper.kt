/*
 * Inflates a layout with a step-up control and a step-down control, each a container holding an
 * image, and finds those four views. Every public property setter calls updateViews. That method
 * reapplies the listeners, clickability, backgrounds, descriptions and icon alpha of both controls
 * from the current field values. The views are lateinit, so no property may be set before
 * initViews runs in init; the initial property values do not go through the setters.
 */
package com.ixvetix.common.ui.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.ixvetix.common.ui.R

class FloatingStepper @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var stepUpContainer: FrameLayout
    private lateinit var stepDownContainer: FrameLayout
    private lateinit var stepUpImageView: ImageView
    private lateinit var stepDownImageView: ImageView

    var stepUpContentDescription: String? = null
        set(value) {
            field = value
            updateViews()
        }
    var stepDownContentDescription: String? = null
        set(value) {
            field = value
            updateViews()
        }
    var onStepUpClicked: View.OnClickListener? = null
        set(value) {
            field = value
            updateViews()
        }
    var onStepDownClicked: View.OnClickListener? = null
        set(value) {
            field = value
            updateViews()
        }

    var canStepUp: Boolean = true
        set(value) {
            field = value
            updateViews()
        }
    var canStepDown: Boolean = true
        set(value) {
            field = value
            updateViews()
        }

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // With this stepper as root, the inflated views are attached here and inflate returns the
        // stepper, which is then searched for the children.
        inflater.inflate(R.layout.layout_floating_stepper, this)?.let {
            initViews(it as ViewGroup)
            attrs?.let {
                assignViewAttrValues(context, it)
            }
        }
    }

    private fun initViews(view: ViewGroup) {
        stepUpContainer = view.findViewById(R.id.stepUpContainer)
        stepDownContainer = view.findViewById(R.id.stepDownContainer)
        stepUpImageView = view.findViewById(R.id.stepUpImageView)
        stepDownImageView = view.findViewById(R.id.stepDownImageView)
    }

    /**
     * Turns both controls on or off together through their setters.
     */
    override fun setEnabled(enabled: Boolean) {
        canStepUp = enabled
        canStepDown = enabled
    }

    /**
     * Both flags default to true when the attribute is absent.
     */
    private fun assignViewAttrValues(context: Context, attrs: AttributeSet) {
        with(context.obtainStyledAttributes(attrs, R.styleable.FloatingStepper)) {
            canStepUp = getBoolean(R.styleable.FloatingStepper_canStepUp, true)
            canStepDown = getBoolean(R.styleable.FloatingStepper_canStepDown, true)
            updateViews()
            recycle()
        }
    }

    private fun updateViews() {
        // setOnClickListener makes the container clickable, even for a null listener, so
        // updateBackground must run after it to set clickability from canStepUp.
        stepUpContainer.setOnClickListener(onStepUpClicked)
        updateBackground(stepUpContainer, canStepUp)
        stepUpContainer.contentDescription = stepUpContentDescription
        // The icon is dimmed rather than hidden when stepping is not allowed.
        stepUpImageView.alpha = if (canStepUp) ALPHA_ENABLED else ALPHA_DISABLED

        stepDownContainer.setOnClickListener(onStepDownClicked)
        updateBackground(stepDownContainer, canStepDown)
        stepDownContainer.contentDescription = stepDownContentDescription
        stepDownImageView.alpha = if (canStepDown) ALPHA_ENABLED else ALPHA_DISABLED

        requestLayout()
    }

    private fun updateBackground(view: View, enabled: Boolean) {
        view.isClickable = enabled
        // Cleared first, so a disabled control loses its press feedback.
        view.background = null

        if (enabled) {
            val outValue = TypedValue()
            // Resolves the theme's selectableItemBackground attribute to a drawable resource id
            // that gives the usual touch feedback.
            view.context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
            view.setBackgroundResource(outValue.resourceId)
        }
    }

    companion object {
        private const val ALPHA_ENABLED = 1.0f
        private const val ALPHA_DISABLED = 0.3f
    }
}
