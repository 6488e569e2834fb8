@file:JvmName("NewFeaturesEducationInteractorKt")

package com.ixvetix.primemodels.interactor

import com.ixvetix.primemodels.common.getPrimelogger

/**
 * Logs nothing when no logger is available. Every message shares one tag.
 */
internal fun log(msg: String) = getPrimelogger()?.d("NewFeaturesEducationInteractor", msg)
