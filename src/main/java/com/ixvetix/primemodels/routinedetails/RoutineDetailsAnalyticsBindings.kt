/*
 * Dagger module that supplies the DefaultRoutineDetailsAnalytics object wherever
 * RoutineDetailsAnalytics is injected.
 */
package com.ixvetix.primemodels.routinedetails

import dagger.Module
import dagger.Provides

@Module
internal object RoutineDetailsAnalyticsBindings {

    @Provides
    fun provideRoutineDetailsAnalytics(): RoutineDetailsAnalytics = DefaultRoutineDetailsAnalytics
}
