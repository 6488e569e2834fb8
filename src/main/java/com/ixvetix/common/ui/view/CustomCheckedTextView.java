/*
 * Adds the custom-font and all-caps handling of CustomTextViewUtils to a checked text view.
 */
package com.ixvetix.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckedTextView;

/**
 * A CheckedTextView that applies the customFont and textAllCaps attributes (see CustomTextViewUtils).
 */
public class CustomCheckedTextView extends AppCompatCheckedTextView {

    public CustomCheckedTextView(Context context) {
        this(context, null);
    }

    public CustomCheckedTextView(Context context, AttributeSet attrs) {
        // Falls back to the platform checkedTextViewStyle theme attribute, so inflating from XML
        // still picks up the theme's checked text view style.
        this(context, attrs, android.R.attr.checkedTextViewStyle);
    }

    public CustomCheckedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor chains here, so the attributes are applied however the view is
        // created.
        CustomTextViewUtils.init(this, context, attrs);
    }
}
