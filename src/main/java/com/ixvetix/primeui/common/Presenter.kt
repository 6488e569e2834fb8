/*
 * Finds a presenter for a composable and ties it to the lifecycle. Both rememberPresenter forms
 * try the presenter in LocalCurrentPresenter first, then LocalPresenterResolver, then MocksMap,
 * and throw if none matches. A LifecycleStartEffect then feeds params to initOnce on each start.
 * On stop or disposal it calls onStop for presenters that implement LifecycleStop. LogScreen
 * forwards messages to the scoped ScreenLogger.
 */
package com.ixvetix.primeui.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.lifecycle.compose.LifecycleStartEffect
import com.ixvetix.primemodels.common.primelogger

val LocalPresenterResolver = staticCompositionLocalOf<PresenterResolver?> { null }
/**
 * Typed Any?, so a value that isn't a P fails the safe cast and lookup falls through to the
 * resolver.
 */
val LocalCurrentPresenter = compositionLocalOf<Any?> { null }
val LocalScreenLogger = compositionLocalOf<ScreenLogger> { DebugScreenLogger }

@Suppress("UNCHECKED_CAST")
@Composable
inline fun <reified P : ParamInit<Params>, Params> rememberPresenter(key: String? = null, params: Params? = null): P {
    // Lookup order: presenter provided for the current scope, then the resolver, then mocks.
    val init = (
            LocalCurrentPresenter.current as? P
                ?: LocalPresenterResolver.current?.resolve(P::class, key)
                ?: (MocksMap[P::class] as? P)
                ?: error("No presenter for ${P::class} with key=$key"))

    // Keying on instance identity and params restarts the effect, stopping the old run and
    // re-running initOnce, when either changes.
    LifecycleStartEffect(System.identityHashCode(init), params) {
        (init as? ParamInit<Params?>)?.initOnce(params)
        // take(300) caps the whole log line, so a 1,000-character message is cut to 300.
        primelogger?.d("[Presenter]", "Presenter ${P::class.simpleName} init, params: $params".take(300))
        onStopOrDispose {
            (init as? LifecycleStop)?.onStop()
        }
    }
    return init
}

/**
 * The form called with the presenter type alone; params go to its initOnce as they are.
 */
@Suppress("UNCHECKED_CAST")
@Composable
@JvmName("rememberPresenterOf")
inline fun <reified P : ParamInit<*>> rememberPresenter(key: String? = null, params: Any? = null): P {
    val init = (
            LocalCurrentPresenter.current as? P
                ?: LocalPresenterResolver.current?.resolve(P::class, key)
                ?: (MocksMap[P::class] as? P)
                ?: error("No presenter for ${P::class} with key=$key"))
    LifecycleStartEffect(System.identityHashCode(init), params) {
        (init as ParamInit<Any?>).initOnce(params)
        primelogger?.d("[Presenter]", "Presenter ${P::class.simpleName} init, params: $params".take(300))
        onStopOrDispose {
            (init as? LifecycleStop)?.onStop()
        }
    }
    return init
}

@Composable
fun LogScreen(message: String) {
    LocalScreenLogger.current.log(message)
}
