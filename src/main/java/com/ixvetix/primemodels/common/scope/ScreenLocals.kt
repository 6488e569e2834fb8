package com.ixvetix.primemodels.common.scope

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.lifecycle.compose.LocalLifecycleOwner

/**
 * Builder of screen components, provided by the host activity.
 */
val LocalScreenBuilder: ProvidableCompositionLocal<ScreenComponent.Builder?> = staticCompositionLocalOf { null }

/**
 * The component of the enclosing [ScreenScope]: a screen or subscreen component, null outside one.
 */
val LocalScreenComponent: ProvidableCompositionLocal<Any?> = staticCompositionLocalOf { null }

/**
 * Tells app instances apart in view-model keys; 0 until the host provides one.
 */
val LocalAppInstanceId: ProvidableCompositionLocal<Int> = staticCompositionLocalOf { 0 }

/**
 * Builds one screen component for [content] and provides it; its scope holder follows the
 * screen's lifecycle and is cancelled when the screen leaves composition.
 */
@Composable
fun ScreenScope(content: @Composable () -> Unit) {
    val builder = checkNotNull(LocalScreenBuilder.current) { "ScreenScope needs a LocalScreenBuilder" }
    val component = remember(builder) { builder.build() }
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    DisposableEffect(component, lifecycle) {
        val holder = (component as? ScreenScopeHolderEntryPoint)?.screenScopeHolder()
        holder?.attachLifecycle(lifecycle)
        onDispose { holder?.cancel() }
    }
    CompositionLocalProvider(LocalScreenComponent provides component) {
        content()
    }
}
