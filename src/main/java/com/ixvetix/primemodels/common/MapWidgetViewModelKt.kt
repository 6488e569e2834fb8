package com.ixvetix.primemodels.common

/**
 * Because of the safe call, nothing is logged and null is returned when primelogger is null.
 */
private fun log(msg: String): Unit? = primelogger?.d("MapWidgetViewModel", msg)
