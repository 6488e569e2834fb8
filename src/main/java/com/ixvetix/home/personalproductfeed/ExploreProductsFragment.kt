/*
 * Shows a section of tappable "explore" rows driven by a scoped view model. The view model is
 * fetched by its type name plus the scope string given to newInstance. onStart registers a
 * callback and starts loading, onStop unregisters it, and onDestroyView destroys the view model
 * under the same key. The callback reads the current state: "Loading" sets the label, and "Ready"
 * rebuilds every row through updateUI. Each row reports its index back to the view model when
 * clicked.
 */
package com.ixvetix.home.personalproductfeed

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.ixvetix.common.ui.FragmentArgumentDelegate
import com.ixvetix.common.ui.builders.ListItemViewBuilder
import com.ixvetix.common.ui.extensions.getViewOrError
import com.ixvetix.common.ui.extensions.isFullyAddedToActivity
import com.ixvetix.common.ui.view.CustomTextView
import com.ixvetix.core.CoreViewModelCallback
import com.ixvetix.core.CoreViewModelIdentifier
import com.ixvetix.core.PPFExploreComponentData
import com.ixvetix.core.PPFExploreComponentViewModel
import com.ixvetix.core.platform.base.IRobotBaseFragment
import com.ixvetix.core.platform.resources.DynamicResourcesUtils
import com.ixvetix.home.R

class ExploreProductsFragment : IRobotBaseFragment() {
    /**
     * Scope key set by newInstance; it picks the view model instance and filters incoming change
     * notifications.
     */
    private var viewModelScope: String by FragmentArgumentDelegate()

    private lateinit var rowsContainer: LinearLayout
    private lateinit var parentContainer: LinearLayout
    private lateinit var exploreProductsTextView: CustomTextView
    private lateinit var exploreProductsViewModel: PPFExploreComponentViewModel

    // Observers
    private val exploreProductsViewStateObserver = ExploreProductsViewModelCallback()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_explore_products, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast expects the factory to return this view model type for this type name.
        exploreProductsViewModel = (viewModelFactory.getViewModel(
            PPFExploreComponentViewModel.getTypeName(),
            viewModelScope
        )) as PPFExploreComponentViewModel
        rowsContainer = view.getViewOrError(R.id.rowsContainer)
        parentContainer = view.getViewOrError(R.id.parentContainer)
        exploreProductsTextView = view.getViewOrError(R.id.exploreProductsTextView)
    }

    override fun onStart() {
        super.onStart()
        exploreProductsViewModel.registerObserver(exploreProductsViewStateObserver)
        // Loading starts only after registration, so state changes caused by the load reach the
        // callback.
        exploreProductsViewModel.loadData()
    }

    override fun onStop() {
        exploreProductsViewModel.unregisterObserver(exploreProductsViewStateObserver)
        super.onStop()
    }

    override fun onDestroyView() {
        // Uses the same type name and scope as the lookup in onViewCreated.
        viewModelFactory.destroyViewModel(PPFExploreComponentViewModel.getTypeName(), viewModelScope)
        super.onDestroyView()
    }

    private inner class ExploreProductsViewModelCallback : CoreViewModelCallback() {
        override fun onViewStateChanged(changeId: CoreViewModelIdentifier?) {
            changeId?.let {
                // Ignores changes meant for another scope, or arriving while the fragment is not
                // fully added and its views may not be ready; log tags are cut to 23 characters,
                // the Android tag length limit.
                if (viewModelScope != changeId.scopeId || !this@ExploreProductsFragment.isFullyAddedToActivity()) {
                    mLog.w(
                        this.javaClass.simpleName.take(23),
                        "[onViewStateChanged] Invalid scope: ${changeId.scopeId}"
                    )
                    return
                }
                val currentState = exploreProductsViewModel.currentState()
                // Configuration is matched by exact string; any other value is only logged.
                when (currentState.configuration) {
                    "Loading" -> {
                        exploreProductsTextView.setText(currentState.exploreProductsLabelText)
                    }
                    "Ready" -> {
                        updateUI(currentState.exploreComponents)
                    }
                    else -> {
                        mLog.w(
                            this.javaClass.simpleName.take(23),
                            "[onViewStateChanged] Unhandled configuration: ${currentState.configuration}"
                        )
                    }
                }
            } ?: run {
                mLog.e(
                    this.javaClass.simpleName.take(23),
                    "[onViewStateChanged]: Not expecting changeId to be null. Ignoring!"
                )
            }
        }
    }

    fun updateUI(list: ArrayList<PPFExploreComponentData>) {
        // A detached fragment has no context, so the update is dropped without touching views.
        val context = context ?: return
        // Clearing first keeps repeated "Ready" states from stacking duplicate rows.
        rowsContainer.removeAllViews()
        if (list.isEmpty()) {
            // An empty list hides the whole section, label included.
            parentContainer.visibility = View.GONE
        } else {
            parentContainer.visibility = View.VISIBLE
            val imageSize = resources.getDimensionPixelSize(R.dimen.explore_products_row_image_size)

            for ((index, exploreComponent) in list.withIndex()) {
                val listItemView = ListItemViewBuilder.generateListItemView(
                    context = context,
                    style = ListItemViewBuilder.ListItemStyle.ONE_LINE,
                    headingText = exploreComponent.text,
                    componentTag = exploreComponent.tag,
                    startImage = DynamicResourcesUtils.getImage(context, exploreComponent.imageId)?.let {
                        BitmapDrawable(
                            context.resources,
                            Bitmap.createScaledBitmap(it, imageSize, imageSize, false)
                        )
                    },
                )
                // Replaces the builder's params with margin params of the same width and height so
                // a top margin can be added.
                listItemView.layoutParams = ViewGroup.MarginLayoutParams(
                    listItemView.layoutParams.width,
                    listItemView.layoutParams.height
                ).apply {
                    topMargin = listItemView.resources.getDimensionPixelSize(R.dimen.large_margin)
                }

                listItemView.setOnClickListener {
                    // The captured index is the row's position in the list, which matches the
                    // order the rows are added in.
                    exploreProductsViewModel.onRowSelected(index)
                }
                rowsContainer.addView(listItemView, index)
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(viewModelScope: String) =
            ExploreProductsFragment().apply {
                // The scope must be set here, before the fragment reaches onViewCreated, where the
                // view model lookup reads it.
                this.viewModelScope = viewModelScope
            }
    }
}
