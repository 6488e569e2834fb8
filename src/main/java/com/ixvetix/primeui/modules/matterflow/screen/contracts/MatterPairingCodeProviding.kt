/*
 * Combines parameter initialization with the pairing-code and QR display contract.
 */
package com.ixvetix.primeui.modules.matterflow.screen.contracts

import com.ixvetix.primeui.common.ParamInit

interface MatterPairingCodeProviding : ParamInit<MatterPairingCodeParams>, MatterPairingProviding
