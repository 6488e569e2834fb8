/*
 * ArrayAdapter for a Spinner whose item at index 0 is a placeholder. It shows in grey when the
 * closed spinner displays it and takes no visible space in the dropdown. Every other item appears
 * in the dropdown as a single-choice row, checked when it matches the owning spinner's current
 * selection.
 */
package com.ixvetix.home.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixvetix.home.R;

import java.util.ArrayList;
import java.util.List;

public class BugReportAdapter extends ArrayAdapter<String> {

    private Resources mResources;
    private ArrayList<String> mItems;
    private Spinner mOwner;

    public BugReportAdapter(Context context, Spinner owner, List<String> items) {
        // No data goes to the superclass; count and items come from mItems through the overrides
        // below.
        super(context, android.R.layout.simple_list_item_1);
        mResources = context.getResources();
        // Copies the items so that later changes to the caller's list do not affect the adapter.
        mItems = new ArrayList<String>(items);
        mOwner = owner;
    }

    @Override
    public int getCount() {
        return null != mItems ? mItems.size() : 0;
    }

    @Override
    public String getItem(int position) {
        return null != mItems ? mItems.get(position) : null;
    }

    /**
     * Replaces the contents in place and triggers a refresh.
     */
    public void setItems(ArrayList<String> items) {
        mItems.clear();
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            view = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }

        TextView title = view.findViewById(android.R.id.text1);
        title.setText(mItems.get(position));
        if (position == 0) {
            // The placeholder at index 0 is drawn in the disabled text color.
            title.setTextColor(mResources.getColor(R.color.text_disabled));
        }

        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            // A zero-height row keeps index 0 in the dropdown so positions stay aligned, but
            // leaves it with no visible space.
            TextView row = new TextView(getContext());
            row.setHeight(0);
            return row;
        }

        View view = convertView;
        // A recycled view may be the zero-height placeholder row, so a height of zero triggers a
        // fresh inflate instead of reuse.
        if (view == null || view.getHeight() == 0) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            view = inflater.inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        }

        CheckedTextView text = view.findViewById(android.R.id.text1);
        text.setText(mItems.get(position));
        // The check mark follows the owning spinner's selected position, not any state kept in the
        // adapter.
        text.setChecked(mOwner.getSelectedItemPosition() == position);

        ViewGroup.LayoutParams params = text.getLayoutParams();
        // Height is reset to WRAP_CONTENT so the row sizes to its text.
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        text.setLayoutParams(params);
        return view;
    }

}
