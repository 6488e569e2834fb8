/*
 * One resource tile: title resource id, optional background image id, tap callback.
 */
package com.ixvetix.home.screens.productDetails

data class ProductDetailsResourcesData(
    val title: Int,
    val backgroundImage: Int? = null,
    val tapAction: () -> Unit,
)
