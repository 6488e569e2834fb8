/*
 * Wraps the map privacy settings screen as a UI component. getFragment hands out a
 * PrivacyMappingFeaturesFragment bound to this component and its delegate, holding it only weakly.
 * start opens UIComponentFragmentActivity with extras for the component type, asset and flow. A
 * "STARTING_FLOW" event, after the base handling, calls start with the application context, so the
 * flow can begin without an activity at hand; broadcasts are ignored.
 */
package com.ixvetix.home.privacysettings

import android.content.Context
import android.content.Intent
import com.ixvetix.core.platform.component.BaseUIComponent
import com.ixvetix.home.IRobotApplication_
import com.ixvetix.home.UIComponentFragmentActivity
import com.ixvetix.home.privacysettings.mapassets.PrivacyMappingFeaturesFragment
import java.lang.ref.WeakReference

class MapPrivacySettingsUIComponent(assetIds: ArrayList<String>, payload: String) : BaseUIComponent(assetIds, payload) {

    /**
     * Weak so this component does not keep the fragment alive; null until the first getFragment
     * call.
     */
    private var privacyMappingFeaturesFragmentRef: WeakReference<PrivacyMappingFeaturesFragment>? = null

    /**
     * The fragment is built while the reference is null or has been cleared. Later calls return
     * the same instance while something else holds it strongly, or build a new one once it is gone.
     */
    override fun getFragment(): PrivacyMappingFeaturesFragment? {
        if (privacyMappingFeaturesFragmentRef?.get() == null) {
            val privacyMappingFeaturesFragment =
                PrivacyMappingFeaturesFragment.newInstance(mAssetId, "PrivacyMappingFeaturesId")
            privacyMappingFeaturesFragment.setComponent(
                this,
                mComponentDelegate
            )
            privacyMappingFeaturesFragmentRef = WeakReference(privacyMappingFeaturesFragment)
            return privacyMappingFeaturesFragment
        }

        // The reference is read a second time, so if the fragment is collected between the check
        // and here, null is returned instead of a new fragment.
        return privacyMappingFeaturesFragmentRef?.get()
    }

    override fun start(context: Context) {
        super.start(context)
        val intent =
            Intent(context, UIComponentFragmentActivity::class.java).apply {
                // Needed because onEvent calls start with the application context, and starting an
                // activity from a non-Activity context requires a new task.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // Must match the type string MapPrivacySettingsUIComponentCreator accepts,
                // "map-privacy-settings".
                putExtra(
                    "UI_COMPONENT_TYPE",
                    "map-privacy-settings"
                )
                putExtra(
                    "ASSET_ID",
                    mAssetId
                )
                putExtra(
                    "FLOW_ID",
                    "MapPrivacySettings"
                )
            }
        context.startActivity(intent)
    }

    override fun handleBroadcast(
        componentType: String,
        eventType: String,
        receivedPayload: String?
    ) {
        // Empty on purpose
    }

    override fun onEvent(didReceiveEvent: String, eventPayload: String) {
        super.onEvent(didReceiveEvent, eventPayload)

        // Any other event name gets only the base class handling.
        when (didReceiveEvent) {
            "STARTING_FLOW" -> {
                val context = IRobotApplication_.getInstance().applicationContext
                start(context)
            }
        }
    }
}
