/*
 * Shows a list of T items with single selection, a title, a main button, an optional secondary
 * button and an optional close icon, and reports the outcome through callbacks. A subclass
 * supplies the items and the adapter and calls applyArgs before the view is built. onCreateView
 * then reads those values to fill and wire the layout. The main button passes the selected item to
 * the result listener, while the secondary button, the close icon and a system cancel each lead to
 * the cancel listener.
 */
package com.ixvetix.common.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.ixvetix.common.ui.FragmentArgumentDelegate
import com.ixvetix.common.ui.R
import com.ixvetix.common.ui.extensions.visibleOrGone
import com.ixvetix.common.ui.view.ButtonComponent
import com.ixvetix.common.ui.view.adapters.RadioButtonsAdapter

abstract class BaseSingleSelectionDialog<T> : DialogFragment() {

    /**
     * These five settings go through FragmentArgumentDelegate, while the accessibility texts and
     * listeners below are plain fields, so a fragment instance recreated by the system starts with
     * those fields null.
     */
    private var title: String by FragmentArgumentDelegate()
    private var mainButtonText: String by FragmentArgumentDelegate()
    private var secondaryButtonText: String by FragmentArgumentDelegate()
    private var isCancelableProperty: Boolean by FragmentArgumentDelegate()
    private var isVisibleCloseButton: Boolean by FragmentArgumentDelegate()

    private var mainButtonAccessibilityText: String? = null
    private var secondaryButtonAccessibilityText: String? = null
    private var closeButtonAccessibilityText: String? = null

    private var resultListener: (T.() -> Unit)? = null
    private var cancelListener: (() -> Unit)? = null

    protected abstract fun getAdapterItems(): List<T>
    protected abstract fun createAdapter() : RadioButtonsAdapter<T>

    private lateinit var adapter: RadioButtonsAdapter<T>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(R.layout.dialog_single_choice, container, false).apply {
            val textTitle = findViewById<TextView>(R.id.textSingleChoiceTitle)
            val buttonMain = findViewById<ButtonComponent>(R.id.buttonSingleChoiceMain)
            val buttonSecondary = findViewById<ButtonComponent>(R.id.buttonSingleChoiceSecondary)
            val buttonClose = findViewById<ImageView>(R.id.imageSingleChoiceClose)

            // Each reported selection change updates the main button, e.g. position 2 enables it
            // and -1 disables it.
            adapter = createAdapter().apply {
                setItems(getAdapterItems())
                // -1 means nothing is selected
                setSelectionChangeListener { position -> buttonMain.isEnabled = position != -1 }
            }

            textTitle.text = title
            // A null or empty title from applyArgs becomes an empty string here and hides the
            // title view.
            textTitle.visibleOrGone(title.isNotEmpty())

            findViewById<RecyclerView>(R.id.listSingleChoice).adapter = adapter

            buttonMain.text = mainButtonText
            buttonMain.setOnClickListener {
                // dismiss does not trigger onCancel, so pressing this button runs only the result
                // listener and not the cancel listener.
                resultListener?.invoke(adapter.selectedItem)
                dismiss()
            }

            buttonSecondary.text = secondaryButtonText
            buttonSecondary.visibleOrGone(secondaryButtonText.isNotEmpty())
            // The secondary button and the close icon call the cancel listener themselves before
            // dismissing, because dismissing does not reach onCancel.
            buttonSecondary.setOnClickListener {
                cancelListener?.invoke()
                dismiss()
            }

            buttonClose.visibleOrGone(isVisibleCloseButton)
            buttonClose.setOnClickListener {
                cancelListener?.invoke()
                dismiss()
            }

            // When false, back press and outside touch do not cancel the dialog, so onCancel is
            // not reached from them.
            isCancelable = isCancelableProperty

            mainButtonAccessibilityText?.let { buttonMain.contentDescription = it }
            secondaryButtonAccessibilityText?.let { buttonSecondary.contentDescription = it }
            closeButtonAccessibilityText?.let { buttonClose.contentDescription = it }
        }

    override fun onStart() {
        super.onStart()
        // The dialog window exists by onStart, so it can be stretched here to full screen width,
        // with the height following the content.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onCancel(dialog: DialogInterface) {
        // Runs on back press or outside touch while cancelable, giving those the same cancel
        // callback as the secondary button and the close icon.
        super.onCancel(dialog)
        cancelListener?.invoke()
    }

    /**
     * Must be called before the view is created, since onCreateView reads every value stored here;
     * a null secondary text becomes empty and hides that button.
     */
    protected fun applyArgs(
        title: String?,
        isCancelable: Boolean = true,
        isVisibleCloseButton: Boolean = true,
        mainButtonText: String,
        secondaryButtonText: String?,
        resultListener: (T.() -> Unit)?,
        cancelListener: (() -> Unit)? = null,
        mainButtonAccessibilityText: String? = null,
        secondaryButtonAccessibilityText: String? = null,
        closeButtonAccessibilityText: String? = null
    ) {
        this.title = title.orEmpty()
        this.isCancelableProperty = isCancelable
        this.isVisibleCloseButton = isVisibleCloseButton
        this.mainButtonText = mainButtonText
        this.secondaryButtonText = secondaryButtonText.orEmpty()
        this.mainButtonAccessibilityText = mainButtonAccessibilityText
        this.secondaryButtonAccessibilityText = secondaryButtonAccessibilityText
        this.closeButtonAccessibilityText = closeButtonAccessibilityText
        this.resultListener = resultListener
        this.cancelListener = cancelListener
    }
}
