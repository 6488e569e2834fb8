/*
 * Shows the options of one generic form row as a radio list and sends the user's pick to the
 * shared form view model. newInstance stores the section index, row index and page title through
 * FragmentArgumentDelegate. renderForm reads that row's selectionNavigationRowValues from the form
 * data, turns each value into a content block and builds them into one ContentBlockListView that
 * is kept across renders. Selecting an option calls singleSelectionChanged with the same indices
 * plus the option's position, and back navigation pops this screen.
 */
package com.ixvetix.home.generics.genericForm

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import com.ixvetix.common.ui.FragmentArgumentDelegate
import com.ixvetix.common.ui.view.contentblocks.ContentBlockAccessory
import com.ixvetix.common.ui.view.contentblocks.ContentBlockAccessoryType
import com.ixvetix.common.ui.view.contentblocks.ContentBlockActionHandler
import com.ixvetix.common.ui.view.contentblocks.ContentBlockData
import com.ixvetix.common.ui.view.contentblocks.ContentBlockListData
import com.ixvetix.common.ui.view.contentblocks.ContentBlockListView
import com.ixvetix.core.GenericForm
import com.ixvetix.core.GenericFormRow
import com.ixvetix.core.SingleSelectionValue
import com.ixvetix.core.platform.base.getNavigationHandler
import com.ixvetix.core.platform.extensions.formatString

class GenericFormOptionsFragment : GenericFormFragment(true) {

    /**
     * With rowIndex, this indexes GenericForm.sections and then rows directly, so both must be in
     * range for every form passed to renderForm.
     */
    private var sectionIndex: Int by FragmentArgumentDelegate()
    private var rowIndex: Int by FragmentArgumentDelegate()

    private var pageTitleText: String by FragmentArgumentDelegate()

    /**
     * This is the list added to the current view's container; it is only reused while that view
     * exists.
     */
    private var contentBlockListView: ContentBlockListView? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initHeader(pageTitleText)
    }

    override fun onDestroyView() {
        // This reference is cleared so that a later view gets a fresh list added to its new
        // container, instead of the null check skipping the add and building into the old,
        // detached list.
        contentBlockListView = null
        super.onDestroyView()
    }

    override fun setFormTitle(data: GenericForm) {
        // The title comes from the newInstance argument, not from the form data.
        setTitle(pageTitleText)
    }

    override fun renderForm(container: ViewGroup, data: GenericForm) {

        lateinit var contentBlockListData: ContentBlockListData

        // The blocks are rebuilt from the data passed to this render, so selection marks follow
        // the latest form state.
        data.sections[sectionIndex].rows[rowIndex].selectionNavigationRowValues?.let {
            contentBlockListData = ContentBlockListData(getSelectionGroup(it)).apply {
                showTopDivider = true
            }
        }

        // The list view is created and added once per fragment view; later renders rebuild it in place instead
        // of stacking new views in the container.
        if (contentBlockListView == null) {
            container.addView(ContentBlockListView(requireContext()).also {
                contentBlockListView = it
            })
        }

        // The existing list is rebuilt with the new blocks on every render.
        contentBlockListView?.build(contentBlockListData)

    }

    override fun onBackPressed(): Boolean {
        // This returns true even when no navigation handler is found, so the back press is always
        // consumed here.
        getNavigationHandler(requireActivity())?.pop()
        return true
    }

    /**
     * This builds one radio block per value, in list order, with index as the option's position;
     * texts are resolved through requireContext, so the fragment must be attached.
     */
    private fun getSelectionGroup(singleSelections :ArrayList<SingleSelectionValue>) =
            mutableListOf<ContentBlockData>().apply {
                singleSelections.forEachIndexed { index, singleSelectionValue ->
                    this += ContentBlockData(
                            title = singleSelectionValue.title.formatString(requireContext()),
                            body = singleSelectionValue.body?.formatString(requireContext()),
                            isSelected = singleSelectionValue.isSelected,
                            accessories = arrayListOf(ContentBlockAccessory(ContentBlockAccessoryType.RADIO)),
                            actionHandler = object : ContentBlockActionHandler {

                                override fun onSelectionValueChanged(value: Boolean) {
                                    super.onSelectionValueChanged(value)

                                    // Only the newly selected block reports; callbacks with false
                                    // are ignored, so moving from option 0 to option 2 sends just
                                    // index 2.
                                    if (value) {
                                        genericFormViewModel?.singleSelectionChanged(sectionIndex, rowIndex, index)
                                    }
                                }
                            }
                    )
                }
            }.toTypedArray<ContentBlockData>()

    /**
     * This builds a one-element array holding a switch block that mirrors the row, where a null
     * toggleState shows as off.
     */
    private fun getToggles(row: GenericFormRow) = arrayOfNulls<ContentBlockData>(1).apply {
        this[0] = ContentBlockData(
                title = row.title.formatString(requireContext()),
                body = row.body?.formatString(requireContext()),
                isSelected = row.toggleState == true,
                accessories = arrayListOf(ContentBlockAccessory(ContentBlockAccessoryType.SWITCH)),
                actionHandler = object : ContentBlockActionHandler {

                    override fun onSelectionValueChanged(value: Boolean) {
                        super.onSelectionValueChanged(value)

                        // Unlike the radio handler, any change, on or off, reports rowSelected for
                        // this row.
                        genericFormViewModel?.rowSelected(sectionIndex, rowIndex)
                    }
                }
        )
    }

    companion object {
        /**
         * The inherited scope, use case and asset fields and this class's title and indices are
         * all set on the new instance before it is returned.
         */
        @JvmStatic
        fun newInstance(
                assetIds: ArrayList<String>,
                useCaseType: String,
                uiScopeId: String,
                title: String,
                sectionIndex: Int,
                rowIndex: Int
        ): GenericFormOptionsFragment = GenericFormOptionsFragment().apply {
            scopeId = uiScopeId
            this.useCaseType = useCaseType
            this.assetIds = assetIds
            pageTitleText = title
            this.sectionIndex = sectionIndex
            this.rowIndex = rowIndex
            pageTitle = 0
        }
    }
}
