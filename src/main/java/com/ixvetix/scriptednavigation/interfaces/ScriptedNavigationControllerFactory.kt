package com.ixvetix.scriptednavigation.interfaces

import android.content.Context

/**
 * Makes the controller of a scripted flow; the app registers one in ScriptedNavigationConfiguration.
 */
interface ScriptedNavigationControllerFactory {
    fun getScriptedController(
        context: Context,
        itemId: String,
        client: ScriptedNavigationController.ScriptedNavigationClient,
        requesterId: String?,
        parentId: String?
    ): ScriptedNavigationController
}
