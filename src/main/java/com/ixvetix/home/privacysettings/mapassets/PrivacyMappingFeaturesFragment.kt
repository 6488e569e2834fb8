package com.ixvetix.home.privacysettings.mapassets

import android.view.ViewGroup
import com.ixvetix.common.ui.view.contentblocks.ContentBlockListData
import com.ixvetix.core.GenericForm
import com.ixvetix.home.R
import com.ixvetix.home.extensions.toContentBlockData
import com.ixvetix.home.generics.genericForm.GenericFormFragment

/**
 * Fragment used to display map feature requiring access in order to display and manage privacy map.
 */
class PrivacyMappingFeaturesFragment : GenericFormFragment() {

    override fun renderForm(container: ViewGroup, data: GenericForm) {
        // Only the first section's rows are rendered, so every callback passes section index 0. An
        // empty sections list makes first() throw NoSuchElementException.
        val contentBlocks = Array(data.sections.first().rows.size) {
            data.sections.first().rows[it].toContentBlockData(
                requireContext(),
                container,
                blockAction = { genericFormViewModel?.rowSelected(0, it) },
                preNegativeAction = { genericFormViewModel?.load() },
                postPositiveAction = { genericFormViewModel?.load() },
                prePositiveAction = { genericFormViewModel?.rowSelected(0, it) },
                moreButtonAction = { genericFormViewModel?.moreButtonPressed(0, it) },
                preSelectionChangedPredicate = { false }
            )
        }
        // All rows are handed over in one call, in row order.
        showContentBlocks(ContentBlockListData(contentBlocks))
    }

    companion object {
        /**
         * Factory method for [PrivacyMappingFeaturesFragment]
         * @param assetId asset id associated with this flow
         * @param scopeId scope id to associate with the flow of form calls
         * @return A new instance of fragment [PrivacyMappingFeaturesFragment].
         */
        @JvmStatic
        fun newInstance(assetId: String, scopeId: String): PrivacyMappingFeaturesFragment = PrivacyMappingFeaturesFragment().apply {
            // The single asset id is wrapped as a one-element list to fit assetIds.
            assetIds = arrayListOf(assetId)
            this.scopeId = scopeId
            useCaseType = "PrivacyMapping"
            pageTitle = R.string.map_privacy
        }
    }
}
