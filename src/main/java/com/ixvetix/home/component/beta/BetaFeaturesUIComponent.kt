/*
 * Opens one of two screens when started: the beta features screen if the account has the beta
 * program enabled, otherwise the beta introduction screen. The broadcast registration made in
 * start is undone in finish.
 */
package com.ixvetix.home.component.beta

import android.content.Context
import android.content.Intent
import com.ixvetix.core.FeatureType
import com.ixvetix.core.RegistryService
import com.ixvetix.core.platform.component.BaseUIComponent
import com.ixvetix.home.BetaFeaturesActivity
import com.ixvetix.home.BetaIntroductionActivity

/**
 * `BetaFeaturesUIComponent` opens the beta features screen, or the beta introduction when the
 * beta program is not enabled.
 */
class BetaFeaturesUIComponent(assetIds: ArrayList<String>,
                              payload: String) : BaseUIComponent(assetIds, payload) {

    override fun start(context: Context) {
        super.start(context)
        // Registered before the activity launches; finish unregisters it, so the two calls must
        // stay paired.
        registerBroadcast()

        // Launch activities
        context.startActivity(if (RegistryService.getInstance().accountService.isFeatureEnabled(FeatureType.BetaProgram))
            Intent(context, BetaFeaturesActivity::class.java)
        else
            Intent(context, BetaIntroductionActivity::class.java)
        )
    }

    override fun finish() {
        // Unregistering happens before the base finish runs.
        unregisterBroadcast()
        super.finish()
    }

    /**
     * Received broadcasts are ignored.
     */
    override fun handleBroadcast(componentType: String, eventType: String, receivedPayload: String?) {
    }
}
