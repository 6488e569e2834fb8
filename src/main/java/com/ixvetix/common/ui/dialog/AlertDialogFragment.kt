package com.ixvetix.common.ui.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * An alert with a title, a message and up to three buttons. A button's listener runs when it is
 * pressed; with no positive button, defaultActionTitle names a button that only closes the alert.
 */
class AlertDialogFragment : DialogFragment() {

    private var title: String? = null
    private var message: CharSequence? = null
    private var defaultActionTitle: String? = null
    private var positiveAction: Pair<String, DialogInterface.OnClickListener>? = null
    private var neutralAction: Pair<String, DialogInterface.OnClickListener>? = null
    private var negativeAction: Pair<String, DialogInterface.OnClickListener>? = null
    private var cancelAction: (() -> Unit)? = null
    private var dismissAction: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext()).apply {
            setTitle(title)
            setMessage(message)
            when {
                positiveAction != null -> positiveAction?.let { setPositiveButton(it.first, it.second) }
                !defaultActionTitle.isNullOrBlank() -> setPositiveButton(defaultActionTitle, null)
            }
            neutralAction?.let { setNeutralButton(it.first, it.second) }
            negativeAction?.let { setNegativeButton(it.first, it.second) }
        }.create()

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        cancelAction?.invoke()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissAction?.invoke()
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun newInstance(
            title: String?,
            message: CharSequence?,
            defaultActionTitle: String?,
            positiveAction: Pair<String, DialogInterface.OnClickListener>?,
            neutralAction: Pair<String, DialogInterface.OnClickListener>?,
            negativeAction: Pair<String, DialogInterface.OnClickListener>?,
            cancelAction: (() -> Unit)? = null,
            dismissAction: (() -> Unit)? = null
        ) = AlertDialogFragment().also {
            it.title = title
            it.message = message
            it.defaultActionTitle = defaultActionTitle
            it.positiveAction = positiveAction
            it.neutralAction = neutralAction
            it.negativeAction = negativeAction
            it.cancelAction = cancelAction
            it.dismissAction = dismissAction
        }
    }
}
