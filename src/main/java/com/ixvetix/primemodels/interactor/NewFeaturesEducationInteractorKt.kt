@file:JvmName("NewFeaturesEducationInteractorKt")

package com.ixvetix.primemodels.interactor

import com.ixvetix.primemodels.common.primelogger

/**
 * Logs nothing when no logger is available. Every message shares one tag.
 */
internal fun logNewFeaturesEducation(msg: String) = primelogger?.d("NewFeaturesEducationInteractor", msg)
