package com.ixvetix.home.routinebuilder

import android.content.Context

// combines the previous and the new InitData:
// when it goes from spot cleaning to None, marks the spot clean as opened.
// always yields the new InitData
internal suspend fun resolveInitData(
    initData: InitData,
    newInitData: InitData,
    viewModel: RoutineBuilder,
    context: Context
): InitData {
    // Only the FromSpot to None change marks the spot clean as opened. Other changes do nothing.
    if (newInitData == InitData.None && initData is InitData.FromSpot) {
        viewModel.markSpotCleanOpened(context)
    }
    return newInitData
}
