/*
 * Delegates to the builder's observeCanStart for one asset, suspending for as long as that call
 * does.
 */
package com.ixvetix.home.automationdetails

internal suspend fun observeCanStartFor(builder: AutomationsRoutineBuilder, assetId: String) {
    builder.observeCanStart(assetId)
}
