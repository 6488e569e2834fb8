/*
 * Resolves presenters by looking up the requested class in a Dagger multibound provider map and
 * asking the matching provider for an instance with the given key.
 */
package com.ixvetix.home.di

import androidx.compose.runtime.Composable

import com.ixvetix.primeui.common.ParamInit
import com.ixvetix.primeui.common.PresenterProvider
import com.ixvetix.primeui.common.PresenterResolver

import javax.inject.Inject
import javax.inject.Singleton

import kotlin.reflect.KClass

/**
 * [PresenterResolver] that builds presenters from the multibound
 * [presenterProviders] map, keyed by presenter class.
 */
@Singleton
class HiltPresenterResolver @Inject constructor(
    private val presenterProviders: Map<Class<*>, @JvmSuppressWildcards PresenterProvider<*>>,
) : PresenterResolver {
    @Composable
    override fun <T : ParamInit<*>> resolve(
        klass: KClass<T>,
        key: String?,
    ): T {
        // The lookup uses the Java class, and a null key reaches the provider as an empty string.
        presenterProviders[klass.java]?.let { provider ->
            @Suppress("UNCHECKED_CAST")
            return provider.provide(key.orEmpty()) as T
        }
        // Reached only when no provider is bound, and throws IllegalStateException naming the
        // class and printing the map.
        error("No presenter binding for ${klass.simpleName}, map: $presenterProviders")
    }
}
