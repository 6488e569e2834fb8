/*
 * Shows a cleaning-preferences list in a RecyclerView with three row kinds: section headers (item
 * type 0), radio rows for choosing a RobotRankOverlap (type 1) and a footer with a three-step pad
 * wetness seek bar (type 2). Items enter through add, and each item's getItemType picks its row
 * kind. User taps and seek bar moves are turned from positions and indexes into enum values and
 * passed to the OnClickListener. The setSelected methods go the other way: they write the enum
 * into the item models and redraw. The rank overlap rows must sit at adapter positions 1 to 3.
 */
package com.ixvetix.home.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvetix.common.ui.view.CustomTextView;
import com.ixvetix.common.ui.view.DiscreteSeekBar;
import com.ixvetix.common.ui.view.SelectableRowComponent;
import com.ixvetix.core.RobotPadWetnessLevel;
import com.ixvetix.core.RobotRankOverlap;
import com.ixvetix.home.R;
import com.ixvetix.home.model.CleaningListSection;
import com.ixvetix.home.model.CleaningPadWetnessListItem;
import com.ixvetix.home.model.CleaningRankOverlapListItem;
import com.ixvetix.home.model.ICleaningListItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class WetMoppingPreferencesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Adapter positions of the three rank overlap rows. setRankOverlapItem indexes mItems with
     * these directly, so the list must hold a type 1 item at each of positions 1, 2 and 3.
     */
    private static final int DETAIL_CLEAN_INDEX = 1;
    private static final int DEEP_CLEAN_INDEX = 2;
    private static final int EXTENDED_CLEAN_INDEX = 3;
    /**
     * Seek bar step indexes 0 to 2 for pad wetness; the step count is passed to
     * DiscreteSeekBar.setSteps.
     */
    private static final int JET_SPRAY_AMOUNT_DAMP = 0;
    private static final int JET_SPRAY_AMOUNT_MODERATE = 1;
    private static final int JET_SPRAY_AMOUNT_WET = 2;
    private static final int JET_SPRAY_AMOUNT_TOTAL_STEPS = 3;

    private final Context mContext;
    private final OnClickListener mListener;
    /**
     * The item models hold the checked flags and the wetness index, and each holder is redrawn
     * from them on bind, so state changes are made here before notifying.
     */
    private final List<ICleaningListItem> mItems = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the item's getItemType value, and every type other than 0 or 1 gets the
        // footer holder.
        switch (viewType) {
            case 0:
                View view = LayoutInflater.from(mContext).inflate(R.layout.cleaning_presets_header_item, parent, false);
                return new HeaderItem(view);
            case 1:
                // Rank overlap rows are built in code, not inflated. The click listener is set
                // once per holder and reads the holder's position at click time, so it stays
                // correct after the holder is rebound to another row.
                SelectableRowComponent rankOverlapItemComponent = new SelectableRowComponent(
                        mContext,
                        null,
                        R.style.SelectableRowStyle_WithParagraph_RadioButton);
                RankOverlapItem rankOverlapHolder = new RankOverlapItem(rankOverlapItemComponent);
                rankOverlapItemComponent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int selectedIndex = rankOverlapHolder.getAdapterPosition();
                        // A holder that is not bound to a position reports NO_POSITION, and
                        // mItems.get would fail on it.
                        if (selectedIndex == RecyclerView.NO_POSITION) return;
                        // Clearing every row first means the toggle in setRankOverlapItem always
                        // ends checked. Example: a tap at position 2 checks that row and reports
                        // DeepClean.
                        resetRankOverlapItem();
                        setRankOverlapItem(selectedIndex);
                        notifyRankOverlapSelected(selectedRankOverlapIndexToValue(selectedIndex));
                        // A full refresh is needed so the row that was checked before is redrawn
                        // unchecked.
                        notifyDataSetChanged();
                    }
                });
                return rankOverlapHolder;
            default : // footer
                view = LayoutInflater.from(mContext).inflate(R.layout.sanmarino_cleaning_preferences_footer_item, parent, false);
                PadWetnessItem padWetnessItemHolder = new PadWetnessItem(view);
                // PadWetnessItem is static and cannot reach the adapter, so its raw seek bar index
                // comes back through this callback and is converted to an enum here.
                padWetnessItemHolder.setListener(new PadWetnessItem.Callback() {
                    @Override
                    public void onInfoClicked(View v) {
                        notifyInfoClicked(v);
                    }

                    @Override
                    public void onIndexSelected(int index) {
                        notifySeekBarIndexSelected(selectedJetSprayIndexToValue(index));
                    }
                });
                return padWetnessItemHolder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each case casts the model to the class for its type, so an item whose getItemType does
        // not match its class throws ClassCastException.
        switch (getItemViewType(position)) {
            case 1:
                CleaningRankOverlapListItem rankOverlapItem = (CleaningRankOverlapListItem) mItems.get(position);
                RankOverlapItem rankOverlapHolder = (RankOverlapItem) holder;
                rankOverlapHolder.setTitle(rankOverlapItem.getTitle());
                rankOverlapHolder.setDescription(rankOverlapItem.getDescription());
                rankOverlapHolder.setChecked(rankOverlapItem.isChecked());
                break;
            case 0:
                CleaningListSection cleaningListSection = (CleaningListSection) mItems.get(position);
                HeaderItem holderHeader = (HeaderItem) holder;
                holderHeader.setTitle(cleaningListSection.getTitle());
                break;
            case 2:
                CleaningPadWetnessListItem item = (CleaningPadWetnessListItem) mItems.get(position);
                PadWetnessItem footerHolder = (PadWetnessItem) holder;
                // The model stores the seek bar index (0 to 2), not the enum.
                footerHolder.setJetSpraySeekBarIndex(item.getPadWetnessAmount());
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return mItems.get(position).getItemType();
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public interface OnClickListener {
        void onRankOverlapSelected(RobotRankOverlap rankOverlaps);
        void onSeekBarIndexSelected(RobotPadWetnessLevel padWetnessLevel);
        void onInfoClicked(View view);
    }

    public WetMoppingPreferencesAdapter(Context context, OnClickListener listener) {
        mContext = context;
        mListener = listener;
    }

    /**
     * Items equal to one already present are ignored, with no refresh.
     */
    public void add(ICleaningListItem item) {
        if (!mItems.contains(item)) {
            mItems.add(item);
            notifyDataSetChanged();
        }
    }

    /**
     * Checks only the row for the given value and does not call the listener, so setting state
     * from outside raises no selection event.
     */
    public void setSelectedRankOverlap(RobotRankOverlap segmentCleaning) {
        int fanSpeedIndex = valueToSelectedRankOverlapIndex(segmentCleaning);
        resetRankOverlapItem();
        setRankOverlapItem(fanSpeedIndex);
        notifyDataSetChanged();
    }

    /**
     * Converts the level to a seek bar index (for example, Moderate gives 1) and writes it to the
     * first type 2 item only. It refreshes only when the index changed, and it does nothing when
     * the list has no footer item.
     */
    public void setSelectedPadWetnessLevel(RobotPadWetnessLevel selectedPadWetnessLevel) {
        int jetSpraySeekBarIndex = valueToSelectedJetSprayIndex(selectedPadWetnessLevel);
        for (ICleaningListItem item : mItems) {
            if (item.getItemType() == 2) {
                CleaningPadWetnessListItem padWetnessItem = (CleaningPadWetnessListItem) item;
                if (jetSpraySeekBarIndex != padWetnessItem.getPadWetnessAmount()) {
                    padWetnessItem.setPadWetnessAmount(jetSpraySeekBarIndex);
                    notifyDataSetChanged();
                }
                break;
            }
        }
    }

    private void resetRankOverlapItem() {
        for (ICleaningListItem item : mItems) {
            if (item.getItemType() == 1) {
                ((CleaningRankOverlapListItem) item).setChecked(false);
            }
        }
    }

    /**
     * Toggles instead of setting, so callers reset first to get a checked result. The index must
     * point at a type 1 item or the cast fails.
     */
    private void setRankOverlapItem(int index) {
        CleaningRankOverlapListItem item = (CleaningRankOverlapListItem) mItems.get(index);
        item.setChecked(!item.isChecked());
    }

    /**
     * With no listener, the event is dropped.
     */
    private void notifyInfoClicked(View view) {
        if (mListener != null) {
            mListener.onInfoClicked(view);
        }
    }

    private void notifyRankOverlapSelected(RobotRankOverlap rankOverlaps) {
        if (mListener != null) {
            mListener.onRankOverlapSelected(rankOverlaps);
        }
    }

    private void notifySeekBarIndexSelected(RobotPadWetnessLevel padWetnessLevel) {
        if (mListener != null) {
            mListener.onSeekBarIndexSelected(padWetnessLevel);
        }
    }

    /**
     * Inverse of selectedRankOverlapIndexToValue. DetailClean and any other value give position 1.
     * A null argument throws NullPointerException from the enum switch.
     */
    private int valueToSelectedRankOverlapIndex(RobotRankOverlap selectedRankOverlap) {
        switch (selectedRankOverlap) {
            case DeepClean:
                return DEEP_CLEAN_INDEX;
            case ExtendedClean:
                return EXTENDED_CLEAN_INDEX;
            default:
                return DETAIL_CLEAN_INDEX;
        }
    }

    /**
     * Position 0 and any other unknown position fall back to DetailClean.
     */
    private RobotRankOverlap selectedRankOverlapIndexToValue(int selectedRankOverlap) {
        switch (selectedRankOverlap) {
            case DEEP_CLEAN_INDEX:
                return RobotRankOverlap.DeepClean;
            case EXTENDED_CLEAN_INDEX:
                return RobotRankOverlap.ExtendedClean;
            default:
                return RobotRankOverlap.DetailClean;
        }
    }

    /**
     * Any level other than Damp or Moderate gives index 2. A null level throws from the enum
     * switch.
     */
    private int valueToSelectedJetSprayIndex(RobotPadWetnessLevel selectedPadWetnessLevel) {
        switch (selectedPadWetnessLevel) {
            case Damp:
                return JET_SPRAY_AMOUNT_DAMP;
            case Moderate:
                return JET_SPRAY_AMOUNT_MODERATE;
            default:
                return JET_SPRAY_AMOUNT_WET;
        }
    }

    /**
     * Index 0 and any index outside 1 and 2 map to Damp.
     */
    private RobotPadWetnessLevel selectedJetSprayIndexToValue(int selectedPadWetnessLevelIndex) {
        switch (selectedPadWetnessLevelIndex) {
            case JET_SPRAY_AMOUNT_MODERATE:
                return RobotPadWetnessLevel.Moderate;
            case JET_SPRAY_AMOUNT_WET:
                return RobotPadWetnessLevel.Wet;
            default:
                return RobotPadWetnessLevel.Damp;
        }
    }

    private class HeaderItem extends RecyclerView.ViewHolder {

        private final CustomTextView mTitle;

        public HeaderItem(View view) {
            super(view);
            mTitle = view.findViewById(R.id.cleaningPresetsHeaderText);
        }

        public void setTitle (String title) {
            mTitle.setText(title);
        }
    }

    /**
     * This holder is an inner class so that it can use the adapter's mContext to load the check
     * mark. requireNonNull throws if that drawable cannot be loaded.
     */
    private class RankOverlapItem extends RecyclerView.ViewHolder {

        private final SelectableRowComponent mPreferenceItem;

        public RankOverlapItem(SelectableRowComponent itemView) {
            super(itemView);
            mPreferenceItem = itemView;
            mPreferenceItem.setCheckMark(Objects.requireNonNull(ContextCompat.getDrawable(mContext, R.drawable.checkbox_tilde_selector_circle)));
        }

        public void setTitle(String title) {
            mPreferenceItem.setHeadingText(title);
        }

        public void setDescription(String description) {
            mPreferenceItem.setLongBodyText(description);
        }

        public void setChecked(boolean checked) {
            mPreferenceItem.setRadioChecked(checked);
        }
    }

    /**
     * This holder is static, so it takes its Context from the inflated view and reports events
     * only through its Callback.
     */
    private static class PadWetnessItem extends RecyclerView.ViewHolder {

        private final DiscreteSeekBar mJetSprayAmountSeekBar;
        private final Context mContext;
        private final ImageView mIcon;

        interface Callback {
            void onInfoClicked(View view);
            void onIndexSelected(int index);
        }

        private Callback mCallback;

        public PadWetnessItem(View itemView) {
            super(itemView);
            mContext = itemView.getContext();
            mIcon = itemView.findViewById(R.id.infoIcon);
            mIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyClickInfo(v);
                }
            });

            mJetSprayAmountSeekBar = itemView.findViewById(R.id.jetSprayAmountSeekBar);
            mJetSprayAmountSeekBar.setShowStepBubble(false);
            mJetSprayAmountSeekBar.setShowMinMaxRange(false);
            mJetSprayAmountSeekBar.setThumb(mContext.getDrawable(R.drawable.seek_bar_dragger));
            mJetSprayAmountSeekBar.setSteps(JET_SPRAY_AMOUNT_TOTAL_STEPS);
            // Only the latest selected index is forwarded; any other seek bar events are not
            // overridden here.
            mJetSprayAmountSeekBar.setOnRangeSeekBarChangeListener(new DiscreteSeekBar.SimpleOnDiscreteSeekBarChangeListener() {
                @Override
                public void onLatestIndexSelected(int index) {
                    notifyIndexSelected(index);
                }
            });
        }

        public void setJetSpraySeekBarIndex(int jetSprayAmount) {
            mJetSprayAmountSeekBar.setSelectedIndex(jetSprayAmount);
        }

        public void setListener (Callback listener) {
            mCallback = listener;
        }

        private void notifyClickInfo(View view) {
            if (mCallback != null) {
                mCallback.onInfoClicked(view);
            }
        }

        private void notifyIndexSelected(int index) {
            if (mCallback != null) {
                mCallback.onIndexSelected(index);
            }
        }
    }
}
