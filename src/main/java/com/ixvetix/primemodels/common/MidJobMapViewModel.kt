package com.ixvetix.primemodels.common

/**
 * Debug logging under this view model's tag; does nothing when primelogger is null.
 */
private fun log(msg: String) = primelogger?.d("MidJobMapViewModel", msg)
