/*
 * Contract for the helpers shared by the base fragments: view-model factory access, asset checks,
 * localized strings, dialog button actions and one tracked alert dialog. The alert getter and
 * setter expose that tracked dialog.
 */
package com.ixvetix.core.platform.base

import android.content.Context
import android.content.DialogInterface
import androidx.fragment.app.FragmentManager
import com.ixvetix.common.ui.dialog.AlertDialogFragment
import com.ixvetix.core.AlertDialogViewState
import com.ixvetix.core.CoreViewModelFactory
import com.ixvetix.core.LocalizedStringDescriptor

interface IRobotBaseFragmentHandler {
    /**
     * Expected to fail rather than return null when no factory is available.
     */
    fun getCoreViewModelFactory(): CoreViewModelFactory
    /**
     * The flag lets callers skip the check entirely.
     */
    fun isAssetDataMissing(requiresAssetContent: Boolean): Boolean
    fun isAssetDataMissing(assetIds: Collection<String>): Boolean
    /**
     * Non-null result, so implementations need a fallback for missing context or text.
     */
    fun getString(context: Context?, textId: String?) : String
    fun getFormattedString(context: Context?, localizedStringDescriptor: LocalizedStringDescriptor?): String?
    fun createAction(context: Context?, textId: String?, action: (() -> Unit)?): Pair<String, DialogInterface.OnClickListener>?
    fun showAlertDialog(context: Context?, childFragmentManager: FragmentManager,
                        viewState: AlertDialogViewState,
                        positiveButtonPressed: (() -> Unit)? = null,
                        negativeButtonPressed: (() -> Unit)? = null,
                        neutralButtonPressed: (() -> Unit)? = null,
                        cancelAction: (() -> Unit)? = null,
                        dismissAction: (() -> Unit)? = null)
    /**
     * Must also forget the tracked dialog so a later show starts fresh.
     */
    fun dismissAlertDialog()
    fun getAlertDialogFragment(): AlertDialogFragment?
    fun setAlertDialogFragment(fragment: AlertDialogFragment?)
}
