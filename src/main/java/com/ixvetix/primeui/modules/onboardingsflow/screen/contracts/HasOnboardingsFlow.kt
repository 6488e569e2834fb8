/*
 * Contract for any presenter exposing the OnboardingFlow the view renders.
 */
package com.ixvetix.primeui.modules.onboardingsflow.screen.contracts

import com.ixvetix.home.screens.OnboardingFlow

interface HasOnboardingsFlow {
    val flow: OnboardingFlow
}
