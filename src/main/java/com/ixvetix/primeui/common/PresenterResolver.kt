/*
 * Composable lookup by presenter class and optional key, consulted by rememberPresenter after the
 * scope.
 */
package com.ixvetix.primeui.common

import androidx.compose.runtime.Composable
import kotlin.reflect.KClass

interface PresenterResolver {
    @Composable
    fun <T : ParamInit<*>> resolve(kClass: KClass<T>, key: String?): T
}
