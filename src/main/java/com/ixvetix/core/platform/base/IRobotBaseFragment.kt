package com.ixvetix.core.platform.base

import android.content.DialogInterface
import androidx.fragment.app.Fragment
import com.ixvetix.common.logging.ILogger
import com.ixvetix.common.logging.Log
import com.ixvetix.common.ui.dialog.AlertDialogFragment
import com.ixvetix.common.ui.navigation.stack.OnBackPressed
import com.ixvetix.core.AlertDialogViewState
import com.ixvetix.core.CoreViewModelFactory
import com.ixvetix.core.LocalizedStringDescriptor
import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

open class IRobotBaseFragment: Fragment(), OnBackPressed {
    @JvmField
    var mLog: ILogger = Log.getGlobalLogger()

    /**
     * Each fragment owns its own handler, so the tracked alert belongs to this fragment only.
     */
    private val baseFragmentHandler: IRobotBaseFragmentHandlerImpl = IRobotBaseFragmentHandlerImpl()

    /**
     * Override to false for screens that work without asset content; isAssetDataMissing() then
     * always returns false.
     */
    protected open val requiresAssetContent: Boolean
        get() = true

    /**
     * Defines if fragment can handle back button press (Auxiliary)
     * @return boolean True if back was handled
     */
    override fun onBackPressed(): Boolean {
        return false
    }

    /**
     * Support to clear/dismiss the app alerts.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Dismisses and forgets the tracked alert each time the view is destroyed.
        dismissAlertDialog()
    }

    protected fun setLogger(logger: ILogger) {
        mLog = logger
    }

    protected val viewModelFactory: CoreViewModelFactory
        get() = baseFragmentHandler.getCoreViewModelFactory()

    protected fun isAssetDataMissing(): Boolean {
            return baseFragmentHandler.isAssetDataMissing(requiresAssetContent)
    }

    protected fun isAssetDataMissing(assetIds: Collection<String>): Boolean {
        return baseFragmentHandler.isAssetDataMissing(assetIds)
    }

    /**
     * Helper method.
     * Returns resource string corresponding to the given resource id.
     *
     * @param textId Id of the resource string.
     */
    protected fun getString(textId: String): String {
        // Returns textId itself when there is no context or no resource for it.
        return baseFragmentHandler.getString(context, textId)
    }

    protected fun getFormattedString(localizedStringDescriptor: LocalizedStringDescriptor): String? {
        return baseFragmentHandler.getFormattedString(this.context, localizedStringDescriptor)
    }

    /**
     * The same text for a descriptor read from a view state; no descriptor gives null.
     */
    @JvmName("getFormattedStringOrNull")
    protected fun LocalizedStringDescriptor?.getFormattedString(): String? =
        this?.let { getFormattedString(it) }

    private fun createAction(textId: String?, action: (() -> Unit)?): Pair<String, DialogInterface.OnClickListener>? {
        return baseFragmentHandler.createAction(this.context, textId, action)
    }

    protected fun showAlertDialog(viewState: AlertDialogViewState,
                                  positiveButtonPressed: (() -> Unit)? = null,
                                  negativeButtonPressed: (() -> Unit)? = null,
                                  neutralButtonPressed: (() -> Unit)? = null,
                                  cancelAction: (() -> Unit)? = null,
                                  dismissAction: (() -> Unit)? = null) {
        // requireContext() throws IllegalStateException if the fragment is not attached.
        requireContext().let { context ->
            baseFragmentHandler.showAlertDialog(context, childFragmentManager, viewState, positiveButtonPressed,
                    negativeButtonPressed, neutralButtonPressed, cancelAction, dismissAction)
        }
    }

    protected fun dismissAlertDialog() {
        baseFragmentHandler.dismissAlertDialog()
    }

    /**
     * Returns null after dismissAlertDialog() or onDestroyView() has run.
     */
    protected fun getAlertDialogFragment(): AlertDialogFragment? {
        return baseFragmentHandler.getAlertDialogFragment()
    }

    /**
     * Replaces the tracked alert without dismissing the previous one, so a later
     * dismissAlertDialog() closes only the alert set here.
     */
    protected fun setAlertDialogFragment(fragment: AlertDialogFragment?) {
        baseFragmentHandler.setAlertDialogFragment(fragment)
    }
}

/**
 * Request to dismiss the keyboard from a fragment
 *
 * @return Boolean True if the keyboard was dismissed
 */
fun Fragment.dismissKeyboard(): Boolean = activity?.dismissKeyboard() ?: false

/**
 * Request to dismiss the keyboard from an activity
 *
 * @return Boolean True if the keyboard was dismissed
 */
fun Activity.dismissKeyboard(): Boolean {
    val view = currentFocus ?: return false
    val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return false
    return inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
}
