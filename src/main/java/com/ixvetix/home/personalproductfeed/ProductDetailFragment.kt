/*
 * Shows one product's detail page in a toolbar fragment and lets the user pick a quantity and add
 * it to the cart. A ProductDetailPageViewModel, fetched from the shared factory under the
 * fragment's scope string, does the loading and cart work. The fragment asks it to load the
 * product once the views exist and forwards taps on the stepper, cart badge, details link and add
 * button to it. Each state change arrives through an inner callback, which reads the model's
 * current state and branches on its configuration string. That branch toggles a full-screen
 * loading overlay, fills prices, descriptions and images, and shows alerts or a short-lived
 * added-to-cart banner. The quantity stepper keeps a local count clamped between a minimum and the
 * cart limit taken from the latest state.
 */
package com.ixvetix.home.personalproductfeed

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextSwitcher

import androidx.annotation.DrawableRes
import androidx.core.widget.TextViewCompat
import com.ixvetix.common.ui.extensions.getViewOrError
import com.ixvetix.common.ui.extensions.isFullyAddedToActivity
import com.ixvetix.common.ui.extensions.toCurrencyString
import com.ixvetix.common.ui.extensions.visibleOrGone
import com.ixvetix.common.ui.bridge.HeaderNavigationController
import com.ixvetix.common.ui.utils.dimensionPixelSize
import com.ixvetix.common.ui.FragmentArgumentDelegate
import com.ixvetix.common.ui.view.BannerView
import com.ixvetix.common.ui.view.ButtonComponent
import com.ixvetix.common.ui.view.CustomTextView
import com.ixvetix.common.ui.view.WebViewLanguageCompat
import com.ixvetix.core.CoreViewModelCallback
import com.ixvetix.core.CoreViewModelIdentifier
import com.ixvetix.core.DynamicImageSizeConfiguration
import com.ixvetix.core.DynamicImageSizeScalingMode
import com.ixvetix.core.DynamicImageSizeUtils
import com.ixvetix.core.ProductDetailComponentData
import com.ixvetix.core.ProductDetailPageViewModel
import com.ixvetix.core.platform.base.getNavigator
import com.ixvetix.core.platform.locale.LocaleUtils
import com.ixvetix.home.R
import com.ixvetix.home.fragments.BaseToolbarFragment
import com.ixvetix.home.view.ImageButtonWithDisableClick
import com.ixvetix.home.view.ImageSliderView
import com.ixvetix.home.view.PromotionLabelView

/**
 * The lateinit view fields are bound in initViews, so they can be used only after onViewCreated
 * has run. The two argument-delegate properties are read in onCreateView and onViewCreated, so
 * they are expected to be set by newInstance before the fragment is shown.
 */
class ProductDetailFragment : BaseToolbarFragment() {

    /**
     * Container that the added-to-cart banners are attached to and removed from.
     */
    internal lateinit var parentLayout: FrameLayout

    private lateinit var loadingOverlay: FrameLayout
    /**
     * Scope id used both to look up and destroy the view model and to drop callbacks whose
     * changeId carries a different scopeId.
     */
    private var viewModelScope: String by FragmentArgumentDelegate()
    /**
     * Holds the product item id given to newInstance; it is passed unchanged to loadProduct.
     */
    private var initialConfiguration: String by FragmentArgumentDelegate()

    private lateinit var productTitleTextView: CustomTextView
    private lateinit var tipLayout: LinearLayout
    private lateinit var tipTextView: CustomTextView
    private lateinit var tipIconImageView: ImageView
    private lateinit var priceTextView: CustomTextView
    private lateinit var oldPriceTextView: CustomTextView
    private lateinit var promotionLabelView: PromotionLabelView
    private lateinit var promotionWebView: WebViewLanguageCompat
    private lateinit var outOfStockTextView: CustomTextView
    private lateinit var descriptionTextWebView: WebViewLanguageCompat
    private lateinit var viewFullDetailsTextView: CustomTextView
    private lateinit var photoSliderView: ImageSliderView
    private lateinit var cartBadgeCartView: BadgeCartView
    private lateinit var checkoutMinusButton: ImageButtonWithDisableClick
    private lateinit var checkoutPlusButton: ImageButtonWithDisableClick
    private lateinit var checkoutCountTextSwitcher: TextSwitcher
    private lateinit var addToCartButton: ButtonComponent
    private lateinit var productDetailPageViewModel: ProductDetailPageViewModel
    /**
     * One instance is kept so that the same object is passed to registerObserver and
     * unregisterObserver.
     */
    private val productDetailPageViewStateObserver =
        ProductDetailPageViewModelCallback()

    /**
     * Mirrors the latest state's out-of-stock flag; updateAddButtons reads it to disable the
     * stepper and the add button.
     */
    private var isOutOfStock = false
    /**
     * Count before the most recent stepper tap; updateItemCount compares it with itemCount to
     * decide whether the switcher animates to a new value.
     */
    private var oldItemCount: Int = DEFAULT_MIN_ITEM_COUNT
    private var minItemCount: Int = DEFAULT_MIN_ITEM_COUNT
    /**
     * Stays 0 until the first state callback copies maxItemsInCartLimitation into it.
     */
    private var maxItemCount: Int = 0
    private var itemCount: Int = minItemCount

    companion object {
        private const val CART_LIMIT_ALERT_MESSAGE_KEY = "ppf_cart_limit_description_message"
        private const val CART_LIMIT_ALERT_ACTION_KEY = "ok"
        private const val VIBRATE_TIME = 100L
        private const val TIME_ALERT_HIDES = 3000L //milliseconds
        private const val WEBVIEW_MIME_TYPE = "text/html; charset=utf-8"
        private const val DEFAULT_MIN_ITEM_COUNT = 1

        @JvmStatic
        fun newInstance(viewModelScope: String, productItemId: String): ProductDetailFragment {
            return ProductDetailFragment().apply {
                this.viewModelScope = viewModelScope
                this.initialConfiguration = productItemId
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Built before the main view: a white, full-size frame with a centred indeterminate
        // spinner. initViews later adds it on top of the content, and the "Loading" and "Ready"
        // states show and hide it.
        loadingOverlay = FrameLayout(requireContext()).apply {
            background = ColorDrawable(Color.WHITE)
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            val progressBar = ProgressBar(requireContext()).apply {
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).also {
                    it.gravity = Gravity.CENTER
                }
                isIndeterminate = true
            }
            addView(progressBar)
        }

        // The factory returns a general type, so the result is cast. Lookup and destroy both use
        // the same type name and scope pair.
        productDetailPageViewModel =
            viewModelFactory.getViewModel(
                ProductDetailPageViewModel.getTypeName(),
                viewModelScope
            ) as ProductDetailPageViewModel
        productDetailPageViewModel.registerObserver(productDetailPageViewStateObserver)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun generateMainView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.fragment_product_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initHeader()
        initViews()
        // Runs after initHeader and initViews so that every view the callback touches is bound
        // before any state for this load arrives.
        productDetailPageViewModel.loadProduct(initialConfiguration)
    }

    override fun onStart() {
        super.onStart()
        // Observing is tied to the started state: registered here and unregistered in onStop, so
        // callbacks that arrive while stopped are not delivered to this observer.
        productDetailPageViewModel.registerObserver(productDetailPageViewStateObserver)
    }

    override fun onStop() {
        productDetailPageViewModel.unregisterObserver(productDetailPageViewStateObserver)
        super.onStop()
    }

    override fun onDestroyView() {
        // Releases the scoped view model when the view goes away; a new view would obtain it again
        // in onCreateView.
        viewModelFactory.destroyViewModel(
            ProductDetailPageViewModel.getTypeName(),
            viewModelScope
        )
        super.onDestroyView()
    }

    override fun onBackPressed(): Boolean {
        // Also releases the view model on back navigation before the base class handles the press.
        viewModelFactory.destroyViewModel(
            ProductDetailPageViewModel.getTypeName(),
            viewModelScope
        )
        return super.onBackPressed()
    }

    private fun initHeader() {
        val backButton = generateHeaderActionButton(R.drawable.ic_arrow_back)
        backButton.setOnClickListener {
            // Leaves the whole flow through the navigator; if the activity has no navigator, the
            // safe call makes the tap do nothing.
            requireActivity().getNavigator()?.finishCurrentFlow()
        }
        setController(backButton, HeaderNavigationController.Position.PINNED_START)

        val cartButtonLayout = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.HORIZONTAL
            cartBadgeCartView = BadgeCartView(this.context).apply {
                layoutParams = ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    dimensionPixelSize(R.dimen.xlarge_margin)
                ).apply {
                    marginStart = dimensionPixelSize(R.dimen.xlarge_margin)
                }

                setOnClickListener {
                    // The badge only reports the tap; navigation to the cart is left to the view
                    // model.
                    productDetailPageViewModel.onCartClicked()
                }
            }
            addView(cartBadgeCartView)
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            background = null
        }

        setController(cartButtonLayout, HeaderNavigationController.Position.PINNED_END)

        setCollapsedTitleGravity(Gravity.CENTER_HORIZONTAL)
        setCollapsedTitleTextAppearance(R.style.TextStyle_Heading3)
    }

    /**
     * Binds every view from the inflated layout and wires its listeners. It ends by adding the
     * loading overlay and setting the default stepper and button states.
     */
    private fun initViews() {
        parentLayout = requireView().getViewOrError(R.id.parentLayout)
        productTitleTextView = requireView().getViewOrError(R.id.productTitleTextView)
        tipLayout = requireView().getViewOrError(R.id.tipLayout)
        tipTextView = requireView().getViewOrError(R.id.tipTextView)
        tipIconImageView = requireView().getViewOrError(R.id.tipIconImageView)
        priceTextView = requireView().getViewOrError(R.id.priceTextView)
        oldPriceTextView = requireView().getViewOrError<CustomTextView>(R.id.oldPriceTextView).apply {
            paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
        }
        promotionLabelView = requireView().getViewOrError(R.id.promotionLabelView)
        promotionWebView = requireView().getViewOrError(R.id.promotionWebView)
        outOfStockTextView = requireView().getViewOrError(R.id.outOfStockTextView)
        descriptionTextWebView = requireView().getViewOrError(R.id.descriptionWebView)
        viewFullDetailsTextView = requireView().getViewOrError(R.id.viewFullDetailsTextView)
        viewFullDetailsTextView.setOnClickListener {
            productDetailPageViewModel.viewFullDetailsClicked()
        }
        photoSliderView = requireView().getViewOrError(R.id.photoSliderView)

        // The stepper container gets a rounded-rectangle background with a themed fill and an
        // accent stroke, sized from dimension resources.
        requireView().getViewOrError<LinearLayout>(R.id.checkoutStepperLayout).also {
            it.background = GradientDrawable().apply {
                val radius = it.dimensionPixelSize(R.dimen.xsmall_margin)
                cornerRadius = radius.toFloat()
                setColor(requireContext().getColor(R.color.background_primary))
                setStroke(
                    it.dimensionPixelSize(R.dimen.default_switch_stroke),
                    requireContext().getColor(R.color.accent_secondary)
                )
            }
        }

        // Decrement: save the previous count, step down and clamp, then report the new count with
        // true as the first argument.
        checkoutMinusButton = requireView().getViewOrError<ImageButtonWithDisableClick>(R.id.checkoutMinusButton).apply {
            setOnClickListener {
                oldItemCount = itemCount
                itemCount--
                updateItemCount()
                productDetailPageViewModel.stepperButtonClicked(true, itemCount)
            }
        }

        checkoutPlusButton = requireView().getViewOrError<ImageButtonWithDisableClick>(R.id.checkoutPlusButton).apply {
            setOnClickListener {
                oldItemCount = itemCount
                itemCount++
                updateItemCount()
                productDetailPageViewModel.stepperButtonClicked(false, itemCount)
            }
            // Called when the disabled plus button is tapped. It shows the max-items alert only
            // when the count has reached the cart limit, and not when the button is disabled
            // because the item is out of stock or the state turned it off.
            setOnDisableClickListener {
                if (itemCount == maxItemCount) {
                    showAlertDialog(
                        productDetailPageViewModel.buildMaxItemsExceededAlertDialog()
                    )
                }
            }
        }

        checkoutCountTextSwitcher = requireView().getViewOrError<TextSwitcher>(R.id.checkoutCountTextSwitcher).apply {
            // The TextSwitcher calls this factory for each of its two child views, so both
            // children get the same text style.
            setFactory {
                CustomTextView(requireContext()).apply {
                    TextViewCompat.setTextAppearance(this, R.style.TextStyle_Body_Heavy)
                }
            }

            setInAnimation(requireContext(), R.anim.slide_in_from_bottom)
            setOutAnimation(requireContext(), R.anim.slide_out_from_top)
            // setCurrentText changes the text without running the slide animations; setText in
            // updateItemCount animates.
            setCurrentText(minItemCount.toString())
        }


        addToCartButton = requireView().getViewOrError<ButtonComponent>(R.id.addToCartButton).apply {
            setOnClickListener {
                productDetailPageViewModel.addProductToCartClicked(itemCount)
            }
        }

        // Added last so that the overlay sits above the rest of the root container's content.
        getRootContainer().addView(loadingOverlay)

        // Starts in stock with buttons enabled; the first state callback overrides both.
        setOutOfStock(false)
        updateAddButtons()
    }

    /**
     * Generates a header action button showing the given icon.
     *
     * @param iconRes Resource ID of the icon that is going to be applied to the header action button
     */
    private fun generateHeaderActionButton(@DrawableRes iconRes: Int): ImageButton =
        ImageButton(requireContext()).also {
            // A null background removes the default button frame, leaving only the icon.
            it.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            it.background = null
            it.setImageResource(iconRes)
        }

    /**
     * Fills the page from the product data. Example: originalPrice 199.0 and discountedPrice 149.0
     * show 149 as the price and 199 struck through. A discount of null or 0.0 shows only the
     * original price and hides the old price.
     */
    private fun updateUI(productDetail: ProductDetailComponentData) {
        productTitleTextView.text = productDetail.productName
        val localeFromStoredLanguageTag = LocaleUtils.getLocaleFromStoredLanguageTag(requireContext())
        if (productDetail.discountedPrice == null || productDetail.discountedPrice == 0.0) {
            priceTextView.text = productDetail.originalPrice.toCurrencyString(
                productDetail.currencyCode, localeFromStoredLanguageTag!!
            )
            oldPriceTextView.visibleOrGone(false)
        } else {
            priceTextView.text = productDetail.discountedPrice.toCurrencyString(
                productDetail.currencyCode,
                localeFromStoredLanguageTag!!
            )
            oldPriceTextView.visibleOrGone(true)
            oldPriceTextView.text = productDetail.originalPrice.toCurrencyString(
                productDetail.currencyCode,
                localeFromStoredLanguageTag
            )
            oldPriceTextView.paintFlags =
                oldPriceTextView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }

        // The HTML description is loaded into a WebView with a fixed custom-scheme base URL.
        // Scrollbars are turned off and the background made transparent so it blends into the
        // page.
        descriptionTextWebView.loadDataWithBaseURL(
            "irobot://home/",
            productDetail.productLongDescription, WEBVIEW_MIME_TYPE, "utf-8", ""
        )
        descriptionTextWebView.isVerticalScrollBarEnabled = false
        descriptionTextWebView.isHorizontalScrollBarEnabled = false
        descriptionTextWebView.setBackgroundColor(Color.TRANSPARENT)

        // The full-details link appears only when the product has a non-blank tracked URL.
        viewFullDetailsTextView.visibleOrGone(!productDetail.productUrlWithUTM.isNullOrBlank())

        // The short product description is shown in the tip row.
        setTip(tip = productDetail.productDescription)

        // Promotion label and promotion HTML are shown or hidden independently, each only when its
        // text is non-blank.
        if (!productDetail.promotionLabelText.isNullOrBlank()) {
            promotionLabelView.visibleOrGone(true)
            promotionLabelView.setLabelText(productDetail.promotionLabelText)
        } else {
            promotionLabelView.visibleOrGone(false)
        }

        if (!productDetail.promotionText.isNullOrBlank()) {
            promotionWebView.visibleOrGone(true)
            promotionWebView.loadDataWithBaseURL(
                "irobot://home/",
                productDetail.promotionText, WEBVIEW_MIME_TYPE, "utf-8", ""
            )
            promotionWebView.isVerticalScrollBarEnabled = false
            promotionWebView.isHorizontalScrollBarEnabled = false
            promotionWebView.setBackgroundColor(Color.TRANSPARENT)
        } else {
            promotionWebView.visibleOrGone(false)
        }

        // When base image URLs exist, each is turned into a sized link: a square of the slider's
        // pixel size using Fit scaling. Otherwise the ready-made productImages list is used as is.
        val slidesUrls = productDetail.disBaseImageUrls?.let {
            val sliderImageSize = photoSliderView.sliderImageSizePixels
            it.map { imageUrl ->
                DynamicImageSizeUtils.generateImageLink(
                    imageUrl,
                    DynamicImageSizeConfiguration(
                        sliderImageSize,
                        sliderImageSize,
                        DynamicImageSizeScalingMode.Fit
                    )
                )
            }
        } ?: productDetail.productImages

        photoSliderView.setSlides(slidesUrls)
    }

    /**
     * Keeps the flag and the visible out-of-stock notice in step; callers refresh the buttons
     * separately.
     */
    private fun setOutOfStock(isOutOfStock: Boolean) {
        this.isOutOfStock = isOutOfStock
        outOfStockTextView.visibleOrGone(isOutOfStock)
    }

    /**
     * An empty tip hides the whole tip row rather than showing an empty text.
     */
    private fun setTip(tip: String) {
        if (tip.isEmpty()) {
            tipLayout.visibleOrGone(false)
        } else {
            tipLayout.visibleOrGone(true)
            tipTextView.text = tip
        }
    }

    /**
     * Clamps the count to the range minItemCount to maxItemCount, refreshes the buttons, then
     * animates only if the value changed. Example: min 1, max 5, count 5 with plus tapped gives 6,
     * which is clamped back to 5; old and new are both 5, so no animation runs. While maxItemCount
     * is still 0, a count of 1 becomes 0.
     */
    private fun updateItemCount() {
        if (itemCount <= minItemCount) {
            itemCount = minItemCount
        }
        if (itemCount >= maxItemCount) {
            itemCount = maxItemCount
        }
        updateAddButtons()
        if (oldItemCount != itemCount) {
            checkoutCountTextSwitcher.setText(itemCount.toString())
        }
    }

    /**
     * Each stepper button needs the item in stock, the count away from its own bound and the state
     * flag. The add button needs only stock and the flag, with the flag defaulting to true.
     */
    private fun updateAddButtons(isAddToCartButtonEnabled: Boolean = true) {
        setState(checkoutMinusButton, !isOutOfStock && itemCount != minItemCount && isAddToCartButtonEnabled)
        setState(
            checkoutPlusButton,
            !isOutOfStock && itemCount != maxItemCount && isAddToCartButtonEnabled
        )
        addToCartButton.isEnabled = !isOutOfStock && isAddToCartButtonEnabled
    }

    /**
     * Returns the count to the minimum without animation, used after a successful add and on each
     * "Loading" state.
     */
    private fun resetItemCount() {
        oldItemCount = minItemCount
        itemCount = minItemCount
        updateAddButtons()
        checkoutCountTextSwitcher.setCurrentText(itemCount.toString())
    }

    /**
     * Disabled buttons are also dimmed to 30% opacity so the state is visible.
     */
    private fun setState(button: ImageButton, enabled: Boolean) {
        button.isEnabled = enabled
        button.alpha = if (enabled) 1F else 0.3F
    }

    /**
     * Shows the state's banner text in a brand-coloured banner that slides in at the top of
     * parentLayout. It vibrates for VIBRATE_TIME ms when the device has a vibrator, then resets
     * the quantity.
     */
    private fun onProductAddedToCart(message: String) {
        val productAddedTextView: BannerView = BannerView(context).apply {
            setBackgroundColor(requireContext().getColor(R.color.brand_primary))
            setBodyStyle(R.style.TextStyle_Compact_Heavy_White)
            title = message

            setPadding(
                dimensionPixelSize(R.dimen.xnormal_margin),
                dimensionPixelSize(R.dimen.small_margin),
                dimensionPixelSize(R.dimen.xnormal_margin),
                dimensionPixelSize(R.dimen.small_margin),
            )
        }
        parentLayout.addView(productAddedTextView)
        // Call open animation
        productAddedTextView.startAnimation(
            AnimationUtils.loadAnimation(
                requireContext(),
                R.anim.slide_in_from_top
            )
        )
        // The service lookup is cast to a nullable Vibrator and also checked with hasVibrator, so
        // devices without one simply skip the buzz.
        val vibrator = requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(VibrationEffect.createOneShot(VIBRATE_TIME, VibrationEffect.DEFAULT_AMPLITUDE))
        }

        // Time till the alert is dismissed
        parentLayout.postDelayed(
            {
                // After TIME_ALERT_HIDES ms the banner slides out, but only if the fragment is
                // still fully attached, since requireContext would otherwise fail.
                if (isFullyAddedToActivity()) {

                    // Call close animation
                    val closeAnim =
                        AnimationUtils.loadAnimation(requireContext(), R.anim.slide_out_from_top)
                    closeAnim.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(paramAnimation: Animation) {}
                        // The banner is removed from parentLayout only once the close animation
                        // has finished, so it stays visible while sliding out.
                        override fun onAnimationEnd(paramAnimation: Animation) {
                            // Delay removal of alert till onAnimationEnd is called
                            parentLayout.post {
                                parentLayout.removeView(
                                    productAddedTextView
                                )
                            }
                        }

                        override fun onAnimationRepeat(paramAnimation: Animation) {}
                    })
                    productAddedTextView.startAnimation(closeAnim)
                }
            },
            TIME_ALERT_HIDES
        )

        // update counter
        resetItemCount()
    }

    /**
     * Receives view-model change notifications and applies the model's current state to the views.
     */
    private inner class ProductDetailPageViewModelCallback : CoreViewModelCallback() {
        override fun onViewStateChanged(changeId: CoreViewModelIdentifier?) {
            // Log tag is the class name, cut to 23 characters
            val simpleName = ProductDetailPageViewModelCallback::class.java.simpleName
            // The class name is 34 characters long, so the tag becomes its first 23,
            // "ProductDetailPageViewMo".
            val tag = if (simpleName.length > 23) simpleName.substring(0, 23) else simpleName

            if (changeId == null) {
                mLog.e(
                    tag,
                    "[onViewStateChanged]: Not expecting changeId to be null. Ignoring!"
                )
                return
            }

            // Ignores changes for another scope and any change that arrives while the fragment is
            // not fully attached, when its views may be unusable.
            if (viewModelScope != changeId.scopeId || !isFullyAddedToActivity()) {
                mLog.w(
                    tag,
                    "[onViewStateChanged] Invalid scope: ${changeId.scopeId}"
                )
                return
            }

            val state = productDetailPageViewModel.currentState()

            // Only the listed configuration strings have effects of their own. Unknown ones are
            // logged, and the code after the when still runs for them.
            when (state.configuration) {
                "Ready" -> {
                    loadingOverlay.visibleOrGone(false)
                    state.productComponent?.let { updateUI(it) }
                    setOutOfStock(state.isOutOfStock)
                    state.itemAddedBannerText?.let { onProductAddedToCart(it) }
                }
                "Loading" -> {
                    outOfStockTextView.text = state.outOfStockText
                    viewFullDetailsTextView.text = state.viewFullDetailsText
                    addToCartButton.text = state.addToCartButtonText
                    // Loading a product starts the stepper over at the minimum. The button refresh
                    // in this call still uses the previous maxItemCount until the lines after the
                    // when run.
                    resetItemCount()
                    loadingOverlay.visibleOrGone(true)
                }
                "UpdateCartFailed",
                "Error",
                "MaxItemsExceeded"
                -> {
                    // All three alert states only show the dialog from the state, if present;
                    // accepting it reports back to the view model.
                    state.alertDialog?.also { alertDialog ->
                        showAlertDialog(alertDialog, {
                            productDetailPageViewModel.alertDialogAcceptClicked()
                        })
                    }
                }
                else -> mLog.w(tag, "[onViewStateChanged] Unhandled configuration: ${state.configuration}")
            }

            // Runs after every handled or unhandled configuration: the cart limit is copied first
            // so the following button refresh compares the count against the new limit.
            maxItemCount = state.maxItemsInCartLimitation
            updateAddButtons(state.isAddToCartButtonEnabled)

            // The header badge follows the cart count and its loading flag on every state change.
            cartBadgeCartView.updateBadge(state.productCartItemsCount, state.productCartLoading)
        }
    }
}
