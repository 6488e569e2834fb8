/*
 * Shows a blocking screen about the account email that the back key cannot dismiss. It is driven
 * by a BlockingViewModel that is looked up by a scope string. newInstance sets the scope, and
 * onViewCreated fetches the view model and wires both buttons to it. onStart registers the
 * observer and then loads, onStop removes the observer, and onDestroyView destroys the view model.
 * The inner observer renders each state change only when the change carries this scope and the
 * fragment is fully added.
 */
package com.ixvetix.home.blocking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixvetix.common.ui.FragmentArgumentDelegate
import com.ixvetix.common.ui.extensions.getViewOrError
import com.ixvetix.common.ui.extensions.isFullyAddedToActivity
import com.ixvetix.common.ui.navigation.stack.OnBackPressed
import com.ixvetix.common.ui.view.ButtonComponent
import com.ixvetix.common.ui.view.CustomTextView
import com.ixvetix.core.BlockingViewModel
import com.ixvetix.core.CoreViewModelCallback
import com.ixvetix.core.CoreViewModelIdentifier
import com.ixvetix.core.platform.base.IRobotBaseFragment
import com.ixvetix.core.platform.extensions.formatString
import com.ixvetix.home.R

class BlockingFragment : IRobotBaseFragment(), OnBackPressed {
    companion object {
        @JvmStatic
        fun newInstance(viewModelScope: String) = BlockingFragment().apply {
            this.viewModelScope = viewModelScope
        }
    }

    /**
     * Held through FragmentArgumentDelegate rather than a plain field. newInstance sets it before
     * any lifecycle method reads it.
     */
    private var viewModelScope: String by FragmentArgumentDelegate()

    private lateinit var blockingViewModel: BlockingViewModel

    private lateinit var titleTextView: CustomTextView
    private lateinit var description1TextView: CustomTextView
    private lateinit var description2TextView: CustomTextView
    private lateinit var confirmationTextView: CustomTextView
    private lateinit var emailTextView: CustomTextView
    private lateinit var changeEmailButton: ButtonComponent
    private lateinit var verifyEmailButton: ButtonComponent

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.fragment_blocking, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Looked up by type name plus this fragment's scope, so fragments with different scopes
        // use separate view models. The cast throws if the factory returns another type.
        blockingViewModel =
            viewModelFactory.getViewModel(BlockingViewModel.typeName, viewModelScope) as BlockingViewModel

        titleTextView = view.getViewOrError<CustomTextView>(R.id.titleTextView)
        description1TextView = view.getViewOrError(R.id.description1TextView)
        description2TextView = view.getViewOrError(R.id.description2TextView)
        confirmationTextView = view.getViewOrError(R.id.confirmationTextView)
        emailTextView = view.getViewOrError(R.id.emailTextView)
        // The change-email button calls changeEmailClicked, and the verify button calls
        // correctEmailClicked.
        changeEmailButton = view.getViewOrError<ButtonComponent>(R.id.changeEmailButton).apply {
            setOnClickListener {
                blockingViewModel.changeEmailClicked()
            }
        }
        verifyEmailButton = view.getViewOrError<ButtonComponent>(R.id.verifyEmailButton).apply {
            setOnClickListener {
                blockingViewModel.correctEmailClicked()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The observer is registered before load() so that a state change raised while loading
        // reaches it.
        blockingViewModel.registerObserver(blockingViewStateObserver)
        blockingViewModel.load()
    }

    override fun onStop() {
        // Unregistering here pairs with the registration in onStart, so no callbacks arrive while
        // the fragment is stopped, and each start registers it once.
        blockingViewModel.unregisterObserver(blockingViewStateObserver)
        super.onStop()
    }

    /**
     * Returning true marks the back press as handled, so the user cannot leave this screen with
     * back.
     */
    override fun onBackPressed(): Boolean {
        //Do nothing
        return true
    }

    override fun onDestroyView() {
        // The view model is released along with the view, and onViewCreated fetches one again for
        // any new view.
        viewModelFactory.destroyViewModel(BlockingViewModel.typeName, viewModelScope)
        super.onDestroyView()
    }

    /**
     * A single instance, so the same object is passed to both registerObserver and
     * unregisterObserver.
     */
    private val blockingViewStateObserver: BlockingViewStateObserver = BlockingViewStateObserver()

    private inner class BlockingViewStateObserver : CoreViewModelCallback() {
        override fun onViewStateChanged(changeId: CoreViewModelIdentifier?) {
            // Skips callbacks that have no id, come from another scope, or arrive while the
            // fragment is not fully added. The last check also keeps the requireContext calls
            // below from running without a context.
            if (changeId != null && changeId.scopeId == viewModelScope && this@BlockingFragment.isFullyAddedToActivity()) {
                val blockingViewStates = blockingViewModel.currentState()
               // Only the "Blocking" configuration updates the views; any other value leaves the
               // previous texts in place.
               if (blockingViewStates.configuration == "Blocking") {
                   titleTextView.text = blockingViewStates.strings.titleDescriptor.formatString(requireContext())
                   description1TextView.text = blockingViewStates.strings.description1Descriptor.formatString(requireContext())
                   description2TextView.text = blockingViewStates.strings.description2Descriptor.formatString(requireContext())
                   confirmationTextView.text = blockingViewStates.strings.confirmationDescriptor.formatString(requireContext())
                   // The email is shown as raw text, while every other text is a descriptor
                   // formatted against the context.
                   emailTextView.text = blockingViewStates.email
                   verifyEmailButton.text = blockingViewStates.strings.verifyEmailButtonDescriptor.formatString(requireContext())
                   changeEmailButton.text = blockingViewStates.strings.changeEmailButtonDescriptor.formatString(requireContext())
               }
            }
        }
    }
}
