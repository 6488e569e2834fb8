package com.ixvetix.home.about

import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import com.ixvetix.common.ui.bridge.HeaderNavigationController
import com.ixvetix.common.ui.view.SelectableRowComponent
import com.ixvetix.core.AboutThisAppViewModel
import com.ixvetix.core.AboutThisAppViewState
import com.ixvetix.core.CoreViewModelCallback
import com.ixvetix.core.CoreViewModelIdentifier
import com.ixvetix.core.RegistryService
import com.ixvetix.core.platform.resources.DynamicResourcesUtils
import com.ixvetix.home.R
import com.ixvetix.home.component.CommonUIComponentRegistry
import com.ixvetix.home.component.webview.WebViewUtils
import com.ixvetix.home.fragments.BaseToolbarFragment
import com.ixvetix.home.util.IRUtils

/**
 * This fragment is responsible for showing information about this application.
 */
class AboutThisAppFragment : BaseToolbarFragment() {

    companion object {
        /**
         * The same scope string creates, filters and destroys the view model, so all three uses
         * must stay equal.
         */
        const val VIEW_MODEL_SCOPE = "AboutThisAppFragment"
        @JvmStatic
        fun newInstance(): AboutThisAppFragment = AboutThisAppFragment()
    }

    /**
     * This runs at construction. A missing factory, or a result that is not an
     * AboutThisAppViewModel, throws IllegalArgumentException.
     */
    private val aboutThisAppViewModel : AboutThisAppViewModel  = requireNotNull(RegistryService.getInstance().viewModelFactory) {
            "View model factory doesn't exist."
        }
        .createViewModel(
            AboutThisAppViewModel.getTypeName(),
            VIEW_MODEL_SCOPE,
            arrayListOf(""),
            "DEFAULT_VIEW_STATE", null)
        as? AboutThisAppViewModel ?:
        throw IllegalArgumentException("Cannot create about this app view model.")

    /**
     * A single instance is kept so that unregistering removes the same observer that was
     * registered.
     */
    private val aboutThisAppViewModelCallback = AboutThisAppViewModelCallback()

    /**
     * These views are assigned in onViewCreated. handleReadyState writes to them, so it relies on
     * state arriving after the view exists.
     */
    private lateinit var mainText : TextView
    private lateinit var appVersionText: TextView
    private lateinit var logo: ImageView
    private lateinit var copyrightRow: SelectableRowComponent

    override fun generateMainView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.about_this_app_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initHeader()
        mainText = view.findViewById(R.id.aboutMainText)
        appVersionText = view.findViewById(R.id.appVersion)
        logo = view.findViewById(R.id.aboutLogo)
        copyrightRow = view.findViewById(R.id.noticesListItem)

        copyrightRow.setOnClickListener {
            val currentAssetId = IRUtils.getCurrentActiveAssetId()
            val copyrightNoticesURL = RegistryService.getInstance().applicationUIService.serviceData.copyrightNoticesURL
            // The notices URL must be set; the !! throws NullPointerException on click otherwise.
            val jsonPayload = WebViewUtils.getPayloadForMessageCenter(
                copyrightNoticesURL!!,
                getString(R.string.copyright_notices),
                "modal_view",
                currentAssetId,
                null
            )
            // With no active asset, the webview component gets an empty asset list.
            val assetIds = currentAssetId?.let { arrayListOf(it) }?: ArrayList()
            CommonUIComponentRegistry.getInstance()
                .createComponent(assetIds, "webview", jsonPayload.toString())
                .start(requireActivity())
        }

    }

    private fun initHeader() {
        val newButton = ImageButton(requireContext())
        newButton.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        newButton.background = null
        newButton.setImageResource(R.drawable.ic_arrow_back)
        // The header back button defers to the activity's back handling, and does nothing once the
        // fragment is detached.
        newButton.setOnClickListener {
            activity?.onBackPressed()
        }
        setController(newButton, HeaderNavigationController.Position.PINNED_START)
    }

    override fun onStart() {
        super.onStart()
        // Registering before load lets a notification raised by load reach this callback.
        aboutThisAppViewModel.registerObserver(aboutThisAppViewModelCallback)
        aboutThisAppViewModel.load()
    }

    override fun onStop() {
        super.onStop()
        // Unregistering here means state changes while stopped do not touch the views; onStart
        // registers again.
        aboutThisAppViewModel.unregisterObserver(aboutThisAppViewModelCallback)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The type name and scope match the arguments used at creation, so the same view model
        // instance is released.
        viewModelFactory.destroyViewModel(AboutThisAppViewModel.getTypeName(), VIEW_MODEL_SCOPE)
    }

    private inner class AboutThisAppViewModelCallback : CoreViewModelCallback() {

        override fun onViewStateChanged(changeId: CoreViewModelIdentifier?) {
            if (changeId == null) {
                // Log tags are limited to 23 characters
                val simpleName = AboutThisAppViewModelCallback::class.java.simpleName
                val tag = if (simpleName.length > 23) simpleName.substring(0, 23) else simpleName
                Log.w(tag, "onViewStateChanged: Not expecting changeId to be null. Ignoring!")
                return
            }

            // The infix and evaluates both sides. Notifications for another scope or type are
            // ignored.
            val match = (changeId.scopeId == VIEW_MODEL_SCOPE) and (changeId.typeId == aboutThisAppViewModel.type)
            if (!match) {
                return
            }

            val state = aboutThisAppViewModel.currentState()
            val stateName = AboutThisAppViewState::class.java.simpleName
            val stateTag = if (stateName.length > 23) stateName.substring(0, 23) else stateName
            Log.d(stateTag, "About this app View State: $state")

            // Only "Ready" updates the views; any other configuration leaves them as they are.
            when (state.configuration) {
                "Ready" -> {
                    handleReadyState(state)
                }
                else -> {
                    // not ready
                }
            }
        }
    }

    private fun handleReadyState(state: AboutThisAppViewState) {
        // don't forget to call setTitle in fragment to set the title.
        val title = DynamicResourcesUtils.getString(requireContext(), state.titleText.id)?:""
        setTitle(title)

        val mainStr = DynamicResourcesUtils.getString(requireContext(), state.aboutText.id)?:""
        mainText.text = mainStr

        // A null versionName becomes an empty string before it is formatted into the version text.
        val installedVersion = requireContext().packageManager
            .getPackageInfo(requireContext().packageName, 0).versionName ?: ""
        val versionStr = DynamicResourcesUtils.getFormattedString(requireContext(), state.versionText.id, installedVersion)?:""
        appVersionText.text = versionStr

        val resId = DynamicResourcesUtils.getDrawableId(requireContext(), state.logoIcon.id)
        logo.setImageResource(resId)

        // viewSize is given in dp and converted to pixels. For example, a width of 48 at display
        // density 2.0 gives 96 px, and toInt truncates any fraction.
        logo.layoutParams.width =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                state.logoIcon.viewSize.width.toFloat(),
                resources.displayMetrics
            ).toInt()

        logo.layoutParams.height =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                state.logoIcon.viewSize.height.toFloat(),
                resources.displayMetrics
            ).toInt()
    }
}
