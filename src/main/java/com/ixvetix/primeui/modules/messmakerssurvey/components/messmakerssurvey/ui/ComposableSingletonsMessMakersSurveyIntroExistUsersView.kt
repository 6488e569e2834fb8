package com.ixvetix.primeui.modules.messmakerssurvey.components.messmakerssurvey.ui

import androidx.compose.foundation.background
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Keeps the preview lambda in one object-level value; it captures nothing, so one instance serves
 * every call.
 */
object `ComposableSingletons$MessMakersSurveyIntroExistUsersViewKt` {
    // Preview content: the intro view for existing users on the theme background with no-op callbacks
    internal val `lambda$_261253095`: @Composable () -> Unit = {
        MessMakersSurveyIntroExistUsersView(
            Modifier.background(MaterialTheme.colorScheme.background),
            {},
            {}
        )
    }
}
