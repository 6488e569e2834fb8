/*
 * Shows the dock settings as a tappable list, backed by a DockSettingsViewModel tied to one asset
 * and scope. The view model is created once the view exists. While the fragment is started, it
 * observes the view model and asks it to load. Each "Ready" state for its own scope sets the title
 * and rebuilds the list, and a row tap hands that row's descriptor back to the view model. The
 * view model is released from the factory on destroy.
 */
package com.ixvetix.home.docksettings

import android.os.Bundle
import android.view.View
import com.ixvetix.common.ui.FragmentArgumentDelegate
import com.ixvetix.common.ui.view.contentblocks.ContentBlockAccessory
import com.ixvetix.common.ui.view.contentblocks.ContentBlockAccessoryType
import com.ixvetix.common.ui.view.contentblocks.ContentBlockActionHandler
import com.ixvetix.common.ui.view.contentblocks.ContentBlockData
import com.ixvetix.common.ui.view.contentblocks.ContentBlockListData
import com.ixvetix.core.CoreViewModelCallback
import com.ixvetix.core.CoreViewModelIdentifier
import com.ixvetix.core.DockSettingsViewModel
import com.ixvetix.core.DockSettingsViewState
import com.ixvetix.core.MenuItemDescriptor
import com.ixvetix.core.platform.extensions.formatString
import com.ixvetix.home.contentblock.ContentBlockFragment
import kotlin.jvm.JvmStatic

class DockSettingsListFragment : ContentBlockFragment() {

    companion object {
        @JvmStatic
        fun newInstance(assetId: String, scopeId: String): DockSettingsListFragment {
            val fragment = DockSettingsListFragment()
            // Both ids are held through FragmentArgumentDelegate and are read later to create,
            // filter, observe and destroy the view model.
            fragment.mAssetId = assetId
            fragment.mScopeId = scopeId
            fragment.pageTitle = 0
            return fragment
        }
    }

    private var mDockSettingsViewModel: DockSettingsViewModel? = null

    private var mAssetId: String by FragmentArgumentDelegate()
    private var mScopeId: String by FragmentArgumentDelegate()

    private val mViewModelCallback =
        object : CoreViewModelCallback() {
            override fun onViewStateChanged(changeId: CoreViewModelIdentifier?) {
                // Changes for other scopes are ignored. A null changeId also fails this match,
                // because null never equals the non-null mScopeId.
                if (changeId?.scopeId == mScopeId) {
                    mDockSettingsViewModel?.currentState()?.let {
                        handleViewStateChange(it)
                    }
                }
            }
        }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        initViewModel()
    }

    private fun initViewModel() {
        // The null check keeps an existing view model if the view is recreated. A factory result
        // of the wrong type throws here instead of leaving the field null.
        if (mDockSettingsViewModel == null) {
            mDockSettingsViewModel =
                (
                    viewModelFactory.createViewModel(
                        DockSettingsViewModel.getTypeName(),
                        mScopeId,
                        arrayListOf(mAssetId),
                        "DEFAULT_VIEW_STATE",
                        null
                    )
                        as? DockSettingsViewModel
                )
                    ?: throw IllegalArgumentException("Cannot create dock settings view model.")
        }
    }

    override fun onStart() {
        super.onStart()

        // The callback is registered before load so it is in place when load changes state. onStop
        // unregisters it, so changes while stopped are not handled.
        mDockSettingsViewModel?.registerObserver(mViewModelCallback)
        mDockSettingsViewModel?.setComponentEventDelegate(mComponent, mComponentEventDelegate)
        mDockSettingsViewModel?.load()
    }

    private fun handleViewStateChange(viewState: DockSettingsViewState) {
        // Any other configuration leaves the title and list as they were. The title is only
        // replaced when formatString gives a non-null value.
        if (viewState.configuration == "Ready") {
            viewState.title.formatString(requireContext())?.let { title = it }
            buildContentList(viewState.dockSettings)
        }
    }

    private fun buildContentList(items: java.util.ArrayList<MenuItemDescriptor>) {
        val contentBlockDatas = mutableListOf<ContentBlockData>()
        // Every row gets a disclosure indicator. Its click handler captures the row index into
        // this same items list, so a tap on row 2 sends items[2] to the view model.
        for ((index, item) in items.withIndex()) {
            val title = item.title.formatString(requireContext())
            val accessories =
                arrayListOf(
                    ContentBlockAccessory(
                        ContentBlockAccessoryType.DISCLOSURE_INDICATOR
                    )
                )
            contentBlockDatas.add(
                ContentBlockData(
                    title,
                    accessories = accessories,
                    actionHandler =
                        object : ContentBlockActionHandler {
                            override fun onBlockClickAction() {
                                mDockSettingsViewModel?.dockSettingItemSelected(items[index])
                            }
                        }
                )
            )
        }

        val data =
            ContentBlockListData(
                contentBlocks = contentBlockDatas.toTypedArray()
            )
        data.showTopDivider = true
        showContentBlocks(data)
    }

    override fun onStop() {
        super.onStop()
        mDockSettingsViewModel?.unregisterObserver(mViewModelCallback)
    }

    /**
     * Uses the same type name and scope id pair as initViewModel, so the factory releases the view
     * model this fragment created.
     */
    override fun onDestroy() {
        super.onDestroy()

        viewModelFactory.destroyViewModel(
            DockSettingsViewModel.getTypeName(),
            mScopeId
        )
    }
}
