/*
 * Pairs routine init data with the default params resolved for it.
 */
package com.ixvetix.primemodels.dataproviders

import com.ixvetix.home.routinebuilder.InitData

internal data class ResolvedRoutineDefaultParams(
    val initData: InitData,
    val routineDefaultParams: RoutineDefaultParamsState
)
