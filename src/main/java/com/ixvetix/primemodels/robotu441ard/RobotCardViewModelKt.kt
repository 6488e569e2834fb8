package com.ixvetix.primemodels.robotu441ard

import com.ixvetix.primemodels.common.primelogger

/**
 * Does nothing while primelogger is null. Entries are tagged RobotCardViewModel.
 */
internal fun log(msg: String) = primelogger?.d("RobotCardViewModel", msg)
