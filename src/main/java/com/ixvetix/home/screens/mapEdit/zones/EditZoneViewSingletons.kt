/*
 * Holds a yes-delete confirm label and a cancel label as RowScope lambdas, each showing one
 * localized string, created once and shared across callers.
 */
package com.ixvetix.home.screens.mapEdit.zones

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.ixvetix.home.R

object EditZoneViewSingletons {
    val yesDeleteText: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.yes_delete))
    }

    val cancelText: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.cancel))
    }
}
