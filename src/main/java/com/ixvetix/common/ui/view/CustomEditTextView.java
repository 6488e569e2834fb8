/*
 * Adds the custom-font and all-caps handling of CustomTextViewUtils to an edit text.
 */
package com.ixvetix.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An EditText that applies the customFont and textAllCaps attributes (see CustomTextViewUtils).
 */
public class CustomEditTextView extends AppCompatEditText {

    public CustomEditTextView(Context context) {
        this(context, null);
    }

    public CustomEditTextView(Context context, AttributeSet attrs) {
        // Falls back to the platform editTextStyle theme attribute, so XML inflation keeps the
        // theme's edit text look.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public CustomEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor chains here, so the attributes are applied on each creation path.
        CustomTextViewUtils.init(this, context, attrs);
    }
}
