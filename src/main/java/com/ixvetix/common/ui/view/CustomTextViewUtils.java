/*
 * Helpers that give a TextView a font loaded from an asset path named by the customFont attribute,
 * apply textAllCaps by uppercasing the current text once, and save or restore color filters on its
 * compound drawables. init returns the applied path so that callers can reapply it later through
 * setTypeface. getColorFilters and setColorFilters pair up by index.
 */
package com.ixvetix.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.ColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ixvetix.common.ui.R;

import java.util.Locale;

public class CustomTextViewUtils {

    /**
     * Applies the textAllCaps and customFont attributes to the view.
     *
     * @return the applied font asset path, or null when no font was applied
     */
    public static String init(TextView view,
                              Context context,
                              AttributeSet attrs) {
        // getString returns null when customFont is absent, so the check further down covers both
        // null and "".
        String fontPath = "";
        if (attrs != null) {
            TypedArray customFontAttributes = context.obtainStyledAttributes(attrs, R.styleable.CommonAttributes, 0, 0);
            try {
                fontPath = customFontAttributes.getString(R.styleable.CommonAttributes_customFont);
            } finally {
                customFontAttributes.recycle();
            }
        }
        boolean isInEditMode = view.isInEditMode();
        // In the layout editor preview, neither caps nor font is applied, and null is returned.
        if (!isInEditMode) {
            boolean isAllCaps = false;
            if (attrs != null) {
                int attributeCount = attrs.getAttributeCount();

                for (int index = 0; index < attributeCount; index++) {
                    // The raw attribute name is matched without its namespace, and if it appears
                    // more than once the last match wins.
                    if (attrs.getAttributeName(index).equals("textAllCaps")) {
                        isAllCaps = attrs.getAttributeBooleanValue(index, false);
                    }
                }
            }

            if (isAllCaps) {
                Locale locale = context.getResources().getConfiguration().locale;
                // Only the text present at init time is uppercased. Text set later is left as
                // given.
                view.setText(view.getText().toString().toUpperCase(locale));
            }
            if (fontPath != null && !fontPath.equals("")) {
                view.setTypeface(Typeface.createFromAsset(context.getAssets(), fontPath));
                return fontPath;
            }
        }
        return null;
    }

    /**
     * A null path, such as init's result when no font was applied, leaves the typeface unchanged.
     */
    public static void setTypeface(TextView view,
                                   Context context,
                                   String fontPath) {
        if (fontPath != null) {
            view.setTypeface(Typeface.createFromAsset
                    (context.getAssets(), fontPath));
        }
    }

    public static ColorFilter[] getColorFilters(TextView view) {
        // getCompoundDrawables always returns four slots, start to end being left, top, right and
        // bottom, so the result has four entries. A null entry stands for an empty slot.
        Drawable[] drawables = view.getCompoundDrawables();
        ColorFilter[] filters = new ColorFilter[drawables.length];
        for (int index = 0; index < drawables.length; index++) {
            Drawable drawable = drawables[index];
            filters[index] = drawable != null ? drawable.getColorFilter() : null;
        }
        return filters;
    }

    /**
     * Applies the filters to the compound drawables in order.
     *
     * @return false when the number of filters doesn't match the number of compound drawables
     */
    public static boolean setColorFilters(TextView view,
                                          ColorFilter[] filters) {
        Drawable[] drawables = view.getCompoundDrawables();
        // Arrays from getColorFilters always have four entries and pass this check. Only arrays
        // built some other way can fail it.
        if (drawables.length != filters.length) {
            return false;
        }
        for (int index = 0; index < drawables.length; index++) {
            Drawable drawable = drawables[index];
            // Empty drawable slots are skipped, and their filters go unused.
            if (drawable != null) {
                drawable.setColorFilter(filters[index]);
            }
        }
        return true;
    }
}
