/*
 * Backs the promotion carousel. start() creates a fresh PromotionCarouselViewModel under the fixed
 * "PromotionCarousel" scope and builds a PromotionCarouselFragment given that same scope, which
 * the host then fetches through getFragment(). The inner completion callback turns view model
 * results into new UI components: result code 2 opens product detail with the payload's raw data
 * as the product ID, and code 1 opens a modal web view when a URL is present. finish() destroys
 * the scoped view model, and broadcasts are ignored.
 */
package com.ixvetix.home.component.personalproductfeed

import android.content.Context
import android.text.TextUtils

import com.ixvetix.core.CoreViewModelCompletionCallback
import com.ixvetix.core.CoreViewModelCompletionResult
import com.ixvetix.core.PromotionCarouselViewModel
import com.ixvetix.core.RegistryService
import com.ixvetix.core.platform.component.BaseUIComponent
import com.ixvetix.core.platform.resources.DynamicResourcesUtils
import com.ixvetix.home.component.CommonUIComponentRegistry
import com.ixvetix.home.component.webview.WebViewUtils
import com.ixvetix.home.personalproductfeed.PromotionCarouselFragment
import com.ixvetix.home.util.IRUtils

import java.lang.ref.WeakReference
import java.util.ArrayList

import org.json.JSONObject

/**
 * UIComponent that provides the product feed promotion carousel.
 *
 * @param assetIds The IDs of the assets related to this component.
 * @param payload The payload of this component.
 */
class PromotionCarouselUIComponent internal constructor(
    assetIds: ArrayList<String>,
    payload: String,
) : BaseUIComponent(assetIds, payload) {
    /**
     * The PromotionCarouselViewModel backing this component.
     */
    private var promotionCarouselViewModel: PromotionCarouselViewModel? = null

    /**
     * Reference to the PromotionCarouselFragment that is attached to this component.
     */
    private var promotionCarouselFragment: WeakReference<PromotionCarouselFragment>? = null
    /**
     * Strong reference that keeps the new fragment reachable, since the weak reference alone would
     * let it be collected before the host calls getFragment().
     */
    private var promotionCarouselFragmentHeld: PromotionCarouselFragment? = null

    /**
     * Container to handle all callbacks declared from PromotionCarouselViewModel.
     */
    private lateinit var promotionCarouselViewModelCompletionCallback: PromotionCarouselViewModelCompletionCallback

    /**
     * To be called when this component should start it will create a view model to provide
     * the PromotionCarouselFragment and to access [PromotionCarouselViewModel].
     */
    override fun start(context: Context) {
        super.start(context)
        // Destroys whatever view model is registered for this type and scope before a new one is
        // created under it.
        destroyViewModel()

        // The context is held weakly, so this callback does not keep the context alive by itself.
        promotionCarouselViewModelCompletionCallback =
            PromotionCarouselViewModelCompletionCallback(
                WeakReference(context),
            )
        // Initialize promotion carousel view model
        promotionCarouselViewModel =
            (
                RegistryService
                    .getInstance()
                    .viewModelFactory
                    .createViewModel(
                        PromotionCarouselViewModel.getTypeName(),
                        VIEW_MODEL_SCOPE,
                        arrayListOf(IRUtils.getCurrentActiveAssetId()),
                        "DEFAULT_VIEW_STATE",
                        promotionCarouselViewModelCompletionCallback,
                    )
            ) as PromotionCarouselViewModel
        // The fragment gets only the scope name, which is the same key the view model was just
        // created under.
        promotionCarouselFragmentHeld = PromotionCarouselFragment.newInstance(VIEW_MODEL_SCOPE)
        // getFragment() reads through this weak reference, and it stays set while
        // promotionCarouselFragmentHeld points to the same fragment.
        promotionCarouselFragment = WeakReference(promotionCarouselFragmentHeld)
    }

    /**
     * Returns null until start() has run, because the weak reference is only assigned there.
     */
    override fun getFragment(): PromotionCarouselFragment? = promotionCarouselFragment?.get()

    override fun finish() {
        // Releases the view model for this component's scope before the base class finishes.
        destroyViewModel()
        super.finish()
    }

    /**
     * Used by both start() and finish(). It finds the view model by type name and scope, so it
     * needs no reference to the instance.
     */
    private fun destroyViewModel() {
        RegistryService.getInstance().viewModelFactory.destroyViewModel(
            PromotionCarouselViewModel.getTypeName(),
            VIEW_MODEL_SCOPE,
        )
    }

    /**
     * Every broadcast is dropped without logging, whatever its component or event type.
     */
    override fun handleBroadcast(
        componentType: String,
        eventType: String,
        receivedPayload: String?,
    ) = Unit

    /**
     * Inner class, so it can use the outer component's asset IDs, logger and context.
     */
    private inner class PromotionCarouselViewModelCompletionCallback(
        private val context: WeakReference<Context>,
    ) : CoreViewModelCompletionCallback() {
        override fun onComplete(completionResult: CoreViewModelCompletionResult?) {
            // A null result is ignored without logging.
            completionResult?.let {
                when (it.resultCode()) {
                    // Code 2 opens product detail. For example, raw data "A1" gives the payload
                    // {"product_sfcc_id":"A1","from":"ProductFeed"} for a new "product-detail"
                    // component.
                    2 -> {
                        // If the context has already been collected, the result is dropped and no
                        // component is started.
                        context.get()?.let { context ->
                            CommonUIComponentRegistry.getInstance().let { registry ->
                                registry
                                    .createComponent(
                                        mAssetIds,
                                        "product-detail",
                                        JSONObject().apply {
                                            put(
                                                "product_sfcc_id",
                                                completionResult.payload().rawData(),
                                            )
                                            // The source is the fixed text "ProductFeed", not this
                                            // component's own scope name.
                                            put(
                                                "from",
                                                "ProductFeed",
                                            )
                                        }.toString(),
                                    ).start(context)
                            }
                        }
                    }
                    // Code 1 opens a web view only when the payload has a non-empty "url". Title
                    // and url default to empty text when their keys are missing.
                    1 -> {
                        // A null payload skips the web view without logging.
                        completionResult.payload()?.let { payload ->
                            val title = payload.stringValue("webViewTitle", "")
                            val url = payload.stringValue("url", "")
                            val paramPayLoad = payload.stringValue("payload", "")
                            // TextUtils.isEmpty treats both null and empty text as empty, so a
                            // missing url ends this branch.
                            if (!TextUtils.isEmpty(url)) {
                                showWeb(title, url)
                            }
                        }
                    }
                    else -> {
                        // Log tags are limited to 23 characters
                        mLog.w(
                            PromotionCarouselViewModelCompletionCallback::class.java.simpleName.take(23),
                            "Unhandled PromotionCarouselViewModel completion",
                        )
                    }
                }
            }
        }

        /**
         * Looks up the title as a key through DynamicResourcesUtils and uses an empty title when
         * no string is found. It then starts a modal "webview" component for the current active
         * asset.
         */
        private fun showWeb(
            webViewTitle: String,
            url: String,
        ) {
            // Uses the outer component's context instead of the weak reference held by this
            // callback, and shows nothing when that context is null.
            this@PromotionCarouselUIComponent.context?.let { ctx ->
                CommonUIComponentRegistry
                    .getInstance()
                    .createComponent(
                        mAssetIds,
                        "webview",
                        WebViewUtils.getPayloadForMessageCenter(
                            url,
                            DynamicResourcesUtils.getString(ctx, webViewTitle) ?: "",
                            "modal_view",
                            IRUtils.getCurrentActiveAssetId(),
                        ).toString(),
                    ).start(ctx)
            }
        }
    }

    /**
     * Holds the scope string shared by the view model and the fragment created in start().
     */
    companion object {
        /**
         * view model scope to be used between PromotionCarouselFragment
         * and PromotionCarouselViewModel.
         */
        private const val VIEW_MODEL_SCOPE = "PromotionCarousel"
    }
}
