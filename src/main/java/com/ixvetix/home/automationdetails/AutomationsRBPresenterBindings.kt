/*
 * Dagger module that puts an AutomationsRBPresenterProvider into the multibound presenter-provider
 * map under the AutomationsRoutineBuilder class key. Since the method is unscoped, it creates a
 * new provider on each request.
 */
package com.ixvetix.home.automationdetails

import com.ixvetix.primeui.common.PresenterProvider
import dagger.Module
import dagger.Provides
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap

@Module
object AutomationsRBPresenterBindings {

    @Provides
    @IntoMap
    @ClassKey(AutomationsRoutineBuilder::class)
    fun bind(): PresenterProvider<*> {
        return AutomationsRBPresenterProvider()
    }
}
