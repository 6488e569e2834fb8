/*
 * Holds a merge-back confirm label and a cancel label as button-content lambdas, each showing one
 * localized string; as object fields they are created once and reused by every caller.
 */
package com.ixvetix.home.screens.mapEdit.zones

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.ixvetix.home.R

object AddCleanZoneViewSingletons {
    val mergeBackConfirmText: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.map_edit_merge_back_confirm))
    }

    val cancelText: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.cancel))
    }
}
