/*
 * Single accessor that hands out a ScreenComponent.Builder to its callers.
 */
package com.ixvetix.primemodels.common.scope

interface AppEntryPoint {
    fun screenBuilder(): ScreenComponent.Builder
}
