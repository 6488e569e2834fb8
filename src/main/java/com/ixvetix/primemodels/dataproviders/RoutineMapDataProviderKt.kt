@file:JvmName("RoutineMapDataProviderKt")

package com.ixvetix.primemodels.dataproviders

import com.ixvetix.primemodels.common.primelogger

/**
 * Returns null and logs nothing while primelogger is null.
 */
internal fun logRoutineMap(message: String): Unit? {
    return primelogger?.d("RoutineMapDataProvider", message)
}
