package com.ixvetix.primemodels.common.scope

/**
 * Subscreen-level component, a child of [ScreenComponent] obtained by calling build() on its Builder.
 */
interface SubscreenComponent {
    interface Builder {
        fun build(): SubscreenComponent
    }
}
