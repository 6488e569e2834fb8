/*
 * Sets view visibility from boolean flags and binds a hyperlink action to a text view, showing or
 * hiding the enclosing group.
 */
package com.ixvetix.home.util

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.ixvetix.core.HyperLinkActionDescriptor
import com.ixvetix.core.platform.extensions.formatString

fun Context.changeVisibility(vararg views: Pair<View, Boolean>) {
    // True gives VISIBLE and false gives GONE, so hidden views take no layout space.
    return views.forEach { item: Pair<View, Boolean> ->
        item.first.visibility = if (item.second) View.VISIBLE else View.GONE
    }
}

fun ViewGroup.updateLinkButtonAction(
    linkButtonActionView: AppCompatTextView,
    hyperLinkActionDescriptor: HyperLinkActionDescriptor?,
    onLinkClicked: (() -> Unit)? = null
) {
    // With a null descriptor only this group is hidden; the link view keeps its previous text,
    // visibility and listener.
    if (hyperLinkActionDescriptor != null) {
        visibility = View.VISIBLE
        linkButtonActionView.visibility = View.VISIBLE
        // A null formatted title falls back to an empty string.
        linkButtonActionView.text =
            hyperLinkActionDescriptor.title.formatString(linkButtonActionView.context) ?: ""
        linkButtonActionView.setOnClickListener {
            // The optional callback runs before performAction on each click.
            onLinkClicked?.invoke()
            HyperLinkActionHelper.performAction(
                linkButtonActionView.context,
                hyperLinkActionDescriptor,
                IRUtils.getActiveAssets()
            )
        }
    } else {
        visibility = View.GONE
    }
}
