package com.ixvetix.primemodels.robotdetails

import com.ixvetix.primemodels.common.primelogger

private fun log(msg: String) = primelogger?.d("RobotLocationViewModel", msg)

private fun warning(msg: String) = primelogger?.w("RobotLocationViewModel", msg)

/**
 * In this file, error() logs instead of throwing.
 */
private fun error(msg: String) = primelogger?.e("RobotLocationViewModel", msg)
