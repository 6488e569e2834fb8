package com.ixvetix.irobotui.util

import androidx.compose.runtime.Immutable

/**
 * A wrapper for ensuring the wrapped class is treated as immutable by Compose.
 */
@Immutable
data class ImmutableWrapper<T>(
    val value: T
)
