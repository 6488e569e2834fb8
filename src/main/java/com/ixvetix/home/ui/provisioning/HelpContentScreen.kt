/*
 * Shows a help page in a WebScreen that is added to the screen frame once the activity exists.
 * When the screen data carries a contentId, GetHelpContentTask resolves the page for the asset id,
 * using a fixed id when assetId is null or empty. Its listener then either loads the returned URL
 * or shows an alert that navigates back. Without a contentId, the URL stored in the screen data is
 * loaded directly.
 */
package com.ixvetix.home.ui.provisioning

import android.os.Bundle

import com.ixvetix.common.logging.Log
import com.ixvetix.common.logging.LogUtils
import com.ixvetix.common.ui.navigation.WebScreen
import com.ixvetix.home.R
import com.ixvetix.home.util.GetHelpContentTask
import com.ixvetix.home.util.IRUtils
import com.ixvetix.scriptednavigation.data.StandardScreenData
import com.ixvetix.scriptednavigation.interfaces.ScriptedScreen

/**
 * Fragment responsible for displaying help html pages.
 */
class HelpContentScreen : ScriptedScreen() {
    companion object {
        /**
         * Stores the screen data both on the instance and in the argument bundle, which is built
         * together with the sku.
         */
        fun newInstance(screenData: StandardScreenData, sku: String?): HelpContentScreen {
            val screen = HelpContentScreen().apply {
                this.screenData = screenData;
            }
            screen.arguments = createBundle(screenData, null, sku)
            return screen
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val webScreen = WebScreen(requireContext())
        screenFrame?.addView(webScreen)


        val contentId = screenData?.contentId
        if (contentId != null) {
            GetHelpContentTask(webScreen.context, assetId?.takeIf { it.isNotEmpty() } ?: "X185020", contentId, object : GetHelpContentTask.OnResultListener {
                override fun onValidHelpUrl(helpUrl: String?) {
                    // Takes the URL from a copy of the screen data, so the stored screenData
                    // itself is left unchanged. The argument is null when screenData is null.
                    webScreen.loadUrl(screenData?.copy(url = helpUrl)?.url)
                }

                override fun onInvalidHelpUrl() {
                    webScreen.setProgressBarVisibility(false)
                    // requireContext throws IllegalStateException once the fragment is detached,
                    // which can happen before the task reports back. That case is logged locally
                    // and to Crashlytics instead of crashing, and no alert is shown.
                    try {
                        IRUtils.displayAlertDialogSafely(requireContext(), requireContext().getString(R.string.unable_to_load_help_pop_up)) { dialogInterface, which ->
                            navigateBack()
                        }
                    } catch (ise: IllegalStateException) {
                        Log.getGlobalLogger().e("HelpContentScreen", "IllegalStateException in HelpContentScreen: $ise")
                        LogUtils.logToCrashlytics(android.util.Log.ERROR, "IllegalStateException in HelpContentScreen: $ise")
                    }
                }

            }).execute()
        } else {
            webScreen.loadUrl(screenData?.url)
        }
    }
}
