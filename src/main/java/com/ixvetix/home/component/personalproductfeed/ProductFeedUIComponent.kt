package com.ixvetix.home.component.personalproductfeed

import android.content.Context

import com.google.gson.Gson
import com.ixvetix.common.logging.ILogger
import com.ixvetix.core.CoreViewModelCallback
import com.ixvetix.core.CoreViewModelCompletionCallback
import com.ixvetix.core.CoreViewModelCompletionResult
import com.ixvetix.core.CoreViewModelIdentifier
import com.ixvetix.core.PersonalizedProductFeedViewModel
import com.ixvetix.core.RegistryService
import com.ixvetix.core.platform.component.BaseUIComponent
import com.ixvetix.core.platform.resources.DynamicResourcesUtils
import com.ixvetix.home.component.CommonUIComponentRegistry
import com.ixvetix.home.component.webview.WebViewUtils
import com.ixvetix.home.personalproductfeed.ProductFeedFragment
import com.ixvetix.home.util.IRUtils

import java.lang.ref.WeakReference
import java.util.ArrayList

import org.json.JSONObject

/**
 * UI component layer to manage the personalized product feed fragment.
 *
 * At start this component will create a [PersonalizedProductFeedViewModel] and
 * provide a [ProductFeedFragment] bound to the same view model scope.
 *
 * @param assetIds The IDs of the assets related to this component.
 * @param payload The payload to handle the content of page
 *
 */
class ProductFeedUIComponent(
    assetIds: ArrayList<String>,
    payload: String,
) : BaseUIComponent(assetIds, payload) {
    /**
     * The PersonalizedProductFeedViewModel backing this component.
     */
    private lateinit var ppfViewModel: PersonalizedProductFeedViewModel

    /**
     * Container to handle all callbacks declared from PersonalizedProductFeedViewModel.
     */
    private lateinit var ppfViewModelCompletionCallback: PersonalizedProductFeedViewModelCompletionCallback

    /**
     * Container of PersonalizedProductFeedViewModel callbacks.
     */
    private lateinit var ppfViewModelCallback: ProductFeedViewModelCallback

    /**
     * Reference to the product feed fragment that is attached to this component.
     */
    private var productFeedFragment: WeakReference<ProductFeedFragment>? = null

    /**
     * Strong reference that keeps the created fragment alive until the host asks for it.
     */
    private var productFeedFragmentInstance: ProductFeedFragment? = null

    /**
     * To be called when this component should start.
     *
     * Will create the [PersonalizedProductFeedViewModel], register the callbacks on it
     * and provide a [ProductFeedFragment].
     *
     * @param context the context
     */
    override fun start(context: Context) {
        // Base start runs first so the base state (such as the context) is in place before the
        // view model and callbacks are built.
        super.start(context)
        // The view model is keyed only by type name and the fixed scope, so any one left over from
        // an earlier start without finish is destroyed before a new one is created under the same
        // key.
        destroyViewModel()
        // Paired with unregisterBroadcast in finish; until then handleBroadcast can receive
        // product-feed-list events.
        registerBroadcast()

        // The completion callback must exist before createViewModel, which takes it. It receives
        // its view model reference only after creation. Context and logger are held weakly so the
        // callback does not keep them alive.
        ppfViewModelCompletionCallback =
            PersonalizedProductFeedViewModelCompletionCallback(
                WeakReference(context),
                WeakReference(mLog),
            )
        ppfViewModelCallback = ProductFeedViewModelCallback()

        // Initialize PPF view model
        ppfViewModel =
            (
                RegistryService
                    .getInstance()
                    .viewModelFactory
                    .createViewModel(
                        PersonalizedProductFeedViewModel.getTypeName(),
                        VIEW_MODEL_SCOPE,
                        mAssetIds,
                        "DEFAULT_VIEW_STATE",
                        ppfViewModelCompletionCallback,
                    ) as PersonalizedProductFeedViewModel
            ).apply {
                // Without this observer, the Error and SuperEmpty view states would never reach
                // the component delegate.
                registerObserver(ppfViewModelCallback)
            }

        // Assigned only here and only after creation, because the callback had to be built first;
        // reading viewModel before this line would throw.
        ppfViewModelCompletionCallback.viewModel = WeakReference(ppfViewModel)

        // Create the product feed fragment bound to the view model scope
        productFeedFragmentInstance = ProductFeedFragment.newInstance(VIEW_MODEL_SCOPE)
        productFeedFragment = WeakReference(productFeedFragmentInstance)
    }

    /**
     * Broadcasts are unregistered before the view model is destroyed so handleBroadcast cannot
     * forward a selection to a destroyed view model.
     */
    override fun finish() {
        unregisterBroadcast()
        destroyViewModel()
        super.finish()
    }

    /**
     * Destroys by type and scope rather than through the held instance, so it also works in start
     * before any view model exists.
     */
    private fun destroyViewModel() {
        RegistryService.getInstance().viewModelFactory.destroyViewModel(
            PersonalizedProductFeedViewModel.getTypeName(),
            VIEW_MODEL_SCOPE,
        )
    }

    /**
     * To provide the product feed productFeedFragment so it can be added to the Activity.
     * @return ProductFeedFragment.
     */
    override fun getFragment(): ProductFeedFragment? = productFeedFragment?.get()

    /**
     * To allow this UI component to receive external event broadcast that requires
     * actions to be processed.
     * @param componentType the type of the component sending the broadcast
     * @param eventType the type of the event
     * @param receivedPayload for a product feed list broadcast, the selected robot group
     * which is forwarded to the view model
     */
    override fun handleBroadcast(
        componentType: String,
        eventType: String,
        receivedPayload: String?,
    ) {
        // ppfViewModel is lateinit, so start must have run before a matching broadcast arrives. A
        // product-feed-list broadcast with a null payload falls into the else branch and is logged
        // as an unsupported type.
        if (componentType == "product-feed-list" && receivedPayload != null) {
            val selectedRobotSeries =
                Gson().fromJson(
                    receivedPayload,
                    PPFTabSelectionModel::class.java,
                ).selectedRobotGroup
            // A payload without a selected robot group forwards nothing. Malformed JSON makes Gson
            // throw, and that is not caught here.
            selectedRobotSeries?.let { robotSeries ->
                ppfViewModel.onRobotSeriesSelected(robotSeries)
            }
        } else {
            mLog.e(
                "ProductFeedUIComponent",
                "Received UI component type not supported $componentType! Ignoring",
            )
        }
    }

    /**
     * Container for all [PersonalizedProductFeedViewModel] completion callbacks.
     *
     * @param context is a weak reference of the application context
     * @param logger is a weak reference of a logger
     */
    private inner class PersonalizedProductFeedViewModelCompletionCallback(
        private val context: WeakReference<Context>,
        private val logger: WeakReference<ILogger>,
    ) : CoreViewModelCompletionCallback() {
        /**
         * Weak reference to the [PersonalizedProductFeedViewModel].
         */
        lateinit var viewModel: WeakReference<PersonalizedProductFeedViewModel>

        /**
         * To handle when PersonalizedProductFeedViewModel completes: a selected product opens the
         * product detail component, a store button click is forwarded to the component delegate.
         *
         * @param completionResult carries the result of the PersonalizedProductFeedViewModel request.
         */
        override fun onComplete(completionResult: CoreViewModelCompletionResult?) {
            // A null completion result is ignored without logging.
            completionResult?.let {
                when (it.resultCode()) {
                    // Code 1 means a product was selected. The raw payload is used as the product
                    // id, for example {"product_sfcc_id": <rawData>, "from": "ProductFeed"}.
                    1 -> {
                        val payload =
                            JSONObject().apply {
                                put("product_sfcc_id", it.payload().rawData())
                                put("from", VIEW_MODEL_SCOPE)
                            }.toString()
                        // If the context has already been collected, the detail component is never
                        // created.
                        context.get()?.let { context ->
                            CommonUIComponentRegistry
                                .getInstance()
                                .createComponent(mAssetIds, "product-detail", payload)
                                .start(context)
                        }
                    }
                    // Code 2 means the store button was clicked. It is forwarded with an empty
                    // payload, and nothing happens when no delegate is set.
                    2 -> {
                        mComponentDelegate?.onEvent(
                            this@ProductFeedUIComponent,
                            "StoreButtonClicked",
                            "",
                        )
                    }

                    else -> {
                        // Log tags are limited to 23 characters
                        logger.get()?.w(
                            PersonalizedProductFeedViewModelCompletionCallback::class.java.simpleName.take(23),
                            "Unhandled PersonalizedProductFeedViewModel completion",
                        )
                    }
                }
            }
        }

        private fun showWeb(
            title: String,
            url: String,
        ) {
            context.get()?.let { ctx ->
                CommonUIComponentRegistry
                    .getInstance()
                    .createComponent(
                        mAssetIds,
                        "webview",
                        WebViewUtils.getPayloadForMessageCenter(
                            url,
                            DynamicResourcesUtils.getString(ctx, title) ?: "",
                            "modal_view",
                            IRUtils.getCurrentActiveAssetId(),
                        ).toString(),
                    ).start(ctx)
            }
        }
    }

    /**
     * Container to manage [PersonalizedProductFeedViewModel] related callbacks.
     */
    private inner class ProductFeedViewModelCallback : CoreViewModelCallback() {
        /**
         * To handle view state changes which are received when the product feed view model
         * comes back from a completion or a failure. This state can represent the super empty
         * product feed or error state.
         */
        override fun onViewStateChanged(changeId: CoreViewModelIdentifier?) {
            // A null changeId is logged as an error through the elvis branch below.
            changeId?.let { id ->
                when (id.scopeId) {
                    // Only changes for this component's scope are handled; any other scope is
                    // logged and dropped.
                    VIEW_MODEL_SCOPE -> {
                        // The configuration is read from the view model's current state, not from
                        // the change identifier.
                        val state = ppfViewModel.currentState()
                        // Only Error and SuperEmpty become delegate events; every other
                        // configuration is only logged.
                        when (state.configuration) {
                            "Error" -> {
                                mComponentDelegate
                                    ?.onEvent(
                                        this@ProductFeedUIComponent,
                                        "error",
                                        "",
                                    )
                            }
                            "SuperEmpty" -> {
                                mComponentDelegate?.onEvent(
                                    this@ProductFeedUIComponent,
                                    "EmptyProductFeed",
                                    "",
                                )
                            }

                            else -> {
                                mLog.w(
                                    ProductFeedViewModelCallback::class.java.simpleName.take(23),
                                    "[onViewStateChanged] " +
                                        "Unhandled configuration: ${state.configuration}",
                                )
                            }
                        }
                    }

                    else -> {
                        mLog.w(
                            ProductFeedViewModelCallback::class.java.simpleName.take(23),
                            "[onViewStateChanged] Invalid scope: ${id.scopeId}",
                        )
                    }
                }
            } ?: mLog.e(
                ProductFeedViewModelCallback::class.java.simpleName.take(23),
                "[onViewStateChanged]: Not expecting changeId to be null. Ignoring!",
            )
        }
    }

    /**
     * The same scope is used to create and destroy the view model and is passed to the fragment,
     * which keeps both bound to one view model.
     */
    companion object {
        /**
         * view model scope to be used between ProductFeedUiComponent
         * and PersonalizedProductFeedViewModel.
         */
        private const val VIEW_MODEL_SCOPE = "ProductFeed"
    }
}
