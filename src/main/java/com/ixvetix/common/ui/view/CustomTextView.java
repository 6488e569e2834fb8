/*
 * Adds the custom-font and all-caps handling of CustomTextViewUtils to a text view.
 */
package com.ixvetix.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView that applies the customFont and textAllCaps attributes (see CustomTextViewUtils).
 */
public class CustomTextView extends AppCompatTextView {

    public CustomTextView(Context context) {
        this(context, null);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        // Falls back to the platform textViewStyle theme attribute, so XML inflation keeps the
        // theme's text look.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor chains here, so the attributes are applied on each creation path.
        CustomTextViewUtils.init(this, context, attrs);
    }
}
