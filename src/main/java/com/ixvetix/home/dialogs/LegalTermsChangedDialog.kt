package com.ixvetix.home.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.ixvetix.home.R

/** Told when the user chooses to review the changed legal terms. */
interface LegalTermsChangedDialogListener {
    fun onReviewLegalTermsClick()
}

/**
 * Tells that the legal terms changed since the user accepted them; its one action hands over to
 * the listener to review them.
 */
class LegalTermsChangedDialog : DialogFragment() {

    private var listener: LegalTermsChangedDialogListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.legal_terms_changed_title)
            .setMessage(R.string.legal_terms_changed_message)
            .setPositiveButton(R.string.accept_user_agreement) { _, _ ->
                (listener
                    ?: parentFragment as? LegalTermsChangedDialogListener
                    ?: activity as? LegalTermsChangedDialogListener)?.onReviewLegalTermsClick()
            }
            .create()

    companion object {
        @JvmStatic
        fun newInstance(listener: LegalTermsChangedDialogListener): LegalTermsChangedDialog =
            LegalTermsChangedDialog().apply { this.listener = listener }
    }
}
