/*
 * Identifies a classic robot by its asset id and display name.
 */
package com.ixvetix.primeui.modules.myhome.screen.contracts

data class ClassicRobotItem(
    val assetId: String,
    val name: String,
)
