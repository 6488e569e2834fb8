/*
 * Disposable effect result that, on dispose, stops the screen load profile profileMidJob for
 * midJobScreen.
 */
package com.ixvetix.home.midjob

import androidx.compose.runtime.DisposableEffectResult
import com.ixvetix.home.analytics.AnalyticsProfileHandler

class MidJobScreenDisposeEffect : DisposableEffectResult {
    override fun dispose() {
        AnalyticsProfileHandler.stopScreenLoadProfile("profileMidJob", "midJobScreen")
    }
}
