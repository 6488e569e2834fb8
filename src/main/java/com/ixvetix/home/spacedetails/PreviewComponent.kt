package com.ixvetix.home.spacedetails

import androidx.compose.ui.tooling.preview.Preview

/** Preview of a space details component on a light background. */
@Preview(showBackground = true)
annotation class PreviewComponent
