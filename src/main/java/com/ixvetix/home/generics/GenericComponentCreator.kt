package com.ixvetix.home.generics

import com.ixvetix.common.logging.Log
import com.ixvetix.core.UIComponent
import com.ixvetix.core.UIComponentCreator
import com.ixvetix.home.generics.genericDashboard.ExampleDashboardItemUIComponent
import com.ixvetix.home.generics.genericDashboard.GenericDashboardUIComponent
import com.ixvetix.home.generics.genericForm.GenericAlertDialogUIComponent
import com.ixvetix.home.generics.genericForm.GenericFormUIComponent
import com.ixvetix.home.generics.genericForm.GenericOptionMenuUIComponent
import com.ixvetix.home.generics.genericInfoScreen.GenericInfoScreenUIComponent
import com.ixvetix.home.generics.genericTimeline.GenericTimelineUIComponent
import java.util.ArrayList

public class GenericComponentCreator : UIComponentCreator() {
    /**
     * [createComponent] takes the assetIds, component type, and JSON payload as input, and returns a UIComponent instance
     * @param [assetIds]: An array list of asset IDs used to fetch the assets needed for the UI component
     * @param [componentType]: Identifies the specific Generic Component to create (must match one of the values in the when)
     * @param [jsonPayload]: Contains configuration data for the generic component (usecase, scope-id, etc.)
     * @return [UIComponent]: Returns a fully configured Generic UIComponent instance based on the componentType
     */
    override fun createComponent(
        assetIds: ArrayList<String>,
        componentType: String,
        jsonPayload: String,
    ): UIComponent? {
        // Matching is exact and case-sensitive. An unknown type logs an error and returns null
        // rather than throwing.
        return when (componentType) {
            "sojourn-generic-dashboard_store_tab" -> {
                // Three keys build GenericDashboardUIComponent. The key itself is passed on so the
                // instance knows which one created it.
                GenericDashboardUIComponent(assetIds, componentType, jsonPayload)
            }
            "generic-dashboard" -> {
                GenericDashboardUIComponent(assetIds, componentType, jsonPayload)
            }
            "dashboard-item-example" -> {
                // The example item, option menu and alert dialog constructors take no
                // componentType.
                ExampleDashboardItemUIComponent(assetIds, jsonPayload)
            }
            "generic-timeline" -> {
                GenericTimelineUIComponent(assetIds, componentType, jsonPayload)
            }
            "generic-form" -> {
                GenericFormUIComponent(assetIds, componentType, jsonPayload)
            }
            "generic-option-menu" -> {
                GenericOptionMenuUIComponent(assetIds, jsonPayload)
            }
            "sojourn-generic-dashboard" -> {
                GenericDashboardUIComponent(assetIds, componentType, jsonPayload)
            }
            "generic-alert-dialog" -> {
                GenericAlertDialogUIComponent(assetIds, jsonPayload)
            }
            "generic-info-screen" -> {
                GenericInfoScreenUIComponent(assetIds, componentType, jsonPayload)
            }
            else -> {
                // Log tags are kept to at most 23 characters
                val tag = GenericComponentCreator::class.java.simpleName.let {
                    // "GenericComponentCreator" is exactly 23 characters, so it is kept whole.
                    if (it.length > 23) it.substring(0, 23) else it
                }
                // The tag always names this class, while the message uses the runtime class, which
                // differs for a subclass.
                Log.globalLogger
                    .e(tag, "Wrong component type!? This $componentType component is not supported by ${javaClass.simpleName}")
                null
            }
        }
    }
}
