/*
 * Builds a shelf in code: a vertical layout with a clickable header row on top and, below it, a
 * layer where a row of placeholder loading cards and the horizontal card RecyclerView overlap.
 * Taps on the header reach the ShelfListener as a navigation action, and drag and idle scroll
 * states reach it as onScrollChanged(true) and onScrollChanged(false). setShelfLoadingCardsSize
 * adds the placeholder cards and passes them, with their widths, to the carousel, which runs and
 * cancels the loading animation. The listener can be set after construction, because each callback
 * reads it when its event fires.
 */
package com.ixvetix.common.ui.view.shelf

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixvetix.common.ui.R
import com.ixvetix.common.ui.extensions.setAccessibilityHint
import com.ixvetix.common.ui.utils.dimensionPixelSize
import com.ixvetix.common.ui.view.CustomTextView
import com.ixvetix.common.ui.view.cards.BaseCardView

class ShelfCarouselViewImpl @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), ShelfCarouselView {

    private val header = CustomTextView(context)
    private val arrowImage = ImageView(context)
    private val carouselView = ShelfRecyclerView(context)

    private val loading = LinearLayout(context)

    /**
     * Kept so that the header's visibility can be changed later; it is set once, in init.
     */
    private var headerContainer: View? = null
    /**
     * Read when each event fires, so header taps and scroll changes are dropped until
     * setShelfListener is called.
     */
    private var listener: ShelfListener? = null

    init {
        val baseLayout = LinearLayout(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT,
            )
            orientation = LinearLayout.VERTICAL
        }

        headerView(
            context = context,
            isLargeHeader = false,
            header = header,
            navigationIcon = arrowImage,
        ).apply {
            // The whole header row reports the navigation action, not just the arrow.
            isClickable = true
            setOnClickListener { listener?.onNavigationAction() }
            headerContainer = this
            baseLayout.addView(this)
        }

        // A RelativeLayout with no placement rules puts the loading row and the carousel at the
        // same top-left spot, and the carousel, added later, draws over the placeholders.
        val loadingCardShelfLayout = RelativeLayout(context).apply {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        }

        loading.apply {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            orientation = LinearLayout.HORIZONTAL
            loadingCardShelfLayout.addView(this)
        }

        carouselView.apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
            )
            layoutManager = LinearLayoutManager(
                context,
                LinearLayoutManager.HORIZONTAL,
                false,
            )
            addItemDecoration(HorizontalSpaceItemDecoration())
            // This keeps only the RecyclerView itself out of the accessibility tree; its cards
            // stay reachable, because hiding them would need NO_HIDE_DESCENDANTS.
            importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Only dragging and idle are reported and settling is ignored, so true goes
                    // out when a drag starts and false goes out once all motion stops.
                    when (newState) {
                        RecyclerView.SCROLL_STATE_DRAGGING -> {
                            listener?.onScrollChanged(true)
                        }
                        RecyclerView.SCROLL_STATE_IDLE -> {
                            listener?.onScrollChanged(false)
                        }
                    }
                }
            })

            loadingCardShelfLayout.addView(this)
        }

        with(loadingCardShelfLayout) {
            importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
            baseLayout.addView(this)
        }

        addView(baseLayout)
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
    }

    override fun enableLoadingAnimation(enable: Boolean) {
        carouselView.enableLoadingAnimation(enable)
    }

    override fun setShelfLoadingCardsSize(
        cardHeight: Int,
        cardWidth1: Int,
        cardWidth2: Int?,
        cardColor1: Int,
        cardColor2: Int?,
    ) {
        // A null second width reuses the first; for example, widths 120 and null give 120 and 120.
        carouselView.loadingViewWidth1 = cardWidth1
        carouselView.loadingViewWidth2 = cardWidth2 ?: cardWidth1

        val startPadding = carouselView.dimensionPixelSize(R.dimen.shelf_component_shelf_start_padding)
        val loadingPadding = carouselView.dimensionPixelSize(R.dimen.shelf_component_shelf_card_space)

        // Each call appends two more placeholders to the loading row, so calling it twice leaves
        // four cards.
        loading.apply {
            addView(
                BaseCardView(context).apply {
                    setCardSize(
                        width = cardWidth1,
                        height = cardHeight,
                    )
                    setBackgroundColor(cardColor1)
                    // The first placeholder takes the shelf start padding and the second the card
                    // gap, both as start padding, using the same dimensions the decoration applies
                    // to real cards.
                    setPaddingRelative(startPadding, 0, 0, 0)
                },
            )

            addView(
                BaseCardView(context).apply {
                    setCardSize(
                        width = cardWidth2 ?: cardWidth1,
                        height = cardHeight,
                    )
                    setBackgroundColor(cardColor2 ?: cardColor1)
                    setPaddingRelative(loadingPadding, 0, 0, 0)
                },
            )
            carouselView.loadingView = this
        }
    }

    /**
     * One visibility value drives both the loading row and the carousel.
     */
    override fun setShelfVisibility(shouldShowShelf: Int) {
        loading.visibility = shouldShowShelf
        // The row is handed to the carousel again here, so the carousel has it even if
        // setShelfLoadingCardsSize was never called.
        carouselView.loadingView = loading

        carouselView.visibility = shouldShowShelf
    }

    override fun setShelfHeader(header: String, icon: Drawable?) {
        // With no icon the existing compound drawable is left as it is, so an icon set by an
        // earlier call stays on screen.
        icon?.let {
            this.header.compoundDrawablePadding =
                this.header.dimensionPixelSize(R.dimen.shelf_component_icon_and_header_padding)
            this.header.setCompoundDrawablesRelativeWithIntrinsicBounds(
                it,
                null,
                null,
                null,
            )
        }

        this.header.text = header
    }

    override fun setShelfAdapter(adapter: ShelfCarouselAdapter) {
        carouselView.adapter = adapter
    }

    override fun setShelfListener(listener: ShelfListener) {
        this.listener = listener
    }

    override fun setShelfHeaderVisibility(visibility: Int) {
        headerContainer?.visibility = visibility
        // The arrow is hidden along with its container, and setLeadingIconVisibility can later
        // change the arrow on its own.
        arrowImage.visibility = visibility
    }

    override fun stopLoadingAnimation() {
        carouselView.cancelLoadingViewAnimation()
    }

    override fun setAccessibilityAction(message: String, accessId: Int) {
        with(arrowImage) {
            contentDescription = message
            // A positive accessId replaces the view id; zero or a negative value leaves the id
            // unchanged.
            if (accessId > 0) id = accessId
        }
    }

    override fun setAccessibilityTitle(message: String, hint: String, accessId: Int) {
        with(header) {
            contentDescription = message
            setAccessibilityHint(hint)
            // A positive accessId replaces the header's id, and other values keep the current one.
            if (accessId > 0) id = accessId
        }
    }

    override fun scrollToPosition(index: Int) {
        // LinearLayoutManager jumps straight to the item without animating.
        carouselView.layoutManager?.scrollToPosition(index)
    }

    override fun setLeadingIconVisibility(shouldShowArrowIcon: Boolean) {
        // False gives GONE rather than INVISIBLE, so the arrow takes no layout space.
        arrowImage.visibility = when (shouldShowArrowIcon) {
            true -> View.VISIBLE
            else -> View.GONE
        }
    }
}
