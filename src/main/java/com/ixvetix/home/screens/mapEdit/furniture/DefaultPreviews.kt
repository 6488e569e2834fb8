package com.ixvetix.home.screens.mapEdit.furniture

import androidx.compose.ui.tooling.preview.Preview

/** The furniture screens' preview: one, on a background. */
@Preview(showBackground = true)
annotation class DefaultPreviews
