package com.ixvetix.common.ui.descriptors

import com.ixvetix.common.ui.R
import android.content.Context
import android.view.ContextThemeWrapper
import android.view.ViewGroup.LayoutParams
import com.ixvetix.common.ui.utils.SingleClickHelper
import com.ixvetix.common.ui.view.ButtonComponent

/**
 * Data class representing the configuration for a button component.
 *
 * This class is used to define the properties of a button that can be displayed and interacted with in the UI.
 *
 * @property title The text to be displayed on the button.
 * @property style The style resource ID for the button. Defaults to [R.style.ButtonComponentStyle_Primary].
 * @property isButtonEnabled Boolean indicating whether the button is enabled. Defaults to true.
 * @property isButtonClickable Boolean indicating whether the button is clickable. Defaults to true.
 * @property onClickAction The action to be invoked when the button is clicked. Can be null if no action
 *  is required.
 */
data class ButtonComponentDescriptor(
    val title: String,
    val style: Int = R.style.ButtonComponentStyle_Primary,
    val isButtonEnabled: Boolean = true,
    val isButtonClickable: Boolean = true,
    val onClickAction: (() -> Unit)? = null,
)

/**
 * Extension function for [ButtonComponentDescriptor] that generates a [ButtonComponent]
 * with the specified configuration and layout parameters.
 *
 * @param context The [Context] in which the view is inflated.
 * @param params The layout parameters for the generated [ButtonComponent].
 *               Defaults to a layout with match_parent width and wrap_content height.
 *
 * @return A [ButtonComponent] configured according to the properties of [ButtonComponentDescriptor].
 */
fun ButtonComponentDescriptor.generateView(
    context: Context,
    params: LayoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT),
): ButtonComponent {
    // Wrapping the context applies the chosen style resource as a theme overlay, and the button is
    // built with no default style attribute.
    val contentWrapper = ContextThemeWrapper(context, this.style)
    val btn = ButtonComponent(contentWrapper, null, 0)
    with(btn) {
        text = this@generateView.title
        // The title doubles as the description read by accessibility services.
        contentDescription = this@generateView.title
        layoutParams = params
        // A disabled button is only dimmed to 30% opacity. Whether it responds to taps depends
        // solely on isButtonClickable.
        alpha = if (this@generateView.isButtonEnabled) 1f else 0.3f
        isClickable = this@generateView.isButtonClickable
        // Non-clickable buttons get no click listener at all.
        if (this@generateView.isButtonClickable) {
            setOnClickListener {
                SingleClickHelper.onClick {
                    this@generateView.onClickAction?.invoke()
                }
            }
        }
    }
    return btn
}
