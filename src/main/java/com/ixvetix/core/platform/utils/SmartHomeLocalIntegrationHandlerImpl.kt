/*
 * Answers false to every integration query, so callers see each integration as non-local,
 * unavailable and unlinked.
 */
package com.ixvetix.core.platform.utils

import com.ixvetix.core.IntentAssetDescriptor
import com.ixvetix.core.SmartHomeIntegrationNames
import com.ixvetix.core.SmartHomeLocalIntegrationHandler
import java.util.ArrayList

class SmartHomeLocalIntegrationHandlerImpl : SmartHomeLocalIntegrationHandler() {

    override fun isLocalIntegration(name: SmartHomeIntegrationNames): Boolean {
        return false
    }

    override fun isIntegrationAvailable(name: SmartHomeIntegrationNames): Boolean {
        return false
    }

    override fun isIntegrationLinked(name: SmartHomeIntegrationNames): Boolean {
        return false
    }

    /**
     * The assets list is neither read nor stored.
     */
    override fun saveIntentAssets(assets: ArrayList<IntentAssetDescriptor>) {

    }
}
