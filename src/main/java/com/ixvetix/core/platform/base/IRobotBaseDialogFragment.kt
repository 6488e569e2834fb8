/*
 * Base dialog fragment that hands view-model factory lookup, asset checks, string lookup and alert
 * display to its own IRobotBaseFragmentHandlerImpl. Because each instance creates its own handler,
 * the alert it tracks belongs to this fragment only. onDestroyView dismisses that alert, so alerts
 * never outlive the view. Subclasses change behaviour by overriding requiresAssetContent and
 * onBackPressed.
 */
package com.ixvetix.core.platform.base

import android.content.DialogInterface
import androidx.fragment.app.DialogFragment
import com.ixvetix.common.logging.ILogger
import com.ixvetix.common.logging.Log
import com.ixvetix.common.ui.navigation.stack.OnBackPressed
import com.ixvetix.core.AlertDialogViewState
import com.ixvetix.core.CoreViewModelFactory
import com.ixvetix.core.LocalizedStringDescriptor

/**
 * This should be used as base class for dialog fragments instead of raw DialogFragment.
 */
open class IRobotBaseDialogFragment: DialogFragment(), OnBackPressed {
    /**
     * Starts as the global logger; subclasses may replace it through setLogger.
     */
    @JvmField
    protected var mLog: ILogger = Log.getGlobalLogger()

    /**
     * One handler per fragment, so showAlertDialog and dismissAlertDialog act only on the alert
     * shown from this instance.
     */
    private val baseFragmentHandler: IRobotBaseFragmentHandlerImpl = IRobotBaseFragmentHandlerImpl()

    /**
     * Defaults to true, so isAssetDataMissing() checks platform asset data unless a subclass
     * returns false.
     */
    protected open val requiresAssetContent: Boolean
        get() = true

    /**
     * Defines if fragment can handle back button press (Auxiliary)
     * @return boolean True if back was handled
     */
    override fun onBackPressed(): Boolean {
        // False tells the caller that the back press was not consumed here.
        return false
    }

    /**
     * Support to clear/dismiss the app alerts.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after super, and clears both the visible alert and the handler's reference to it.
        dismissAlertDialog()
    }

    protected fun setLogger(logger: ILogger) {
        mLog = logger
    }

    /**
     * Read on every access; throws IllegalArgumentException when the registry holds no factory.
     */
    protected val viewModelFactory: CoreViewModelFactory
        get() = baseFragmentHandler.getCoreViewModelFactory()

    protected fun isAssetDataMissing(): Boolean {
        // Always false when requiresAssetContent is false, without consulting the platform.
        return baseFragmentHandler.isAssetDataMissing(requiresAssetContent)
    }

    protected fun isAssetDataMissing(assetIds: Collection<String>): Boolean {
        // True if any id is absent from the application's assets; an empty collection gives false.
        return baseFragmentHandler.isAssetDataMissing(assetIds)
    }

    /**
     * Helper method.
     * Returns resource string corresponding to the given resource id.
     *
     * @param textId Id of the resource string.
     */
    protected fun getString(textId: String): String {
        // While no context is attached, the handler returns textId itself.
        return baseFragmentHandler.getString(context, textId)
    }

    protected fun getFormattedString(localizedStringDescriptor: LocalizedStringDescriptor): String? {
        // Null when the fragment has no context.
        return baseFragmentHandler.getFormattedString(this.context, localizedStringDescriptor)
    }

    private fun createAction(textId: String?, action: (() -> Unit)?): Pair<String, DialogInterface.OnClickListener>? {
        // Null when textId is null; otherwise the label falls back to textId if the lookup fails.
        return baseFragmentHandler.createAction(this.context, textId, action)
    }

    protected fun showAlertDialog(viewState: AlertDialogViewState,
                                  positiveButtonPressed: (() -> Unit)? = null,
                                  negativeButtonPressed: (() -> Unit)? = null,
                                  neutralButtonPressed: (() -> Unit)? = null,
                                  cancelAction: (() -> Unit)? = null,
                                  dismissAction: (() -> Unit)? = null) {
        // requireContext throws IllegalStateException when the fragment is not attached, so this
        // fails loudly, unlike the handler's silent no-op on a null context.
        requireContext().let { context ->
            baseFragmentHandler.showAlertDialog(context, childFragmentManager, viewState, positiveButtonPressed,
                    negativeButtonPressed, neutralButtonPressed, cancelAction, dismissAction)
        }
    }

    /**
     * Safe to call with nothing shown; the handler only clears its reference.
     */
    protected fun dismissAlertDialog() {
        baseFragmentHandler.dismissAlertDialog()
    }
}
