package com.ixvetix.home.generics

import android.content.Context
import com.ixvetix.common.logging.Log
import com.ixvetix.core.platform.base.IRobotBaseActivity
import com.ixvetix.core.platform.component.BaseUIComponent
import java.util.ArrayList
import org.json.JSONException
import org.json.JSONObject

/**
 *   Base for generic UI components: reads the command definition, scope id, use case type and title
 *   from the JSON payload and starts the component's flow when started from an IRobotBaseActivity.
 */
abstract class GenericUIComponent(
    assetIds: ArrayList<String>,
    val componentType: String,
    jsonPayload: String,
) : BaseUIComponent(assetIds, jsonPayload) {

    protected val scopeId: String
    protected val useCaseType: String
    protected val title: String?

    init {

        // A malformed payload becomes null instead of throwing, so construction never fails and
        // every field falls back to a default.
        val json: JSONObject? = try {
            JSONObject(jsonPayload)
        } catch (e: JSONException) {
            null
        }
        // optString yields "" for a missing key, so a missing key is stored the same way as a
        // failed parse.
        val payload = json?.optString("command-def-json") ?: ""

        var parseFailed = true
        var scopeId = ""
        var useCaseType = ""
        var title: String? = null
        try {
            scopeId = json?.optString("scope-id") ?: ""
            useCaseType = json?.optString("usecase-type") ?: ""
            // optString returns "" for a missing key, so title is null only when the payload did
            // not parse.
            title = json?.optString("title")
            parseFailed = json == null
        } catch (_: JSONException) {
            // Nothing do be done here
        }
        if (parseFailed) {
            // Log tags are kept to at most 23 characters
            val tag = GenericUIComponent::class.java.simpleName.let {
                if (it.length > 23) it.substring(0, 23) else it
            }
            Log.globalLogger.e(tag, "Failed to parse jsonPayload: $jsonPayload")
        }

        // This receives "" when the payload is invalid or lacks "command-def-json".
        mUIPayload = payload
        this.scopeId = scopeId
        this.useCaseType = useCaseType
        this.title = title
    }

    override fun start(context: Context) {
        super.start(context)
        registerBroadcast()
        (context as? IRobotBaseActivity)?.apply {
            navigator?.apply {
                getFragment()?.also { startFlow(it, scopeId) }
            }
        }
    }

    /**
     * Broadcasts are ignored here, so subclasses that need them must override this.
     */
    override fun handleBroadcast(componentType: String, eventType: String, receivedPayload: String?) {
    }
}
