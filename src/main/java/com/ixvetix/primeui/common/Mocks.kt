/*
 * Presenter instances keyed by class, which rememberPresenter tries only after the scope and the
 * resolver.
 */
package com.ixvetix.primeui.common

import kotlin.reflect.KClass

val MocksMap = mapOf<KClass<out ParamInit<*>>, ParamInit<*>>(
)
