package com.ixvetix.home.legals

import android.view.View
import android.view.ViewGroup
import com.ixvetix.common.ui.view.contentblocks.ContentBlockAccessory
import com.ixvetix.common.ui.view.contentblocks.ContentBlockAccessoryType
import com.ixvetix.common.ui.view.contentblocks.ContentBlockActionHandler
import com.ixvetix.common.ui.view.contentblocks.ContentBlockData
import com.ixvetix.common.ui.view.contentblocks.ContentBlockListData
import com.ixvetix.core.CoreViewModelCallback
import com.ixvetix.core.CoreViewModelCompletionCallback
import com.ixvetix.core.CoreViewModelCompletionResult
import com.ixvetix.core.CoreViewModelIdentifier
import com.ixvetix.core.GenericForm
import com.ixvetix.core.GenericFormRow
import com.ixvetix.core.LegalContentViewModel
import com.ixvetix.core.LegalContentViewState
import com.ixvetix.core.RegistryService
import com.ixvetix.home.R
import com.ixvetix.home.WebViewActivity
import com.ixvetix.home.extensions.toContentBlockData
import com.ixvetix.home.generics.genericForm.GenericFormFragment

class LegalInfoFragment : GenericFormFragment() {

    /**
     * Scope id used for creating, destroying and filtering callbacks; all three must use the same
     * value so the callback recognises changes from the view model this fragment created.
     */
    private val legalContentScopeId = "LegalInfo"
    /**
     * Kept as fields so the exact same callback object that was registered can later be
     * unregistered.
     */
    private val legalContentCallback = LegalContentViewModelCallback()
    private val legalContentCompletion = LegalContentViewModelCompletion()
    var legalContentViewModel: LegalContentViewModel? = null
        private set
    /**
     * Index of the last tapped row in the first section, -1 until a tap; handleLegalViewState
     * reads it to pick the web view title.
     */
    var selectedIndex = -1

    /**
     * Runs on each row tap, so every load starts with a new view model; throws if the factory
     * returns anything that is not a LegalContentViewModel.
     */
    fun initViewModel() {
        // If there are no active assets, fall back to a single empty asset id.
        var robotIds = RegistryService.getInstance().applicationUIService.serviceData.getActiveAssets()
        if (robotIds.isEmpty()) robotIds = arrayListOf("")

        // Destroy any existing viewmodel of this type and scope before creating a new one.
        viewModelFactory.destroyViewModel(LegalContentViewModel.getTypeName(), legalContentScopeId)

        legalContentViewModel = viewModelFactory.createViewModel(
            LegalContentViewModel.getTypeName(),
            legalContentScopeId, robotIds, "DEFAULT_VIEW_STATE",
            legalContentCompletion,
        ) as? LegalContentViewModel
            ?: throw IllegalArgumentException("Cannot create legal info view model.")

        // Registered here, before the click handler calls load, so state changes from that load
        // reach the callback.
        legalContentViewModel!!.registerObserver(legalContentCallback)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Also clears the legal view model if the view goes away before a content URL has arrived.
        destroyViewModel()
    }

    private fun destroyViewModel() {
        // Remove this viewmodel
        legalContentViewModel?.unregisterObserver(legalContentCallback)
        // Nulling the field makes any later callback skip its handling, since the callback reads
        // this field.
        legalContentViewModel = null
        viewModelFactory.destroyViewModel(LegalContentViewModel.getTypeName(), legalContentScopeId)
    }

    override fun renderForm(container: ViewGroup, data: GenericForm) {
        // Only the rows of the first section are rendered
        val contentBlocks = arrayOfNulls<ContentBlockData>(data.sections.first().rows.size)
        data.sections.first().rows.mapIndexed { i: Int, item: GenericFormRow ->
            val contentBlock = item.toContentBlockData(requireContext(), container, object : ContentBlockActionHandler {
                override fun onBlockClickAction() {
                    super.onBlockClickAction()
                    if (data.sections.first().rows[i].uid != "copyright") {
                        selectedIndex = i
                        initViewModel()
                        legalContentViewModel?.load(data.sections.first().rows[i].uid)
                    }
                }
            })
            // Unless the block already carries a NONE accessory, its accessories are replaced by a
            // single disclosure indicator: an empty list, or one holding only other types, becomes
            // just DISCLOSURE_INDICATOR, while a list containing NONE is kept as is.
            if (!(
                    contentBlock.accessories.size != 0 &&
                        contentBlock.accessories.map { it.type }
                            .contains(ContentBlockAccessoryType.NONE)
                    )
            ) {
                contentBlock.accessories.clear()
                contentBlock.accessories.add(ContentBlockAccessory(ContentBlockAccessoryType.DISCLOSURE_INDICATOR))
            }
            contentBlocks[i] = contentBlock
        }
        showContentBlocks(ContentBlockListData(contentBlocks.requireNoNulls()))
    }
    private fun handleLegalViewState(viewState: LegalContentViewState) {
        // Any configuration other than "Loading" is treated as ready but acts only when contentUrl
        // is non-empty; a ready state without a URL leaves the progress bar untouched.
        when (viewState.configuration) {
            "Loading" -> {
                loadingProgressBar.visibility = View.VISIBLE
                loadingProgressBar.bringToFront()
            }
            else -> {
                if (!viewState.contentUrl.isNullOrEmpty()) {
                    loadingProgressBar.visibility = View.GONE
                    // Title comes from the row at selectedIndex in the generic form's current
                    // state, formatted by getFormattedString; a null anywhere in the chain gives
                    // an empty title.
                    val formTitle = genericFormViewModel?.currentState()?.form?.sections?.first()?.rows?.get(
                        selectedIndex,
                    )
                        ?.title
                        ?.let { getFormattedString(it) } ?: ""
                    WebViewActivity.start(requireActivity(), viewState.contentUrl, formTitle, true)
                    // Destroying right after launch means the next tap starts from a fresh view
                    // model.
                    destroyViewModel()
                }
            }
        }
    }

    private inner class LegalContentViewModelCallback : CoreViewModelCallback() {
        override fun onViewStateChanged(changeId: CoreViewModelIdentifier?) {
            // Only changes whose scope and type both match this fragment's legal view model are
            // handled; all others are ignored.
            if (changeId?.scopeId == legalContentScopeId && changeId.typeId == LegalContentViewModel.getTypeName()) {
                legalContentViewModel?.let {
                    it.currentState()?.let { viewState: LegalContentViewState ->
                        handleLegalViewState(viewState)
                    }
                }
            }
        }
    }

    private inner class LegalContentViewModelCompletion : CoreViewModelCompletionCallback() {
        override fun onComplete(completionResult: CoreViewModelCompletionResult) {
            // No completion actions need to be performed here.
        }
    }

    companion object {
        /**
         * @param uiScopeId scope id of the fragment
         * @return A new instance of fragment LegalInfoFragment.
         */
        @JvmStatic
        fun newInstance(uiScopeId: String): LegalInfoFragment {
            val fragment = LegalInfoFragment()
            // The form fragment gets a single empty asset id, the same value initViewModel falls
            // back to.
            fragment.assetIds = arrayListOf("")
            fragment.scopeId = uiScopeId
            fragment.useCaseType = "LegalInfo"
            fragment.pageTitle = R.string.legal_info_title

            return fragment
        }
    }
}
