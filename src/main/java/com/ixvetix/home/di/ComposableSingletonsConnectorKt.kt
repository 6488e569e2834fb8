/*
 * A composable lambda that destructures the pair and casts its first element to
 * ScreenComponent.Builder, so it fails if that element is null or of another type. It passes the
 * second element through unchanged as the screen component.
 */
package com.ixvetix.home.di

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import com.ixvetix.primemodels.common.scope.LocalScreenBuilder
import com.ixvetix.primemodels.common.scope.LocalScreenComponent
import com.ixvetix.primemodels.common.scope.ScreenComponent

/**
 * Provides the screen builder and screen component of the given pair to [content].
 */
internal val screenScopeProvider: @Composable (Pair<Any?, Any?>, @Composable () -> Unit) -> Unit =
    { (screenBuilder, screenComponent), content ->
        CompositionLocalProvider(
            LocalScreenBuilder provides screenBuilder as ScreenComponent.Builder,
            LocalScreenComponent provides screenComponent,
        ) {
            // Runs inside the provider, so content and its children read both values.
            content()
        }
    }
