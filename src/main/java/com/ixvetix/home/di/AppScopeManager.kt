/*
 * Holds a single AppComponent built from an AppCore: create builds a new one under the instance
 * lock and replaces the old one, and component returns it.
 */
package com.ixvetix.home.di

import com.ixvetix.home.navigation.AppCore
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AppScopeManager @Inject constructor(
    private val builder: AppComponent.Builder
) {
    private var scopeComponent: AppComponent? = null

    fun create(app: AppCore) {
        synchronized(this) {
            scopeComponent = builder
                .app(app)
                .build()
        }
    }

    /**
     * Throws IllegalStateException until create has run, and nothing shown here sets it back to
     * null.
     */
    val component: AppComponent
        get() = synchronized(this) {
            checkNotNull(scopeComponent) { "App scope is not initialized" }
        }

    fun clear(app: AppCore) {
        // Intentionally a no-op.
    }
}
