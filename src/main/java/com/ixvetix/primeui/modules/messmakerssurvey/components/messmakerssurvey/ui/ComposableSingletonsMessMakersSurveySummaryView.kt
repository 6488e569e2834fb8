/*
 * Holds one preview composable for the summary view, combining the mock UI state with the default
 * count state so the view renders with fixed sample values and callbacks that do nothing.
 */
package com.ixvetix.primeui.modules.messmakerssurvey.components.messmakerssurvey.ui

import androidx.compose.foundation.background
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.ixvetix.primeui.modules.messmakerssurvey.components.messmakerssurvey.contracts.MessMakersSurveyCountState
import com.ixvetix.primeui.modules.messmakerssurvey.components.messmakerssurvey.contracts.MessMakersSurveyUiState

/**
 * The literal flags go in by position, true second and false seventh, and must stay in those slots
 * to match the summary view's parameter order.
 */
object `ComposableSingletons$MessMakersSurveySummaryViewKt` {
    // Preview content: the summary view with mock state, default counts and no-op callbacks
    internal val `lambda$1410909049`: @Composable () -> Unit = {
        MessMakersSurveySummaryView(
            Modifier.background(MaterialTheme.colorScheme.background),
            true,
            MessMakersSurveyUiState.mock(),
            MessMakersSurveyCountState.DEFAULT,
            {},
            {},
            false,
            {}
        )
    }
}
