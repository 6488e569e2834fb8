/*
 * Declares a component type plus the Builder interface that creates it.
 */
package com.ixvetix.primemodels.common.scope

interface ScreenComponent {
    interface Builder {
        fun build(): ScreenComponent
    }
}
