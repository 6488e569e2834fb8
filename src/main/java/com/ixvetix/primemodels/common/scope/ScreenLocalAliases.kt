package com.ixvetix.primemodels.common.scope

import androidx.compose.runtime.ProvidableCompositionLocal

/**
 * The lower-case names under which the presenter bindings read the screen locals of ScreenLocals.kt.
 */
val localScreenBuilder: ProvidableCompositionLocal<ScreenComponent.Builder?> get() = LocalScreenBuilder
val localScreenComponent: ProvidableCompositionLocal<Any?> get() = LocalScreenComponent
val localAppInstanceId: ProvidableCompositionLocal<Int> get() = LocalAppInstanceId
