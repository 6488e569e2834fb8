package com.ixvetix.home.di

import dagger.hilt.EntryPoints

/**
 * Provides access to every application-scoped binding the host app's Hilt graph
 * publishes through [AppEntryPoint].
 */
fun AppScopeManager.appProviders(): Map<Class<*>, Any> =
    EntryPoints.get(component, AppEntryPoint::class.java).appScopeProviders()

/**
 * Resolves an application-scoped instance from the Hilt graph by its concrete
 * class.
 */
@Suppress("UNCHECKED_CAST")
inline fun <reified T> AppScopeManager.get(): T =
    (appProviders()[T::class.java]
        ?: error("No app-scoped provider for ${T::class.java.simpleName}")) as T
