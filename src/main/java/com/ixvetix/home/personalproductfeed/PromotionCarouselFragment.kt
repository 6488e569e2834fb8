/*
 * Shows promotion cards in a swipeable ViewPager2 with a dot indicator, fed by a
 * PromotionCarouselViewModel that viewModelFactory looks up by type name and viewModelScope.
 * onViewCreated fetches the view model and sets up the pager and dots. onStart registers the
 * callback and asks for data, and the callback turns each state configuration into visibility
 * changes and adapter updates. The adapter binds each card's image, title and disclaimer, and
 * sends card taps back to the view model by position. onStop unregisters the callback, and
 * onDestroyView destroys the view model for the scope.
 */
package com.ixvetix.home.personalproductfeed

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ixvetix.common.ui.FragmentArgumentDelegate
import com.ixvetix.common.ui.extensions.isFullyAddedToActivity
import com.ixvetix.common.ui.extensions.getViewOrError
import com.ixvetix.common.ui.extensions.visibleOrGone
import com.ixvetix.common.ui.utils.dimensionPixelSize
import com.ixvetix.common.ui.view.CustomTextView
import com.ixvetix.common.ui.view.RoundedCornerFrameLayout
import com.ixvetix.core.CoreViewModelCallback
import com.ixvetix.core.CoreViewModelIdentifier
import com.ixvetix.core.PromotionCarouselData
import com.ixvetix.core.PromotionCarouselViewModel
import com.ixvetix.core.platform.base.IRobotBaseFragment
import com.ixvetix.core.platform.resources.DynamicResourcesUtils
import com.ixvetix.home.R

/**
 * Custom [IRobotBaseFragment] showing the promotion carousel.
 */
class PromotionCarouselFragment : IRobotBaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance(viewModelScope: String): PromotionCarouselFragment {
            // The scope is set before the fragment is attached. It picks the view model the
            // factory returns and the change notifications the callback accepts.
            return PromotionCarouselFragment().apply {
                this.viewModelScope = viewModelScope
            }
        }
    }

    private var viewModelScope: String by FragmentArgumentDelegate()
    private lateinit var loadingLayout: RoundedCornerFrameLayout
    private lateinit var viewPager2: ViewPager2
    private lateinit var dotsLayout: TabLayout
    /**
     * Assigned only in onViewCreated, so onStart, onStop and the callback rely on the view already
     * having been created.
     */
    private lateinit var promotionCarouselViewModel: PromotionCarouselViewModel
    private val promotionCarouselViewStateObserver = PromotionCarouselViewModelCallback()

    /**
     * Starts with an empty list, so the pager has zero pages until the first Ready state calls
     * setItems.
     */
    private val promotionCarouselAdapter = PromotionCarouselAdapter(arrayListOf())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_promotion_carousel, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws if the factory returns another type for this type name and scope.
        promotionCarouselViewModel = viewModelFactory.getViewModel(
            PromotionCarouselViewModel.getTypeName(),
            viewModelScope
        ) as PromotionCarouselViewModel
        loadingLayout = view.getViewOrError(R.id.loadingLayout)
        viewPager2 = view.getViewOrError<ViewPager2>(R.id.viewPager2).apply {
            // Turning off clipping lets neighbouring pages draw outside the padding.
            // offscreenPageLimit 3 keeps up to three pages on each side laid out.
            clipToPadding = false
            clipChildren = false
            offscreenPageLimit = 3
            // Child 0 of a ViewPager2 is its internal RecyclerView, so this removes the overscroll
            // glow at the first and last card.
            getChildAt(0).overScrollMode = View.OVER_SCROLL_NEVER
            // Setup margins between cards
            val compositePageTransformer = CompositePageTransformer()
            val xsMargin = dimensionPixelSize(context, R.dimen.xsmall_margin)
            // Inserts xsMargin pixels of gap between neighbouring pages as they scroll.
            compositePageTransformer.addTransformer(MarginPageTransformer(xsMargin))
            setPageTransformer(compositePageTransformer)
            adapter = promotionCarouselAdapter
        }

        // Setup the position indicators
        dotsLayout = view.getViewOrError(R.id.dotsLayout)
        // Empty configuration strategy. Indicators show no content.
        TabLayoutMediator(dotsLayout, viewPager2) { _, _ -> }.attach()
    }

    override fun onStart() {
        super.onStart()
        // The observer is registered before loadData so that state changes caused by loading reach
        // it.
        promotionCarouselViewModel.registerObserver(promotionCarouselViewStateObserver)
        promotionCarouselViewModel.loadData()
    }

    override fun onStop() {
        // Unregistering before super.onStop stops callbacks from touching the views while the
        // fragment is stopped.
        promotionCarouselViewModel.unregisterObserver(promotionCarouselViewStateObserver)
        super.onStop()
    }

    override fun onDestroyView() {
        // The view model goes away with the view, so the next onViewCreated gets one from the
        // factory again and onStart loads again.
        viewModelFactory.destroyViewModel(
            PromotionCarouselViewModel.getTypeName(),
            viewModelScope
        )
        super.onDestroyView()
    }

    /**
     * With 0 items the pager and dots are hidden. With 1 item only the pager shows. With 3 items
     * both show. The loading view is hidden in every case.
     */
    fun updateUI(items: ArrayList<PromotionCarouselData>) {
        promotionCarouselAdapter.setItems(items)
        loadingLayout.visibleOrGone(false)
        viewPager2.visibleOrGone(items.size > 0)
        dotsLayout.visibleOrGone(items.size > 1)
    }

    private inner class PromotionCarouselViewModelCallback : CoreViewModelCallback() {
        // Log tag: the class name cut to 23 characters
        private val TAG: String
            get() = PromotionCarouselViewModelCallback::class.java.simpleName.let {
                // The class name has 34 characters and becomes "PromotionCarouselViewMo".
                if (it.length > 23) it.substring(0, 23) else it
            }

        override fun onViewStateChanged(changeId: CoreViewModelIdentifier?) {
            changeId?.let { id ->
                if (id.scopeId != viewModelScope || !this@PromotionCarouselFragment.isFullyAddedToActivity()) {
                    mLog.w(
                        TAG,
                        "[onViewStateChanged] Invalid scope: ${id.scopeId}"
                    )
                    return
                }

                // The notification carries only an identifier, so the state is read from the view
                // model.
                val state = promotionCarouselViewModel.currentState()

                // Configurations are matched as exact strings. Any other value only logs and
                // leaves the views as they were.
                when (state.configuration) {
                    "Loading" -> {
                        loadingLayout.visibleOrGone(true)
                        viewPager2.visibleOrGone(false)
                        dotsLayout.visibleOrGone(false)
                    }
                    "Ready" -> {
                        updateUI(state.promotionCarouselDataList)
                    }
                    "Error" -> {
                        // On error all three views are hidden, including the loading view.
                        loadingLayout.visibleOrGone(false)
                        viewPager2.visibleOrGone(false)
                        dotsLayout.visibleOrGone(false)
                    }
                    else -> mLog.w(TAG, "[onViewStateChanged] Unhandled configuration: ${state.configuration}")
                }
            } ?: mLog.e(TAG, "[onViewStateChanged]: Not expecting changeId to be null. Ignoring!")
        }
    }

    private inner class PromotionCarouselAdapter(
        private var carouselItems: ArrayList<PromotionCarouselData>
    ) :
        RecyclerView.Adapter<PromotionCarouselAdapter.PromotionCarouselViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PromotionCarouselViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.view_promotion_carousel_slide,
                parent,
                false
            )
            return PromotionCarouselViewHolder(view)
        }

        override fun onBindViewHolder(holder: PromotionCarouselViewHolder, position: Int) {
            // The position is passed along so that a tap can report which card was selected.
            holder.setItem(carouselItems[position], position)
        }

        override fun getItemCount(): Int = carouselItems.size

        fun setItems(items: ArrayList<PromotionCarouselData>) {
            // The adapter keeps the given list itself, and notifyDataSetChanged rebinds every
            // page.
            carouselItems = items
            notifyDataSetChanged()
        }

        inner class PromotionCarouselViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val titleTextView: CustomTextView = itemView.getViewOrError(R.id.titleTextView)
            private val disclaimerTextView: CustomTextView = itemView.getViewOrError(R.id.disclaimerTextView)
            private val backgroundImageView: ImageView = itemView.getViewOrError(R.id.backgroundImageView)

            fun setItem(item: PromotionCarouselData, position: Int) {
                // When no image is found for imageId, the drawable is cleared and the brand colour
                // is painted instead, so a recycled holder doesn't keep the previous card's
                // bitmap.
                val image: Bitmap? = DynamicResourcesUtils.getImage(requireContext(), item.imageId)
                if (image != null) {
                    backgroundImageView.setImageBitmap(image)
                } else {
                    backgroundImageView.setImageDrawable(null)
                    backgroundImageView.setBackgroundColor(
                        ContextCompat.getColor(requireContext(), R.color.brand_secondary)
                    )
                }
                titleTextView.apply {
                    // An empty title hides the view. The text is still assigned either way.
                    visibility = if (item.title.isEmpty()) View.GONE else View.VISIBLE
                    text = item.title
                }
                disclaimerTextView.apply {
                    visibility = if (item.disclaimer.isEmpty()) View.GONE else View.VISIBLE
                    text = item.disclaimer
                }
                // The listener is replaced on every bind and captures the position this holder was
                // bound with.
                itemView.setOnClickListener {
                    promotionCarouselViewModel.onItemSelected(position)
                }
            }
        }
    }
}
