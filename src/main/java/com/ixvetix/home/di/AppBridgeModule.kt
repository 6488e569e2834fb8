/*
 * Provides AppCore by reading it out of the AppComponent that AppScopeManager built, so it fails
 * until create has run.
 */
package com.ixvetix.home.di

import com.ixvetix.home.navigation.AppCore
import dagger.Module
import dagger.Provides
import dagger.hilt.EntryPoints

@Module
object AppBridgeModule {
    @Provides
    fun provideApp(manager: AppScopeManager): AppCore = EntryPoints
        .get(manager.component, AppEntryPoint::class.java)
        .app()
}
