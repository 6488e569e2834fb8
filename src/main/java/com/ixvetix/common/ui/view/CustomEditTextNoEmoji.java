/*
 * An edit text that appends an input filter to its filters. The filter drops symbol characters
 * from each edit before it reaches the text.
 */
package com.ixvetix.common.ui.view;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;

import java.util.Arrays;

/**
 * A CustomEditTextView that drops emoji and other symbol characters as they are typed or pasted.
 */
public class CustomEditTextNoEmoji extends CustomEditTextView {

    /**
     * Walks the edit by code point. Nothing is copied until the first dropped character; then kept
     * starts with the text before it, and later code points are appended unless they are dropped
     * too. For "a", an OTHER_SYMBOL character and "b", the result is "ab".
     */
    private static final InputFilter NO_EMOJI = (source, start, end, dest, dstart, dend) -> {
        StringBuilder kept = null;
        for (int index = start; index < end; ) {
            int codePoint = Character.codePointAt(source, index);
            int type = Character.getType(codePoint);
            boolean emoji = type == Character.SURROGATE || type == Character.OTHER_SYMBOL;
            if (emoji && kept == null) {
                kept = new StringBuilder(source.subSequence(start, index));
            } else if (!emoji && kept != null) {
                kept.appendCodePoint(codePoint);
            }
            index += Character.charCount(codePoint);
        }
        // null keeps the source as it is.
        return kept;
    };

    public CustomEditTextNoEmoji(Context context) {
        this(context, null);
    }

    public CustomEditTextNoEmoji(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public CustomEditTextNoEmoji(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        InputFilter[] current = getFilters();
        // Appended after the existing filters rather than replacing them, so any filters already
        // set stay in force.
        InputFilter[] filters = Arrays.copyOf(current, current.length + 1);
        filters[current.length] = NO_EMOJI;
        setFilters(filters);
    }
}
