/*
 * Base UI component whose getControlSettingsView returns null unless a subclass overrides it.
 */
package com.ixvetix.home.controlsettings

import android.view.View
import com.ixvetix.core.platform.component.BaseUIComponent

abstract class ControlSettingsUIComponent(assetIds: ArrayList<String>, payload: String) : BaseUIComponent(assetIds, payload) {
    open fun getControlSettingsView(): View? {
        return null
    }
}
