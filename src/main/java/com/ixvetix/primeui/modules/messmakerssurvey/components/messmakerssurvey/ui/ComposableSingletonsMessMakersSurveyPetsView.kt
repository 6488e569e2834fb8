/*
 * Holds one preview composable for the pets survey view, fed with the mock UI state and empty
 * callbacks, one of which takes and discards a Boolean.
 */
package com.ixvetix.primeui.modules.messmakerssurvey.components.messmakerssurvey.ui

import androidx.compose.foundation.background
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.ixvetix.primeui.modules.messmakerssurvey.components.messmakerssurvey.contracts.MessMakersSurveyUiState

/**
 * The pets view takes the state before the modifier, the reverse of the people view preview, so
 * the argument order here must follow that signature.
 */
object `ComposableSingletons$MessMakersSurveyPetsViewKt` {
    // Preview content: the pets view with mock state and no-op callbacks
    internal val `lambda$1805201688`: @Composable () -> Unit = {
        MessMakersSurveyPetsView(
            MessMakersSurveyUiState.mock(),
            Modifier.background(MaterialTheme.colorScheme.background),
            {},
            {},
            { _: Boolean -> },
            {},
            {}
        )
    }
}
