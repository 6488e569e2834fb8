/*
 * Names persisted setup flags, each holding the key it is stored under.
 */
package com.ixvetix.home.datarepository

enum class MatterSetupFlag(val key: String) {
    SetupHasFinished("matter-setup-has-finished"),
}
