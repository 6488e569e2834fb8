/*
 * Inflates a fixed modal layout into itself and offers setters that fill in its header, texts,
 * image and two action buttons, and that toggle their visibility, their enabled state and the
 * progress bar. Every child view is looked up once in init, and each setter works on those cached
 * references. Some setters show a view as a side effect: setImage and the two update methods for
 * the buttons force it VISIBLE. So a hide call made before them is overridden, and hiding needs a
 * visibility call with false made afterwards.
 */
package com.ixvetix.common.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixvetix.common.ui.R
import com.ixvetix.common.ui.extensions.visibleOrGone

class HalfScreenModalComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val headerTextView: CustomTextView
    private val contentTextView: CustomTextView
    private val subContentTextView: CustomTextView
    private val imageView: ImageView
    private val primaryActionButton: ButtonComponent
    private val secondaryActionButton: ButtonComponent
    private val closeButton: ImageView
    private val progressBar: ProgressBar

    init {
        // Inflation must come before the findViewById calls below, because the child views only
        // exist once the layout is attached to this view.
        inflate(context, R.layout.layout_half_screen_modal_component, this)
        headerTextView = findViewById(R.id.headerText)
        contentTextView = findViewById(R.id.contentText)
        subContentTextView = findViewById(R.id.subContentText)
        imageView = findViewById(R.id.contentImage)
        primaryActionButton = findViewById(R.id.primaryActionButton)
        secondaryActionButton = findViewById(R.id.secondActionButton)
        closeButton = findViewById(R.id.closeButton)
        progressBar = findViewById(R.id.progressBar)
    }

    /**
     * The text appearance is reapplied on every call, so leaving out resId resets any style from
     * an earlier call to the heading caps style.
     */
    fun setHeaderText(text: String, resId: Int = R.style.TextStyle_Heading_Caps) {
        headerTextView.text = text
        headerTextView.setTextAppearance(resId)
    }

    fun setSubContentText(text: String) {
        subContentTextView.text = text
        subContentTextView.visibleOrGone(text.isNotEmpty())
    }

    /**
     * An empty string hides the description and a non-empty one shows it. The text is assigned
     * either way.
     */
    fun setDescription(text: String) {
        contentTextView.visibility = if (TextUtils.isEmpty(text)) GONE else VISIBLE
        contentTextView.text = text
    }

    fun setImage(imageBitmap: Bitmap) {
        imageView.visibility = VISIBLE
        imageView.setImageBitmap(imageBitmap)
    }

    fun updatePrimaryActionButton(actionText: String, listener: (View) -> Unit) {
        updateActionButton(primaryActionButton, actionText, listener)
    }

    fun updateSecondaryActionButton(actionText: String, listener: (View) -> Unit) {
        updateActionButton(secondaryActionButton, actionText, listener)
    }

    /**
     * Each call replaces the button's click listener, so only the listener passed most recently
     * for a button receives clicks.
     */
    private fun updateActionButton(
        actionButton: ButtonComponent,
        actionText: String,
        listener: (View) -> Unit,
    ) {
        actionButton.visibility = VISIBLE
        actionButton.text = actionText
        actionButton.setOnClickListener { listener(it) }
    }

    fun setCloseButtonClickListener(listener: (View) -> Unit) {
        closeButton.setOnClickListener { listener(it) }
    }

    fun setImageVisibility(isVisible: Boolean) {
        imageView.visibleOrGone(isVisible)
    }

    fun setPrimaryActionButtonVisibility(isVisible: Boolean) {
        primaryActionButton.visibleOrGone(isVisible)
    }

    fun setSecondaryActionButtonVisibility(isVisible: Boolean) {
        secondaryActionButton.visibleOrGone(isVisible)
    }

    fun setProgressBarVisibility(isVisible: Boolean) {
        progressBar.visibleOrGone(isVisible)
    }

    fun setPrimaryActionButtonEnabled(isEnabled: Boolean) {
        primaryActionButton.isEnabled = isEnabled
    }

    fun setSecondaryActionButtonEnabled(isEnabled: Boolean) {
        secondaryActionButton.isEnabled = isEnabled
    }
}
