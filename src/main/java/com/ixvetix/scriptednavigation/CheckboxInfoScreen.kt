/*
 * Builds a vertical screen with an info template on top and, below it, one card-style checkbox row
 * for each checkbox in the screen data. populateView creates a LinearLayout and fills an
 * InfoViewTemplate from the screen data. It then maps each Checkbox to a content block with a
 * checkbox accessory and keeps the resulting list in a public field. Each row's action handler
 * reports that checkbox's identifier to the caller's callback whenever its selection changes.
 */
package com.ixvetix.scriptednavigation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.ixvetix.common.ui.view.contentblocks.ContentBlockAccessory
import com.ixvetix.common.ui.view.contentblocks.ContentBlockAccessoryType
import com.ixvetix.common.ui.view.contentblocks.ContentBlockActionHandler
import com.ixvetix.common.ui.view.contentblocks.ContentBlockData
import com.ixvetix.common.ui.view.contentblocks.ContentBlockListData
import com.ixvetix.common.ui.view.contentblocks.ContentBlockListView
import com.ixvetix.common.ui.view.contentblocks.ContentBlockPresentationMode
import com.ixvetix.common.ui.view.template.InfoViewTemplate
import com.ixvetix.core.platform.resources.DynamicResourcesUtils
import com.ixvetix.scriptednavigation.data.Checkbox
import com.ixvetix.scriptednavigation.data.StandardScreenData
import com.ixvetix.scriptednavigation.data.StandardScreenData.Companion.toInfoViewTemplateData

class CheckboxInfoScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var contentBlockListData: ContentBlockListData? = null

    /**
     * Each call builds a new body and appends it to this frame, and views from earlier calls stay
     * where they are. assetId is passed through to both the template and the title lookup.
     */
    fun populateView(screenData: StandardScreenData?, assetId: String?, callback: (checkboxId: String) -> Unit) {
        val body = LinearLayout(context).apply {
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            orientation = LinearLayout.VERTICAL
        }

        val infoViewTemplate = InfoViewTemplate(context)
        body.addView(infoViewTemplate)
        // A null screenData is not filtered out here, so the template receives null data.
        infoViewTemplate.populateView(screenData?.toInfoViewTemplateData(), assetId)

        val checkboxes = screenData?.checkboxes
        // Stays null when screenData or its checkbox list is null, and then no list view is added
        // under the template. An empty checkbox list still produces an empty ContentBlockListData.
        contentBlockListData = if (screenData != null && checkboxes != null) {
            val contentBlockDataList = checkboxes.map {
                ContentBlockData(
                    title = DynamicResourcesUtils.getString(context, it.title, assetId),
                    accessories = arrayListOf(
                        ContentBlockAccessory(
                            type = ContentBlockAccessoryType.CHECKBOX,
                        )
                    ),
                    actionHandler = CheckboxActionHandler(it, callback),
                    presentationMode = ContentBlockPresentationMode.CARD
                )
            }
            ContentBlockListData(contentBlockDataList.toTypedArray()).apply {
                showTopDivider = true
            }
        } else {
            null
        }

        contentBlockListData?.let {
            body.addView(ContentBlockListView(context).apply {
                build(it)
            })
        }

        addView(body)
    }

}

/**
 * Binds a single Checkbox to the content block action interface. isSelected is ignored, so the
 * callback learns which box changed but not its new state.
 */
private class CheckboxActionHandler(
    private val checkbox: Checkbox,
    private val checkboxPressed: (checkboxId: String) -> Unit
): ContentBlockActionHandler {
    override fun onSelectionValueChanged(isSelected: Boolean) {
        checkboxPressed(checkbox.identifier)
    }
}
