/*
 * The setup progress values for one asset, from Ready to the end states Done and Error.
 */
package com.ixvetix.primeui.modules.matterflow.screen.contracts

enum class MatterAssetSetupState {
    Ready,
    Connecting,
    SecurityAck,
    SetupAccessory,
    Done,
    Error
}
