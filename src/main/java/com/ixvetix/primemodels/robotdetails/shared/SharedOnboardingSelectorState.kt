/*
 * Holds a mutable state flow, starting false, for whether the onboarding selector is shown.
 */
package com.ixvetix.primemodels.robotdetails.shared

import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow

class SharedOnboardingSelectorState @Inject constructor() {
    val showSelector = MutableStateFlow(false)
}
