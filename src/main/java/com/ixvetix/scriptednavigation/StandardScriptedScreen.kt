/*
 * Shows an informational screen by choosing a view template from the class key in its screen data
 * and adding the built view to the screen frame. The companion holds the recognised keys, and
 * isStandardScreen checks screen data against them. newInstance builds screens whose arguments
 * bundle comes from createBundle. When the activity is created, the key selects an info template,
 * either version, a checkbox screen, a list screen or a web view, each filled from screenData and
 * assetId. Hyperlink targets and checkbox actions call back into navigateWithIdentifier.
 */
package com.ixvetix.scriptednavigation

import android.os.Bundle
import com.ixvetix.common.ui.navigation.WebScreen
import com.ixvetix.common.ui.view.template.InfoViewTemplate
import com.ixvetix.common.ui.view.template.InfoViewTemplateV2
import com.ixvetix.scriptednavigation.data.StandardScreenData
import com.ixvetix.scriptednavigation.interfaces.ScriptedScreen

/**
 * This is a general purpose view controller to show informational views.
 */
class StandardScriptedScreen() : ScriptedScreen() {

    companion object {
        private const val SCREEN_CLASS_INFO = "info_screen"
        private const val SCREEN_CLASS_INFO_V2 = "info_screen_v2"
        private const val SCREEN_CLASS_LIST = "list_screen"
        private const val SCREEN_CLASS_WEB = "web_screen"
        private const val SCREEN_CLASS_CHECKBOX_INFO = "checkbox_info_screen"

        /**
         * Must match the keys handled in onActivityCreated; a key listed here but not handled
         * there falls to the else branch and adds no view.
         */
        private val standardScreens = setOf(
            SCREEN_CLASS_INFO,
            SCREEN_CLASS_INFO_V2,
            SCREEN_CLASS_LIST,
            SCREEN_CLASS_WEB,
            SCREEN_CLASS_CHECKBOX_INFO,
        )

        fun isStandardScreen(screenData: StandardScreenData) =
            screenData.classKey in standardScreens

        fun newInstance(
            screenData: StandardScreenData,
            totalScreenNumber: Int?,
            assetId: String?,
            paginationStyle: String?,
        ): StandardScriptedScreen {
            // Arguments are set on the fresh instance before it is attached, as the fragment
            // arguments rule requires.
            return StandardScriptedScreen().apply {
                arguments = createBundle(
                    screenData, totalScreenNumber, assetId, paginationStyle
                )
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val view = when (screenData?.classKey) {
            SCREEN_CLASS_INFO -> {
                InfoViewTemplate(requireContext()).apply {
                    // The action is registered only when both hyperlink and target are present, so
                    // a link without a target gets no navigation.
                    screenData?.hyperlink?.target?.let { target ->
                        setHyperlinkAction {
                            navigateWithIdentifier(target)
                        }
                    }
                    // Conversion runs only for non-null screenData; otherwise populateView
                    // receives null.
                    populateView(
                        screenData?.let { StandardScreenData.toInfoViewTemplateData(it) },
                        assetId,
                    )
                }
            }
            SCREEN_CLASS_INFO_V2 -> {
                InfoViewTemplateV2(requireContext()).apply {
                    screenData?.hyperlink?.target?.let { target ->
                        setHyperlinkAction {
                            navigateWithIdentifier(target)
                        }
                    }
                    populateView(
                        screenData = screenData?.let { StandardScreenData.toInfoViewTemplateData(it) },
                        assetId = assetId,
                    )
                }
            }
            SCREEN_CLASS_CHECKBOX_INFO -> {
                CheckboxInfoScreen(
                    requireContext(),
                ).apply {
                    // A function reference lets the checkbox screen start navigation by identifier
                    // itself.
                    populateView(screenData, assetId, ::navigateWithIdentifier)
                }
            }
            SCREEN_CLASS_LIST -> {
                ListScreen(
                    requireContext(),
                ).apply {
                    populateView(screenData, assetId)
                }
            }
            SCREEN_CLASS_WEB -> {
                WebScreen(requireContext()).apply {
                    // With no URL the web view is still added, but it loads nothing.
                    screenData?.url?.let { url -> loadUrl(url) }
                }
            }
            else -> {
                // Unknown or missing screen class: nothing to show
                return
            }
        }
        // Reached only for the five handled keys; if screenFrame is null, the view is built but
        // never attached.
        screenFrame?.addView(view)
    }
}
