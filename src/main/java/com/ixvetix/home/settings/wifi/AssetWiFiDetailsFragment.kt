/*
 * Shows a Wi-Fi details form for one asset as a list of content blocks with no click handling. The
 * companion factory sets the scope and use-case type to "WiFiDetails", the single asset id and the
 * page title. renderForm turns the rows of the form's first section into block data and hands them
 * to one ContentBlockListView. That view is created lazily, attached to contentContainer once, and
 * released in onDestroyView.
 */
package com.ixvetix.home.settings.wifi

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.ixvetix.common.ui.view.contentblocks.ContentBlockListData
import com.ixvetix.common.ui.view.contentblocks.ContentBlockListView
import com.ixvetix.core.GenericForm
import com.ixvetix.home.R
import com.ixvetix.home.extensions.toContentBlockData
import com.ixvetix.home.generics.genericForm.GenericFormFragment

class AssetWiFiDetailsFragment : GenericFormFragment() {
    companion object {
        @JvmStatic
        fun newInstance(assetId: String) =
            AssetWiFiDetailsFragment().apply {
                scopeId = "WiFiDetails"
                useCaseType = "WiFiDetails"
                assetIds = arrayListOf(assetId)
                pageTitle = R.string.title_activity_intro_setup_extended
            }
    }

    /**
     * Non-null only between creation and onDestroyView; the null check in initViewIfNecessary
     * keeps it from being added to contentContainer twice.
     */
    private var contentBlockListView: ContentBlockListView? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewIfNecessary()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference lets the next onViewCreated build and attach a fresh list view
        // for the new layout.
        contentBlockListView = null
    }

    private fun initViewIfNecessary() {
        if (contentBlockListView == null) {
            contentBlockListView = ContentBlockListView(requireContext())
            contentContainer.addView(contentBlockListView)
        }
    }

    override fun renderForm(container: ViewGroup, data: GenericForm) {
        // Only the first section is read, and first() throws if sections is empty; three rows map
        // to indices 0, 1 and 2 and give three blocks, with no action handler passed.
        val contentBlockListData = ContentBlockListData((0 until data.sections.first().rows.size).map {
            val row = data.sections.first().rows[it]
            row.toContentBlockData(requireContext(), container)
        }.toTypedArray())

        // Makes sure a list view exists before build, even if the reference was cleared by
        // onDestroyView.
        initViewIfNecessary()
        contentBlockListView?.build(contentBlockListData)
    }
}
