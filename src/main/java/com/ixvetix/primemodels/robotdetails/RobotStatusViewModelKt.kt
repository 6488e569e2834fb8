package com.ixvetix.primemodels.robotdetails

import com.ixvetix.primemodels.common.primelogger

/**
 * Does nothing while primelogger is null. Entries are tagged RobotStatusViewModel.
 */
internal fun logRobotStatus(msg: String) = primelogger?.d("RobotStatusViewModel", msg)
