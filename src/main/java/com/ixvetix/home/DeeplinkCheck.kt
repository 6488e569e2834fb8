/*
 * Logs, then asks the host activity to check for a pending deep link.
 */
package com.ixvetix.home

internal fun checkForPendingDeeplinkOnCreate(host: ComposeHostActivity) {
    ComposeHostActivity.log("checkForPendingDeeplink inside onCreate LaunchedEffect")
    host.checkForPendingDeeplink()
}
