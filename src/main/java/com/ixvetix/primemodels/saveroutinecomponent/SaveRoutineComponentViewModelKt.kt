package com.ixvetix.primemodels.saveroutinecomponent

import com.ixvetix.primemodels.common.primelogger

/**
 * Does nothing when primelogger is null; every line shares one tag.
 */
internal fun log(msg: String) = primelogger?.d("SaveRoutineComponentViewModel", msg)
