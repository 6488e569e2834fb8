package com.ixvetix.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ixvetix.common.ui.extensions.visibleOrGone
import com.ixvetix.home.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Custom view that manages ImageSliderAdapter, ViewPager2 and TabLayout.
 */
class ImageSliderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Starts empty until setSlides supplies urls.
     */
    private val imageSliderAdapter = ImageSliderAdapter(listOf())
    private var viewPager2: ViewPager2
    private var tabLayout: TabLayout

    private var imageSize: Int = DEFAULT_IMAGE_SIZE

    val sliderImageSizePixels: Int
        get() = imageSize

    init {
        // Inflates with this view as root, so the layout's children are added here.
        val view = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.view_image_slider, this)

        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.ImageSliderView)
            // Keeps the default unless the attribute is set; getDimension gives pixels, which
            // toInt truncates.
            if(typedArray.hasValue(R.styleable.ImageSliderView_slider_image_size))
                imageSize = typedArray.getDimension(R.styleable.ImageSliderView_slider_image_size, DEFAULT_IMAGE_SIZE.toFloat()).toInt()
            typedArray.recycle()
        }

        viewPager2 = view.findViewById<ViewPager2>(R.id.viewPager2).apply {
            setClipToPadding(false)
            setClipChildren(false)
            // Keeps up to three pages bound on each side, so their images load before they are
            // swiped into view.
            offscreenPageLimit = 3
            // Child 0 is the pager's inner RecyclerView; this turns off its edge overscroll
            // effect.
            getChildAt(0).overScrollMode = RecyclerView.OVER_SCROLL_NEVER
            CompositePageTransformer().apply {
                // Zero margin means pages sit with no gap between them.
                addTransformer(MarginPageTransformer(0))
            }.also { setPageTransformer(it) }
            adapter = imageSliderAdapter
        }

        tabLayout = view.findViewById(R.id.dotsLayout)

        // The tab callback sets nothing, so tabs appear as indicators without text.
        TabLayoutMediator(tabLayout, viewPager2) { _, _ ->
        }.attach()
    }

    /**
     * Function that sets urls to slider ViewPager2, replacing any previous ones.
     *
     * @param items a list of urls that will be used to populate ViewPager2.
     */
    fun setSlides(items: List<String>) {
        imageSliderAdapter.setItems(items)

        // The pager is hidden for an empty list, and the indicators show only with two or more
        // slides.
        viewPager2.visibleOrGone(items.isNotEmpty())
        tabLayout.visibleOrGone(items.size > 1)
    }

    /**
     * Adapter that manages the String urls shown by the slider.
     *
     * @param sliderItems a list of Strings that will be used by adapter.
     */
    inner class ImageSliderAdapter(private var sliderItems: List<String>) : RecyclerView.Adapter<ImageSliderAdapter.ImageSliderViewHolder>() {
        /**
         * Function that returns the ViewHolder object that the RecyclerView parent (ViewPager2) needs
         * to use.
         *
         * @param parent Given to us by RecyclerView.
         * @param viewType Not used at the moment.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageSliderViewHolder {
            // attachToRoot is false because RecyclerView attaches item views itself.
            return ImageSliderViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.view_image_slider_item, parent, false)
            )
        }

        /**
         * Gets the ViewHolder that RecyclerView (ViewPager2) just created, binds it to the image link.
         *
         * @param holder Given to us by RecyclerView.
         * @param position Given to us by RecyclerView.
         */
        override fun onBindViewHolder(holder: ImageSliderViewHolder, position: Int) {
            holder.setImage(sliderItems[position])
        }

        /**
         * Returns the number of slides.
         */
        override fun getItemCount(): Int = sliderItems.size

        override fun onViewRecycled(holder: ImageSliderViewHolder) {
            holder.loadJob?.cancel()
            holder.loadJob = null
            super.onViewRecycled(holder)
        }

        fun setItems(items: List<String>) {
            sliderItems = items
            // The whole list is replaced, so every page is rebound.
            notifyDataSetChanged()
        }

        /**
         * View holder which is a view group inflated from an XML file (view_image_slider_item.xml).
         */
        inner class ImageSliderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val imageView: ImageView = itemView.findViewById(R.id.imageView)
            val loadingProgressBar: ProgressBar = itemView.findViewById(R.id.loadingProgressBar)
            var loadJob: Job? = null
            /**
             * Function that loads the image at the given link into [imageView] on the main dispatcher.
             *
             * @param imageURL The image link.
             */
            fun setImage(imageURL: String) {
                // Runs on the main dispatcher because the result is set on imageView.
                loadJob?.cancel()
                loadJob = GlobalScope.launch(Dispatchers.Main) {
                    val bitmap = loadImage(imageURL, this@ImageSliderView, true)
                    if (isActive) imageView.setImageBitmap(bitmap)
                }
            }
        }
    }

    companion object {
        /**
         * Default image size for slider.
         */
        private const val DEFAULT_IMAGE_SIZE = 200
    }
}
