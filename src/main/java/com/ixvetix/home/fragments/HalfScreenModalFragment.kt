/*
 * Shows a half-screen message with an optional header, description, image and up to two action
 * buttons. newInstance stores the texts and image id in the arguments Bundle and keeps the click
 * listener in a field. onViewCreated then reads each value back and applies only the non-null ones
 * to the HalfScreenModalComponent in the inflated layout.
 */
package com.ixvetix.home.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.ixvetix.common.ui.view.HalfScreenModalComponent
import com.ixvetix.home.R
import com.ixvetix.home.extensions.imageBitmap

class HalfScreenModalFragment : Fragment() {

    // The texts live in the arguments, so a fragment the system recreates still shows them.
    private val headerText: String? get() = arguments?.getString(ARG_HEADER_TEXT)
    private val descriptionText: String? get() = arguments?.getString(ARG_DESCRIPTION_TEXT)
    private val imageId: String? get() = arguments?.getString(ARG_IMAGE_ID)
    private val primaryButtonText: String? get() = arguments?.getString(ARG_PRIMARY_BUTTON_TEXT)
    private val secondaryButtonText: String? get() = arguments?.getString(ARG_SECONDARY_BUTTON_TEXT)
    /**
     * Only newInstance sets this. While it is null, onViewCreated wires no close handler and sets
     * up neither action button.
     */
    private var listener: OnClickListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return layoutInflater.inflate(R.layout.fragment_half_screen_message, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<HalfScreenModalComponent>(R.id.halfScreenModalComponent).apply {
            // Each setter runs only for a non-null argument, so any field left at its default null
            // keeps whatever the component's layout already shows.
            headerText?.let {
                setHeaderText(it)
            }
            descriptionText?.let {
                setDescription(it)
            }
            imageId?.let {
                // The image is applied only when imageBitmap resolves the id to a bitmap; an id it
                // cannot resolve leaves the image untouched.
                requireContext().imageBitmap(it)?.let { setImage(it) }
            }
            listener?.let { listener ->
                setCloseButtonClickListener { listener.onDismissButtonClicked() }
                // A button gets its text and is made visible only when that text was given, so
                // passing just primaryButtonText yields a single button.
                primaryButtonText?.let {
                    updatePrimaryActionButton(it) { listener.onPrimaryButtonClicked() }
                    setPrimaryActionButtonVisibility(true)
                }
                secondaryButtonText?.let {
                    updateSecondaryActionButton(it) { listener.onSecondaryButtonClicked() }
                    setSecondaryActionButtonVisibility(true)
                }
            }
        }
    }

    companion object {
        private const val ARG_HEADER_TEXT = "header_text"
        private const val ARG_DESCRIPTION_TEXT = "description_text"
        private const val ARG_IMAGE_ID = "image_id"
        private const val ARG_PRIMARY_BUTTON_TEXT = "primary_button_text"
        private const val ARG_SECONDARY_BUTTON_TEXT = "secondary_button_text"

        @JvmStatic
        fun newInstance(
            headerText: String? = null,
            descriptionText: String? = null,
            imageId: String? = null,
            primaryButtonText: String? = null,
            secondaryButtonText: String? = null,
            listener: OnClickListener? = null
        ): HalfScreenModalFragment {
            return HalfScreenModalFragment().apply {
                // Null parameters are stored as null entries, and the getters above read them back
                // as null, so every value can be left out.
                arguments = Bundle().apply {
                    putString(ARG_HEADER_TEXT, headerText)
                    putString(ARG_DESCRIPTION_TEXT, descriptionText)
                    putString(ARG_IMAGE_ID, imageId)
                    putString(ARG_PRIMARY_BUTTON_TEXT, primaryButtonText)
                    putString(ARG_SECONDARY_BUTTON_TEXT, secondaryButtonText)
                }
                // A listener cannot go into the Bundle, so a recreated fragment has none.
                this.listener = listener
            }
        }
    }

    /**
     * Receives taps on the two action buttons and the close button; onViewCreated forwards each
     * one from the component's click callbacks.
     */
    interface OnClickListener {
        fun onPrimaryButtonClicked()
        fun onSecondaryButtonClicked()
        fun onDismissButtonClicked()
    }
}
