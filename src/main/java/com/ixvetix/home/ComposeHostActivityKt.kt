@file:JvmName("ComposeHostActivityKt")

package com.ixvetix.home

import androidx.compose.runtime.staticCompositionLocalOf
import com.ixvetix.home.util.AppVersionTrackInteractor
import com.ixvetix.primemodels.dataproviders.LiveMapsProvider

/**
 * No default value: reading any of these locals without a provider above it throws
 * IllegalStateException.
 */
val LocalCoreInteraction = staticCompositionLocalOf<CoreInteraction> {
    error("No CoreInteraction provided")
}

/**
 * Static locals recompose the whole subtree when the provided value changes.
 */
val LocalLiveMapProvider = staticCompositionLocalOf<LiveMapsProvider> {
    error("No LiveMapsProviding provided")
}

val LocalAppVersionTrackInteractorProvider = staticCompositionLocalOf<AppVersionTrackInteractor> {
    error("No AppVersionTrackInteractorProvider provided")
}
