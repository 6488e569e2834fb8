package com.ixvetix.irobotui.components.timeline

import android.content.res.Configuration
import androidx.compose.ui.tooling.preview.Preview

/** Preview of a timeline component on a light background. */
@Preview(showBackground = true)
annotation class PPreview

/** Preview of a timeline component in the light and the dark system theme. */
@Preview(name = "Light", showBackground = true)
@Preview(name = "Dark", showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
annotation class PreviewThemes
