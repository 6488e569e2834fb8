package com.ixvetix.primemodels.robotdetails

import com.ixvetix.primemodels.common.primelogger

/**
 * Both helpers do nothing while primelogger is null.
 */
private fun log(msg: String) = primelogger?.d("ResourcesListViewModel", msg)
private fun error(msg: String) = primelogger?.e("ResourcesListViewModel", msg)
