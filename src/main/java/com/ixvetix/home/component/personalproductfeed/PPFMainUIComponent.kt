/*
 * Hosts the personalized product feed as a UI component. When started from any context other than
 * UIComponentFragmentActivity, it finishes itself and relaunches inside that activity through an
 * intent. Inside the activity, it sets up the view model for the "PPFMain" scope, registers an
 * observer and starts the feed flow. View-model state changes and completion results then open web
 * content, either inline in the live fragment or as a separate modal webview component, and
 * dismissing the modal flow reports back to the view model. The view model is looked up in the
 * factory by type name plus scope, so start, getFragment, destroyViewModel and finish all act on
 * the same instance.
 */
package com.ixvetix.home.component.personalproductfeed

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.ixvetix.common.logging.ILogger
import com.ixvetix.core.CoreViewModelCallback
import com.ixvetix.core.CoreViewModelCompletionCallback
import com.ixvetix.core.CoreViewModelCompletionResult
import com.ixvetix.core.CoreViewModelIdentifier
import com.ixvetix.core.GenericEvent
import com.ixvetix.core.PPFMainViewModel
import com.ixvetix.core.RegistryService
import com.ixvetix.core.platform.application.AppUtils
import com.ixvetix.core.platform.base.IRobotBaseFragment
import com.ixvetix.core.platform.component.BaseUIComponent
import com.ixvetix.core.platform.resources.DynamicResourcesUtils
import com.ixvetix.home.UIComponentFragmentActivity
import com.ixvetix.home.component.CommonUIComponentRegistry
import com.ixvetix.home.component.webview.WebViewUtils
import com.ixvetix.home.personalproductfeed.PPFMainFragment
import com.ixvetix.home.util.IRUtils
import java.lang.ref.WeakReference

class PPFMainUIComponent(assetIds: ArrayList<String>, payload: String) : BaseUIComponent(assetIds, payload) {

    companion object {
        /**
         * Serves as the view-model scope for creation and destruction, and as the filter that
         * callbacks compare incoming scope ids against; the fragment is built with the same value.
         */
        private val VIEW_MODEL_SCOPE = "PPFMain"

        // Android log tags are limited to 23 characters
        private fun logTag(type: Class<*>): String {
            val name = type.simpleName
            // For example, a 30-character simple name keeps only its first 23 characters, and
            // shorter names are returned unchanged.
            return if (name.length > 23) name.substring(0, 23) else name
        }
    }

    /**
     * Assigned in start, or in the fragment's init lambda when it is still null, and read by both
     * callbacks and the modal listener.
     */
    private var ppfMainViewModel: PPFMainViewModel? = null
    /**
     * Held weakly so this component does not keep the fragment alive; showWeb uses it to choose
     * inline display over a modal webview.
     */
    private var ppfMainFragment: WeakReference<PPFMainFragment>? = null
    private lateinit var ppfMainViewModelCallback: PPFMainViewModelCallback
    private lateinit var ppfMainViewModelCompletionCallback: PPFMainViewModelCompletionCallback

    override fun start(context: Context) {
        super.start(context)

        // The relaunch extras carry the "ppf-main" type that PPFMainUIComponentCreator accepts,
        // plus this instance's asset id and payload, so the new host activity can rebuild an
        // equivalent component.
        if (context !is UIComponentFragmentActivity) {
            super.finish()

            val intent = Intent(context, UIComponentFragmentActivity::class.java).apply {
                putExtra("UI_COMPONENT_TYPE", "ppf-main")
                putExtra("ASSET_ID", mAssetId)
                putExtra("FLOW_ID", "PersonalizedProductFeed")
                putExtra("UI_COMPONENT_DONE_PAYLOAD", mUIPayload)
                putExtra("ui_component_restart", true)
                // NEW_TASK is needed because the context may not be an Activity, for example the
                // application context passed in from onEvent.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        } else {
            // An empty asset id falls back to the first active asset, or to "" when there are no
            // active assets.
            if (TextUtils.isEmpty(mAssetId)) {
                val assetId = RegistryService.getInstance().getApplicationUIService().getServiceData()
                        .getActiveAssets().firstOrNull() ?: ""
                mAssetIds = arrayListOf(assetId)
            }

            // Drops any view model left in this scope before creating a new one, so a restart
            // begins from fresh state.
            destroyViewModel()

            // The callbacks hold the context weakly so that the view model registered with them
            // does not retain the activity.
            ppfMainViewModelCompletionCallback = PPFMainViewModelCompletionCallback(WeakReference(context), WeakReference(mLog))
            ppfMainViewModelCallback = PPFMainViewModelCallback(WeakReference(context))

            // The view model gets the current active asset id from IRUtils, not the asset ids
            // resolved above.
            ppfMainViewModel = RegistryService.getInstance().getViewModelFactory()
                    .createViewModel(PPFMainViewModel.getTypeName(),
                            VIEW_MODEL_SCOPE,
                            arrayListOf(IRUtils.getCurrentActiveAssetId()),
                            "DEFAULT_VIEW_STATE",
                            ppfMainViewModelCompletionCallback) as PPFMainViewModel

            // The observer reads ppfMainViewModel, so it is registered only after the field has
            // been assigned.
            ppfMainViewModel?.registerObserver(ppfMainViewModelCallback)

            navigator?.startFlow(PPFMainFragment.newInstance(VIEW_MODEL_SCOPE),
                    "PersonalizedProductFeed")
        }
    }

    override fun finish() {
        // Teardown order: destroy the view model, detach the modal listener, end the flow, then
        // run the base finish.
        destroyViewModel()

        navigator?.let {
            it.unsubscribeModalFlowFinishedListener(modalFlowCompletionListener)
            it.finishFlow("PersonalizedProductFeed")
        }

        super.finish()
    }

    override fun getFragment(): IRobotBaseFragment? {
        // Reuses the fragment while it is still reachable; otherwise builds one whose init lambda
        // runs the base start with the fragment's context.
        var fragment = ppfMainFragment?.get()
        if (fragment == null) {
            fragment = PPFMainFragment.newInstance(VIEW_MODEL_SCOPE, true) { context ->
                super@PPFMainUIComponent.start(context)

                val weakContext = WeakReference(context)
                ppfMainViewModelCompletionCallback = PPFMainViewModelCompletionCallback(weakContext,
                        WeakReference(mLog))
                ppfMainViewModelCallback = PPFMainViewModelCallback(weakContext)

                // The callback fields are replaced on every init, but they are registered only
                // with a view model created here; a view model already created by start is reused
                // as it is.
                if (ppfMainViewModel == null) {
                    ppfMainViewModel = RegistryService.getInstance().getViewModelFactory()
                            .createViewModel(PPFMainViewModel.getTypeName(),
                                    VIEW_MODEL_SCOPE,
                                    arrayListOf(IRUtils.getCurrentActiveAssetId().orEmpty()),
                                    "DEFAULT_VIEW_STATE",
                                    ppfMainViewModelCompletionCallback) as PPFMainViewModel

                    ppfMainViewModel?.registerObserver(ppfMainViewModelCallback)
                }
            }
            ppfMainFragment = WeakReference(fragment)
        }

        // The component and delegate are attached on every call, including when the fragment is
        // reused.
        fragment.setComponent(this, mComponentDelegate)
        return fragment
    }

    private fun destroyViewModel() {
        RegistryService.getInstance().getViewModelFactory()
                .destroyViewModel(PPFMainViewModel.getTypeName(), VIEW_MODEL_SCOPE)
    }

    override fun onEvent(didReceiveEvent: String, eventPayload: String) {
        super.onEvent(didReceiveEvent, eventPayload)
        when (didReceiveEvent) {
            "STARTING_FLOW" -> AppUtils.getApp()?.applicationContext?.let {
                // The application context is never a UIComponentFragmentActivity, so this always
                // takes the relaunch branch of start.
                start(it)
            }
        }
    }

    override fun handleBroadcast(componentType: String, eventType: String, receivedPayload: String?) {

    }

    private fun showWeb(context: WeakReference<Context>, title: String,
                        url: String) {
        // Does nothing if the context has been collected. A live fragment gets an "inline" payload
        // and the method returns early; otherwise a "modal_view" webview component is created and
        // started.
        context.get()?.let { context ->
            ppfMainFragment?.get()?.let { ppfMain ->
                val payload = createPayload("inline", context, url, title)
                ppfMain.setWebView(payload)
                return
            }

            val webUiComponent = CommonUIComponentRegistry
                    .getInstance()
                    .createComponent(mAssetIds,
                            "webview",
                            createPayload("modal_view", context, url, title))

            webUiComponent.start(context)
        }
    }

    private fun createPayload(webviewPayload: String, context: Context, url: String, source: String?): String {
        // source is treated as a resource name resolved through DynamicResourcesUtils, and a null
        // result becomes an empty display name.
        val name = DynamicResourcesUtils.getString(context, source)
        val webviewPayload = WebViewUtils.getPayloadForMessageCenter(url, name.orEmpty(),
                webviewPayload, IRUtils.getCurrentActiveAssetId())
        return webviewPayload.toString()
    }

    private fun isNavControllerActive(): Boolean {
        return !(navigator?.activeFlowId.isNullOrEmpty()
                && navigator?.activeModalFlowId.isNullOrEmpty())
    }

    /**
     * Responds only to changes in the "PPFMain" scope whose configuration is "WebStoreReady";
     * every other case is logged and ignored.
     */
    private inner class PPFMainViewModelCallback(private val context: WeakReference<Context>) : CoreViewModelCallback() {
        override fun onViewStateChanged(changeId: CoreViewModelIdentifier?) {
            changeId?.let { viewModelId ->
                when (VIEW_MODEL_SCOPE == viewModelId.getScopeId()) {
                    true -> {
                        when (ppfMainViewModel?.currentState()?.getConfiguration()) {
                            "WebStoreReady" -> {
                                val url = ppfMainViewModel?.currentState()?.getStoreUrl()
                                url?.let {
                                    navigator?.let { navController ->
                                        navController.subscribeModalFlowFinishedListener {
                                            ppfMainViewModel?.onWebViewDismissed()
                                        }
                                    }
                                    // showWeb runs before finish, so the web content is dispatched
                                    // before the view model is destroyed and the flow ends.
                                    showWeb(context, it.getTitle(), it.getUrl())
                                    finish()
                                }
                            }
                            else -> mLog.w(logTag(javaClass), "[onViewStateChanged] Unhandled configuration: ${ppfMainViewModel?.currentState()?.getConfiguration()}")
                        }
                    }
                    else -> mLog.w(logTag(javaClass), "[onViewStateChanged] Invalid scope: ${viewModelId.getScopeId()}")
                }
            } ?: mLog.e(logTag(javaClass), "[onViewStateChanged]: Not expecting changeId to be null. Ignoring!")
        }
    }

    /**
     * Kept as a single field so that finish can unsubscribe the same instance that onComplete
     * subscribes.
     */
    private val modalFlowCompletionListener: () -> Unit = {
        ppfMainViewModel?.onWebViewDismissed()
    }

    private inner class PPFMainViewModelCompletionCallback(private val context: WeakReference<Context>, private val logger: WeakReference<ILogger?>)
        : CoreViewModelCompletionCallback() {
        override fun onComplete(completionResult: CoreViewModelCompletionResult?) {
            completionResult?.let { result ->
                val correctScope = result.getScopeId() == VIEW_MODEL_SCOPE
                val correctViewModel = result.getTypeId() == PPFMainViewModel.getTypeName()

                // Codes 2 and 3 both subscribe the dismissal listener and open the web payload,
                // and a null payload does nothing. Code 4 finishes the component, and any other
                // code only logs a warning.
                when (result.resultCode()) {
                    2 -> result.payload()?.let {
                        navigator?.subscribeModalFlowFinishedListener(modalFlowCompletionListener)
                        onWebNavigation(it)
                    }
                    3 -> result.payload()?.let {
                        navigator?.subscribeModalFlowFinishedListener(modalFlowCompletionListener)
                        onWebNavigation(it)
                    }
                    4 -> finish()
                    else -> logger.get()?.w(logTag(javaClass), "Unhandled PPFMainViewModel completion")
                }
            }
        }

        private fun onWebNavigation(event: GenericEvent) {
            // Both keys default to "", and a URL that stays empty opens nothing.
            val title = event.stringValue("webViewTitle", "")
            val url = event.stringValue("url", "")

            if (!TextUtils.isEmpty(url)) {
                showWeb(context, title, url)
            }
        }
    }
}
