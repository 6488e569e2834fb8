/*
 * Shows a generic info screen whose content comes from a GenericInfoScreenViewModel built by
 * viewModelFactory and keyed by type name, use case type and scope id. onViewCreated creates the
 * view model from a saved or default state string and sets up the header. onStart registers the
 * observer and calls load. State changes for this scope then reach handleViewState, which rebuilds
 * the root layout. onStop unregisters the observer, and onDestroyView drops the view model and
 * destroys it in the factory. Screen buttons and the dialog's positive button report back to the
 * view model.
 */
package com.ixvetix.home.generics.genericInfoScreen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.RelativeLayout
import com.ixvetix.common.ui.FragmentArgumentDelegate
import com.ixvetix.common.ui.bridge.HeaderNavigationController
import com.ixvetix.common.ui.view.builder.InfoScreenBuilder
import com.ixvetix.core.CoreViewModelCallback
import com.ixvetix.core.CoreViewModelCompletionCallback
import com.ixvetix.core.CoreViewModelCompletionResult
import com.ixvetix.core.CoreViewModelIdentifier
import com.ixvetix.core.GenericInfoScreenViewModel
import com.ixvetix.core.GenericInfoScreenViewState
import com.ixvetix.core.platform.base.getNavigator
import com.ixvetix.home.R
import com.ixvetix.home.extensions.toInfoScreenView
import com.ixvetix.home.fragments.BaseToolbarFragment

open class GenericInfoScreenFragment : BaseToolbarFragment() {

    /**
     * These four values are set only in newInstance and together select which view model the
     * factory builds and what input it gets.
     */
    private var assetIds: ArrayList<String> by FragmentArgumentDelegate()
    private var screenTitle: String by FragmentArgumentDelegate()
    private var genericInfoUseCaseType: String by FragmentArgumentDelegate()
    private var genericInfoScopeId: String by FragmentArgumentDelegate()

    /**
     * Stays null when the use case type or scope id is empty, and again after onDestroyView, so
     * every call goes through ?. and is then skipped.
     */
    private var genericInfoScreenVm: GenericInfoScreenViewModel? = null

    private lateinit var rootView: RelativeLayout
    /**
     * Holds the hash of the info screen on display, with 0 meaning none, so the first state is
     * drawn unless its hash is itself 0.
     */
    private var currentInfoScreenHashCode = 0

    override fun generateMainView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // handleViewState swaps this layout's children, so every screen is drawn inside this one
        // container.
        rootView = RelativeLayout(requireContext()).apply {
            id = View.generateViewId()
            layoutParams =
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The key is the view model's type name. "DEFAULT_VIEW_STATE" is used both when there is
        // no saved bundle and when the key is absent.
        val initialState = savedInstanceState?.getString(
            GenericInfoScreenViewModel.getTypeName(),
            "DEFAULT_VIEW_STATE"
        ) ?: "DEFAULT_VIEW_STATE"

        // The view model must exist before onStart registers the observer on it.
        createViewModel(initialState)
        initHeader(screenTitle)
    }

    override fun onStart() {
        super.onStart()
        // The observer is registered before load, so state changes raised by load can reach the
        // callback. A restart registers and loads again.
        genericInfoScreenVm?.registerObserver(genericInfoVmCallback)
        genericInfoScreenVm?.load()
    }

    override fun onStop() {
        super.onStop()
        genericInfoScreenVm?.unregisterObserver(genericInfoVmCallback)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        genericInfoScreenVm = null
        // This is reset so that a recreated view draws the first state it receives.
        currentInfoScreenHashCode = 0
        // This uses the same guard and the same three keys as createViewModel, so only a view
        // model that could have been created is destroyed.
        if (genericInfoUseCaseType.isNotEmpty() && genericInfoScopeId.isNotEmpty()) {
            viewModelFactory.destroyGenericViewModel(
                GenericInfoScreenViewModel.getTypeName(),
                genericInfoUseCaseType,
                genericInfoScopeId
            )
        }
    }

    override fun onBackPressed(): Boolean {
        // When a component event delegate exists, back is sent as a "BACK_PRESSED" event and
        // consumed by returning true. Otherwise super decides.
        return mComponentEventDelegate?.let { delegate ->
            delegate.onEvent(mComponent, "BACK_PRESSED", "")
            true
        } ?: kotlin.run { super.onBackPressed() }
    }

    private fun createViewModel(defaultState: String) {
        // With either key empty, no view model is made and only the header appears.
        if (genericInfoUseCaseType.isEmpty()) {
            return
        }

        if (genericInfoScopeId.isEmpty()) {
            return
        }

        // need to make sure we tear down the old viewmodel
        viewModelFactory.destroyGenericViewModel(
            GenericInfoScreenViewModel.getTypeName(),
            genericInfoUseCaseType,
            genericInfoScopeId
        )

        // A factory result of the wrong type throws here, during onViewCreated, instead of leaving
        // the field null.
        genericInfoScreenVm = viewModelFactory.createGenericViewModel(
            GenericInfoScreenViewModel.getTypeName(),
            genericInfoUseCaseType,
            genericInfoScopeId,
            assetIds,
            defaultState,
            genericInfoVmCompletionCallback
        ) as? GenericInfoScreenViewModel ?: throw IllegalArgumentException("Cannot create GenericInfoScreenViewModel")
    }

    private fun handleViewState(infoViewState: GenericInfoScreenViewState) {
        val infoScreen = infoViewState.infoScreen

        // only change the view state if it is a truly different view
        if (currentInfoScreenHashCode != infoScreen.hashCode()) {
            setTitle(infoScreen?.title ?: "")
            // The new state's screen replaces the one shown before.
            rootView.removeAllViews()
            // Each button's uuid is passed unchanged to buttonPressed on the view model.
            rootView.addView(
                infoScreen!!.toInfoScreenView(
                    requireActivity(),
                    object : InfoScreenBuilder.OnButtonCallback {
                        override fun onClick(uuid: Int) {
                            genericInfoScreenVm?.buttonPressed(uuid)
                        }
                    })
            )

            // remember which screen is shown so unchanged states are skipped
            currentInfoScreenHashCode = infoScreen.hashCode()

            // Any screen that carries a dialog state shows the dialog once per screen change. Its
            // positive button is reported to the view model.
            infoScreen.dialogViewState?.let {
                showAlertDialog(it)
                {
                    genericInfoScreenVm?.alertDialogPositiveButtonPressed()
                }
            }


            // A missing indicator descriptor counts as false, which hides the spinner.
            val showSpinnerForInfoScreen = infoScreen.activityIndicatorDescriptor?.isShow ?: false
            isShowActivityIndicator(showSpinnerForInfoScreen)
        }
    }


    private val genericInfoVmCallback = object : CoreViewModelCallback() {
        override fun onViewStateChanged(changeId: CoreViewModelIdentifier?) {
            // Notices for other scope ids are ignored. The state itself is read from currentState,
            // not from the notice.
            if (changeId?.scopeId == genericInfoScopeId) {
                genericInfoScreenVm?.currentState()?.let {
                    handleViewState(it)
                }
            }
        }
    }

    private val genericInfoVmCompletionCallback =
        object : CoreViewModelCompletionCallback() {
            override fun onComplete(completionResult: CoreViewModelCompletionResult?) {
                if (completionResult?.scopeId == genericInfoScopeId) {
                }
            }
        }

    private fun initHeader(title: String) {
        // The back arrow, pinned at the start, pops the screen through the activity's navigator,
        // if one is found.
        val btnLeft = ImageButton(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            background = null

            setImageResource(R.drawable.ic_arrow_back)
            setOnClickListener {
                getNavigator(requireActivity())?.popScreen()
            }
        }
        setController(btnLeft, HeaderNavigationController.Position.PINNED_START)
        setTitle(title)
    }

    companion object {
        @JvmStatic
        fun newInstance(
            assetIds: ArrayList<String>,
            formType: String,
            uiScopeId: String,
            screenTitle: String?
        ) =
            GenericInfoScreenFragment().apply {
                // A null screenTitle is stored as "", so initHeader always gets a string.
                this.assetIds = assetIds
                this.genericInfoScopeId = uiScopeId
                this.genericInfoUseCaseType = formType
                this.screenTitle = screenTitle ?: ""
            }
    }
}
