/*
 * Review card provider: a state flow plus a review-click handler; its params, unlike the
 * create-map card's, are non-null.
 */
package com.ixvetix.primeui.modules.common.components.mapreviewcard.contracts

import com.ixvetix.primeui.common.ParamInit
import kotlinx.coroutines.flow.StateFlow

public interface MapReviewCardProviding: ParamInit<MapReviewCardParams> {
    public val state: StateFlow<MapReviewCardUiState>

    public fun onReviewMapClicked()
}
