package com.ixvetix.scriptednavigation.interfaces

import android.content.Context
import android.content.DialogInterface
import android.util.Log
import android.view.View
import androidx.fragment.app.DialogFragment
import com.google.gson.Gson
import com.ixvetix.common.ui.bridge.CommonViewConfigurations
import com.ixvetix.common.ui.dialog.ActionSheetDialogFragment
import com.ixvetix.common.ui.dialog.AlertDialogFragment
import com.ixvetix.core.AssetCapabilityUtils
import com.ixvetix.scriptednavigation.StandardScriptedScreen
import com.ixvetix.scriptednavigation.data.DialogNavigationData
import com.ixvetix.scriptednavigation.data.NavigationTarget
import com.ixvetix.scriptednavigation.data.ScriptedDataParser
import com.ixvetix.scriptednavigation.data.SimpleNavigationData
import com.ixvetix.scriptednavigation.data.StandardScreenData
import java.lang.ref.WeakReference
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject

/**
 * Drives navigation through a scripted flow loaded from a JSON file resource.
 */
open class ScriptedNavigationController(contextForResources: Context, flowId: String,
                                        scriptClient: ScriptedNavigationClient, assetId: String?) {

    companion object {

        const val CURRENT = "current_vc"
        const val HANDLER_KEY = "handler_key"
        const val NAVIGATION = "navigation"

        private const val LOG_TAG = "ScriptedNavigationController"

        /**
         * Key at the script root whose value names the first screen requested by startScriptFlow.
         */
        private const val SCRIPT_ROOT_KEY = "setup_root_screen_key"

        /**
         * Passed to every standard screen; optInt reads it as 0 when the script omits it.
         */
        private const val SCRIPT_TOTAL_SCREEN_NUMBER_KEY = "total_screen_number"

        private const val PAGINATION_STYLE = "pagination_style"

        private const val SCREEN_ID_FINISH = "finish"
        private const val SCREEN_ID_CANCEL = "cancel"

    }

    /**
     * Interface to be implemented by scripted navigation controller consumers,
     * to pass navigation actions to parent view controller
     */
    interface ScriptedNavigationClient {

        fun processCurrentScreenNavigation(navigationData: NavigationTarget)
        fun pushScreen(screenId: String, screenToShow: ScriptedScreen)
        fun popToScreen(screenId: String, screenToShow: ScriptedScreen)
        fun finish(cancel: Boolean = false)
        fun showModalDialog(dialogId: String, dialog: DialogFragment)

    }

    val assetId: String?
    private val client: WeakReference<ScriptedNavigationClient>
    /**
     * Client and context are held weakly, so calls made through them are dropped silently once
     * either has been collected.
     */
    private val resourceContext: WeakReference<Context>
    private var script: JSONObject? = null

    init {
        this.assetId = assetId

        this.client = WeakReference(scriptClient)
        this.resourceContext = WeakReference(contextForResources)
        // The context must still be reachable here, otherwise construction fails with
        // IllegalArgumentException.
        val resourceContext = requireNotNull(this.resourceContext.get())
        val resourceDelegate = requireNotNull(CommonViewConfigurations.resourceDelegate)
        val jsonString: String? = resourceDelegate.getFileResource(resourceContext, flowId)
        try {
            // A blank or absent resource leaves script null, and malformed JSON is caught and also
            // leaves it null; startScriptFlow then does nothing.
            this.script = if (jsonString.isNullOrBlank()) null else JSONObject(jsonString)
        } catch (e: JSONException) {
            print(e)
        }
    }

    /**
     * Navigates using a given JSON with proper schema based on [NavigationTarget].
     * @param navigationTarget a JSON string with target data
     */
    fun navigateWith(navigationTarget: String) {
        // A target that cannot be parsed is ignored.
        val target = ScriptedDataParser.parseNavigationTarget(navigationTarget) ?: return
        // Branches are checked in the order dialog, custom, current, push, pop; only the first
        // non-null one acts.
        if (target.dialog != null) {
            // Hidden dialogs are tagged by identifier instead of title; a blank tag means no
            // dialog is shown.
            val displayTitle = if (target.hidden) target.identifier else target.title
            if (!displayTitle.isNullOrBlank()) {
                this.processDisplayDialog(displayTitle, target.dialog)
            }
        }
        else if (target.custom != null) {
            val handler = getHandlerForKey(target.custom.handlerKey ?: "")
            // The handler returns another target string that is navigated recursively; no handler
            // or no result ends navigation here.
            val data = handler?.getNavigationTargetForConditions(target.custom)
            if (data != null) {
                navigateWith(data)
            }
        }
        else if (target.current != null) {
            this.client.get()?.processCurrentScreenNavigation(target)
        }
        else if (target.push != null) {
            this.requestScreen(target.push.screenKey)
        }
        else if (target.pop != null) {
            val screenKey = target.pop.screenKey
            val screenData = getScreenData(screenKey)
            // Popping happens only if the screen's data parses and the screen can be created,
            // capabilities included.
            val screen = if (screenData == null) null else createScreen(screenData)
            if (screen != null) {
                this.client.get()?.popToScreen(screenKey, screen)
            }
        }
    }

    /**
     * Start setup flow first screen request, depends on rootScreenKey parameter
     * on setup flow json.
     * It will do nothing if the script could not be loaded.
     * @throws JSONException The root screen key is not defined
     */
    fun startScriptFlow() {
        // A null script gives a null id, which requestScreen ignores; a loaded script without the
        // root key throws JSONException.
        this.requestScreen(this.script?.getString(SCRIPT_ROOT_KEY))
    }

    // region Navigation

    /**
     * Delivers a new instance of a given screen to the client to be pushed to stack, If either screen or
     * screenData for the given id does not exist or cannot be created because of its specifications,
     * it will attempt to fallback with the screen's fallback navigation action, if not, client should do nothing.
     * In case the screen id is equal to either 'finish' or 'cancel',
     * there are special actions to indicate the acquired result (property cancelled).
     * @throws IllegalArgumentException Required values
     * @throws ClassCastException Cannot deserialize data for scripted screen of any known class given.
     * JSON Data could be invalid or wrong.
     */
    fun requestScreen(screenId: String?) {
        if (screenId == null) {
            return
        }
        val screenData = this.getScreenData(screenId)
        val screen = if (screenData == null) null else createScreen(screenData)
        // "finish" and "cancel" are checked only after no screen could be built, so a screen
        // defined under either id is pushed normally.
        if (screen == null) {
            // Locale.ROOT keeps the comparison independent of the device locale's case rules.
            val fallback = screenId.lowercase(Locale.ROOT)
            if (fallback == SCREEN_ID_FINISH) {
                this.client.get()?.finish(false)
            }
            else if (fallback == SCREEN_ID_CANCEL) {
                this.client.get()?.finish(true)
            }
            else if (screenData?.fallbackNavigationAction != null) {
                Log.d(LOG_TAG, "Screen could not be created, trying to fallback with ${screenData.fallbackNavigationAction}...")
                // The fallback is wrapped as a "current" target, so it reaches the client through
                // processCurrentScreenNavigation rather than being pushed.
                val navigation = SimpleNavigationData(screenData.fallbackNavigationAction)
                val jsonData = Gson().toJson(NavigationTarget(current = navigation))
                navigateWith(jsonData)
            }
        }
        else {
            this.client.get()?.pushScreen(screenId, screen)
        }
    }

    // endregion

    /**
     * Deliver new Dialog Instance [AlertDialogFragment] or [ActionSheetDialogFragment] to client based on [dialogData].
     * @param navigationId DialogFragment tag and [ModalDialog] navigation identifier
     */
    private fun processDisplayDialog(navigationId: String, dialogData: DialogNavigationData) {
        val resourceDelegate = requireNotNull(CommonViewConfigurations.resourceDelegate)
        val resourceContext = requireNotNull(this.resourceContext.get())

        // The title falls back to its raw value when no string resource exists; the message has no
        // such fallback.
        val title = resourceDelegate.getStringResource(resourceContext, dialogData.title, this.assetId) ?: dialogData.title
        val message = resourceDelegate.getStringResource(resourceContext, dialogData.message, this.assetId)
        if (title.isNullOrBlank() && message.isNullOrBlank()) {
            return
        }

        // All actions
        val defaultAction = dialogData.actions.find { action -> action.style == "default" }
        // Action titles are resolved without the asset id.
        val defaultTitle = resourceDelegate.getStringResource(resourceContext, defaultAction?.title, null)
        val cancelAction = dialogData.actions.find { action -> action.style == "cancel" }
        val cancelTitle = resourceDelegate.getStringResource(resourceContext, cancelAction?.title, null)
        val destructiveAction = dialogData.actions.find { action -> action.style == "destructive" }
        val destructiveTitle = resourceDelegate.getStringResource(resourceContext, destructiveAction?.title, null)
        val okTitle = resourceDelegate.getStringResource(resourceContext, "ok", null)

        // An unrecognised dialog style yields no dialog and nothing is shown.
        val dialog: DialogFragment? = if (dialogData.style == "alert") {
            // Alert Dialog
            val primaryActionData = createAlertPair(defaultTitle, defaultAction?.rawJson)
            val secondaryActionData = createAlertPair(cancelTitle, cancelAction?.rawJson)
            val tertiaryActionData = createAlertPair(destructiveTitle, destructiveAction?.rawJson)
            AlertDialogFragment.newInstance(title, message, okTitle, primaryActionData, secondaryActionData, tertiaryActionData)
        } else if (dialogData.style == "action-sheet") {
            // Action Sheet Dialog
            val actions = mutableListOf<Triple<String, ActionSheetDialogFragment.ActionStyle, View.OnClickListener>>()
            // Sheet rows are ordered destructive, default, cancel; any action with a blank title
            // or blank raw JSON is left out.
            createActionSheetData(destructiveTitle, destructiveAction?.rawJson, ActionSheetDialogFragment.ActionStyle.NEGATIVE)?.let { item ->
                actions.add(item)
            }
            createActionSheetData(defaultTitle, defaultAction?.rawJson, ActionSheetDialogFragment.ActionStyle.POSITIVE)?.let { item ->
                actions.add(item)
            }
            createActionSheetData(cancelTitle, cancelAction?.rawJson, ActionSheetDialogFragment.ActionStyle.NEUTRAL)?.let { item ->
                actions.add(item)
            }
            ActionSheetDialogFragment.newInstance(title, message, okTitle, actions)
        } else {
            null
        }

        if (dialog != null) {
            this.client.get()?.showModalDialog(navigationId, dialog)
        }
    }

    /**
     * Create Data required for [AlertDialogFragment.ActionData]
     */
    private fun createAlertPair(title: String?, data: String?): Pair<String, DialogInterface.OnClickListener>? {
        // Returning null lets the dialog omit the button entirely.
        if (title.isNullOrBlank() || data.isNullOrBlank()) {
            return null
        }
        // A click feeds the action's raw JSON back into navigateWith, so an action may itself open
        // a dialog, push or pop.
        val onClick = DialogInterface.OnClickListener { _, _ ->
            this.navigateWith(data)
        }
        return Pair(title, onClick)
    }

    /**
     * Create Data required for [ActionSheetDialogFragment.ActionData]
     */
    private fun createActionSheetData(title: String?, data: String?,
                                      style: ActionSheetDialogFragment.ActionStyle
    ): Triple<String, ActionSheetDialogFragment.ActionStyle, View.OnClickListener>? {
        if (title.isNullOrBlank() || data.isNullOrBlank()) {
            return null
        }
        val onClick = View.OnClickListener {
            this.navigateWith(data)
        }
        return Triple(title, style, onClick)
    }

    /**
     * Function used to create a [StandardScriptedScreen] or a custom screen from [getScreenForClass],
     * if the asset supports the capabilities required by the screen.
     * @param screenData Screen data to create the scripted screen
     * @return A ScriptedScreen implementation, or null if screen cannot be created.
     * Null values means the screen is not allowed by capabilities
     * or no custom screen is delivered for it
     * @throws IllegalArgumentException Required values
     * @throws ClassCastException Cannot deserialize data for scripted screen of any known class given.
     * JSON Data could be invalid or wrong.
     */
    private fun createScreen(screenData: StandardScreenData): ScriptedScreen? {
        // Util info
        val totalScreens = requireNotNull(this.script).optInt(SCRIPT_TOTAL_SCREEN_NUMBER_KEY)
        val paginationStyle = requireNotNull(this.script).optString(PAGINATION_STYLE)
        // Checks capabilities
        val requiredCapabilities = screenData.capabilities
        // Null capabilities means no requirement; an empty list also passes.
        if (requiredCapabilities != null && !hasCapabilities(requiredCapabilities)) {
            Log.w(LOG_TAG, "Asset has not capabilities for this screen (required: ${screenData.capabilities})")
            return null
        }
        // Check class to deliver screen
        return if (StandardScriptedScreen.isStandardScreen(screenData)) StandardScriptedScreen.newInstance(screenData, totalScreens, this.assetId, paginationStyle)
        else this.getScreenForClass(screenData)
    }

    // region Screens Getters

    /**
     * Returns a custom implementation of [ScriptedScreen] based on [StandardScreenData] parameters
     * or null if it cannot be delivered or other implementation of [ScriptedScreen] is required
     */
    protected open fun getScreenForClass(screenData: StandardScreenData):ScriptedScreen? {
        // By default no custom screen is produced, so requestScreen falls back to finish, cancel
        // or the screen's fallback action.
        return null
    }

    /**
     * By default no handler exists, so custom targets do nothing unless a subclass supplies one.
     */
    protected open fun getHandlerForKey(handlerKey: String): ScriptedNavigationConditionHandler? {
        return null
    }

    // endregion

    // region Capabilities


    private fun hasCapabilities(capabilities: List<String>): Boolean {
        for (capability in capabilities) {
            // Stops at the first capability the asset does not support.
            if (!AssetCapabilityUtils.supports(capability, this.assetId)) {
                return false
            }
        }
        return true
    }

    // endregion

    /**
     * Parse [StandardScreenData] object from a screen with given screen ID
     * @param screenId Scripted screen ID
     * @return StandardScreenData for [screenId] parameter or null if could not be obtained
     */
    private fun getScreenData(screenId: String): StandardScreenData? {
        // Any failure, a null script or an id absent from the script included, is logged and
        // turned into null.
        try {
            val scriptJson = requireNotNull(this.script)
            val screenJson = scriptJson.getJSONObject(screenId).toString()
            return ScriptedDataParser.parseScreenData(screenId, screenJson)
        }
        catch (e: Exception) {
            Log.d(LOG_TAG, "Could not get screen \"$screenId\" data: ${e.message}")
        }
        return null
    }

}
