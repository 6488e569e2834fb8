package com.ixvetix.home.di

import com.ixvetix.home.navigation.AppCore

/**
 * Accessors looked up on AppScopeManager.component through EntryPoints.get.
 */
interface AppEntryPoint {
    fun app(): AppCore

    /**
     * App-scoped instances keyed by the class they are bound to.
     */
    fun appScopeProviders(): Map<Class<*>, Any>
}
