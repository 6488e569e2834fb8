/*
 * Distinguishes the Bluetooth dialog that asks for permission from the one that asks to turn
 * Bluetooth on.
 */
package com.ixvetix.primeui.modules.matterflow.screen.contracts

enum class BlePermissionDialogType {
    Permission,
    TurnOn
}
