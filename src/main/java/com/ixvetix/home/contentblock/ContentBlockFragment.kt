/*
 * Base fragment that builds its screen in code: a RelativeLayout with a hidden, centered progress
 * bar, a header frame at the top and, once data arrives, a content block list below the header. A
 * separate vertical footer of buttons is handed to the base class through setFooterView.
 * generateMainView builds the footer before the main content because the content container's
 * layout rules read the footer's id. onViewCreated sets the toolbar title and back button, after
 * which subclasses call addHeaderView, showContentBlocks and showFooter to fill the layout.
 */
package com.ixvetix.home.contentblock

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import com.ixvetix.common.ui.FragmentArgumentDelegate
import com.ixvetix.common.ui.bridge.HeaderNavigationController
import com.ixvetix.common.ui.descriptors.ButtonComponentDescriptor
import com.ixvetix.common.ui.descriptors.generateView
import com.ixvetix.common.ui.utils.getNormalMargin
import com.ixvetix.common.ui.view.contentblocks.ContentBlockListData
import com.ixvetix.common.ui.view.contentblocks.ContentBlockListView
import com.ixvetix.home.R
import com.ixvetix.home.fragments.BaseToolbarFragment

abstract class ContentBlockFragment : BaseToolbarFragment() {
    /**
     * String resource id for the title; onViewCreated uses it only when it is above zero.
     */
    protected var pageTitle: Int by FragmentArgumentDelegate()
    /**
     * Fallback title, used when pageTitle is zero or negative; if it is also null, the title is
     * empty.
     */
    protected var headerTitle: String? = null
    /**
     * Starts as GONE; subclasses change its visibility to show loading.
     */
    protected lateinit var loadingProgressBar: ProgressBar
    protected lateinit var contentContainer: RelativeLayout

    /**
     * Nullable so showContentBlocks can tell whether the current view already has a list;
     * onDestroyView resets it.
     */
    private var contentBlockListView: ContentBlockListView? = null
    private lateinit var footerContainer: LinearLayout
    private lateinit var headerContainer: FrameLayout

    /**
     * initFooter must run first: initMainContent reads footerContainer.id, and reading the
     * lateinit field earlier would throw UninitializedPropertyAccessException.
     */
    override fun generateMainView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        initFooter()
        initMainContent()
        return contentContainer
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        allowScrollingTransition(true)

        // For example, pageTitle 0 means no resource was given, so headerTitle is used instead.
        if (pageTitle > 0) {
            val title = getString(pageTitle)
            initHeader(title)
        } else {
            initHeader(headerTitle ?: "")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The list view belongs to the destroyed view; the next view gets its own.
        contentBlockListView = null
    }

    private fun initMainContent() {
        loadingProgressBar = ProgressBar(context).apply {
            id = View.generateViewId()
            layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                addRule(RelativeLayout.CENTER_IN_PARENT)
            }
            visibility = View.GONE
            // If the context is null, the elevation falls back to 1F; the raised elevation draws
            // the bar above the header and list added after it.
            elevation = context?.resources?.getDimension(R.dimen.tiny_margin) ?: 1F
        }

        headerContainer = FrameLayout(requireContext()).apply {
            id = View.generateViewId()
            layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                addRule(RelativeLayout.ALIGN_PARENT_TOP)
            }
        }

        contentContainer = RelativeLayout(requireContext()).apply {
            id = View.generateViewId()
            layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                addRule(RelativeLayout.ALIGN_PARENT_TOP)
                // Also aligns the content container's top with the footer's top, using the id
                // given in initFooter.
                addRule(RelativeLayout.ALIGN_TOP, footerContainer.id)
            }

            // The progress bar and header are added here; the list is added only later, by
            // showContentBlocks.
            addView(loadingProgressBar)
            addView(headerContainer)
        }
    }

    protected fun addHeaderView(view: View) {
        headerContainer.addView(view)
    }

    protected fun showContentBlocks(data: ContentBlockListData) {
        // The list view is created and attached once per view. Later calls only rebuild it with
        // the new data.
        if (contentBlockListView == null) {
            contentBlockListView = ContentBlockListView(requireContext()).apply {
                id = View.generateViewId()
                layoutParams = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                ).apply {
                    // Places the list under the header frame, so views added through addHeaderView
                    // stay above the content blocks.
                    addRule(RelativeLayout.BELOW, headerContainer.id)
                }
            }.also {
                contentContainer.addView(it)
            }
        }

        // Always non-null at this point; each call passes the new data to build.
        contentBlockListView?.build(data)
    }

    private fun initFooter() {
        footerContainer = LinearLayout(requireContext()).apply layout@{
            id = View.generateViewId()
            orientation = LinearLayout.VERTICAL
            layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // Only a top margin is set, separating the footer from the content above it.
                setMargins(
                    0,
                    getNormalMargin(this@layout),
                    0,
                    0
                )
                addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            }
        }
    }

    protected fun initHeader(title: String) {
        val backButton = ImageButton(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            background = null
            setImageResource(R.drawable.ic_arrow_back)
            contentDescription = resources.getString(R.string.back_button_title)
            setOnClickListener {
                // Back presses go through the activity, so the back stack handles them as it would
                // a system back press.
                requireActivity().onBackPressed()
            }
        }

        setController(backButton, HeaderNavigationController.Position.PINNED_START)
        setTitle(title)
    }

    protected fun showFooter(descriptors: ArrayList<ButtonComponentDescriptor>) {
        // Clearing first makes each call replace the buttons rather than add to them; an empty
        // list leaves an empty footer that is still passed on.
        footerContainer.removeAllViews()
        for (descriptor in descriptors) {
            val button = descriptor.generateView(requireContext())
                .apply component@{
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        // Each button gets side and bottom margins but no top margin, so the gap
                        // between stacked buttons is one bottom margin.
                        setMargins(
                            getNormalMargin(this@component),
                            0,
                            getNormalMargin(this@component),
                            getNormalMargin(this@component)
                        )
                    }
                }
            footerContainer.addView(button)
        }
        // The same container is passed to the base class on every call.
        setFooterView(footerContainer)
    }
}
