package com.ixvetix.common.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.ixvetix.common.ui.R
import com.ixvetix.common.ui.view.ButtonComponent

/**
 * A sheet of actions under a title and a message, one button each, in the given order. A press
 * runs the action's listener and closes the sheet. Without actions, okTitle names a button that
 * only closes it.
 */
class ActionSheetDialogFragment : DialogFragment() {

    enum class ActionStyle {
        POSITIVE,
        NEUTRAL,
        NEGATIVE
    }

    private var title: String? = null
    private var message: String? = null
    private var okTitle: String? = null
    private var actions: List<Triple<String, ActionStyle, View.OnClickListener>> = emptyList()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val rows = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            val padding = resources.getDimensionPixelSize(R.dimen.normal_margin)
            setPadding(padding, padding, padding, padding)
        }
        actions.forEach { (actionTitle, style, listener) ->
            rows.addView(ButtonComponent(context).apply {
                text = actionTitle
                // Destructive actions read red, the main action blue, the others in the body color.
                setTextColor(ContextCompat.getColor(context, when (style) {
                    ActionStyle.NEGATIVE -> android.R.color.holo_red_dark
                    ActionStyle.POSITIVE -> android.R.color.holo_blue_dark
                    ActionStyle.NEUTRAL -> R.color.text_dark
                }))
                setOnClickListener { view ->
                    listener.onClick(view)
                    dismiss()
                }
            })
        }
        return AlertDialog.Builder(context).apply {
            setTitle(title)
            setMessage(message)
            setView(rows)
            if (actions.isEmpty() && !okTitle.isNullOrBlank()) setPositiveButton(okTitle, null)
        }.create()
    }

    companion object {
        @JvmStatic
        fun newInstance(
            title: String?,
            message: String?,
            okTitle: String?,
            actions: List<Triple<String, ActionStyle, View.OnClickListener>>
        ) = ActionSheetDialogFragment().also {
            it.title = title
            it.message = message
            it.okTitle = okTitle
            it.actions = actions
        }
    }
}
