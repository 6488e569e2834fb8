/*
 * Implements the shared helpers with singletons: the view-model factory and asset list are read on
 * every call, not cached. String lookups fall back to the raw id, and button actions reuse that
 * lookup for their labels. The only state is alertDialogFragment. showAlertDialog first dismisses
 * and replaces it, and dismissAlertDialog clears it.
 */
package com.ixvetix.core.platform.base

import android.content.Context
import android.content.DialogInterface
import androidx.fragment.app.FragmentManager
import com.ixvetix.common.ui.dialog.AlertDialogFragment
import com.ixvetix.core.AlertDialogViewState
import com.ixvetix.core.CoreViewModelFactory
import com.ixvetix.core.LocalizedStringDescriptor
import com.ixvetix.core.PMIApplicationService
import com.ixvetix.core.RegistryService
import com.ixvetix.core.platform.extensions.formatString
import com.ixvetix.core.platform.extensions.newInstance
import com.ixvetix.core.platform.resources.DynamicResourcesUtils
import com.ixvetix.core.platform.utils.PlatformUtils

class IRobotBaseFragmentHandlerImpl: IRobotBaseFragmentHandler {
    /**
     * Most recent alert shown through this handler or set by setAlertDialogFragment; null after a
     * dismiss.
     */
    private var alertDialogFragment: AlertDialogFragment? = null

    override fun getCoreViewModelFactory(): CoreViewModelFactory {
        // Throws IllegalArgumentException instead of returning null.
        return RegistryService.getInstance().viewModelFactory
            ?: throw IllegalArgumentException("View model factory doesn't exist.")
    }

    override fun isAssetDataMissing(requiresAssetContent: Boolean): Boolean {
        // Short-circuits, so with false the platform is never asked.
        return requiresAssetContent && PlatformUtils.isAssetDataMissing()
    }

    override fun isAssetDataMissing(assetIds: Collection<String>): Boolean {
        val applicationService = PMIApplicationService.getInstance() ?: throw IllegalArgumentException("Required value was null.")
        // Example: assets {a, b} and ids [a, c] give true; ids [a] give false.
        return !applicationService.assets.containsAll(assetIds)
    }

    /**
     * Helper method.
     * Returns resource string corresponding to the given resource id.
     *
     * @param textId Id of the resource string.
     */
    override fun getString(context: Context?, textId: String?) : String {

        // A null context or a null lookup result both fall through to the fallback below.
        val result = context?.let { DynamicResourcesUtils.getString(it, textId) }
        if (result != null) {
            return result
        }

        // Example: with no context, "ok" returns "ok"; a null textId returns an empty string.
        return textId ?: ""
    }

    override fun getFormattedString(context: Context?, localizedStringDescriptor: LocalizedStringDescriptor?): String? {
        return context?.let { context ->
            localizedStringDescriptor?.formatString(context)
        }
    }

    override fun createAction(context: Context?, textId: String?, action: (() -> Unit)?): Pair<String, DialogInterface.OnClickListener>? {
        // A null textId gives no button at all.
        textId ?: return null
        // The listener ignores the dialog and the button index, and runs the action only if it is
        // non-null.
        return getString(context, textId) to DialogInterface.OnClickListener { _, _ ->
            action?.invoke()
        }
    }

    override fun showAlertDialog(context: Context?,
                                 childFragmentManager: FragmentManager,
                                 viewState: AlertDialogViewState,
                                 positiveButtonPressed: (() -> Unit)?,
                                 negativeButtonPressed: (() -> Unit)?,
                                 neutralButtonPressed: (() -> Unit)?,
                                 cancelAction: (() -> Unit)?,
                                 dismissAction: (() -> Unit)?) {
        // With a null context nothing is shown, and any earlier alert stays as it is.
        context?.let {
            // Dismissing first keeps at most one alert tracked by this handler.
            dismissAlertDialog()

            val dialogFragment: AlertDialogFragment = AlertDialogFragment.newInstance(
                    context,
                    viewState,
                    positiveButtonAction = positiveButtonPressed,
                    neutralButtonAction = neutralButtonPressed,
                    negativeButtonAction = negativeButtonPressed,
                    cancelAction = cancelAction,
                    dismissAction = dismissAction
            )

            // show commits a fragment transaction on the child manager, so the dialog appears
            // asynchronously.
            dialogFragment.show(childFragmentManager, "alertDialogFragment")
            // Stored after show so a later dismissAlertDialog can reach it.
            alertDialogFragment = dialogFragment
        }
    }

    override fun dismissAlertDialog() {
        // dismiss is called only on a dialog that is showing, but the reference is cleared in
        // every case.
        if (alertDialogFragment?.dialog?.isShowing == true) {
            alertDialogFragment?.dialog?.dismiss()
        }
        alertDialogFragment = null
    }

    override fun getAlertDialogFragment(): AlertDialogFragment? {
        return alertDialogFragment
    }

    override fun setAlertDialogFragment(fragment: AlertDialogFragment?) {
        // Overwrites without dismissing the previous alert.
        alertDialogFragment = fragment
    }
}
