/*
 * Builds its whole view in code on each onCreateView: a RelativeLayout root holds a
 * NestedScrollView whose single vertical column has the banner container above the items column.
 * Each item is a child fragment inside its own FrameLayout, found by item id in itemContainers, so
 * adding an id again swaps the fragment in place. onDestroyView drops the view references, after
 * which addItem, showBanner, hideBanner and showToast return without effect. The state listener
 * outlives the view and hears about scrolls and added items.
 */
package com.ixvetix.common.ui.dashboard

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import com.ixvetix.common.ui.view.AnimatedToast
import com.ixvetix.common.ui.view.ButtonComponent

/**
 * A [Dashboard] on a fragment: a scrolling column of item screens under an optional banner, in a
 * RelativeLayout root that subclasses may add floating views to. Scrolling and added items are
 * reported to the state listener.
 */
abstract class DashboardFragment : Fragment(), Dashboard {

    private var listener: DashboardStateListener? = null
    private var rootLayout: RelativeLayout? = null
    private var scrollView: NestedScrollView? = null
    private var bannerContainer: FrameLayout? = null
    private var itemsLayout: LinearLayout? = null
    private val itemContainers = mutableMapOf<String, View>()

    /**
     * The JVM name keeps this getter from clashing with the getStateListener() override, which has
     * the same signature.
     */
    protected val stateListener: DashboardStateListener?
        @JvmName("currentStateListener") get() = listener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val items = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val banner = FrameLayout(context)
        val scroll = NestedScrollView(context).apply {
            addView(LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                addView(banner)
                addView(items)
            })
            setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { view, _, scrollY, _, oldScrollY ->
                val direction = if (scrollY >= oldScrollY) ScrollDirection.DOWN else ScrollDirection.UP
                listener?.onContentScrolled(view, scrollY, direction)
            })
        }
        itemsLayout = items
        bannerContainer = banner
        scrollView = scroll
        // The old containers belonged to the destroyed view, so clearing them makes addItem build
        // fresh ones in the new column.
        itemContainers.clear()
        return RelativeLayout(context).apply {
            addView(scroll, RelativeLayout.LayoutParams(MATCH, MATCH))
            rootLayout = this
        }
    }

    override fun onDestroyView() {
        rootLayout = null
        scrollView = null
        bannerContainer = null
        itemsLayout = null
        super.onDestroyView()
    }

    override fun addItem(item: Fragment, itemId: String) {
        val items = itemsLayout ?: return
        // The first add of an id appends a container with a generated view id at the column's end.
        // Later adds reuse that container, so items stay in the order of their first add.
        val container = itemContainers.getOrPut(itemId) {
            FrameLayout(requireContext()).apply {
                id = View.generateViewId()
                items.addView(this, LinearLayout.LayoutParams(MATCH, LinearLayout.LayoutParams.WRAP_CONTENT))
            }
        }
        // The fragment is tagged with the item id so that removeItem can find it. commit only
        // schedules the transaction, so the listener is told before the fragment is attached.
        childFragmentManager.beginTransaction().replace(container.id, item, itemId).commit()
        listener?.onItemAdded(itemId)
    }

    override fun removeItem(itemId: String) {
        childFragmentManager.findFragmentByTag(itemId)?.let {
            childFragmentManager.beginTransaction().remove(it).commit()
        }
        // The fragment is removed by its tag and the container by the map, independently; an
        // unknown id does neither.
        itemContainers.remove(itemId)?.let { itemsLayout?.removeView(it) }
    }

    override fun scrollToItem(itemId: String) {
        val container = itemContainers[itemId] ?: return
        scrollView?.smoothScrollTo(0, container.top)
    }

    /**
     * Height at the bottom of the dashboard that floating buttons added over the column cover, so
     * toasts can be lifted above them; 0 without any.
     */
    val bottomOverlayHeight: Int
        get() {
            val root = rootLayout ?: return 0
            // Only visible ButtonComponents that are direct children of the root count, measured
            // from each one's top to the root's bottom. For example, a root 1280 tall with buttons
            // whose tops are at 1100 and 1150 gives 180.
            return root.children.filter { it is ButtonComponent && it.isVisible }.maxOfOrNull { root.height - it.top } ?: 0
        }

    /** Scrolls the column back to its top, as a dashboard shown again starts there. */
    fun smoothScrollToTop() {
        scrollView?.smoothScrollTo(0, 0)
    }

    override fun setStateListener(listener: DashboardStateListener?) {
        this.listener = listener
    }

    override fun getStateListener(): DashboardStateListener? = listener

    override fun showToast(icon: Drawable?, animationKey: String?, message: String?, onToastClicked: (() -> Unit)?) {
        // The toast goes into the root rather than the scrolling column, so it floats above the
        // content.
        val parent = rootLayout ?: return
        AnimatedToast.makeToast(
            requireContext(), parent,
            icon = icon, animationKey = animationKey, message = message, onToastClicked = onToastClicked
        )
    }

    override fun dismissToast() {
        AnimatedToast.dismissActiveToast()
    }

    override fun showBanner(banner: View, isAnimated: Boolean) {
        // The banner is first taken from any earlier parent, since addView throws
        // IllegalStateException for a view that already has one. It then replaces whatever banner
        // was shown.
        val container = bannerContainer ?: return
        (banner.parent as? ViewGroup)?.removeView(banner)
        container.removeAllViews()
        container.addView(banner)
        if (isAnimated) {
            banner.alpha = 0f
            banner.animate().alpha(1f).start()
        }
    }

    override fun hideBanner(isAnimated: Boolean) {
        val container = bannerContainer ?: return
        if (isAnimated) {
            // The container itself fades out, so its alpha must be reset to 1 at the end, or the
            // next banner shown in it would stay invisible.
            container.animate().alpha(0f).withEndAction {
                container.removeAllViews()
                container.alpha = 1f
            }.start()
        } else {
            // Without animation the alpha is left as it is.
            container.removeAllViews()
        }
    }

    private companion object {
        const val MATCH = ViewGroup.LayoutParams.MATCH_PARENT
    }
}
