@file:JvmName("ScheduleDataProviderKt")

package com.ixvetix.primemodels.dataproviders

import com.ixvetix.primemodels.common.primelogger

/**
 * When primelogger is null, nothing is logged.
 */
internal fun logSchedule(message: String) = primelogger?.d("ScheduleDataProvider", message)
