/*
 * Builds a horizontal row with a single-line side label followed by a frame that wraps the icon
 * ImageView and carries the button background. The init block creates and adds both children
 * first. It then reads the XML attributes, because applying them goes through setText, setEnabled,
 * setFabIcon and setFabBackground, which reach the children through the nullable fields. Clicks
 * and the content description go to the icon frame rather than to the whole row.
 */
package com.ixvetix.common.ui.view

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.PaintDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.ixvetix.common.ui.R
import com.ixvetix.common.ui.extensions.visibleOrGone

/**
 * Represents a floating action button component that is a combination of an optional text view and
 * a fab view.
 */
class FloatingActionButtonComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    /**
     * Label placed before the icon frame in the row; setText hides it when its text is empty.
     */
    private var sideTextView: CustomTextView? = null
    private var imageView: ImageView? = null
    /**
     * Refers to the same frame as fabFrame in init, which holds the background, the content
     * description and the click listener.
     */
    private var buttonView: LinearLayout? = null

    init {
        // Create the CustomTextView
        sideTextView = CustomTextView(context).apply {
            id = View.generateViewId()
            layoutParams = LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER_VERTICAL
            }
            maxLines = 1
        }

        imageView = ImageView(context)

        val fabFrame = LinearLayout(context).apply {
            layoutParams = LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER_VERTICAL
            }

            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            gravity = Gravity.CENTER
            addView(imageView)
            background = ContextCompat.getDrawable(context, R.drawable.fab_secondary)
        }

        buttonView = fabFrame

        // Keeps the row itself transparent, so only the frame's drawable and the label are drawn.
        background = PaintDrawable(
            ContextCompat.getColor(
                context,
                R.color.fully_transparent
            )
        )
        layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        orientation = HORIZONTAL
        addView(sideTextView)
        addView(fabFrame)

        // Attributes are read only when the view is inflated with an AttributeSet; without one,
        // the label gets no text and the frame keeps the fab_secondary background set above.
        attrs?.let {
            val a = context.obtainStyledAttributes(
                it, R.styleable.FloatingActionButtonComponent, 0, 0
            )

            val src = a.getResourceId(R.styleable.FloatingActionButtonComponent_android_src, 0)
            val sideText = a.getString(R.styleable.FloatingActionButtonComponent_android_text)
            val sideTextColor =
                a.getResourceId(
                    R.styleable.FloatingActionButtonComponent_android_textColor,
                    R.color.foreground_tertiary
                )
            val sideTextSize = a.getDimensionPixelSize(
                R.styleable.FloatingActionButtonComponent_android_textSize,
                resources.getDimensionPixelSize(R.dimen.text_body_size)
            )
            val sideTextFont =
                a.getResourceId(
                    R.styleable.FloatingActionButtonComponent_android_fontFamily,
                    R.font.roboto_medium
                )

            val background =
                a.getResourceId(
                    R.styleable.FloatingActionButtonComponent_android_background,
                    R.drawable.fab_secondary
                )
            // Falls back to the current state, so a missing android:enabled leaves it unchanged.
            val enabled =
                a.getBoolean(R.styleable.FloatingActionButtonComponent_android_enabled, isEnabled)

            // Runs the override below, which needs the children created above.
            isEnabled = enabled

            sideTextView?.apply {
                // The labelled receiver calls the component's setText rather than the TextView's
                // own, so the label's visibility is updated together with its text.
                sideText?.let { this@FloatingActionButtonComponent.setText(it) }
                if (sideTextColor > 0) {
                    setTextColor(ContextCompat.getColorStateList(context, sideTextColor))
                }
                // getDimensionPixelSize already returns pixels, so the size is applied as px;
                // given as sp, it would be scaled a second time.
                setTextSize(TypedValue.COMPLEX_UNIT_PX, sideTextSize.toFloat())
                if (sideTextFont > 0) {
                    typeface = ResourcesCompat.getFont(context, sideTextFont)
                }
            }

            if (src > 0) {
                setFabIcon(src)
            }
            // Replaces the frame background set above; when the attribute is absent, the default
            // is that same fab_secondary drawable.
            if (background > 0) {
                setFabBackground(background)
            }

            a.recycle()
        }

        isClickable = true
        isFocusable = true
    }

    /**
     * Disabling multiplies the icon's colours by white_disabled to dim it, and enabling removes
     * the filter; in both cases the flag is copied to the label, icon and frame.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        if (enabled) {
            imageView?.colorFilter = null
        } else {
            imageView?.setColorFilter(
                ContextCompat.getColor(context, R.color.white_disabled), PorterDuff.Mode.MULTIPLY
            )
        }

        sideTextView?.isEnabled = enabled
        imageView?.isEnabled = enabled
        buttonView?.isEnabled = enabled
    }

    /**
     * Set the side text
     */
    fun setText(sideText: String) {
        this.sideTextView?.text = sideText
        // Called on the side text view, so only its visibility depends on the text
        // being non-empty.
        this.sideTextView?.visibleOrGone(
            !this.sideTextView?.text.isNullOrEmpty()
        )
    }

    /**
     * Set the side text style and color
     */
    fun setTextStyleAndColor(@StyleRes sideTextStyle: Int? = null, @ColorRes textColor: Int? = null) {
        // The style is applied before the colour, so an explicit textColor wins over the style's
        // colour; a null argument leaves that part unchanged.
        sideTextStyle?.let {
            sideTextView?.setTextAppearance(context, it)
        }
        textColor?.let {
            sideTextView?.setTextColor(ContextCompat.getColor(context, it))
        }
    }

    /**
     * Set the FAB icon
     */
    fun setFabIcon(@DrawableRes resId: Int) {
        imageView?.setImageResource(resId)
    }

    /**
     * Set the FAB background
     */
    fun setFabBackground(@DrawableRes resId: Int) {
        // Only the frame's drawable changes; the row keeps its transparent background.
        buttonView?.background = ContextCompat.getDrawable(context, resId)
    }

    /**
     * Set the content description for the FAB
     */
    fun setAccessibilityText(accessibilityText: String) {
        // Set on the frame that receives clicks, not on the row.
        buttonView?.contentDescription = accessibilityText
    }

    /**
     * Set the on click listener for the button
     */
    override fun setOnClickListener(l: View.OnClickListener?) {
        // The listener goes to the frame, so it fires for taps on the icon frame rather than for
        // the row as a whole.
        buttonView?.setOnClickListener(l)
    }
}
