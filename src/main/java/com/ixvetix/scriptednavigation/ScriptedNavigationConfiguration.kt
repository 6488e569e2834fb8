package com.ixvetix.scriptednavigation

import com.ixvetix.scriptednavigation.interfaces.ScriptedNavigationControllerFactory

/**
 * Set by the application at start; ScriptedFragment asks this factory for its controller.
 */
object ScriptedNavigationConfiguration {
    var scriptedNavigationControllerFactory: ScriptedNavigationControllerFactory? = null
}
