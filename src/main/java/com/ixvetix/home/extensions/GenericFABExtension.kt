/*
 * Builds a primary-styled ButtonComponent from a ButtonDescriptor to act as a floating action
 * button. The title becomes both the text and the accessibility label. The icon is loaded by name,
 * tinted and placed at the start. Clicks pass through SingleClickHelper. Its RelativeLayout rules
 * pin it to the parent's bottom-end corner and take effect only in a RelativeLayout.
 */
package com.ixvetix.home.extensions

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import com.ixvetix.common.ui.utils.SingleClickHelper
import com.ixvetix.common.ui.utils.getNormalMargin
import com.ixvetix.common.ui.utils.getSmallMargin
import com.ixvetix.common.ui.view.ButtonComponent
import com.ixvetix.core.ButtonDescriptor
import com.ixvetix.core.platform.resources.DynamicResourcesUtils
import com.ixvetix.home.R

fun ButtonDescriptor.generateFAB(context: Context, callBack: () -> Unit): ButtonComponent {
    val themedContext = ContextThemeWrapper(context, R.style.ButtonComponentStyle_Primary)
    return ButtonComponent(themedContext).also { btn ->
        btn.id = View.generateViewId()

        btn.text = title
        btn.contentDescription = title
        btn.isEnabled = true

        // If getImage returns null, the BitmapDrawable is empty and no icon is drawn.
        val drawable = BitmapDrawable(
            context.resources, DynamicResourcesUtils.getImage(context, iconName)
        )
        val color = ContextCompat.getColor(context, R.color.background_primary)
        drawable.setTint(color)
        // SRC_ATOP paints background_primary over the icon's opaque pixels and keeps its alpha
        // shape.
        drawable.setTintMode(PorterDuff.Mode.SRC_ATOP)

        btn.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
        btn.setOnClickListener {
            SingleClickHelper.onClick {
                callBack()
            }
        }

        btn.compoundDrawablePadding = btn.getSmallMargin()
        val fabLayoutParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        fabLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END)
        fabLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        // Only the end, top and bottom margins are set, so the start margin keeps its default.
        fabLayoutParams.marginEnd = btn.getNormalMargin()

        fabLayoutParams.topMargin = btn.getSmallMargin()
        fabLayoutParams.bottomMargin = btn.getSmallMargin()
        btn.layoutParams = fabLayoutParams
    }
}
