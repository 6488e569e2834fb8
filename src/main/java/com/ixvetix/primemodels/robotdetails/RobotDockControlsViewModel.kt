package com.ixvetix.primemodels.robotdetails

import com.ixvetix.primemodels.common.primelogger

/**
 * Nothing is logged while primelogger is null.
 */
private fun log(msg: String) = primelogger?.d("RobotDockControlsViewModel", msg)
