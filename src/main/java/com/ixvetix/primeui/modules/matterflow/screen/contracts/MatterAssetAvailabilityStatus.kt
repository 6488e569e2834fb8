/*
 * The availability status attached to each listed Matter asset: available, connected or
 * unavailable.
 */
package com.ixvetix.primeui.modules.matterflow.screen.contracts

enum class MatterAssetAvailabilityStatus {
    Available,
    Connected,
    Unavailable
}
