/*
 * Builds a ProductStatusResult by reading the productStatusComponentViewState field and handing it
 * to the registered view state deserializer.
 */
package com.ixvetix.core.platform.nativewrappers.platform

import com.ixvetix.core.ProductStatusComponentViewState
import com.ixvetix.core.platform.nativewrappers.platform.deserializers.GenericDeserializer

class ProductStatusResultDeserializer : GenericDeserializer<ProductStatusResult>() {
    private val kProductStatusComponentViewState = "productStatusComponentViewState"

    override fun create(): ProductStatusResult {
        val productStatusComponentViewState = json.asJsonObject[kProductStatusComponentViewState]
        return ProductStatusResult(
            if (productStatusComponentViewState?.isJsonNull == false) {
                // Any exception from the nested deserializer is caught, so a malformed view state
                // yields ProductStatusResult(null) instead of failing the whole parse.
                try {
                    context.deserialize<ProductStatusComponentViewState>(
                        productStatusComponentViewState,
                        ProductStatusComponentViewState::class.java
                    )
                }
                catch (e: Exception) {
                null
                }
            } else {
                null
            }
        )
    }
}
