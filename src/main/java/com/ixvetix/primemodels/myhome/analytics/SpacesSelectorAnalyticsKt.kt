package com.ixvetix.primemodels.myhome.analytics

import com.ixvetix.primemodels.common.primelogger

/**
 * Returns the receiver unchanged so it chains before ?:.
 */
internal fun <T> T?.onNull(msg: String): T? {
    if (this == null) {
        log(msg)
    }

    return this
}

/**
 * Nothing is logged while primelogger is null.
 */
internal fun log(msg: String) = primelogger?.d("SpacesSelectorAnalytics", msg)
