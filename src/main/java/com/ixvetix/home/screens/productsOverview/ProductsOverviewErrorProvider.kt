/*
 * Fetches a dynamic error string for the product overview card. It delegates to a
 * DynamicErrorsContentProvider that defaults to CommonViewConfigurations.dynamicErrorsDelegate,
 * and the `!!` makes construction throw when that delegate is null.
 */
package com.ixvetix.home.screens.productsOverview

import com.ixvetix.common.ui.bridge.CommonViewConfigurations
import com.ixvetix.common.ui.bridge.DynamicErrorsContentProvider
import com.ixvetix.home.dynamicErrors.data.WidgetField

class ProductsOverviewErrorProvider(
    private val dynamicErrorsProvider: DynamicErrorsContentProvider = CommonViewConfigurations.dynamicErrorsDelegate!!,
) {
    /**
     * Only errorId and assetId vary per call.
     */
    suspend fun getErrorString(errorId: Int, assetId: String?): String? {
        return dynamicErrorsProvider.getString(
            errorId,
            assetId,
            ProductsOverviewErrorConstants.COMPONENT_NAME,
            ProductsOverviewErrorConstants.FIELD_TITLE,
        )
    }

    class ProductsOverviewErrorConstants {
        companion object {
            const val COMPONENT_NAME = "product_overview_card"
            val FIELD_TITLE = WidgetField.Title.value
        }
    }
}
