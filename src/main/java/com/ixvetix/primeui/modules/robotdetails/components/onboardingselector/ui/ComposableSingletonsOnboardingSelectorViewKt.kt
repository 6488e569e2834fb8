package com.ixvetix.primeui.modules.robotdetails.components.onboardingselector.ui

import androidx.compose.runtime.Composable

/**
 * As an object property, the lambda is created once and shared.
 */
internal object ComposableSingletonsOnboardingSelectorViewKt {
    // Shows the onboarding selector view with its default arguments.
    val lambda453681826: @Composable () -> Unit = {
        OnboardingSelectorView()
    }
}
