package com.ixvetix.primemodels.common

/**
 * Both helpers do nothing while primelogger is null.
 */
internal fun logCreateAMapFlow(m: String) = primelogger?.d("CreateAMapFlowViewModel", m)
internal fun logError(m: String) = primelogger?.e("CreateAMapFlowViewModel", m)
