package com.ixvetix.home.routinebuilder

import com.ixvetix.primemodels.common.primelogger

/**
 * Debug log under the RoutineParamsManager tag; does nothing when primelogger is null.
 */
private fun log(msg: String) = primelogger?.d("RoutineParamsManager", msg)
