/*
 * Wraps the personal product feed explore view as a UI component. start creates a view model
 * scoped to this component, subscribes to its state changes and builds the fragment that the host
 * reads through getFragment. A completion result with code 1 and a non-empty url opens a modal web
 * view, then sends a "ProductRowClicked" event to the component delegate carrying the url and
 * clicked payload as JSON. A state change in this scope whose configuration is "Error" is
 * forwarded as an "error" event; other configurations and scopes are only logged. finish destroys
 * the view model and then lets the base class finish.
 */
package com.ixvetix.home.component.personalproductfeed

import android.content.Context
import android.text.TextUtils
import com.google.gson.Gson
import com.ixvetix.core.CoreViewModelCallback
import com.ixvetix.core.CoreViewModelCompletionCallback
import com.ixvetix.core.CoreViewModelCompletionResult
import com.ixvetix.core.CoreViewModelIdentifier
import com.ixvetix.core.PPFExploreComponentViewModel
import com.ixvetix.core.RegistryService
import com.ixvetix.core.platform.base.IRobotBaseFragment
import com.ixvetix.core.platform.component.BaseUIComponent
import com.ixvetix.core.platform.resources.DynamicResourcesUtils
import com.ixvetix.home.component.CommonUIComponentRegistry
import com.ixvetix.home.component.webview.WebViewUIComponent
import com.ixvetix.home.component.webview.WebViewUtils
import com.ixvetix.home.personalproductfeed.ExploreProductsFragment
import com.ixvetix.home.personalproductfeed.PPFMainFragment
import com.ixvetix.home.util.IRUtils
import java.lang.ref.WeakReference
import java.util.ArrayList

class ExploreProductsUIComponent(assetIds: ArrayList<String>, payload: String) :
    BaseUIComponent(assetIds, payload) {

    companion object {
        /**
         * Scope key shared by createViewModel, destroyViewModel and the scope check in
         * onViewStateChanged, so the view model created here is the one destroyed and the only one
         * whose changes are acted on.
         */
        private const val VIEW_MODEL_SCOPE = "PPFExploreProducts"
    }

    /**
     * Held weakly here; exploreProductsFragmentHolder keeps the fragment alive for getFragment.
     */
    private var exploreProductsFragment: WeakReference<ExploreProductsFragment>? = null
    /**
     * Set in start and never cleared in this class, including in finish.
     */
    private var exploreProductsFragmentHolder: ExploreProductsFragment? = null
    /**
     * Reading this before start throws UninitializedPropertyAccessException; the state observer
     * reads it, but it is only registered after the assignment.
     */
    lateinit private var exploreProductsViewModel: PPFExploreComponentViewModel
    private val exploreProductsViewModelCompletionCallback = ExploreProductsViewModelCompletionCallback()
    private val exploreProductsViewModelCallback = ExploreProductsViewModelCallback()

    override fun start(context: Context) {
        super.start(context)

        // Clears this type and scope before createViewModel, so each start begins from a newly
        // created view model.
        destroyViewModel()
        val viewModelFactory = RegistryService.getInstance().getViewModelFactory()
        // The cast assumes the factory returns a PPFExploreComponentViewModel for this type name,
        // otherwise it throws ClassCastException; the completion callback is attached here and the
        // state observer right after.
        exploreProductsViewModel = viewModelFactory.createViewModel(
            PPFExploreComponentViewModel.getTypeName(),
            VIEW_MODEL_SCOPE,
            mAssetIds,
            "DEFAULT_VIEW_STATE",
            exploreProductsViewModelCompletionCallback
        ) as PPFExploreComponentViewModel
        exploreProductsViewModel.registerObserver(exploreProductsViewModelCallback)

        exploreProductsFragmentHolder = ExploreProductsFragment.newInstance("PPFExploreProducts")
        exploreProductsFragment = WeakReference(exploreProductsFragmentHolder)
    }

    /**
     * Broadcasts are ignored by this component.
     */
    override fun handleBroadcast(componentType: String, eventType: String, receivedPayload: String?) {
    }

    override fun getFragment(): IRobotBaseFragment? {
        // Null before start.
        return exploreProductsFragment?.get()
    }

    /**
     * Only the view model is torn down; the fragment references are left in place.
     */
    public override fun finish() {
        destroyViewModel()
        super.finish()
    }

    private fun destroyViewModel() {
        val viewModelFactory = RegistryService.getInstance().getViewModelFactory()
        viewModelFactory.destroyViewModel(
            PPFExploreComponentViewModel.getTypeName(),
            VIEW_MODEL_SCOPE
        )
    }

    private inner class ExploreProductsViewModelCompletionCallback : CoreViewModelCompletionCallback() {
        override fun onComplete(completionResult: CoreViewModelCompletionResult?) {
            // A null result is dropped without logging.
            if (completionResult != null) {

                // 1: a product row was clicked
                if (completionResult.resultCode() == 1) {
                    val payload = completionResult.payload()
                    payload?.let {
                        // Missing keys fall back to empty strings, and only an empty url blocks
                        // the row, so an empty title still opens a page.
                        val webViewTitle = it.stringValue("webViewTitle", "")
                        val url = it.stringValue("url", "")
                        val clickedPayload = it.stringValue("payload", "")

                        // Example: with url "" nothing is shown and no event is sent; with a
                        // non-empty url the web view starts first, then the event fires.
                        if (!TextUtils.isEmpty(url)) {
                            showWeb(webViewTitle, url)
                            mComponentDelegate?.onEvent(
                                this@ExploreProductsUIComponent,
                                "ProductRowClicked",
                                Gson().toJson(
                                    ExploreProductsRowSelectedModel(url, clickedPayload)
                                )
                            )
                        }
                    }
                } else {
                    // Android log tags are limited to 23 characters
                    mLog.w(
                        ExploreProductsViewModelCompletionCallback::class.java.simpleName.take(23),
                        "Unhandled PPFExploreComponentViewModel completion"
                    )
                }
            }
        }

        /**
         * Does nothing when the component has no context; the title is used as a dynamic resource
         * key, and a null lookup gives an empty title for the modal page.
         */
        private fun showWeb(title: String, url: String) {
            context?.let {
                val currentlyActiveAssetId = IRUtils.getCurrentActiveAssetId()

                val webViewComponent = CommonUIComponentRegistry.getInstance().createComponent(
                    mAssetIds,
                    "webview",
                    WebViewUtils.getPayloadForMessageCenter(
                        url,
                        DynamicResourcesUtils.getString(it, title) ?: "",
                        "modal_view",
                        currentlyActiveAssetId
                    ).toString()
                ) as WebViewUIComponent
                // On close, the parent is reached through the weakly held fragment; if the
                // fragment is gone or its parent is not a PPFMainFragment, the dismissal is not
                // reported.
                webViewComponent.let { component ->
                    component.additionalWebViewClosedCallBack = {
                        (exploreProductsFragment?.get()?.parentFragment as? PPFMainFragment)?.webViewDismissed()
                    }
                    component.start(it)
                }
            }
        }
    }

    private inner class ExploreProductsViewModelCallback : CoreViewModelCallback() {
        override fun onViewStateChanged(changeId: CoreViewModelIdentifier?) {
            if (changeId != null) {
                if (VIEW_MODEL_SCOPE.equals(changeId.scopeId)) {
                    // The state is read again from the view model, since the change id only
                    // carries the scope.
                    val viewState = exploreProductsViewModel.currentState()
                    when (viewState.configuration) {
                        "Error" -> {
                            mComponentDelegate?.onEvent(
                                this@ExploreProductsUIComponent,
                                "error",
                                ""
                            )
                        }
                        else -> mLog.w(
                            ExploreProductsViewModelCallback::class.java.simpleName.take(23),
                            "[onViewStateChanged] Unhandled configuration: ${viewState.configuration}"
                        )
                    }
                } else {
                    // Changes from any other scope are only logged and never acted on.
                    mLog.w(
                        ExploreProductsViewModelCallback::class.java.simpleName.take(23),
                        "[onViewStateChanged] Invalid scope: ${changeId.scopeId}"
                    )
                }
            } else {
                // A null change id is logged as an error and ignored.
                mLog.e(
                    ExploreProductsViewModelCallback::class.java.simpleName.take(23),
                    "[onViewStateChanged]: Not expecting changeId to be null. Ignoring!"
                )
            }
        }
    }
}
