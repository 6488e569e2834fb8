package com.ixvetix.primemodels.robotdetails

import com.ixvetix.primemodels.common.primelogger

private fun log(msg: String) = primelogger?.d("RobotErrorCardsViewModel", msg)

/**
 * Within this file, error() resolves here, so it logs rather than throws.
 */
private fun error(msg: String) = primelogger?.e("RobotErrorCardsViewModel", msg)
