/*
 * Holds one view state, which may be null, parsed from status JSON.
 */
package com.ixvetix.core.platform.nativewrappers.platform

import com.ixvetix.core.ProductStatusComponentViewState

data class ProductStatusResult(
    val productStatusComponentViewState: ProductStatusComponentViewState?
)
