/*
 * Runs the picks screen as a UI component by pairing a view model with a fragment under one fixed
 * scope id. start recreates the view model, registers an observer and builds the fragment, which
 * the host then fetches through getFragment. Completion results with code 1 open a modal web view,
 * and the parent fragment is told when that view closes. View-state changes in the Error state, or
 * in the Ready state with no picks, send an "EmptyPicks" event to the delegate. finish destroys
 * the view model.
 */
package com.ixvetix.home.component.personalproductfeed

import android.content.Context
import android.text.TextUtils
import com.ixvetix.core.CoreViewModelCallback
import com.ixvetix.core.CoreViewModelCompletionCallback
import com.ixvetix.core.CoreViewModelCompletionResult
import com.ixvetix.core.CoreViewModelIdentifier
import com.ixvetix.core.PPFPicksViewModel
import com.ixvetix.core.PPFPicksViewState
import com.ixvetix.core.RegistryService
import com.ixvetix.core.platform.base.IRobotBaseFragment
import com.ixvetix.core.platform.component.BaseUIComponent
import com.ixvetix.core.platform.resources.DynamicResourcesUtils
import com.ixvetix.home.component.CommonUIComponentRegistry
import com.ixvetix.home.component.webview.WebViewUIComponent
import com.ixvetix.home.component.webview.WebViewUtils
import com.ixvetix.home.personalproductfeed.PPFMainFragment
import com.ixvetix.home.personalproductfeed.PPFPicksFragment
import com.ixvetix.home.util.IRUtils
import java.lang.ref.WeakReference

class PPFPicksUIComponent(assetIds: ArrayList<String>, payload: String) : BaseUIComponent(assetIds, payload) {

    companion object {
        /**
         * Every step uses this one constant: creation, destruction, the fragment and both scope
         * checks. So they always address the same view model.
         */
        private const val VIEW_MODEL_SCOPE = "PPFPicks"
    }

    /**
     * getFragment and the web view close callback read the fragment through this reference. It
     * yields null before start has run.
     */
    private var ppfPicksFragment: WeakReference<PPFPicksFragment>? = null
    private var ppfPicksFragmentHeld: PPFPicksFragment? = null
    /**
     * This is assigned only in start, before the observer is registered. The view-state callback
     * reads it, so that callback cannot run against an unset property.
     */
    private lateinit var ppfPicksViewModel: PPFPicksViewModel
    private val ppfPicksViewModelCompletionCallback = PPFPicksViewModelCompletionCallback()
    private val ppfPicksViewModelCallback = PPFPicksViewModelCallback()

    override fun start(context: Context) {
        super.start(context)
        // The view model is destroyed by type and scope, not by instance, so this call works even
        // on a first start, before the property above is set.
        destroyViewModel()
        val scopeId = VIEW_MODEL_SCOPE
        ppfPicksViewModel = RegistryService.getInstance().viewModelFactory.createViewModel(
            PPFPicksViewModel.getTypeName(),
            scopeId,
            mAssetIds,
            "DEFAULT_VIEW_STATE",
            ppfPicksViewModelCompletionCallback
        ) as PPFPicksViewModel
        // The observer is registered only after the assignment above, because onViewStateChanged
        // reads ppfPicksViewModel.
        ppfPicksViewModel.registerObserver(ppfPicksViewModelCallback)
        // The fragment gets the same scope id so it binds to this view model. A strong reference
        // keeps it alive until the host calls getFragment.
        val fragment = PPFPicksFragment.newInstance(scopeId)
        ppfPicksFragmentHeld = fragment
        ppfPicksFragment = WeakReference(fragment)
    }

    override fun getFragment(): IRobotBaseFragment? {
        // This returns null before start, and also when the held object is not an
        // IRobotBaseFragment, because the safe cast fails.
        return ppfPicksFragment?.get() as? IRobotBaseFragment
    }

    override fun finish() {
        // The view model is destroyed before the base class finishes.
        destroyViewModel()
        super.finish()
    }

    override fun handleBroadcast(componentType: String, eventType: String, receivedPayload: String?) {

    }

    private fun destroyViewModel() {
        val viewModelTypeId = PPFPicksViewModel.getTypeName()
        val viewModelScopeId = VIEW_MODEL_SCOPE
        RegistryService.getInstance().viewModelFactory.destroyViewModel(viewModelTypeId, viewModelScopeId)
    }

    private inner class PPFPicksViewModelCompletionCallback : CoreViewModelCompletionCallback() {

        /**
         * A null result is ignored. Any result code other than 1 is only logged.
         */
        override fun onComplete(completionResult: CoreViewModelCompletionResult?) {
            completionResult?.let {
                val scopeIsPPFPicks = it.scopeId == VIEW_MODEL_SCOPE
                val typeIsPPFPicks = it.typeId == PPFPicksViewModel.getTypeName()
                // Result code 1 carries the web view request for a pick
                if (it.resultCode() == 1) {
                    val genericEvent = it.payload()
                    if (genericEvent != null) {
                        // Missing keys fall back to an empty string. An empty or null URL skips
                        // the web view, but an empty title is still passed on.
                        val webViewTitle: String? = genericEvent.stringValue("webViewTitle", "")
                        val webViewURL: String? = genericEvent.stringValue("url", "")
                        if (!TextUtils.isEmpty(webViewURL)) {
                            showWeb(webViewTitle!!, webViewURL!!)
                        }
                    }
                }
                else {
                    // The tag is cut to 23 characters, the length limit for Android log tags.
                    mLog.w(this.javaClass.simpleName.take(23), "Unhandled PPFPicksViewModel completion")
                }
            }
        }

        /**
         * Nothing happens while the context is null. The title is looked up through
         * DynamicResourcesUtils, and an empty string is used when that lookup returns null.
         */
        private fun showWeb(title: String, url: String) {
            context?.let {
                val assetId = IRUtils.getCurrentActiveAssetId()
                val registry = CommonUIComponentRegistry.getInstance()
                val webViewComponent = registry.createComponent(
                    mAssetIds,
                    "webview",
                    WebViewUtils.getPayloadForMessageCenter(
                        url,
                        DynamicResourcesUtils.getString(it, title) ?: "",
                        "modal_view",
                        assetId
                    ).toString()
                ) as WebViewUIComponent

                // When the web view closes, the parent fragment is notified only if the picks
                // fragment is still reachable and its parent is a PPFMainFragment.
                webViewComponent.additionalWebViewClosedCallBack = {
                    (ppfPicksFragment?.get()?.parentFragment as? PPFMainFragment)?.webViewDismissed()
                }
                webViewComponent.start(it)
            }
        }
    }

    private inner class PPFPicksViewModelCallback : CoreViewModelCallback() {

        /**
         * A null identifier is logged as an error, and a foreign scope is logged as a warning.
         * Ready with zero picks and Error both send "EmptyPicks" with an empty payload. Ready
         * with, say, three picks sends nothing.
         */
        override fun onViewStateChanged(coreViewModelIdentifier: CoreViewModelIdentifier?) {
            coreViewModelIdentifier?.let { identifier ->
                if (VIEW_MODEL_SCOPE == identifier.scopeId) {
                    val viewState: PPFPicksViewState = ppfPicksViewModel.currentState()
                    when (viewState.configuration) {
                        "Ready" -> {
                            if (viewState.picks.isEmpty()) {
                                mComponentDelegate?.onEvent(
                                    this@PPFPicksUIComponent,
                                    "EmptyPicks", ""
                                )
                            }
                        }
                        "Error" -> {
                            mComponentDelegate?.onEvent(
                                this@PPFPicksUIComponent,
                                "EmptyPicks", ""
                            )
                        }
                        else -> mLog.w(this.javaClass.simpleName.take(23), "[onViewStateChanged] Unhandled configuration: ${viewState.configuration}")
                    }
                }
                else {
                    mLog.w(this.javaClass.simpleName.take(23), "[onViewStateChanged] Invalid scope: ${identifier.scopeId}")
                }
            } ?: mLog.e(this.javaClass.simpleName.take(23), "[onViewStateChanged]: Not expecting changeId to be null. Ignoring!")
        }

    }
}
