/*
 * Shows the Wi-Fi settings form for one asset as tappable content blocks, with optional footer
 * buttons. The factory sets the scope and use-case type to "WiFiSetting", the asset id and the
 * settings title. renderForm maps each row of the first section to a block whose click reports
 * that row's index to genericFormViewModel. It then maps each footer button to a styled descriptor
 * whose press reports the button's uuid. The list view is created lazily and attached once, then
 * dropped in onDestroyView, so a new view gets a new list.
 */
package com.ixvetix.home.settings.wifi

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.ixvetix.common.ui.descriptors.ButtonComponentDescriptor
import com.ixvetix.common.ui.view.contentblocks.ContentBlockActionHandler
import com.ixvetix.common.ui.view.contentblocks.ContentBlockListData
import com.ixvetix.common.ui.view.contentblocks.ContentBlockListView
import com.ixvetix.core.ButtonType
import com.ixvetix.core.GenericForm
import com.ixvetix.home.R
import com.ixvetix.home.extensions.toContentBlockData
import com.ixvetix.home.generics.genericForm.GenericFormFragment

class AssetWiFiSettingFragment : GenericFormFragment() {
    companion object {
        @JvmStatic
        fun newInstance(assetId: String) =
            AssetWiFiSettingFragment().apply {
                scopeId = "WiFiSetting"
                useCaseType = "WiFiSetting"
                assetIds = arrayListOf(assetId)
                pageTitle = R.string.wifi_settings
            }
    }

    /**
     * Holds the list view only while a view exists; null means initViewIfNecessary must create and
     * attach one.
     */
    private var contentBlockListView: ContentBlockListView? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewIfNecessary()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Without this reset, a recreated view would skip creation and never attach a list to its
        // new contentContainer.
        contentBlockListView = null
    }

    private fun initViewIfNecessary() {
        if (contentBlockListView == null) {
            contentBlockListView = ContentBlockListView(requireContext())
            contentContainer.addView(contentBlockListView)
        }
    }

    override fun renderForm(container: ViewGroup, data: GenericForm) {
        // Only the first section is rendered, and first() throws on an empty sections list; for
        // rows of size 2, indices 0 and 1 each become one block.
        val contentBlockListData = ContentBlockListData((0 until data.sections.first().rows.size).map {
            val row = data.sections.first().rows[it]
            val context = requireContext()
            row.toContentBlockData(context, container, object :
                ContentBlockActionHandler {
                // The section is always 0 because only the first section is shown, and it is the
                // row index captured from map; if the view model is null, the tap does nothing.
                override fun onBlockClickAction() = genericFormViewModel?.rowSelected(0, it) ?: Unit
            })
        }.toTypedArray())

        initViewIfNecessary()
        contentBlockListView?.build(contentBlockListData)
        // With an empty button list, showFooter is not called at all.
        if (data.footer.buttons.isNotEmpty()) {
            // Each press forwards the button's uuid with a null second argument to the view model.
            val buttons = data.footer.buttons.map { buttonDescriptor ->
                ButtonComponentDescriptor(
                    buttonDescriptor.title,
                    when (buttonDescriptor.type) {
                        // Primary and Secondary get their matching styles, and any other type
                        // falls back to Tertiary.
                        ButtonType.Primary -> R.style.ButtonComponentStyle_Primary
                        ButtonType.Secondary -> R.style.ButtonComponentStyle_Secondary
                        else -> R.style.ButtonComponentStyle_Tertiary
                    }
                ) { genericFormViewModel?.footerButtonPressed(buttonDescriptor.uuid, null) }
            }
            showFooter(buttons as ArrayList<ButtonComponentDescriptor>)
        }
    }
}
