/*
 * Single-method hook that ReviewAMapCard calls with the clicked asset id.
 */
package com.ixvetix.primeui.modules.common.components.mapreviewcard.ui

fun interface ReviewAMapCardAnalytics {
    operator fun invoke(assetId: String)
}
