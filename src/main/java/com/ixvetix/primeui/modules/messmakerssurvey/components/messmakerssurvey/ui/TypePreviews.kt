package com.ixvetix.primeui.modules.messmakerssurvey.components.messmakerssurvey.ui

import androidx.compose.ui.tooling.preview.Preview

/**
 * Previews a composable at the default and at the largest font scale.
 */
@Preview(name = "Default type")
@Preview(name = "Large type", fontScale = 2f)
annotation class TypePreviews
