/*
 * Shows a bottom-sheet menu with an optional title, one button per action from an
 * ActionSheetDialogViewState, any text buttons queued with addButton, and a cancel button. All
 * choices are reported through OnClickListener. Queued buttons and menuTitle are only read inside
 * onCreateView, so they must be set before the view is created. Buttons dismiss the sheet before
 * reporting the click.
 */
package com.ixvetix.home.dialogs

import android.content.DialogInterface
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixvetix.common.ui.view.ButtonComponent
import com.ixvetix.core.ActionSheetDialogViewState
import com.ixvetix.core.platform.resources.DynamicResourcesUtils
import com.ixvetix.home.R

class MapsListMenuDialogFragment : BottomSheetDialogFragment() {

    /**
     * Item clicks report the shown text and a position. Cancel reports come from the cancel button
     * and from the sheet itself being cancelled.
     */
    interface OnClickListener {
        fun onMenuItemClick(menuText: String, menuIndex: Int)
        fun onMenuCancelled()
    }

    // Queued up buttons
    private val buttons = ArrayList<Pair<String, View.OnClickListener>>()

    var onClickListener: OnClickListener? = null

    var menuTitle: String? = null // TODO: either set this or fill menu via state

    lateinit var menuTitleTextView: TextView
    lateinit var menuContainer: LinearLayout
    lateinit var menuCancelButton: ButtonComponent

    /**
     * Set only through newInstance. When it is null, only the queued buttons appear.
     */
    private var mViewState: ActionSheetDialogViewState? = null

    companion object {
        fun newInstance(
            actionSheetDialogViewState: ActionSheetDialogViewState,
            onClickListener: OnClickListener
        ): MapsListMenuDialogFragment {
            val fragment = MapsListMenuDialogFragment()
            fragment.mViewState = actionSheetDialogViewState
            fragment.onClickListener = onClickListener
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate because DialogFragment applies its style when it builds the dialog,
        // which happens later.
        setStyle(STYLE_NORMAL, R.style.TransparentBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.dialog_maps_list_menu, container, false).apply {

            menuTitleTextView = findViewById(R.id.menuTitleTextView)
            menuContainer = findViewById(R.id.menuButtonContainer)
            menuCancelButton = findViewById(R.id.menuCancelButton)

            // TODO: this needs some work, leaving in for concept purposes
            if (menuTitle == null) {
                menuTitleTextView.visibility = View.GONE
            } else {
                menuTitleTextView.text = menuTitle
            }

            menuCancelButton.setOnClickListener {
                cancelButtonClicked()
            }
        }

        //TODO: refactor ActionSheetDialogViewState out and remove this code
        mViewState?.let { localViewState ->
            localViewState.message?.let {
                // A message in the view state overrides the menuTitle handling above and re-shows
                // the title view even if it was hidden.
                menuTitleTextView.visibility = View.VISIBLE
                // translateMessage decides whether message.id is a resource key to resolve or text
                // to show as it is.
                menuTitleTextView.text = if (localViewState.translateMessage) DynamicResourcesUtils.getString(inflater.context, it.id) else it.id
            }

            val context = requireContext()

            // The index reported is the action's position in actions. For example, the third
            // action reports 2.
            localViewState.actions.forEachIndexed { index, sheetAction ->
                val button = ButtonComponent(ContextThemeWrapper(context, R.style.ButtonStyleMapsListMenu), null, 0)
                button.text = DynamicResourcesUtils.getString(context, sheetAction.title.id)
                button.setOnClickListener {
                    dismiss()
                    onClickListener?.onMenuItemClick(button.text.toString(), index)
                }

                if (sheetAction.alertsUser) {
                    button.setTextColor(ContextCompat.getColor(context, R.color.semiotic_error))
                }

                menuContainer.addView(button)
            }
        }

        // Queued buttons are added after the view-state actions, so they appear below them. Their
        // indexes count from 0 within the queue, so with two actions (0 and 1) the first queued
        // button also reports 0.
        buttons.forEach {
            addButton(it)
        }

        return rootView
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onClickListener?.onMenuCancelled()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    /**
     * dismiss() does not trigger onCancel, so this reports the cancel once, itself.
     */
    private fun cancelButtonClicked() {
        onClickListener?.onMenuCancelled()
        dismiss()
    }

    /**
     * Only queues the button and adds no view. The index captured is the button's position in the
     * queue.
     */
    fun addButton(text: String) {
        val index = buttons.size
        val listener =
            View.OnClickListener {
                dismiss()
                onClickListener?.onMenuItemClick(text, index)
            }
        buttons.add(Pair(text, listener))
    }

    private fun addButton(buttonInfo: Pair<String, View.OnClickListener>) {
        val button = ButtonComponent(ContextThemeWrapper(context, R.style.ButtonStyleMapsListMenu), null, 0)
        // The queued text is resolved as a key through DynamicResourcesUtils. The click callback
        // still reports the raw queued text.
        button.text = DynamicResourcesUtils.getString(requireContext(), buttonInfo.first)
        button.setOnClickListener(buttonInfo.second)

        menuContainer.addView(button)
    }
}
