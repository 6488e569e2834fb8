package com.ixvetix.core.platform.component

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.ixvetix.common.logging.ILogger
import com.ixvetix.common.logging.Log
import com.ixvetix.common.ui.extensions.getStringExtraOrDefault
import com.ixvetix.common.ui.navigation.stack.FlowNavigationController
import com.ixvetix.common.utility.WeakRef
import com.ixvetix.core.UIComponent
import com.ixvetix.core.UIComponentEventDelegate
import com.ixvetix.core.platform.base.IRobotBaseActivity

abstract class BaseUIComponent(mAssetIds: ArrayList<String>, mUIPayload: String) :
    UIComponent() {

    var mAssetIds: ArrayList<String> = mAssetIds
        protected set
    protected var mUIPayload: String = mUIPayload
    protected var mComponentDelegate: UIComponentEventDelegate? = null
    /**
     * Reads mAssetId, which reads mAssetIds, so mAssetIds must stay declared above this line. An
     * empty list selects the global logger; otherwise the logger of the first asset ID is used.
     */
    protected val mLog: ILogger =
        if (mAssetIds.isEmpty()) Log.getGlobalLogger() else Log.getAssetLogger(
            mAssetId
        )
    /**
     * A single instance is used for every register and unregister call, so unregisterReceiver
     * matches the receiver that was registered.
     */
    private val mBroadcastReceiver = UIComponentBroadcastReceiver()
    var navigator: FlowNavigationController? by WeakRef()
        private set

    /**
     * The needs to be a well known instance since that is the only way to de-register listener from
     * [FlowNavigationController]
     */
    private val modalFlowFinishedListener: () -> Unit = { finish() }

    /**
     * Helper property to get the asset ID of the component created.
     * **Note:**` Asset ID from the given String array list will be returned if it is not empty
     * or an empty String will be returned`.
     *
     * @return the String containing the assetId of the component
     */
    protected val mAssetId: String
        get() = if (mAssetIds.isEmpty()) "" else mAssetIds.first()

    val eventDelegate: UIComponentEventDelegate?
        get() = mComponentDelegate

    val payload: String
        get() = mUIPayload

    /**
     * Held weakly, so this can be null after finish() or once the context is collected. Callers
     * must handle null.
     */
    private var registerContext: Context? by WeakRef()

    protected val context: Context?
        get() = registerContext

    /**
     * Called with the extras of an `Intent` received by the `BroadcastReceiver` of this component.
     *
     * @param componentType   the `UI_COMPONENT_TYPE` extra of the received `Intent`
     * @param eventType       the `UI_DELEGATE_EVENT_TYPE` extra of the received `Intent`
     * @param receivedPayload the `UI_COMPONENT_DONE_PAYLOAD` extra of the received `Intent`
     */
    protected abstract fun handleBroadcast(
        componentType: String,
        eventType: String,
        receivedPayload: String?
    )

    /**
     * Method to be overridden by sub-classes to return the `fragment` displayed by the
     * `UIComponent`.
     *
     * @return the `fragment` to be displayed, null for `UIComponent`'s which cannot be displayed as
     * fragments.
     */
    open fun getFragment(): Fragment? = null

    override fun onEvent(didReceiveEvent: String, eventPayload: String) {}
    open fun finish() {
        // Unregistering needs registerContext, so this call must come before registerContext is
        // cleared. Swapping the two lines would leave the receiver registered.
        unregisterBroadcast()
        registerContext = null
        unsubscribeModalFlowFinishedListener()
        mLog.d(
            "BaseUIComponent", "Broadcast for UI Component un-registered!"
        )
        mLog.remotely(
            "BaseUIComponent", "[Platform] Component finished : ${
                javaClass.simpleName
            }_$mAssetIds", null
        )
    }

    /**
     * Registers the `BroadcastReceiver` of this component for [BROADCAST_INTENT_ACTION] intents
     * with the registered context, if there is one.
     */
    protected fun registerBroadcast() {
        val context = registerContext
        // Does nothing if start() was never called or the context is already gone.
        if (context != null) {
            val filter = IntentFilter(BROADCAST_INTENT_ACTION)
            LocalBroadcastManager.getInstance(context).registerReceiver(mBroadcastReceiver, filter)
            mLog.d(
                "BaseUIComponent", "Broadcast for UI Component registered!"
            )
        }
    }

    override fun setEventDelegate(componentDelegate: UIComponentEventDelegate?) {
        this.mComponentDelegate = componentDelegate
    }

    /**
     * Starts the component with the given context and, for an [IRobotBaseActivity], takes over
     * its navigator.
     *
     * @param context the context for the `UIComponent`
     */
    open fun start(context: Context) {
        registerContext = context
        // Only an IRobotBaseActivity supplies a navigator. For any other context the navigator
        // keeps its previous value, which may be null. Starting does not register the broadcast
        // receiver.
        if (context is IRobotBaseActivity) {
            navigator = context.navigator
        }
        mLog.remotely(
            "BaseUIComponent", "[Platform] Component started: ${
                javaClass.simpleName
            }_$mAssetIds", null
        )
    }

    open fun showDefaultTopBar(): Boolean {
        return true
    }


    /**
     * Does nothing while navigator is null, so call this only after start() with an
     * IRobotBaseActivity.
     */
    fun subscribeModalFlowFinishedListener() {
        navigator?.subscribeModalFlowFinishedListener(modalFlowFinishedListener)
    }

    /**
     * Method to un-register the `BroadcastReceiver` of this component from the registered context
     */
    protected fun unregisterBroadcast() {
        val context = registerContext
        if (context != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(mBroadcastReceiver)
        }
    }

    fun unsubscribeModalFlowFinishedListener() {
        navigator?.unsubscribeModalFlowFinishedListener(modalFlowFinishedListener)
    }

    /**
     * `BroadcastReceiver` class which passes the extras of received `Intent`s
     * to [handleBroadcast]
     */
    inner class UIComponentBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            // Unlike the two extras below, the payload is read without a default and may be null.
            val payload = intent.getStringExtra("UI_COMPONENT_DONE_PAYLOAD")
            val componentType = intent.getStringExtraOrDefault("UI_COMPONENT_TYPE")
            val eventType = intent.getStringExtraOrDefault("UI_DELEGATE_EVENT_TYPE")
            handleBroadcast(componentType, eventType, payload)
        }
    }

    companion object {
        private const val BROADCAST_INTENT_ACTION = "com.ixvetix.ui.event.delegate"
    }
}
