/*
 * Inflates the card's layout into itself and gives each part a setter, so a caller fills in name,
 * promotion, price and image one by one. The image loads in a coroutine on a main scope, and the
 * card keeps only the latest load's job, so a new url or clearImage can cancel it.
 */
package com.ixvetix.home.personalproductfeed

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import com.ixvetix.common.ui.extensions.getViewOrError
import com.ixvetix.common.ui.extensions.visibleOrGone
import com.ixvetix.common.ui.view.CustomTextView
import com.ixvetix.home.R
import com.ixvetix.home.util.ImageLoader
import com.ixvetix.home.view.PriceView
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * One product of the feed's grid: its image (fetched from its url), promotion label, name and
 * price, with a loading cover over all of them.
 */
class ProductGridCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    val imageSizeInPixels: Int = resources.getDimensionPixelSize(R.dimen.product_grid_card_image_size)
    private val imageView: ImageView
    private val promotionTextView: CustomTextView
    private val nameTextView: CustomTextView
    private val priceView: PriceView
    private var imageJob: Job? = null

    init {
        // The layout is inflated into this card, so the lookups below find its children.
        inflate(context, R.layout.view_product_grid_card, this)
        imageView = getViewOrError(R.id.productImageView)
        promotionTextView = getViewOrError(R.id.promotionTextView)
        nameTextView = getViewOrError(R.id.productNameTextView)
        priceView = getViewOrError(R.id.productPriceView)
    }

    /**
     * Only animates alpha to 1, so it changes nothing visible unless a fade out or a lower alpha
     * came before.
     */
    fun fadeInAnimation() {
        animate().alpha(1f).start()
    }

    fun fadeOutAnimation() {
        animate().alpha(0f).start()
    }

    /**
     * The loading view is looked up on each call rather than held in a field.
     */
    fun setLoadingViewVisibility(visible: Boolean) {
        getViewOrError<android.view.View>(R.id.productLoadingView).visibleOrGone(visible)
    }

    fun setProductName(name: String) {
        nameTextView.text = name
    }

    /** A blank label hides the promotion line. */
    fun setPromotion(label: String?) {
        // A null label hides the line too.
        promotionTextView.text = label
        promotionTextView.visibleOrGone(!label.isNullOrBlank())
    }

    fun setPrice(currencyCode: String, originalPrice: Double?, discountedPrice: Double?) {
        priceView.setPrice(currencyCode, originalPrice, discountedPrice)
    }

    fun setImageUrl(url: String) {
        // Each call uses a fresh MainScope, so imageJob is the only handle to the previous load
        // and is cancelled before a new one starts.
        imageJob?.cancel()
        imageJob = MainScope().launch {
            imageView.setImageBitmap(ImageLoader.tryBitmapFromURL(url))
        }
    }

    fun clearImage() {
        // Cancels any pending load before emptying the image.
        imageJob?.cancel()
        imageView.setImageDrawable(null)
    }
}
