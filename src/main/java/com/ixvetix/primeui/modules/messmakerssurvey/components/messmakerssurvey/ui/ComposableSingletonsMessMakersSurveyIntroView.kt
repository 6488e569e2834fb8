package com.ixvetix.primeui.modules.messmakerssurvey.components.messmakerssurvey.ui

import androidx.compose.foundation.background
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Shared, capture-free preview lambda; unlike the other intro views, this intro view takes only
 * one callback.
 */
object `ComposableSingletons$MessMakersSurveyIntroViewKt` {
    // Preview content: the intro view on the theme background with a no-op callback
    internal val `lambda$1835241593`: @Composable () -> Unit = {
        MessMakersSurveyIntroView(
            Modifier.background(MaterialTheme.colorScheme.background),
            {}
        )
    }
}
