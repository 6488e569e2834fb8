/*
 * Declares the presenter-provider multibound map, so injection still succeeds when no entries are
 * contributed.
 */
package com.ixvetix.home.di

import com.ixvetix.primeui.common.PresenterProvider

import dagger.Module
import dagger.multibindings.Multibinds

@Module
abstract class PresenterModule {
    @Multibinds
    abstract fun presenterProviders(): Map<Class<*>, PresenterProvider<*>>
}
