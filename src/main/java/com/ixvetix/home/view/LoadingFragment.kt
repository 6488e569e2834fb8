/*
 * Builds a full-screen loading overlay entirely in code, with no layout file: a transparent dialog
 * window holding an indeterminate spinner centered in a container that fills the screen.
 */
package com.ixvetix.home.view

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import com.ixvetix.core.platform.base.BaseUIComponentDialogFragment

class LoadingFragment : BaseUIComponentDialogFragment() {

    companion object {
        fun newInstance() = LoadingFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Clearing the window background leaves only the spinner visible over the screen beneath;
        // the safe call skips this when the fragment has no dialog.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val progressBar = ProgressBar(context)
        progressBar.id = View.generateViewId()

        val layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        // With WRAP_CONTENT sizing, CENTER_IN_PARENT keeps the spinner at its natural size in the
        // middle of the MATCH_PARENT container.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        progressBar.visibility = ProgressBar.VISIBLE
        progressBar.layoutParams = layoutParams

        val container = RelativeLayout(requireContext())
        container.id = View.generateViewId()
        container.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        container.addView(progressBar)
        return container
    }
}
