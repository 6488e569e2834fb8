package com.ixvetix.primemodels.common.scope

/**
 * Entry point of a screen component that hands out builders for its subscreen components.
 */
interface SubscreenBuilderEntryPoint {
    fun subBuilder(): SubscreenComponent.Builder
}
