/*
 * Scripted screen that shows help content in a ContentStackWebView. newInstance puts the screen
 * data both on the fragment and in its argument bundle. Once the activity is created, the view is
 * added to the screen frame and populated from that data.
 */
package com.ixvetix.home.coaching.scriptednavigation.contentstack

import android.content.DialogInterface
import android.os.Bundle

import com.ixvetix.scriptednavigation.data.StandardScreenData
import com.ixvetix.scriptednavigation.interfaces.ScriptedScreen

class ContentStackScriptedScreen : ScriptedScreen() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The listener calls navigateBack, so confirming the content-unavailable popup leaves this
        // screen.
        val view = ContentStackWebView(requireContext(), DialogInterface.OnClickListener { _, _ -> navigateBack() })
        screenFrame?.addView(view)
        view.populateView(screenData, assetId)
    }

    companion object {
        fun newInstance(screenData: StandardScreenData, assetId: String?): ContentStackScriptedScreen {
            val fragment = ContentStackScriptedScreen()
            fragment.screenData = screenData
            fragment.arguments = ScriptedScreen.createBundle(screenData, null, assetId)
            return fragment
        }
    }
}
