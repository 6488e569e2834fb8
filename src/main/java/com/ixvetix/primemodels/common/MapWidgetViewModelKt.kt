package com.ixvetix.primemodels.common

/**
 * Because of the safe call, nothing is logged and null is returned when primelogger is null.
 */
internal fun logMapWidget(msg: String): Unit? = primelogger?.d("MapWidgetViewModel", msg)
