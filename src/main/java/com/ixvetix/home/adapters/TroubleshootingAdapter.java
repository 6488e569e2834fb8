/*
 * Backs a list view with the caller's TroubleshootingItem list through ArrayAdapter's storage.
 * getView reuses a recycled row when one is given and fills its SelectableRowComponent with the
 * item's topic and answer; rows have no click handling.
 */
package com.ixvetix.home.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;

import com.ixvetix.common.ui.view.SelectableRowComponent;
import com.ixvetix.home.R;
import com.ixvetix.home.model.TroubleshootingItem;

import java.util.List;

/**
 * The troubleshooting topics as selectable rows: the topic is the heading and its answer the body.
 */
public class TroubleshootingAdapter extends ArrayAdapter<TroubleshootingItem> {

    private final int mLayoutId;

    public TroubleshootingAdapter(Context context, int layoutId, List<TroubleshootingItem> items) {
        super(context, layoutId, items);
        mLayoutId = layoutId;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // Only a missing convertView costs an inflation.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(mLayoutId, parent, false);
        TroubleshootingItem item = getItem(position);
        // The layout given to the constructor must hold a SelectableRowComponent with this id, or
        // the next call fails on null.
        SelectableRowComponent component = row.findViewById(R.id.footerComponent);
        component.setHeadingText(item.topic);
        component.setBodyText(item.answer);
        return row;
    }
}
