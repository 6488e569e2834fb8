package com.ixvetix.irobotui.components.cards

import androidx.compose.ui.tooling.preview.Preview

/** Preview of a card on a light background. */
@Preview(showBackground = true)
annotation class IrobotPreview

/** Preview of a card at a phone's and a small phone's width. */
@Preview(name = "Phone", showBackground = true, widthDp = 411)
@Preview(name = "Small phone", showBackground = true, widthDp = 320)
annotation class MultiPreview
