package com.ixvetix.home.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.ixvetix.common.ui.view.HalfScreenModalComponent
import com.ixvetix.home.R
import com.ixvetix.home.extensions.imageBitmap

/**
 * Half-screen modal whose text, image and button callbacks come from newInstance. Any value left
 * null leaves that part of the component as the layout defines it.
 */
class HalfScreenModalFragment : Fragment() {

    private var headerText: String? = null
    private var descriptionText: String? = null
    private var imageId: String? = null
    private var primaryButtonText: String? = null
    private var secondaryButtonText: String? = null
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
            headerText?.let {
                setHeaderText(it)
            }
            descriptionText?.let {
                setDescription(it)
            }
            imageId?.let {
                // If no bitmap resolves for imageId, no image is set.
                requireContext().imageBitmap(it)?.let { setImage(it) }
            }
            // The close, primary and secondary buttons are wired only when a listener was given.
            // Without one, the button texts are ignored and no button is made visible here.
            listener?.let { listener ->
                setCloseButtonClickListener { listener.onDismissButtonClicked() }
                // A button is shown only when its text is non-null. Otherwise its visibility is
                // left untouched.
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
                this.headerText = headerText
                this.descriptionText = descriptionText
                this.imageId = imageId
                this.primaryButtonText = primaryButtonText
                this.secondaryButtonText = secondaryButtonText
                this.listener = listener
            }
        }
    }

    /**
     * Callbacks for the modal's three buttons. None fires unless this listener was passed to
     * newInstance.
     */
    interface OnClickListener {
        fun onPrimaryButtonClicked()
        fun onSecondaryButtonClicked()
        fun onDismissButtonClicked()
    }
}
