package com.ixvetix.home.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.ixvetix.common.ui.bridge.HeaderNavigationController
import com.ixvetix.common.ui.view.CommonHeaderBar
import com.ixvetix.core.platform.base.BaseUIComponentFragment
import com.ixvetix.home.R

/**
 * Base of the screens shown under a header bar: the header takes the title, the controllers
 * (back, actions) and the activity indicator; the subclass's generateMainView fills the area
 * below it, and an optional footer stays at the bottom.
 */
open class BaseToolbarFragment : BaseUIComponentFragment(), HeaderNavigationController {

    private var headerBar: CommonHeaderBar? = null
    private var rootContainer: FrameLayout? = null
    private var footerContainer: FrameLayout? = null
    private var scrollingTransitionAllowed = false
    private val scrollListener = ViewTreeObserver.OnScrollChangedListener { updateHeaderElevation() }

    /**
     * The screen's content, placed under the header bar. Screens that build their whole view in
     * onCreateView leave this as it is.
     */
    open fun generateMainView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val context = inflater.context
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val header = CommonHeaderBar(context)
        root.addView(header, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val content = FrameLayout(context)
        root.addView(content, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        val footer = FrameLayout(context)
        root.addView(footer, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        headerBar = header
        rootContainer = content
        footerContainer = footer
        generateMainView(inflater, content, savedInstanceState)?.let { mainView ->
            if (mainView.parent == null) content.addView(mainView)
        }
        root.viewTreeObserver.addOnScrollChangedListener(scrollListener)
        return root
    }

    override fun onDestroyView() {
        view?.viewTreeObserver?.takeIf { it.isAlive }?.removeOnScrollChangedListener(scrollListener)
        headerBar = null
        rootContainer = null
        footerContainer = null
        super.onDestroyView()
    }

    /** The area under the header that holds the main view; views added later lie above it. */
    fun getRootContainer(): ViewGroup = requireNotNull(rootContainer) { "The view of the fragment is not created" }

    fun setTitle(title: String?) {
        if (title == null) headerBar?.clearTitle() else headerBar?.setTitle(title)
    }

    /** Where the title text sits within the header bar's title view, e.g. Gravity.CENTER. */
    fun setCollapsedTitleGravity(gravity: Int) {
        headerBar?.findViewById<TextView>(R.id.titleText)?.gravity = gravity
    }

    fun showHeaderBar(show: Boolean) {
        headerBar?.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun isShowActivityIndicator(show: Boolean) {
        headerBar?.showIndicator(show)
    }

    fun setController(controller: View, position: HeaderNavigationController.Position) {
        (controller.parent as? ViewGroup)?.removeView(controller)
        when (position) {
            HeaderNavigationController.Position.PINNED_START -> headerBar?.setStartController(controller)
            HeaderNavigationController.Position.PINNED_END -> headerBar?.setEndController(controller)
            HeaderNavigationController.Position.INNER_START -> headerBar?.setMiddleController(controller)
        }
    }

    override fun onControllerAttached(controller: View, position: HeaderNavigationController.Position) {
        setController(controller, position)
    }

    fun setFooterView(footer: View) {
        footerContainer?.apply {
            removeAllViews()
            (footer.parent as? ViewGroup)?.removeView(footer)
            addView(footer)
        }
    }

    /**
     * When allowed, the header bar lifts above the content once the content is scrolled away
     * from its top.
     */
    fun allowScrollingTransition(allow: Boolean) {
        scrollingTransitionAllowed = allow
        updateHeaderElevation()
    }

    private fun updateHeaderElevation() {
        val header = headerBar ?: return
        val scrolled = scrollingTransitionAllowed && rootContainer?.let { isScrolled(it) } == true
        header.elevation = if (scrolled) header.resources.displayMetrics.density * HEADER_ELEVATION_DP else 0f
    }

    private fun isScrolled(view: View): Boolean =
        view.canScrollVertically(-1) ||
            (view is ViewGroup && (0 until view.childCount).any { isScrolled(view.getChildAt(it)) })

    private companion object {
        const val HEADER_ELEVATION_DP = 4f
    }
}
