/*
 * The kinds of error the flow can report, each mapped to troubleshooting text and options by the
 * extension functions on it.
 */
package com.ixvetix.primeui.modules.matterflow.screen.contracts

enum class MatterFlowError {
    UnsupportedOsVersion,
    AccessoryNotSupported,
    NoHomePermission,
    FailedToConnect,
    General
}
