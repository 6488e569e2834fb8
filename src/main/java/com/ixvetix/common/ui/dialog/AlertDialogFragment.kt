package com.ixvetix.common.ui.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * An alert with a title, a message and up to three buttons (positive, neutral, negative), each a
 * label with its click listener. With no button at all, a button labelled with the default action
 * title closes the alert.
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
            positiveAction?.let { (label, listener) -> setPositiveButton(label, listener) }
            neutralAction?.let { (label, listener) -> setNeutralButton(label, listener) }
            negativeAction?.let { (label, listener) -> setNegativeButton(label, listener) }
            if (positiveAction == null && neutralAction == null && negativeAction == null) {
                defaultActionTitle?.let { setPositiveButton(it, null) }
            }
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
        ) = AlertDialogFragment().apply {
            this.title = title
            this.message = message
            this.defaultActionTitle = defaultActionTitle
            this.positiveAction = positiveAction
            this.neutralAction = neutralAction
            this.negativeAction = negativeAction
            this.cancelAction = cancelAction
            this.dismissAction = dismissAction
        }
    }
}
