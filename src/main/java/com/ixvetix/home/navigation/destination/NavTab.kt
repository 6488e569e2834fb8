/*
 * Declares four serializable singleton tab destinations under a sealed interface that extends
 * Navigatable.
 */
package com.ixvetix.home.navigation.destination

import kotlinx.serialization.Serializable

@Serializable
sealed interface NavTab : Navigatable {
    @Serializable
    object Home : NavTab

    @Serializable
    object Store : NavTab

    @Serializable
    object Automations : NavTab

    @Serializable
    object Support : NavTab
}
