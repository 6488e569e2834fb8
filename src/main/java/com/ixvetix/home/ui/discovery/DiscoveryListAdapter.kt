/*
 * Feeds a RecyclerView with one ContentBlockView row per discovered item. Assigning
 * discoveredItems redraws the whole list. onBindViewHolder composes each row's title, body and
 * icon, adds a disclosure indicator, and sends a row tap to the optional listener with the item's
 * id.
 */
package com.ixvetix.home.ui.discovery

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.ixvetix.common.ui.bridge.CommonViewConfigurations
import com.ixvetix.common.ui.view.contentblocks.ContentBlockAccessory
import com.ixvetix.common.ui.view.contentblocks.ContentBlockAccessoryType
import com.ixvetix.common.ui.view.contentblocks.ContentBlockActionHandler
import com.ixvetix.common.ui.view.contentblocks.ContentBlockData
import com.ixvetix.common.ui.view.contentblocks.ContentBlockView
import com.ixvetix.core.DiscoveredListItem
import com.ixvetix.core.platform.extensions.formatString
import com.ixvetix.home.util.ImageFactory

class DiscoveryListAdapter(
    private val context: Context,
    private val listener: OnClickListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Data source
     */
    var discoveredItems: List<DiscoveredListItem> = mutableListOf()
        set(value) {
            // Every assignment triggers a full rebind, even one with the same list, because no
            // per-item diff is computed.
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // All rows share one view type, so viewType is not consulted.
        return ItemViewHolder(ContentBlockView(context))
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, index: Int) {
        val item = discoveredItems[index]

        // Trace: a title that localizes to "Vacuum" with sku "X1" gives "Vacuum X1". A null title,
        // or a null localization, falls back to the sku alone.
        val listItemTitle =
            item.title?.let {
                it.formatString(context)?.let { localizedTitle -> "$localizedTitle ${item.sku}" } ?: item.sku
            } ?: item.sku

        // A missing body or a null localization becomes an empty string.
        val listItemBodyText =
            item.body?.let {
                it.formatString(context)
            } ?: ""

        // When blid is present it takes the first line, as in "abc\nbody"; with an empty body the
        // text ends in a newline.
        val body =
            if (item.blid != null) {
                "${item.blid}\n$listItemBodyText"
            } else {
                listItemBodyText
            }

        // Without a resource delegate the bitmap is null, so the drawable shows nothing.
        var image: Drawable = BitmapDrawable(
            context.resources,
            CommonViewConfigurations.resourceDelegate?.getImageResource(context, item.imageId)
        )
        item.badgeIconId?.let { badgeIconId ->
            val badge = BitmapDrawable(
                context.resources,
                CommonViewConfigurations.resourceDelegate?.getImageResource(context, badgeIconId)
            )
            // With a badge id, the plain image is replaced by ImageFactory's combination of the
            // image and the badge.
            image = ImageFactory.getRobotIconWithBadge(context, image, badge)
        }

        (viewHolder as ItemViewHolder).rowComponent.build(
            ContentBlockData(
                title = listItemTitle,
                body = body,
                accessories = arrayListOf(
                    ContentBlockAccessory(type = ContentBlockAccessoryType.DISCLOSURE_INDICATOR),
                    ContentBlockAccessory(
                        type = ContentBlockAccessoryType.CUSTOM,
                        gravity = Gravity.START,
                        view = ImageView(context).apply {
                            // A new ImageView is created on each bind instead of reusing the
                            // previous one.
                            setImageDrawable(image)
                        }
                    )
                ),
                actionHandler = object : ContentBlockActionHandler {
                    override fun onBlockClickAction() {
                        // Taps do nothing when the adapter was built without a listener.
                        listener?.onItemClick(item.id)
                    }
                }
            )
        )
    }

    interface OnClickListener {
        fun onItemClick(id: Int)
    }

    override fun getItemCount() = discoveredItems.size

    class ItemViewHolder(var rowComponent: ContentBlockView) : RecyclerView.ViewHolder(rowComponent)
}
