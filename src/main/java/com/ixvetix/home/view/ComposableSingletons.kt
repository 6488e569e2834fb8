/*
 * Holds a composable that passes special-offer params to SpecialOffersShelf.
 */
package com.ixvetix.home.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.ixvetix.data.messaging.datamodels.notificationCenter.NotificationCenterDataItem
import com.ixvetix.primeui.modules.specialoffers.screen.contracts.SpecialOffersParams

/**
 * Offers of any other type are dropped, and a null list gives an empty shelf. The selection
 * callback is rebuilt only when params changes.
 */
internal object ComposableSingletons {
    // Shows the special offers shelf for the offers in the given params.
    val specialOffersContent: @Composable (SpecialOffersParams) -> Unit = { params: SpecialOffersParams ->
        val offers = params.offer?.mapNotNull { it as? NotificationCenterDataItem } ?: emptyList()
        val onOfferSelected: (NotificationCenterDataItem) -> Unit = remember(params) {
            { offer -> params.offerSelected?.invoke(offer) }
        }
        SpecialOffersShelf(offers, onOfferSelected)
    }
}
