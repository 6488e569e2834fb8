/*
 * Compound row inflated from LayoutProgressTextBinding with a text label, a progress indicator and
 * a status image; setImage hides the indicator and then shows the given image.
 */
package com.ixvetix.home.ui.provisioning

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixvetix.home.databinding.LayoutProgressTextBinding

class ProgressTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {
    private val binding = LayoutProgressTextBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this, true)

    fun setText(desiredText: String, accessibilityLabel: String) {
        // Text and accessibility label change together only when the text differs, so a call with
        // the same text and a new label keeps the old label.
        if (binding.itemText.text != desiredText) {
            binding.itemText.text = desiredText
            binding.itemText.contentDescription = accessibilityLabel
        }
    }

    fun setInProgress(isInProgress: Boolean) {
        if (isInProgress) {
            binding.progress.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the indicator's space, so the row does not reflow.
            binding.progress.visibility = View.INVISIBLE
        }
    }

    fun setImage(imageRes: Int) {
        setInProgress(false)
        binding.statusImage.setImageResource(imageRes)
    }

}
