/*
 * A button that shows its text exactly as given, with all-caps disabled, and that hides itself
 * when setText receives an empty or null String. Calls to the inherited CharSequence setText
 * bypass the hiding because that overload is not overridden.
 */
package com.ixvetix.common.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class ButtonComponent extends AppCompatButton {
    public ButtonComponent(Context context) {
        this(context, null);
    }

    public ButtonComponent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ButtonComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(context);
    }

    private void initViews(Context context) {
        // Clearing the transformation method removes the caps transformation that the button style
        // may install. setAllCaps(false) then keeps it from being re-added.
        setTransformationMethod(null);
        setAllCaps(false);
    }

    public void setText(String text) {
        if (TextUtils.isEmpty(text)) {
            // Only the visibility changes here. The previous text remains and shows again if the
            // button is made visible.
            setVisibility(GONE);
        } else {
            super.setText(text);
            setVisibility(VISIBLE);
        }
    }
}
