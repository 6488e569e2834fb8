/*
 * Binds one ListRow to a SelectableRowComponent as a RecyclerView view holder. init makes the row
 * non-clickable and hides both images. configureItem then sets the start image, heading text, end
 * accessory image and alpha, getting strings and bitmaps from the shared ResourceDelegate. Each
 * part hides its view when its data is missing or the resource can't be found.
 */
package com.ixvetix.scriptednavigation

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.ixvetix.common.ui.bridge.CommonViewConfigurations
import com.ixvetix.common.ui.bridge.ResourceDelegate
import com.ixvetix.common.ui.view.SelectableRowComponent
import com.ixvetix.scriptednavigation.data.ImageData
import com.ixvetix.scriptednavigation.data.ListRow
import com.ixvetix.scriptednavigation.data.ListRowAccessory
import com.ixvetix.scriptednavigation.data.TextData

internal class ScriptedListEntry(itemView: SelectableRowComponent) : RecyclerView.ViewHolder(itemView) {

    private var item: SelectableRowComponent = itemView

    init {
        item.isClickable = false
        item.setStartImageVisibility(View.GONE)
        item.setEndImageVisibility(View.GONE)
    }


    fun configureItem(context: Context, rowConfiguration: ListRow?) {
        // Throws if no resource delegate has been configured.
        val resourceDelegate = requireNotNull(CommonViewConfigurations.resourceDelegate)
        configureStartImage(context, resourceDelegate, rowConfiguration?.image)
        configureText(context, resourceDelegate, rowConfiguration?.text)
        configureAccessory(context, resourceDelegate, rowConfiguration?.accessory)
        // Defaults to fully opaque when the row or its alpha is null.
        item.alpha = rowConfiguration?.alpha ?: 1.0f
    }

    private fun configureStartImage(context: Context, resourceDelegate: ResourceDelegate, row: ImageData?) {
        // A null image or an empty name hides the start image without asking for a resource.
        if (row == null || row.name.isEmpty()) {
            item.setStartImageVisibility(View.GONE)
            return
        }
        getImage(context, resourceDelegate, row.name)?.let {
            item.setStartImage(it)
        } ?: item.setStartImageVisibility(View.GONE)
    }

    private fun configureText(context: Context, resourceDelegate: ResourceDelegate, text: TextData?) {
        // A null text hides the heading. Otherwise the heading gets its color and a string
        // resolved by name with no asset id.
        text?.let {
            // A non-blank color is passed as a hex string. Null or blank falls back to the
            // text_dark color resource.
            if (!it.color.isNullOrBlank()) {
                item.setHeadingTextHexColor(it.color)
            } else {
                item.setHeadingTextColor(com.ixvetix.common.ui.R.color.text_dark)
            }
            item.setHeadingText(resourceDelegate.getStringResource(context, it.name, null))
        } ?: item.setHeadingVisibility(View.GONE)
    }

    private fun configureAccessory(context: Context, resourceDelegate: ResourceDelegate, row: ListRowAccessory?) {
        // The accessory shows only when it has an image with a non-empty name.
        if (row?.image == null || row.image.name.isEmpty()) {
            item.setEndImageVisibility(View.GONE)
            return
        }
        getImage(context, resourceDelegate, row.image.name)?.let {
            item.setEndImage(it)
        } ?: item.setEndImageVisibility(View.GONE)
    }

    /**
     * Wraps the delegate's bitmap in a BitmapDrawable built with the context's resources. Returns
     * null when the delegate returns no bitmap.
     */
    private fun getImage(context: Context, resourceDelegate: ResourceDelegate, imageId: String): Drawable? {
        return resourceDelegate.getImageResource(context, imageId)?.let {
            BitmapDrawable(context.resources, it)
        }
    }
}
