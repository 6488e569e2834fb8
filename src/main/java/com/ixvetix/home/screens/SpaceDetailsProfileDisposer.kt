package com.ixvetix.home.screens

import androidx.compose.runtime.DisposableEffectResult
import com.ixvetix.home.analytics.AnalyticsProfileHandler

/**
 * Stops the Space Details screen-load profile when disposed.
 */
class SpaceDetailsProfileDisposer : DisposableEffectResult {
    override fun dispose() {
        // Runs when the effect leaves composition and ends this screen's load profile.
        AnalyticsProfileHandler.stopScreenLoadProfile(
            "profileSpaceDetails",
            "homeDetail",
        )
    }
}
