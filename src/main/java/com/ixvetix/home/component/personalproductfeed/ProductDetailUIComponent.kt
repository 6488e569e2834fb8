/*
 * Wires a product detail screen into the app's navigation. `start` builds a completion callback,
 * creates a `ProductDetailPageViewModel` in the "ProductDetail" scope and pushes the fragment as a
 * new flow. The view model reports back through the callback: codes 1 and 2 open a web view
 * component, 3 closes the flow, 4 closes it and starts a "ppf-main" component, and any other code
 * closes it and logs a warning. `finish` unsubscribes the modal listener, ends the flow and
 * destroys the view model by type name and scope.
 */
package com.ixvetix.home.component.personalproductfeed

import android.content.Context
import android.text.TextUtils
import com.ixvetix.common.logging.ILogger
import com.ixvetix.common.ui.navigation.stack.FlowTransitionStyle
import com.ixvetix.core.CoreViewModelCompletionCallback
import com.ixvetix.core.CoreViewModelCompletionResult
import com.ixvetix.core.GenericEvent
import com.ixvetix.core.ProductDetailPageViewModel
import com.ixvetix.core.RegistryService
import com.ixvetix.core.platform.component.BaseUIComponent
import com.ixvetix.core.platform.resources.DynamicResourcesUtils
import com.ixvetix.home.component.CommonUIComponentRegistry
import com.ixvetix.home.component.webview.WebViewUtils
import com.ixvetix.home.personalproductfeed.ProductDetailFragment
import com.ixvetix.home.util.IRUtils
import java.lang.ref.WeakReference

/**
 * UI component that sets up a [ProductDetailPageViewModel] and navigates to
 * [ProductDetailFragment].
 * The view model is destroyed in the [finish] method.
 */
class ProductDetailUIComponent(
    assetIds: ArrayList<String>,
    payload: String
) : BaseUIComponent(assetIds, payload) {

    /**
     * Created in `start` and passed to the view model factory, so it must exist before any
     * completion can arrive; it holds the context and logger only weakly.
     */
    private lateinit var productDetailPageViewModelCompletionCallback: ProductDetailPageViewModelCompletionCallback
    private lateinit var productDetailPageViewModel: ProductDetailPageViewModel

    /**
     * Reads the lateinit view model, so it must not run before `start`. The same lambda instance
     * is subscribed in the callback and unsubscribed in `finish`, which lets the two calls match.
     */
    private val modalFlowCompletionListener: () -> Unit = {
        productDetailPageViewModel.onWebViewDismissed()
    }

    companion object {
        /**
         * One key shared by view model creation and destruction, the fragment and the flow start
         * and finish, so all of them refer to the same screen.
         */
        private const val VIEW_MODEL_SCOPE = "ProductDetail"
    }

    // We need a weak reference to the fragment, so that we don't prevent the object from being
    // garbage-collected
    private var navigationRowFragment: WeakReference<ProductDetailFragment?>? = null

    /**
     * The fragment is created on first use. If the weak reference has been cleared, a new one is
     * built and returned.
     */
    override fun getFragment(): ProductDetailFragment? {
        var fragment = navigationRowFragment?.get()
        // Also true on the first call, when `navigationRowFragment` is still null; each new
        // fragment replaces the stored reference.
        if (fragment == null) {
            fragment = ProductDetailFragment.newInstance(
                VIEW_MODEL_SCOPE,
                mUIPayload
            )
            navigationRowFragment = WeakReference(fragment)
        }
        return fragment
    }

    override fun start(context: Context) {
        super.start(context)

        productDetailPageViewModelCompletionCallback =
            ProductDetailPageViewModelCompletionCallback(
                WeakReference(context),
                WeakReference(mLog)
            )

        // The instance is looked up by type name plus scope, and the cast assumes the factory
        // returns that type for this name.
        productDetailPageViewModel = RegistryService.getInstance().viewModelFactory.createViewModel(
            ProductDetailPageViewModel.getTypeName(),
            VIEW_MODEL_SCOPE,
            mAssetIds,
            "DEFAULT_VIEW_STATE",
            productDetailPageViewModelCompletionCallback
        ) as ProductDetailPageViewModel

        // The flow is started only when a navigator is present; otherwise the view model exists
        // but nothing is shown.
        getFragment()?.let {
            navigator?.startFlow(it, VIEW_MODEL_SCOPE, FlowTransitionStyle.SLIDE_IN_RIGHT)
        }
    }

    override fun finish() {
        navigator?.apply {
            // Undoes the subscription made for codes 1 and 2 before the flow is closed.
            unsubscribeModalFlowFinishedListener(modalFlowCompletionListener)
            finishFlow(VIEW_MODEL_SCOPE)
        }
        // Runs after the flow is finished and before the base class clears its own state.
        destroyViewModel()
        super.finish()
    }

    private fun destroyViewModel() {
        RegistryService.getInstance().viewModelFactory
            .destroyViewModel(
                ProductDetailPageViewModel.getTypeName(),
                VIEW_MODEL_SCOPE
            )
    }

    override fun handleBroadcast(componentType: String, eventType: String, receivedPayload: String?) {
        // Nothing to do for the ProductDetailUIComponent
        return
    }

    /**
     * Handler for completion results from [com.ixvetix.core.CoreViewModel]s
     */
    private inner class ProductDetailPageViewModelCompletionCallback(
        private val context: WeakReference<Context?>,
        private val logger: WeakReference<ILogger?>
    ) : CoreViewModelCompletionCallback() {

        override fun onComplete(completionResult: CoreViewModelCompletionResult?) {
            // A null result is ignored, leaving the flow open.
            if (completionResult != null) {

                when (completionResult.resultCode()) {
                    1, 2 -> {

                        val event = completionResult.payload()
                        // With no payload, nothing happens: no subscription and no web view.
                        event?.let {
                            navigator?.apply {
                                // Subscribed before the web view starts, so closing that modal
                                // calls `onWebViewDismissed` on the view model.
                                subscribeModalFlowFinishedListener(modalFlowCompletionListener)
                            }

                            onWebNavigation(it)
                        }
                    }
                    3 -> {
                        // Just dismiss the Product Detail flow
                        navigator?.finishCurrentFlow()
                    }
                    4 -> {
                        // Show the Personal Product Feed Modal after dismissing the Product Detail UI
                        navigator?.let { nav ->
                            nav.finishCurrentFlow()
                            // Uses the component's own context, not the weakly held one given to
                            // this callback.
                            this@ProductDetailUIComponent.context?.let { ctx ->
                                CommonUIComponentRegistry.getInstance().createComponent(
                                    mAssetIds,
                                    "ppf-main",
                                    ""
                                ).start(ctx)
                            }
                        }
                    }
                    else -> {
                        // Just dismiss the Product Detail UI
                        navigator?.finishCurrentFlow()
                        logger.get()?.let { log ->
                            // Log tags are capped at 23 characters
                            val simpleName = ProductDetailPageViewModelCompletionCallback::class.java.simpleName
                            // "ProductDetailPageViewModelCompletionCallback" has 44 characters and
                            // is cut to "ProductDetailPageViewMo".
                            val tag = if (simpleName.length > 23) simpleName.substring(0, 23) else simpleName
                            log.w(
                                tag,
                                "Unhandled ProductDetailPageViewModel completion"
                            )
                        }
                    }
                }
            }
        }

        private fun onWebNavigation(event: GenericEvent) {
            val title =
                event.stringValue("webViewTitle", "")
            val webUrl =
                event.stringValue("url", "")
            // When the url is missing or empty, no web view opens, though the modal listener was
            // already subscribed.
            if (!TextUtils.isEmpty(webUrl)) {
                showWeb(title, webUrl)
            }
        }

        private fun showWeb(title: String, url: String) {
            // If the context has been collected, the request is dropped silently.
            context.get()?.let { ctx ->
                val assetId = IRUtils.getCurrentActiveAssetId()
                CommonUIComponentRegistry.getInstance().createComponent(
                    mAssetIds,
                    "webview",
                    WebViewUtils.getPayloadForMessageCenter(
                        url,
                        DynamicResourcesUtils.getString(ctx, title) ?: "",
                        "modal_view",
                        assetId
                    ).toString()
                ).start(ctx)
            }
        }
    }
}
