/*
 * Parses a JSON payload into a dialog's id, title, message, cancel flag and up to three button
 * labels, then builds an AlertDialogFragment from them when getFragment is called. Each button
 * press or cancellation sends an "ALERT_DIALOG_RESPONSE" event through mComponentDelegate, and the
 * event's payload holds the parsed id and an action name. Incoming broadcasts are ignored.
 */
package com.ixvetix.home.generics.genericForm

import android.content.DialogInterface.OnClickListener
import androidx.fragment.app.Fragment
import com.ixvetix.common.logging.Log
import com.ixvetix.common.ui.dialog.AlertDialogFragment
import com.ixvetix.core.platform.component.BaseUIComponent
import java.lang.ref.WeakReference
import org.json.JSONException
import org.json.JSONObject

class GenericAlertDialogUIComponent constructor(assetIds: ArrayList<String>, jsonPayload: String) : BaseUIComponent(assetIds, jsonPayload) {

    private val id: String
    private val title: String
    private val message: String
    private val isCancelable: Boolean
    /**
     * Each action pairs a button label with a listener that calls the matching handler; it is null
     * when its label was never read.
     */
    private var positiveAction: Pair<String, OnClickListener>?
    private var neutralAction: Pair<String, OnClickListener>?
    private var negativeAction: Pair<String, OnClickListener>?
    private var dialogFragment: WeakReference<AlertDialogFragment>? = null

    /**
     * Plain locals keep their defaults if parsing stops part way, so each final field below is
     * assigned exactly once.
     */
    init {
        var id = ""
        var title = ""
        var message = ""
        var isCancelable = false
        // A text left null gives a null action pair. getString throws on a missing key; an absent
        // "neutral_action_text" leaves only neutralText null.
        var positiveText: String? = null
        var neutralText: String? = null
        var negativeText: String? = null

        // Fields are read in order; values parsed before a failure are kept
        try {
            val json = JSONObject(jsonPayload)
            id = json.getString("id")
            title = json.getString("title")
            message = json.getString("message")
            // org.json's getBoolean also accepts the strings "true" and "false", and throws on
            // anything else.
            isCancelable = json.getBoolean("cancelable")
            positiveText = json.getString("positive_action_text")
            neutralText = if (json.has("neutral_action_text")) json.getString("neutral_action_text") else null
            negativeText = json.getString("negative_action_text")
        } catch (e: JSONException) {
            // Android log tags are limited to 23 characters
            Log.getGlobalLogger().e(this::class.java.simpleName.take(23), "Failed to parse jsonPayload: $jsonPayload")
        }

        this.id = id
        this.title = title
        this.message = message
        this.isCancelable = isCancelable
        // For example, if "message" is missing, title is kept, message stays "" and all three
        // actions are null.
        this.positiveAction = createAction(positiveText, this::handlePositiveButtonPressed)
        this.neutralAction = createAction(neutralText, this::handleNeutralButtonPressed)
        this.negativeAction = createAction(negativeText, this::handleNegativeButtonPressed)

    }

    override fun handleBroadcast(componentType: String, eventType: String, receivedPayload: String?) {}

    /**
     * Repeated calls return the same fragment while it is still reachable, so its settings and
     * listeners are not rebuilt.
     */
    override fun getFragment(): Fragment? {
        // The fragment is held only weakly, so the component does not keep it alive. It is built
        // again when the reference has been cleared.
        if (dialogFragment?.get() == null) {
            val alertDialogFragment = AlertDialogFragment.newInstance(
                title,
                message,
                null,
                positiveAction,
                neutralAction,
                negativeAction,
                this::handleDialogCancelled
            )
            alertDialogFragment.isCancelable = isCancelable
            dialogFragment = WeakReference(alertDialogFragment)
        }
        return dialogFragment?.get()
    }

    /**
     * The listener ignores the dialog and button arguments and only runs the given action.
     */
    private fun createAction(textId: String?, action: (() -> Unit)?): Pair<String, OnClickListener>? {
        return textId?.let {
            it to OnClickListener { _, _ -> action?.invoke() }
        }
    }

    private fun handlePositiveButtonPressed() {
        mComponentDelegate?.onEvent(this, "ALERT_DIALOG_RESPONSE", buildEventPayload("POSITIVE_BUTTON_PRESSED"))
    }

    private fun handleNeutralButtonPressed() {
        mComponentDelegate?.onEvent(this, "ALERT_DIALOG_RESPONSE", buildEventPayload("NEUTRAL_BUTTON_PRESSED"))
    }

    private fun handleNegativeButtonPressed() {
        mComponentDelegate?.onEvent(this, "ALERT_DIALOG_RESPONSE", buildEventPayload("NEGATIVE_BUTTON_PRESSED"))
    }

    private fun handleDialogCancelled() {
        // A cancellation is reported with the same event name as the buttons and differs only in
        // its action string.
        mComponentDelegate?.onEvent(this, "ALERT_DIALOG_RESPONSE", buildEventPayload("DIALOG_CANCELLED_PRESSED"))
    }

    /**
     * For example, id "confirm" gives {"id":"confirm","action":"NEUTRAL_BUTTON_PRESSED"}.
     */
    private fun buildEventPayload(action: String): String = JSONObject().apply {
        put("id", id)
        put("action", action)
    }.toString()
}
