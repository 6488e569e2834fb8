/*
 * Composable factory producing a T for a given string key.
 */
package com.ixvetix.primeui.common

import androidx.compose.runtime.Composable

interface PresenterProvider<T> {
    @Composable
    fun provide(key: String): T
}
