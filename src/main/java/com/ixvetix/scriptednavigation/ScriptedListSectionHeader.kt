/*
 * Binds one section header row: it looks up the header text view once and fills it with the string
 * that the shared resource delegate resolves for the section's header key.
 */
package com.ixvetix.scriptednavigation

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixvetix.common.ui.R
import com.ixvetix.common.ui.bridge.CommonViewConfigurations
import com.ixvetix.common.ui.view.CustomTextView
import com.ixvetix.scriptednavigation.data.ListSection

internal class ScriptedListSectionHeader(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val item: CustomTextView = itemView.findViewById(R.id.sectionHeader)

    fun configureItem(context: Context, headerConfiguration: ListSection?) {
        // requireNotNull throws IllegalArgumentException if no delegate is registered; a null
        // section or header is passed on as an empty key.
        val resourceDelegate = requireNotNull(CommonViewConfigurations.resourceDelegate)
        item.text = resourceDelegate.getStringResource(
            context,
            headerConfiguration?.header.orEmpty(),
            null
        )
    }
}
