/*
 * Lists the three map cleanliness states, each tied to a string resource that the composable
 * statusLabel getter resolves to text when read during composition.
 */
package com.ixvetix.home.screens.util

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import com.ixvetix.irobotui.util.StringResource
import com.ixvetix.irobotui.util.text
import com.ixvetix.primeui.R

sealed class MapDirtyStatus(@StringRes val titleResId: Int) {
    val statusLabel: String
        @Composable get() = text(StringResource.Id(titleResId))

    data object Clean : MapDirtyStatus(R.string.dirty_space_overview_item_title)
    data object Dirty : MapDirtyStatus(R.string.smart_clean_legend_title_dirty)
    data object Unknown : MapDirtyStatus(R.string.security_type_unknown)
}
