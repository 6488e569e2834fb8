/*
 * Shows a pad wash area settings screen, with a toggle and a discrete slider, backed by a
 * PadWashAreaViewModel that the shared viewModelFactory creates per scope id. The view model is
 * created in onViewCreated, observed from onStart to onStop, and destroyed in onDestroyView. Its
 * callback redraws the screen only for changes in this fragment's scope, and only when the state's
 * configuration is "Ready". User input goes back through padWashAreaToggleChanged and
 * sliderValueChanged, and the slider converts between descriptor values and zero-based indices by
 * using minValue as the offset.
 */
package com.ixvetix.home.padwasharea

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.ixvetix.common.ui.FragmentArgumentDelegate
import com.ixvetix.common.ui.bridge.HeaderNavigationController
import com.ixvetix.common.ui.extensions.visibleOrGone
import com.ixvetix.common.ui.view.DiscreteSeekBar
import com.ixvetix.core.CoreViewModelCallback
import com.ixvetix.core.CoreViewModelIdentifier
import com.ixvetix.core.PadWashAreaViewModel
import com.ixvetix.core.PadWashAreaViewState
import com.ixvetix.core.SliderDescriptor
import com.ixvetix.core.UIComponent
import com.ixvetix.core.platform.extensions.formatString
import com.ixvetix.core.platform.resources.DynamicResourcesUtils
import com.ixvetix.home.R
import com.ixvetix.home.databinding.FragmentPadWashAreaBinding
import com.ixvetix.home.fragments.BaseToolbarFragment

class PadWashAreaFragment : BaseToolbarFragment() {

    private lateinit var binding: FragmentPadWashAreaBinding

    private var mPadWashAreaViewModel: PadWashAreaViewModel? = null

    /**
     * The asset id is passed as the only element of the view model's argument list, while the
     * scope id keys the view model in the factory and filters callbacks.
     */
    private var mAssetId: String by FragmentArgumentDelegate()
    private var mScopeId: String by FragmentArgumentDelegate()

    private val mViewModelCallback = object : CoreViewModelCallback() {
        override fun onViewStateChanged(changeId: CoreViewModelIdentifier?) {
            // Only react to changes for this fragment's scope
            if (changeId?.scopeId == mScopeId) {
                // The changed id is used only for filtering, so every change in the scope rereads
                // the full current state and redraws from it.
                mPadWashAreaViewModel?.currentState()?.let { state -> handleViewStateChange(state) }
            }
        }
    }

    override fun generateMainView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPadWashAreaBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewModel()

        binding.slider.apply {
            setShowStepBubble(true)
            // Dividing the pixel dimension by display density gives a density-independent size:
            // 24px at density 2 becomes 12.
            updateTextStyle(resources.getDimension(R.dimen.text_compact_size) / resources.displayMetrics.density,
                ResourcesCompat.getFont(requireContext(), R.font.roboto_regular))
            setThumb(ContextCompat.getDrawable(requireContext(), R.drawable.tick_primary))

            setOnRangeSeekBarChangeListener(object : DiscreteSeekBar.SimpleOnDiscreteSeekBarChangeListener() {
                override fun onLatestIndexSelected(index: Int) {
                    mPadWashAreaViewModel?.let {
                        // Slider indices are offset from the descriptor's minimum value
                        val currentValue = it.currentState().sliderDescriptor.minValue!! + index
                        // Selecting the value the state already holds sends nothing back to the
                        // view model.
                        if (it.currentState().sliderDescriptor.value != currentValue) {
                            it.sliderValueChanged(currentValue)
                        }
                    }
                }
            })
        }
    }

    private fun initViewModel() {
        // The view model is created only once per view lifetime, because onDestroyView resets this
        // field to null.
        if (mPadWashAreaViewModel == null) {
            // A result of the wrong type or null fails the safe cast, and the fragment then throws
            // instead of running without a view model.
            mPadWashAreaViewModel = viewModelFactory.createViewModel(PadWashAreaViewModel.getTypeName(), mScopeId, arrayListOf(mAssetId), "DEFAULT_VIEW_STATE", null) as? PadWashAreaViewModel
                ?: throw IllegalArgumentException("Cannot create pad wash area view model.")
        }
    }

    override fun onStart() {
        super.onStart()
        // The observer is registered before load so that state changes raised by loading reach the
        // callback.
        mPadWashAreaViewModel?.registerObserver(mViewModelCallback)
        mPadWashAreaViewModel?.setComponentEventDelegate(mComponent as UIComponent, mComponentEventDelegate)
        mPadWashAreaViewModel?.load()
    }

    private fun handleViewStateChange(viewState: PadWashAreaViewState) {
        // In any other configuration the views keep what they last showed.
        if (viewState.configuration == "Ready") {
            updateUI(viewState)
        }
    }

    private fun updateUI(viewState: PadWashAreaViewState) {
        viewState.title.formatString(requireContext())?.let { title ->
            initHeader(title)
        }

        binding.apply {
            txtPadWashTitle.text = viewState.padWashAreaTitle.formatString(requireContext())
            txtPadWashDescription.text = viewState.padWashAreaDescription.formatString(requireContext())

            swPadWash.apply {
                visibility = View.VISIBLE
                // The listener is cleared before isChecked is set, because setting it would
                // otherwise fire the listener and report a programmatic update as a user toggle.
                setOnCheckedChangeListener(null)
                isChecked = viewState.isPadWashAreaEnabled
                setOnCheckedChangeListener { _, isChecked ->
                    mPadWashAreaViewModel?.padWashAreaToggleChanged(
                        isChecked
                    )
                }
            }

            updatePadWashAreaSlider(viewState.sliderDescriptor)

            // The slider group is shown only while the feature is enabled.
            groupSelectArea.visibleOrGone(viewState.isPadWashAreaEnabled)
        }
    }

    private fun initHeader(title: String) {
        setTitle(title)
        val backButton = generateHeaderBackActionButton()
        backButton.setOnClickListener { requireActivity().onBackPressed() }
        setController(backButton, HeaderNavigationController.Position.PINNED_START)
        allowScrollingTransition(false)
    }

    private fun generateHeaderBackActionButton(): ImageButton {
        return ImageButton(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            background = null
            setImageResource(R.drawable.ic_arrow_back)
        }
    }

    private fun updatePadWashAreaSlider(sliderDescriptor: SliderDescriptor?) {
        // A null descriptor leaves the slider as it was.
        sliderDescriptor?.let { desc ->
            binding.apply {
                labelSelectArea.text = desc.title.formatString(requireContext())
                slider.let {
                    it.setStartIndex(desc.minValue!!)
                    // The step count includes both ends, so min 3 and max 8 give 6 steps.
                    it.setSteps(desc.maxValue - desc.minValue!! + 1)
                    it.setMinRangeDesc(
                        DynamicResourcesUtils.getFormattedString(
                            requireContext(),
                            desc.unit,
                            desc.minValue
                        )
                    )
                    it.setMaxRangeDesc(
                        DynamicResourcesUtils.getFormattedString(
                            requireContext(),
                            desc.unit,
                            desc.maxValue
                        )
                    )
                    // The stored value becomes a zero-based index, so value 5 with min 3 selects
                    // index 2. A null value or minValue throws.
                    it.setSelectedIndex(desc.value!! - desc.minValue!!)
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // This pairs with the registration in onStart, so no state updates reach the fragment
        // while it is stopped.
        mPadWashAreaViewModel?.unregisterObserver(mViewModelCallback)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view model is destroyed under the same type name and scope used to create it.
        // Clearing the field then lets initViewModel build a new one for the next view.
        viewModelFactory.destroyViewModel(PadWashAreaViewModel.getTypeName(), mScopeId)
        mPadWashAreaViewModel = null
    }

    companion object {
        @JvmStatic
        fun newInstance(
            assetId: String,
            scopeId: String
        ): PadWashAreaFragment {
            return PadWashAreaFragment().apply {
                // Both ids are written through the argument delegate and read later when the view
                // model is created and when callbacks are filtered.
                mAssetId = assetId
                mScopeId = scopeId
            }
        }
    }
}
