package com.ixvetix.primeui.common

import androidx.compose.runtime.ProvidableCompositionLocal
import kotlin.reflect.KClass

/**
 * The lower-case names under which the views read the presenter locals and mocks of Presenter.kt
 * and Mocks.kt.
 */
val localPresenterResolver: ProvidableCompositionLocal<PresenterResolver?> get() = LocalPresenterResolver
val localCurrentPresenter: ProvidableCompositionLocal<Any?> get() = LocalCurrentPresenter
val localScreenLogger: ProvidableCompositionLocal<ScreenLogger> get() = LocalScreenLogger
val mocksMap: Map<KClass<out ParamInit<*>>, ParamInit<*>> get() = MocksMap
