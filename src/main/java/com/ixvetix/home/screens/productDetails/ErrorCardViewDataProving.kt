/*
 * Declares one suspend contract that turns an error descriptor and an asset id into card data
 * wired to the given callbacks; the result may be null.
 */
package com.ixvetix.home.screens.productDetails

import com.ixvetix.home.aggregateModel.ErrorCardDescriptor
import com.ixvetix.irobotui.components.cards.ErrorCardData

interface ErrorCardViewDataProving {
    suspend fun getErrorViewData(
        error: ErrorCardDescriptor,
        assetId: String,
        primaryAction: ((String) -> Unit)?,
        secondaryAction: (() -> Unit)?,
        troubleshootingAction: ((String, String) -> Unit)?,
        dismissAction: (() -> Unit)?
    ): ErrorCardData?
}
