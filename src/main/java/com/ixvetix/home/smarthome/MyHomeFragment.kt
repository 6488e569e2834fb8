/*
 * Shows a list of home-settings integration entries driven by a view model, and opens follow-up
 * screens when the view model reports a result. The view model is created when the fragment is
 * constructed, through the registry's factory, under the "HomeSettings" scope and with a
 * completion callback. onStart registers the state observer and calls load, and onStop unregisters
 * it. A "Loading" state sets the title and shows the progress bar, while a "Ready" state rebuilds
 * the block list. Tapping a block reports its index back to the view model, whose completion codes
 * 1 to 3 push the matching fragment through the navigator.
 */
package com.ixvetix.home.smarthome

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ProgressBar
import com.ixvetix.common.ui.bridge.HeaderNavigationController
import com.ixvetix.common.ui.view.contentblocks.ContentBlockAccessory
import com.ixvetix.common.ui.view.contentblocks.ContentBlockAccessoryType
import com.ixvetix.common.ui.view.contentblocks.ContentBlockActionHandler
import com.ixvetix.common.ui.view.contentblocks.ContentBlockData
import com.ixvetix.common.ui.view.contentblocks.ContentBlockListData
import com.ixvetix.common.ui.view.contentblocks.ContentBlockListView
import com.ixvetix.core.CoreViewModelCallback
import com.ixvetix.core.CoreViewModelCompletionCallback
import com.ixvetix.core.CoreViewModelCompletionResult
import com.ixvetix.core.CoreViewModelIdentifier
import com.ixvetix.core.HomeSettingsViewModel
import com.ixvetix.core.HomeSettingsViewState
import com.ixvetix.core.RegistryService
import com.ixvetix.core.TitleDescriptionListItem
import com.ixvetix.core.platform.base.getNavigator
import com.ixvetix.core.platform.resources.DynamicResourcesUtils
import com.ixvetix.home.R
import com.ixvetix.home.fragments.BaseToolbarFragment

class MyHomeFragment : BaseToolbarFragment()
{
	/**
	 * Resolved lazily on first use, which happens only from state callbacks after the view exists;
	 * the cast throws if the view or the bar is missing.
	 */
	private val progressBar: ProgressBar by lazy { view?.findViewById<ProgressBar>(R.id.progressBar) as ProgressBar }
	/**
	 * Assigned in onViewCreated, so updateContentBlocks before that throws
	 * UninitializedPropertyAccessException.
	 */
	private lateinit var contentBlocksContainer: FrameLayout

	/**
	 * Property initializers run in declaration order, so both callbacks exist before the view
	 * model initializer hands the completion to the factory.
	 */
	private val homeSettingsViewModelCallback : HomeSettingsViewModelCallback = HomeSettingsViewModelCallback()
	private val homeSettingsViewModelCompletion : HomeSettingsViewModelCompletion = HomeSettingsViewModelCompletion()
	/**
	 * Built once per fragment instance; a missing factory or a result that is not a
	 * HomeSettingsViewModel throws, which makes fragment construction itself fail.
	 */
	private val homeSettingsViewModel: HomeSettingsViewModel = run {
		val viewModelFactory = RegistryService.getInstance().viewModelFactory ?: throw IllegalArgumentException("View model factory doesn't exist.")
		(viewModelFactory.createViewModel(
				HomeSettingsViewModel.getTypeName(),
				VIEW_MODEL_SCOPE,
				arrayListOf(""), "DEFAULT_VIEW_STATE", homeSettingsViewModelCompletion
		) as? HomeSettingsViewModel) ?: throw IllegalArgumentException("Cannot create favorite view model.")
	}

	private inner class HomeSettingsViewModelCompletion : CoreViewModelCompletionCallback()
	{
		/**
		 * Null results are logged and dropped; result codes other than 1, 2 or 3 match no branch
		 * and do nothing.
		 */
		override fun onComplete(completionResult: CoreViewModelCompletionResult?)
		{
			if (completionResult == null) {
				Log.w("PlatformWebCache", "completionResult: Not expecting result to be null. Ignoring!")
				return
			}

			val thisObserver = (completionResult.scopeId == VIEW_MODEL_SCOPE) && (completionResult.typeId == homeSettingsViewModel.type)
			when (completionResult.resultCode())
			{
				1 -> {
					// If the activity has no navigator, the safe call skips the push without any
					// error.
					val fragment = com.ixvetix.home.smarthome.SelectAutomationTypeFragment.newInstance()
					requireActivity().getNavigator()?.pushScreen(fragment)
				}
				2 -> {
					val fragment = ConnectedServicesFragment.newInstance()
					requireActivity().getNavigator()?.pushScreen(fragment)
				}
				3 -> {
					val fragment = VoiceAssistantServicesFragment.newInstance()
					requireActivity().getNavigator()?.pushScreen(fragment)
				}
			}
		}
	}

	private inner class HomeSettingsViewModelCallback : CoreViewModelCallback()
	{
		/**
		 * Renders from the view model's current state rather than from the change id, so each
		 * notification shows the latest state; configurations other than "Loading" and "Ready" are
		 * ignored.
		 */
		override fun onViewStateChanged(changeId: CoreViewModelIdentifier?) {
			if (changeId == null) {
				Log.w("PlatformWebCache", "onViewStateChanged: Not expecting changeId to be null. Ignoring!")
				return
			}

			val thisObserver = (changeId.scopeId == VIEW_MODEL_SCOPE) && (changeId.typeId == homeSettingsViewModel.type)
			val state = homeSettingsViewModel.currentState()
			Log.d(HomeSettingsViewState::class.java.simpleName, "House Rules View State: $state")

			when (state.configuration)
			{
				"Loading" -> {
					// Falls back to an empty title when the header resource cannot be resolved.
					setTitle(DynamicResourcesUtils.getString(requireContext(), state.headerTitleId) ?: "")
					allowScrollingTransition(true)
					showLoadingState()
				}

				"Ready" -> {
					updateContentBlocks(state.integrationsList)
				}
			}
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		arguments?.let {
		}
	}

	override fun generateMainView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
	{
		return inflater.inflate(R.layout.fragment_my_home, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?)
	{
		super.onViewCreated(view, savedInstanceState)
		initHeader()

		contentBlocksContainer = view.findViewById(R.id.fragmentContainer)
	}

	private fun initHeader()
	{
		// Back button pinned at the header start; tapping it asks the navigator to finish the flow
		// registered under VIEW_MODEL_SCOPE.
		val actionButton = ImageButton(requireContext()).also {
			it.layoutParams = ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT
			)
			it.background = null
			it.setImageResource(R.drawable.ic_arrow_back)
			it.setOnClickListener { requireActivity().getNavigator()?.finishFlow(VIEW_MODEL_SCOPE) }
		}

		setController(actionButton, HeaderNavigationController.Position.PINNED_START)
	}

	override fun onStart() {
		super.onStart()
		// Registering before load means state changes triggered by load reach this callback; load
		// runs on every start, so returning to the screen reloads.
		homeSettingsViewModel.registerObserver(homeSettingsViewModelCallback)

		homeSettingsViewModel.load()
	}

	override fun onStop() {
		super.onStop()
		// While stopped, no state changes are delivered, so the UI is not touched off-screen; the
		// next onStart reloads.
		homeSettingsViewModel.unregisterObserver(homeSettingsViewModelCallback)
	}

	override fun onDestroy() {
		super.onDestroy()
		// Releases the view model under the same type name and scope used to create it.
		viewModelFactory.destroyViewModel(HomeSettingsViewModel.getTypeName(), VIEW_MODEL_SCOPE)
	}

	private fun showLoadingState() {
		progressBar.visibility = View.VISIBLE
	}

	private fun updateContentBlocks(contentBlocks: List<TitleDescriptionListItem>)
	{
		progressBar.visibility = View.GONE

		// Convert to content block data
		val contentBlockDataList = mutableListOf<ContentBlockData>()
		// Items keep their order, so a block's index equals its position in the view model's list;
		// for example, the third item reports 2 when tapped.
		contentBlocks.forEachIndexed { index, listItem -> contentBlockDataList.add(createContentBlockData(index, listItem)) }

		// Create list and add to container as child view
		val contentBlockListData = ContentBlockListData(contentBlockDataList.toTypedArray()).apply { showTopDivider = true }
		val contentBlockListView = ContentBlockListView.from(requireContext(), contentBlockListData)

		// Clearing first keeps repeated "Ready" states from stacking several list views in the
		// container.
		contentBlocksContainer.removeAllViews()
		contentBlocksContainer.addView(contentBlockListView)
	}

	private fun createContentBlockData(index: Int, contentBlock: TitleDescriptionListItem) : ContentBlockData
	{
		// Either string may be null if the resource is not found, and is passed to the block
		// unchanged.
		val title = DynamicResourcesUtils.getString(requireContext(), contentBlock.titleId)
		val description = DynamicResourcesUtils.getString(requireContext(), contentBlock.descriptionId)
		val accessory = ContentBlockAccessory(ContentBlockAccessoryType.DISCLOSURE_INDICATOR)

		val actionHandler = object : ContentBlockActionHandler {
			override fun onBlockClickAction() {
				// Each handler captures its own index, so the view model decides which result code
				// to complete with.
				homeSettingsViewModel.integrationsItemPressed(index)
			}
		}

		// Only the title, the description, the disclosure accessory and the action handler are
		// set; the other slots are null or false.
		return ContentBlockData(title, null, description,
														null, null, null, arrayListOf(accessory), null,
														false, actionHandler)
	}

	companion object
	{
		// Shared key for creating and destroying the view model, matching its callbacks and
		// finishing the flow, so every use must agree.
		const val VIEW_MODEL_SCOPE = "HomeSettings"

		@JvmStatic
		fun newInstance() : MyHomeFragment {
			return MyHomeFragment()
		}
	}
}
