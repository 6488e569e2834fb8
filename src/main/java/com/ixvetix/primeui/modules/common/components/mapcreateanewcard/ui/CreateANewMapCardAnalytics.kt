/*
 * Single-method callback, called like a function with an asset identifier.
 */
package com.ixvetix.primeui.modules.common.components.mapcreateanewcard.ui

fun interface CreateANewMapCardAnalytics {
    operator fun invoke(assetId: String)
}
