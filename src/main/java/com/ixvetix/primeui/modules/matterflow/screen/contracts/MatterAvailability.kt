/*
 * The Matter availability outcomes, each carrying a fixed integer value of 1, 2 or 3.
 */
package com.ixvetix.primeui.modules.matterflow.screen.contracts

enum class MatterAvailability(val value: Int) {
    Unavailable(1),
    Available(2),
    UnsupportedOsVersion(3)
}
