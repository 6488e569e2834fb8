/*
 * Builds the sheet's view in code from fields that newInstance sets: a ModalMenuComponentImpl,
 * configured with the title, the optional description and either the custom view or an adapter
 * over the items, stacked above an optional close button. onStart applies the outside-touch
 * setting once the dialog exists, onCancel reports a cancel, and onDestroyView drops the
 * component's item listeners along with the reference to it. showModalMenu builds one from a
 * title, items and a click listener and shows it under TAG.
 */
package com.ixvetix.common.ui.modal.menu.component

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixvetix.common.ui.R
import com.ixvetix.common.ui.view.ButtonComponent

/**
 * A bottom sheet holding a [ModalMenuComponentImpl]: the rows of [items], or a custom view, under
 * a title and description, with an optional button that closes it. A tapped row is reported to
 * the click listener and closes the menu.
 */
class ModalMenuFragment : BottomSheetDialogFragment() {

    private var title: String = ""
    private var description: String? = null
    private var buttonText: String = ""
    private var customView: View? = null
    /**
     * newInstance copies the list but not the items, so a change to an item's selected flag is
     * seen through the caller's list as well.
     */
    private var items: ArrayList<ModalMenuItem> = arrayListOf()
    private var clickListener: ModalMenuClickListener? = null
    private var cancelListener: ModalMenuCancelListener? = null
    private var cancelOnTouchOutside: Boolean = true
    private var menuComponent: ModalMenuComponentImpl? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val menu = ModalMenuComponentImpl(context).apply {
            setTitle(title)
            description?.let { setDescription(it) }
            val custom = customView
            // A custom view takes the place of the rows: items are then ignored and the click
            // listener is never called.
            if (custom != null) {
                (custom.parent as? ViewGroup)?.removeView(custom)
                setCustomView(custom)
            } else {
                setAdapter(ModalMenuAdapter(items, object : ModalMenuClickListener {
                    override fun onItemClicked(index: Int) {
                        clickListener?.onItemClicked(index)
                        dismiss()
                    }
                }))
            }
        }
        menuComponent = menu
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundResource(R.color.background_primary)
            addView(menu)
            // An empty buttonText, the default, means no button. The button dismisses without
            // cancelling, so neither listener hears of it.
            if (buttonText.isNotEmpty()) {
                addView(ButtonComponent(context).apply {
                    text = buttonText
                    setOnClickListener { dismiss() }
                })
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The dialog is created before onStart, so the setting is applied here rather than when
        // the fields are set.
        dialog?.setCanceledOnTouchOutside(cancelOnTouchOutside)
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        cancelListener?.onModalMenuCancelled()
    }

    override fun onDestroyView() {
        // Listeners are removed before the reference is dropped, while the component can still be
        // reached.
        menuComponent?.removeAllItemListeners()
        menuComponent = null
        super.onDestroyView()
    }

    companion object {
        const val TAG = "modal_menu"

        fun newInstance(
            title: String,
            description: String? = null,
            buttonText: String = "",
            items: List<ModalMenuItem> = emptyList(),
            customView: View? = null,
            shouldCancelOnTouchOutside: Boolean = true,
            callbackListener: ModalMenuClickListener? = null,
            modalMenuCancelListener: ModalMenuCancelListener? = null
        ) = ModalMenuFragment().apply {
            this.title = title
            this.description = description
            this.buttonText = buttonText
            this.items = ArrayList(items)
            this.customView = customView
            this.cancelOnTouchOutside = shouldCancelOnTouchOutside
            this.clickListener = callbackListener
            this.cancelListener = modalMenuCancelListener
        }
    }
}

/** Shows the rows of [items] in a modal menu, tagged "modal_menu", under an optional title. */
fun showModalMenu(
    fragmentManager: FragmentManager,
    title: String = "",
    items: List<ModalMenuItem>,
    callbackListener: ModalMenuClickListener
): ModalMenuFragment = ModalMenuFragment.newInstance(
    title = title,
    items = items,
    callbackListener = callbackListener
).also { it.show(fragmentManager, ModalMenuFragment.TAG) }
