/*
 * Holds delete and cancel button-label lambdas, each showing one localized string inside a
 * RowScope; as object fields they are created once and reused by every caller.
 */
package com.ixvetix.home.screens.mapEdit.zones

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.ixvetix.home.R

object EditCleanZoneViewSingletons {
    val deleteText: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.delete))
    }

    val cancelText: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.cancel))
    }
}
