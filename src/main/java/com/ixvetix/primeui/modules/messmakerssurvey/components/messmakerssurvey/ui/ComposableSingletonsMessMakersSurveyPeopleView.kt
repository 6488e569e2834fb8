/*
 * Holds a single preview composable for the people survey view. It is built from the mock UI state
 * so the view renders without real data, and every callback is an empty lambda that ignores its
 * input.
 */
package com.ixvetix.primeui.modules.messmakerssurvey.components.messmakerssurvey.ui

import androidx.compose.foundation.background
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.ixvetix.primeui.modules.messmakerssurvey.components.messmakerssurvey.contracts.MessMakersSurveyUiState

/**
 * The lambda is kept as a value in an object, so it is created once and the same instance is
 * reused on each access.
 */
object `ComposableSingletons$MessMakersSurveyPeopleViewKt` {
    // Preview content: the people view with mock state and no-op callbacks
    internal val `lambda$_1831135710`: @Composable () -> Unit = {
        MessMakersSurveyPeopleView(
            Modifier.background(MaterialTheme.colorScheme.background),
            MessMakersSurveyUiState.mock(),
            {},
            {},
            {},
            {},
            { _: Boolean -> },
            {},
            {}
        )
    }
}
