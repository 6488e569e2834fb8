/*
 * Creates a ShelfCarouselViewImpl as its root view and keeps it in shelfCarousel for subclasses,
 * which also use shelfAdapter. The reference lives only between onCreateView and onDestroyView.
 */
package com.ixvetix.home.appmain.shelves

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixvetix.common.ui.view.shelf.ShelfCarouselAdapter
import com.ixvetix.common.ui.view.shelf.ShelfCarouselView
import com.ixvetix.common.ui.view.shelf.ShelfCarouselViewImpl
import com.ixvetix.core.platform.base.BaseUIComponentFragment
import com.ixvetix.home.interfaces.NewContentNotifierDelegate
import java.lang.ref.WeakReference

open class ShelfFragment: BaseUIComponentFragment() {

    /**
     * This is a weak reference, so callers must check both the reference and get() for null.
     */
    var newContentNotifierDelegate: WeakReference<NewContentNotifierDelegate>? = null

    protected var shelfCarousel: ShelfCarouselView? = null

    // Adapter for data source
    protected var shelfAdapter: ShelfCarouselAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val carousel = ShelfCarouselViewImpl(requireContext())
        shelfCarousel = carousel
        return carousel
    }

    /**
     * Stops the loading animation before dropping the reference, so no animation runs and no view
     * is held once the view is destroyed.
     */
    override fun onDestroyView() {
        shelfCarousel?.stopLoadingAnimation()
        shelfCarousel = null
        super.onDestroyView()
    }
}
