/*
 * Spinner adapter over asset records. A null placeholder is inserted at index 0 whenever the list
 * is not empty. The closed spinner shows the "required" string in grey for that slot, the dropdown
 * gives it zero height, and each other row shows the asset name resolved by getNameAtPosition.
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

import com.ixvetix.core.PMIAssetInfo;
import com.ixvetix.core.RegistryService;
import com.ixvetix.home.R;
import com.ixvetix.home.util.IRUtils;

import java.util.LinkedList;
import java.util.List;

public class BugReportRobotAdapter extends ArrayAdapter<PMIAssetInfo> {

    private Resources mResources;
    private Spinner mOwner;
    private List<PMIAssetInfo> mData;
    private RegistryService mRegistryService = RegistryService.getInstance();

    public BugReportRobotAdapter(Context context, List<PMIAssetInfo> items, Spinner owner) {
        super(context, android.R.layout.simple_list_item_1);
        mResources = context.getResources();
        mOwner = owner;
        // The input is copied, and a null is inserted at index 0 only if there is at least one
        // asset. With two assets the count is 3 and getItem(0) returns null. With an empty list
        // the count is 0 and there is no placeholder.
        mData = new LinkedList<>(items);
        if (mData.size() >= 1) {
            mData.add(0, null);
        }
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public PMIAssetInfo getItem(int position) {
        return mData.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            view = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }

        TextView title = view.findViewById(android.R.id.text1);
        if (position == 0) {
            // Index 0 returns early with fixed text, so the null placeholder never reaches
            // getNameAtPosition.
            title.setText(R.string.required);
            title.setTextColor(mResources.getColor(R.color.text_disabled));
            return view;
        }

        title.setText(getNameAtPosition(position));
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            TextView row = new TextView(getContext());
            row.setHeight(0);
            return row;
        }

        View view = convertView;
        // A recycled view may be the zero-height placeholder row, so it is reinflated instead of
        // reused.
        if (view == null || view.getHeight() == 0) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            view = inflater.inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        }

        CheckedTextView text = view.findViewById(android.R.id.text1);
        text.setText(getNameAtPosition(position));
        // The check mark follows the owning spinner's selected position.
        text.setChecked(mOwner.getSelectedItemPosition() == position);
        return view;
    }

    private String getNameAtPosition (int position) {
        PMIAssetInfo info = mData.get(position);
        // An empty asset id shows the record's own name. Otherwise the id and name go to
        // IRUtils.getAssetName to produce the label.
        return info.getAssetId().isEmpty() ? info.getName() : IRUtils.getAssetName(info.getAssetId(), info.getName());
    }

}
