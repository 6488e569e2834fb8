/*
 * A fragment that shows a one-row horizontal debug strip for one asset. From left to right it
 * holds a coloured square per status indicator value, a monospace debug-info text, and two
 * echo-mechanism squares each followed by a short label. It gets an AppMainDebugViewModel from the
 * factory in onViewCreated, registers its observer and loads in onStart, unregisters in onStop,
 * and destroys the model in onDestroyView. On each view state change whose configuration is
 * "Loading" or "Ready", the whole strip is rebuilt from the latest state.
 */
package com.ixvetix.home.appmain.debug

import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.ixvetix.common.logging.Log
import com.ixvetix.common.ui.FragmentArgumentDelegate
import com.ixvetix.common.ui.extensions.isFullyAddedToActivity
import com.ixvetix.core.AppMainDebugViewModel
import com.ixvetix.core.AppMainDebugViewState
import com.ixvetix.core.CoreViewModelCallback
import com.ixvetix.core.CoreViewModelCompletionCallback
import com.ixvetix.core.CoreViewModelCompletionResult
import com.ixvetix.core.CoreViewModelIdentifier
import com.ixvetix.core.platform.base.IRobotBaseFragment
import com.ixvetix.home.R

class AppMainDebugFragment : IRobotBaseFragment() {

    /**
     * This constant scope key is used by both createViewModel and destroyViewModel, so every
     * instance of this fragment addresses the same model slot.
     */
    private val viewModelScope = "AppMainDebug"
    /**
     * The value is stored as a fragment argument by newInstance, and initViewModel reads it, so it
     * must be set before the view is created.
     */
    private var assetId by FragmentArgumentDelegate<String>()

    /**
     * Null before onViewCreated and again after onDestroyView, which is why the lifecycle methods
     * use safe calls.
     */
    private var debugViewModel: AppMainDebugViewModel? = null
    /**
     * One instance is kept so that onStop unregisters the same object that onStart registered.
     */
    private val debugVmCallback = AppMainDebugCallback()

    /**
     * The root starts empty; renderReadyConfiguration casts view to LinearLayout and fills it, so
     * the root type must stay a LinearLayout.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return LinearLayout(requireContext()).also {
            it.id = View.generateViewId()
            it.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            it.orientation = LinearLayout.HORIZONTAL
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // onViewCreated runs before onStart, so the model exists by the time onStart registers the
        // observer and loads.
        initViewModel()
    }

    override fun onStop() {
        super.onStop()

        debugViewModel?.unregisterObserver(debugVmCallback)
    }

    override fun onStart() {
        super.onStart()

        debugViewModel?.registerObserver(debugVmCallback)
        // Loading happens after registration, so the state changes it triggers reach the callback.
        debugViewModel?.load()
    }

    private fun initViewModel() {
        if (debugViewModel == null) {
            viewModelFactory.destroyViewModel(AppMainDebugViewModel.getTypeName(), viewModelScope)
            // Any model left under the same type and scope is destroyed first so a fresh one is
            // created. A factory result that is not an AppMainDebugViewModel makes the as? cast
            // yield null, which throws.
            debugViewModel = viewModelFactory
                .createViewModel(
                    AppMainDebugViewModel.getTypeName(),
                    viewModelScope,
                    arrayListOf(assetId),
                    "DEFAULT_VIEW_STATE",
                    AppMainDebugCompletionCallback()
                ) as? AppMainDebugViewModel ?: throw IllegalArgumentException("Cannot create app main view model.")
        }
    }

    private fun getIconSize() =
        resources.getDimension(R.dimen.micro_icon_size).toInt()


    /**
     * An inner class, so it can read debugViewModel and call renderReadyConfiguration on the
     * fragment.
     */
    private inner class AppMainDebugCallback : CoreViewModelCallback() {

        override fun onViewStateChanged(changeId: CoreViewModelIdentifier?) {

            // Rendering needs requireContext and the fragment's view, so updates that arrive while
            // the fragment is not fully attached are dropped.
            if (! isFullyAddedToActivity()) {
                // Log tags are limited to 23 characters
                val tag = AppMainDebugCallback::class.java.simpleName.let {
                    // "AppMainDebugCallback" has 20 characters, so the tag stays whole.
                    if (it.length > 23) it.substring(0, 23) else it
                }
                Log.getGlobalLogger().e(
                    tag,
                    "Fragment is detached, ignoring view states update"
                )

                return
            }

            // A null changeId is ignored; otherwise only the model's current state is read, not
            // the id.
            if (changeId != null) {
                // Get the latest view state from the view model
                val latestViewState = debugViewModel?.currentState()
                if (latestViewState != null) {
                    val latestConfiguration = latestViewState.configuration

                    // Any other configuration leaves the strip as it was last drawn.
                    if (latestConfiguration == "Loading" ||
                        latestConfiguration == "Ready"
                    ) {
                        renderReadyConfiguration(latestViewState)
                    }
                }
            }
        }
    }

    private class AppMainDebugCompletionCallback : CoreViewModelCompletionCallback() {

        override fun onComplete(completionResult: CoreViewModelCompletionResult) {
        }

    }

    /**
     * Every call rebuilds the strip from scratch; removeAllViews comes first so repeated updates
     * do not pile up children.
     */
    private fun renderReadyConfiguration(viewState: AppMainDebugViewState) {

        val root = view as LinearLayout

        root.removeAllViews()

        val tinyMargin = root.resources.getDimension(R.dimen.tiny_margin).toInt()

        // Each boolean gets an icon-sized square: true is coloured semiotic_attention, false is
        // coloured semiotic_error. For example, [true, false, true] gives three squares coloured
        // attention, error and attention.
        viewState.statusIndicatorValues.forEachIndexed { index, indicator ->

            val indicatorFrame = FrameLayout(requireContext())
            val margin = indicatorFrame.resources.getDimension(
                when (index) {
                    // Only the first square gets the larger normal_margin at its start, which
                    // insets the row. Later squares sit xxsmall_margin apart.
                    0 -> R.dimen.normal_margin
                    else -> R.dimen.xxsmall_margin
                }
            ).toInt()

            val rootLP = LinearLayout.LayoutParams(
                getIconSize(), getIconSize()
            )
            rootLP.setMargins(
                margin,
                tinyMargin,
                0,
                tinyMargin
            )
            indicatorFrame.layoutParams = rootLP
            indicatorFrame.setBackgroundColor(
                requireContext().getColor(
                    if (indicator) {
                        R.color.semiotic_attention
                    } else {
                        R.color.semiotic_error
                    }
                )
            )
            root.addView(indicatorFrame)

        }

        // add the debug info text to root
        val codeTv = TextView(requireContext(), null, 0, R.style.TextStyle_Body_Light)
        val margin = codeTv.resources.getDimension(R.dimen.xsmall_margin).toInt()
        val rootLP = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
        )
        rootLP.setMargins(
            margin,
            0,
            0,
            0
        )
        rootLP.gravity = Gravity.CENTER_VERTICAL
        codeTv.layoutParams = rootLP
        // The appearance is applied after the constructor style, so its text attributes win. The
        // typeface is set after the appearance, so monospace is kept.
        codeTv.setTextAppearance(R.style.TextStyle_Micro_Heavy)
        codeTv.typeface = Typeface.MONOSPACE

        if (viewState.debugInfo != null) {
            codeTv.text = viewState.debugInfo
            codeTv.visibility = View.VISIBLE
        } else {
            // INVISIBLE still takes layout space, so the placeholder's width is held even while no
            // debug info is shown.
            codeTv.text = "000000" // placeholder text while no debug info is present
            codeTv.visibility = View.INVISIBLE
        }

        root.addView(codeTv)

        // Only the first two entries are read, so the list needs at least two. Any further entries
        // are not drawn.
        viewState.echoMechanismIndicatorValues.let { echoValues ->

            FrameLayout(requireContext()).also {
                // The first echo square is set off from the debug text by the wider
                // xnormal_margin.
                val margin = it.resources.getDimension(R.dimen.xnormal_margin).toInt()
                val rootLP = LinearLayout.LayoutParams(
                    getIconSize(), getIconSize()
                )
                rootLP.setMargins(
                    margin,
                    tinyMargin,
                    0,
                    tinyMargin
                )
                it.layoutParams = rootLP
                it.setBackgroundColor(
                    requireContext().getColor(
                        if (echoValues[0]) {
                            R.color.semiotic_attention
                        } else {
                            R.color.semiotic_error
                        }
                    )
                )
                root.addView(it)
            }
            // The label "1B" follows the first echo square, and "1C" follows the second.
            root.addView(createSignature("1B"))
            FrameLayout(requireContext()).also {
                // The second echo square sits close to the "1B" label, using the smallest margin.
                val margin = it.resources.getDimension(R.dimen.xxxsmall_margin).toInt()
                val rootLP = LinearLayout.LayoutParams(
                    getIconSize(), getIconSize()
                )
                rootLP.setMargins(
                    margin,
                    tinyMargin,
                    0,
                    tinyMargin
                )
                it.layoutParams = rootLP
                it.setBackgroundColor(
                    requireContext().getColor(
                        if (echoValues[1]) {
                            R.color.semiotic_attention
                        } else {
                            R.color.semiotic_error
                        }
                    )
                )
                root.addView(it)
            }
            root.addView(createSignature("1C"))

        }
    }

    /**
     * Builds a label with equal start and end margins, centred vertically, in the same micro heavy
     * monospace style as the debug text.
     */
    private fun createSignature(signature: String): TextView {
        val signatureTv = TextView(requireContext(), null, 0, R.style.TextStyle_Body_Light)
        val margin = signatureTv.resources.getDimension(R.dimen.xxxsmall_margin).toInt()
        val rootLP = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
        )
        rootLP.setMargins(
            margin,
            0,
            margin,
            0
        )
        rootLP.gravity = Gravity.CENTER_VERTICAL
        signatureTv.layoutParams = rootLP
        signatureTv.setTextAppearance(R.style.TextStyle_Micro_Heavy)
        signatureTv.typeface = Typeface.MONOSPACE
        signatureTv.text = signature
        return signatureTv
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The model is destroyed and the field nulled here, so the next onViewCreated creates a
        // fresh one through initViewModel.
        viewModelFactory.destroyViewModel(AppMainDebugViewModel.getTypeName(), viewModelScope)
        debugViewModel = null
    }

    companion object {

        @JvmStatic
        fun newInstance(assetId: String) = AppMainDebugFragment().also {
            it.assetId = assetId
        }
    }
}
