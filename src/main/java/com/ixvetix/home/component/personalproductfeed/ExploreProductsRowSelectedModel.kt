package com.ixvetix.home.component.personalproductfeed

/**
 * The "ProductRowClicked" event's payload: the explore row's product url and the payload it
 * carried, which PPFMainFragment hands back to the core as the row's display string id.
 */
data class ExploreProductsRowSelectedModel(
    val selectedProductUrl: String,
    val displayStringId: String
)
