/*
 * Shows a list of language rows in a RecyclerView, where each item's integer type picks the layout
 * and how the row is filled: 0 is a section title, 1 a selectable language with a check mark, 2
 * and 3 a row with a download icon, and 4 long body text. Taps on rows other than types 0 and 4
 * are resolved to their list item and passed to the optional click listener. setSelectedLanguage
 * moves the check mark to the type 1 row holding a matching RobotLanguage and redraws the list,
 * and getSelectedLanguagePosition reports where the check mark is.
 */
package com.ixvetix.home.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvetix.common.logging.Log;
import com.ixvetix.common.ui.view.CustomTextView;
import com.ixvetix.common.ui.view.SelectableRowComponent;
import com.ixvetix.core.RobotLanguage;
import com.ixvetix.home.R;
import com.ixvetix.home.model.RobotLanguageListItem;

import java.util.ArrayList;

public class RobotLanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String LOG_TAG = "RobotLanguageAdapter";
    /**
     * Items are copied in at construction and are never added or removed afterwards; only their
     * checked flags change, through setSelectedLanguage.
     */
    private final ArrayList<RobotLanguageListItem> mItems = new ArrayList<>();
    /**
     * May be null, in which case notifyLanguageSelected ignores taps.
     */
    private final OnLanguageClickListener mListener;
    private final Context mContext;

    public interface OnLanguageClickListener {
        void onLanguageSelected(RobotLanguageListItem item);
    }

    private RobotLanguageAdapter(Context context, ArrayList<RobotLanguageListItem> items, OnLanguageClickListener listener) {
        this.mContext = context;
        mItems.addAll(items);
        mListener = listener;
    }

    public RobotLanguageAdapter(Context context, ArrayList<RobotLanguageListItem> items) {
        // The listener is the context itself when it implements OnLanguageClickListener; any other
        // context leaves the adapter with no listener.
        this(context, items, (context instanceof OnLanguageClickListener) ? (OnLanguageClickListener)context : null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        // The row layout is inflated for every type, and rows of type 0 then replace it with the
        // section title layout.
        View view = LayoutInflater.from(mContext).inflate(R.layout.roblang_list_item, viewGroup, false);
        if (viewType == 0) {
            view = LayoutInflater.from(mContext).inflate(R.layout.section_title_layout, viewGroup, false);
        }
        final Item viewHolder = new Item(view);
        // Section titles (0) and body text rows (4) get no click listener, so mItemRow is never
        // touched for type 0, whose layout may not contain itemRow.
        if ((viewType != 0) && (viewType != 4)) {
            viewHolder.mItemRow.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position is read at tap time rather than captured at creation,
                            // because the holder is reused for other positions; NO_POSITION means
                            // the holder is no longer bound to a valid item, so the tap is
                            // dropped.
                            int position = viewHolder.getAdapterPosition();
                            if (position == RecyclerView.NO_POSITION) {
                                return;
                            }
                            RobotLanguageListItem o = mItems.get(position);
                            notifyLanguageSelected(o);
                        }
                    }
            );
        }

        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        Item item = (Item) viewHolder;
        RobotLanguageListItem o = mItems.get(position);

        item.fillData(o);
    }


    @Override
    public int getItemCount() {
        return mItems.size();
    }


    @Override
    public int getItemViewType(int position) {
        return mItems.get(position).getItemType();
    }


    private class Item extends RecyclerView.ViewHolder {
        SelectableRowComponent mItemRow;
        CustomTextView mTitle;


        Item(@NonNull View itemView) {
            super(itemView);
            mItemRow = itemView.findViewById(R.id.itemRow);
            mTitle = itemView.findViewById(R.id.title);
        }


        void fillData(@NonNull RobotLanguageListItem item) {

            int type = item.getItemType();

            switch(type) {
                case 0:
                    // mTitle comes from findViewById, so it is null when the inflated layout has
                    // no title view; that case only logs.
                    if (mTitle != null) {
                        mTitle.setText(item.getText());
                    }
                    else {
                        Log.e(LOG_TAG, "Title text is not initialized!");
                    }
                    break;

                case 1:
                    mItemRow.setHeadingText(item.getText());
                    // Only the checked row gets and shows the check icon, and every other row
                    // hides it with GONE, so a recycled row never keeps an old check mark.
                    if (item.isChecked()) {
                        mItemRow.setEndImage(ContextCompat.getDrawable(mContext, R.drawable.ic_check));
                        mItemRow.setEndImageVisibility(View.VISIBLE);
                    }
                    else {
                        mItemRow.setEndImageVisibility(View.GONE);
                    }
                    break;

                case 2:
                case 3:
                    mItemRow.setHeadingText(item.getText());
                    // Types 2 and 3 always get the download icon, and the end image visibility is
                    // not changed here.
                    mItemRow.setEndImage(ContextCompat.getDrawable(mContext, R.drawable.ic_cloud_download));
                    break;

                case 4:
                    mItemRow.setLongBodyText(item.getText());
                    break;

                // Unknown types leave the row as the layout inflated it.
                default:
                    break;
            }
        }
    }

    /**
     * Returns the index of the first checked item, or 0 when none is checked, which looks the same
     * as a checked first row. For example, with items [title, English, French (checked)] it
     * returns 2.
     */
    public int getSelectedLanguagePosition() {
        for (int i = 0; i < mItems.size(); i++) {
            RobotLanguageListItem item = mItems.get(i);
            if (item.isChecked()) {
                return i;
            }
        }

        return 0;
    }


    private void notifyLanguageSelected(RobotLanguageListItem item) {
        if (mListener != null) {
            mListener.onLanguageSelected(item);
        }
    }


    /**
     * Only type 1 items that hold a RobotLanguage can be selected. If nothing equals language, the
     * current selection is left as it is.
     */
    public void setSelectedLanguage(RobotLanguage language) {
        for (RobotLanguageListItem item : mItems) {
            if (item.getObject() instanceof RobotLanguage) {
                if (item.getItemType() == 1) {
                    RobotLanguage itemLanguage = (RobotLanguage)item.getObject();
                    if (itemLanguage.equals(language)) {
                        // The old check is cleared only after a match is found, so a language that
                        // is not in the list leaves the selection as it is. resetSelectedLanguage
                        // clears just the first checked item, so a single check mark remains only
                        // if at most one item was checked before.
                        resetSelectedLanguage();
                        item.setChecked(true);
                        // The whole list is redrawn because both the old row and the new checked
                        // row change.
                        notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }


    private void resetSelectedLanguage() {
        for (RobotLanguageListItem item : mItems) {
            if (item.isChecked()) {
                item.setChecked(false);
                break;
            }
        }
    }
}
