package com.ixvetix.primemodels.specialoffers

import com.ixvetix.primemodels.common.primelogger

/**
 * When primelogger is null, nothing is logged and the call returns null.
 */
internal fun log(msg: String) = primelogger?.d("SpecialOffersViewModel", msg)
