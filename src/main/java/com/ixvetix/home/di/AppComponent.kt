/*
 * App-scoped component whose builder binds the given AppCore as an instance before build.
 */
package com.ixvetix.home.di

import com.ixvetix.home.navigation.AppCore
import dagger.BindsInstance

@AppScope
interface AppComponent {

    interface Builder {
        fun app(@BindsInstance app: AppCore): Builder

        fun build(): AppComponent
    }
}
