/*
 * Scripted-navigation screen that shows a standard info template built from its
 * StandardScreenData. newInstance stores the data both on the instance and in the arguments
 * bundle. Once the activity is created, the template is added to screenFrame and filled from the
 * converted data. Its resource container is then given wrap-content size and centred horizontally.
 */
package com.ixvetix.home.ui.provisioning

import android.os.Bundle
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import com.ixvetix.common.ui.view.template.InfoViewTemplate
import com.ixvetix.home.R
import com.ixvetix.scriptednavigation.data.StandardScreenData
import com.ixvetix.scriptednavigation.interfaces.ScriptedScreen

class AlreadyRegisteredScreen: ScriptedScreen() {
    companion object {
        fun newInstance(
                screenData: StandardScreenData
        ) : AlreadyRegisteredScreen {
            return AlreadyRegisteredScreen().apply {
                this.screenData = screenData
                // createBundle gets the screen data with both other inputs left null.
                this.arguments = createBundle(screenData, null, null)
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val infoView = InfoViewTemplate(requireContext())

        // If screenFrame is null the template is never attached, though it is still populated
        // below.
        screenFrame?.addView(infoView)

        // With null screenData, the template is populated with null data.
        infoView.populateView(screenData?.let {
            StandardScreenData.toInfoViewTemplateData(it)
        }, null)

        val imageView = infoView.findViewById<ImageView>(InfoViewTemplate.IMAGE_VIEW_ID)
        imageView?.setImageDrawable(
                imageView.drawable
        )

        val frameContainer = infoView.findViewById<FrameLayout>(R.id.resourceContainer)
        // If the template has no such container, its layout is left unchanged.
        if (frameContainer != null) {
            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT)
            params.gravity = Gravity.CENTER_HORIZONTAL
            frameContainer.setLayoutParams(params);
        }
    }

}
