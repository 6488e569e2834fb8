/*
 * Lists locales as SelectableRowComponent rows from roblang_list_item and marks the stored one
 * with a checkmark. The constructor copies the list, reads the stored language once and takes the
 * listener from the context, so a later change of the stored language only shows in a new adapter.
 * Clicks are wired once per holder in onCreateViewHolder, and onBindViewHolder only sets the text
 * and the check.
 */
package com.ixvetix.home.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvetix.common.ui.view.SelectableRowComponent;
import com.ixvetix.core.platform.locale.LocaleConstants;
import com.ixvetix.core.platform.locale.LocaleUtils;
import com.ixvetix.home.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Rows of the app languages, each named in its own language, with a checkmark on the stored one.
 * The automatic language row explains itself. A tap reports the row's locale to the context when
 * it is an OnLanguageClickListener.
 */
public class LanguagePickerAdapter extends RecyclerView.Adapter<LanguagePickerAdapter.Item> {

    public interface OnLanguageClickListener {
        void onLanguageSelected(Locale locale);
    }

    private final Context mContext;
    private final List<Locale> mLanguages;
    private final Locale mSelectedLanguage;
    private final OnLanguageClickListener mListener;

    public LanguagePickerAdapter(Context context, List<Locale> languages) {
        mContext = context;
        // A copy, so later edits to the caller's list do not shift positions the adapter reports.
        mLanguages = new ArrayList<>(languages);
        // Read once; the check follows this value, not the stored tag at bind time.
        mSelectedLanguage = LocaleUtils.getLocaleFromStoredLanguageTag(context);
        // When the context does not implement the listener, rows still show but taps do nothing.
        mListener = (context instanceof OnLanguageClickListener) ? (OnLanguageClickListener) context : null;
    }

    /** @return the row of the stored language, or 0 when it is not listed */
    public int getLangugeCountryPosition() {
        // indexOf uses Locale.equals; with rows [automatic, en, fr] and stored de it returns -1,
        // which Math.max turns into 0, the first row.
        int position = mLanguages.indexOf(mSelectedLanguage);
        return Math.max(position, 0);
    }

    @NonNull
    @Override
    public Item onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.roblang_list_item, parent, false);
        Item item = new Item(view);
        // Set once per holder; the position is read at tap time because the holder is rebound to
        // other rows as the list scrolls.
        item.mItemRow.setOnClickListener(v -> {
            int position = item.getAdapterPosition();
            // NO_POSITION means the holder no longer maps to a row, for example during a layout
            // change, so the tap is ignored.
            if (mListener != null && position != RecyclerView.NO_POSITION) {
                mListener.onLanguageSelected(mLanguages.get(position));
            }
        });
        return item;
    }

    @Override
    public void onBindViewHolder(@NonNull Item item, int position) {
        Locale locale = mLanguages.get(position);
        // The automatic row is a Locale whose language equals the constant tag; it gets a fixed
        // explanatory string instead of a display name.
        if (LocaleConstants.AUTOMATIC_LANGUAGE_TAG.equals(locale.getLanguage())) {
            item.mItemRow.setHeadingText(R.string.automatic_language_with_explanation);
        } else {
            // Naming the locale in itself makes French read "français" whatever the current
            // language is.
            item.mItemRow.setHeadingText(locale.getDisplayName(locale));
        }
        // Locale.equals compares language, country and variant, so a stored fr-CA does not check a
        // plain fr row.
        if (locale.equals(mSelectedLanguage)) {
            item.mItemRow.setEndImage(ContextCompat.getDrawable(mContext, R.drawable.ic_check));
            item.mItemRow.setEndImageVisibility(View.VISIBLE);
        } else {
            // Hiding is needed because a recycled row may still show the check from an earlier
            // locale.
            item.mItemRow.setEndImageVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mLanguages.size();
    }

    static class Item extends RecyclerView.ViewHolder {
        final SelectableRowComponent mItemRow;

        Item(@NonNull View itemView) {
            super(itemView);
            mItemRow = itemView.findViewById(R.id.itemRow);
        }
    }
}
