package com.ixvetix.primeui.modules.matterflow.screen.contracts

/**
 * Configuration for the entry point into the Matter setup flow.
 */
enum class MatterSetupStartConfiguration {
    /**
     * A when over this enum without an else must cover both entries.
     */
    FirstTimeSetup,
    MultipleAssetsOrRepeatedSetup
}
