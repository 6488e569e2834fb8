/*
 * Builds the sheet's whole view in code from fields that newInstance sets before it is shown. One
 * local helper makes every row; the title and message rows come first and the action rows follow
 * in list order.
 */
package com.ixvetix.common.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixvetix.common.ui.R
import com.ixvetix.common.ui.extensions.setTextOrGone
import com.ixvetix.common.ui.view.CustomTextView

/**
 * A bottom sheet with a title, a message and one row per action, coloured by its style. A tapped
 * row runs its listener and closes the sheet. With no action, one row labelled with the default
 * title closes it.
 */
class ActionSheetDialogFragment : BottomSheetDialogFragment() {

    /**
     * Each style is a colour resource for the text of its action row; for example, NEGATIVE paints
     * the label with semiotic_error.
     */
    enum class ActionStyle(val colorRes: Int) {
        POSITIVE(R.color.accent_primary),
        NEGATIVE(R.color.semiotic_error),
        NEUTRAL(R.color.foreground_secondary)
    }

    private var title: String? = null
    private var message: String? = null
    private var defaultTitle: String? = null
    private var actions: List<Triple<String, ActionStyle, View.OnClickListener>> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // One padding value on all four sides of every row, the title and message included.
        val padding = resources.getDimensionPixelSize(R.dimen.normal_margin)
        // The text appearance is applied first, so a colour set later on an action row overrides
        // the one the style brings.
        fun row(text: String?, style: Int) = CustomTextView(context).apply {
            setTextAppearance(style)
            setPadding(padding, padding, padding, padding)
            setTextOrGone(text)
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundResource(R.color.background_primary)
            addView(row(title, R.style.TextStyle_Heading3))
            addView(row(message, R.style.TextStyle_Body_Light))
            // With an empty action list and a default title, for example actions = [] and
            // defaultTitle = "OK", a single neutral OK row with a do-nothing listener is used, and
            // tapping it still closes the sheet. With no default title either, there are no action
            // rows.
            val rows = actions.ifEmpty {
                defaultTitle?.let { listOf(Triple(it, ActionStyle.NEUTRAL, View.OnClickListener { })) }.orEmpty()
            }
            rows.forEach { (label, style, listener) ->
                addView(row(label, R.style.TextStyle_Body_Heavy).apply {
                    setTextColor(ContextCompat.getColor(context, style.colorRes))
                    setOnClickListener {
                        listener.onClick(it)
                        dismiss()
                    }
                })
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(
            title: String?,
            message: String?,
            defaultTitle: String?,
            actions: List<Triple<String, ActionStyle, View.OnClickListener>>
        ) = ActionSheetDialogFragment().apply {
            this.title = title
            this.message = message
            this.defaultTitle = defaultTitle
            this.actions = actions
        }
    }
}
