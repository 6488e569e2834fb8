/*
 * Onboarding fragment for the software-update check step. It reuses the bundle-download layout but
 * fills only the title and image, so the body text stays as the layout defines it. newInstance
 * stores the image name and title through FragmentArgumentDelegate properties. onCreateView
 * resolves the image by name and sizes it to full width and half the display height.
 */
package com.ixvetix.home.coaching.scriptednavigation.day1onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.ixvetix.common.ui.FragmentArgumentDelegate
import com.ixvetix.common.ui.utils.ViewUtils
import com.ixvetix.core.platform.base.IRobotBaseFragment
import com.ixvetix.core.platform.resources.DynamicResourcesUtils
import com.ixvetix.home.R

/**
 * Check for software updates
 */
class CheckOTAUpdatesFragment : IRobotBaseFragment() {
    private var imageResName: String? by FragmentArgumentDelegate()
    private var headerText: String? by FragmentArgumentDelegate()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.fragment_bundle_download, container, false)

        v.findViewById<TextView>(R.id.sectionTitle).text = headerText

        v.findViewById<ImageView>(R.id.image).also { image ->
            image.setImageResource(DynamicResourcesUtils.getImageResource(requireContext(), imageResName))
            // Example: a display 1334 px tall gives 1334 × 0.5 = 667 px of image height.
            image.layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                (ViewUtils.getDisplayHeight(requireContext()) * RESOURCE_HEIGHT_ASPECT_RATIO).toInt()
            )
        }

        return v
    }

    companion object {
        /**
         * Fraction of the display height given to the image, the same value BundleDownloadFragment
         * uses.
         */
        private const val RESOURCE_HEIGHT_ASPECT_RATIO = .5f

        @JvmStatic
        fun newInstance(imageResId: String, title: String) = CheckOTAUpdatesFragment().apply {
            imageResName = imageResId
            headerText = title
        }
    }
}
