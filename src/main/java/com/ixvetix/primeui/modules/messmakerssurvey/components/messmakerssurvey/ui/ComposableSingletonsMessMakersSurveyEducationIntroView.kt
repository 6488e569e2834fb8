package com.ixvetix.primeui.modules.messmakerssurvey.components.messmakerssurvey.ui

import androidx.compose.foundation.background
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Holds this preview lambda as one shared instance, so each composition reuses it instead of
 * allocating a new one.
 */
object `ComposableSingletons$MessMakersSurveyEducationIntroViewKt` {
    // Preview content: the education intro view on the theme background with no-op callbacks
    internal val `lambda$514869587`: @Composable () -> Unit = {
        MessMakersSurveyEducationIntroView(
            Modifier.background(MaterialTheme.colorScheme.background),
            {},
            {}
        )
    }
}
