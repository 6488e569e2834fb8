package com.ixvetix.home.navigation.destination

import kotlinx.serialization.Serializable

/**
 * Sealed, so every implementer must sit in this package and module.
 */
@Serializable
sealed interface Navigatable
