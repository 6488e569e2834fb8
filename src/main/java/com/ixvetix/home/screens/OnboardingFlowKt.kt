@file:JvmName("OnboardingFlowKt")

package com.ixvetix.home.screens

import com.ixvetix.primemodels.common.primelogger

/**
 * Logs under the "OnboardingFlow" tag and does nothing while primelogger is null.
 */
private fun log(message: String) = primelogger?.d("OnboardingFlow", message)
