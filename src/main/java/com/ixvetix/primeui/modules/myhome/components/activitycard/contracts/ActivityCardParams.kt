/*
 * Holds the asset identifier given as an activity card's parameters.
 */
package com.ixvetix.primeui.modules.myhome.components.activitycard.contracts

data class ActivityCardParams(val assetId: String)
