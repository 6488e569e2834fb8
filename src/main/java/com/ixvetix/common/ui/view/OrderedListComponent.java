/*
 * Wraps a vertical RecyclerView with a sectioned adapter so callers can add sections by id, fill
 * each section with OrderedDataItem rows, set footer text and toggle header visibility. Each row
 * shows a title and a checkbox background picked from the item's isSelected flag and the adapter's
 * ordering flag; in ordering mode a selected row also shows its orderSelected number. A tap on a
 * row or its end icon is turned from a flat adapter position back into a section id and
 * index-in-section, then passed to the OrderedListListener if one is set.
 */
package com.ixvetix.common.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvetix.common.ui.R;
import com.ixvetix.common.ui.view.adapters.SectionEntryInfo;
import com.ixvetix.common.ui.view.adapters.SectionLayoutInfo;
import com.ixvetix.common.ui.view.adapters.SectionedListData;
import com.ixvetix.common.ui.view.adapters.SectionedRecyclerViewAdapter;
import com.ixvetix.common.ui.view.adapters.SectionedSearchResult;
import com.ixvetix.common.ui.view.adapters.SectionedViewHolder;

import java.util.ArrayList;

public class OrderedListComponent extends FrameLayout {


    private OrderedListAdapter mOrderedListAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Null until setListener is called; both click handlers check for null and drop the event in
     * that case.
     */
    private OrderedListListener mListener;

    public OrderedListComponent(@NonNull Context context) {
        super(context);
        initializeViews(context);
    }

    public OrderedListComponent(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initializeViews(context);
    }

    public OrderedListComponent(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializeViews(context);
    }

    /**
     * All three constructors call this, so every instance builds its RecyclerView in code and adds
     * it as the only child; nested scrolling is turned off so the list does not scroll on its own
     * inside a scrolling parent.
     */
    private void initializeViews(Context context) {
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setHasFixedSize(true);

        // createAdapter runs from the constructor, so an override in a subclass executes before
        // that subclass's own field initializers.
        mOrderedListAdapter = createAdapter();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(mOrderedListAdapter);

        addView(mRecyclerView);

    }

    /**
     * Hook for subclasses to supply an OrderedListAdapter subclass, for example one that overrides
     * createOrderedViewHolder.
     */
    protected OrderedListAdapter createAdapter() {
        return new OrderedListAdapter(getContext());
    }

    public void clearAllSections() {
        mOrderedListAdapter.clearAllSections();
    }

    /**
     * The header and footer view types given here are the ones onCreateViewHolder turns into text
     * holders; the section is added without rows, which come later through updateSection.
     */
    public void addSection(String sectionId, String headerText) {
        SectionLayoutInfo layoutInfo = new SectionLayoutInfo(sectionId, headerText,
                OrderedListAdapter.SECTION_HEADER_VIEW_TYPE, null,
                OrderedListAdapter.SECTION_FOOTER_VIEW_TYPE);
        mOrderedListAdapter.addSection(layoutInfo, null);
    }

    public void setHeaderVisibility(String sectionId, boolean visible) {
        mOrderedListAdapter.updateSectionHeader(sectionId, visible);
    }

    /**
     * Rows are tagged REGION_LIST_VIEW_TYPE, so they are inflated from layout_ordered_list_item;
     * each element must be an OrderedDataItem, because bind and onIndexSelected cast to it.
     */
    public void updateSection(String sectionId, ArrayList<SectionedListData> rows) {
        SectionEntryInfo newSectionInfo = new SectionEntryInfo(
                mOrderedListAdapter.REGION_LIST_LAYOUT,
                OrderedListAdapter.REGION_LIST_VIEW_TYPE, rows);

        mOrderedListAdapter.updateSectionData(sectionId, newSectionInfo);
    }

    public void updateFooter(String sectionId, String footerText) {
        mOrderedListAdapter.updateSectionFooter(sectionId, footerText);
    }

    public void setListener(OrderedListListener listener) {
        mListener = listener;
    }

    /**
     * Only flips the adapter flag and triggers no refresh, so rows already on screen keep their
     * old look until they are bound again.
     */
    public void setOrderingEnabled(boolean isEnabled) {
        mOrderedListAdapter.setOrderingEnabled(isEnabled);
    }

    /**
     * The two-argument constructor sets orderSelected to NOT_SELECTED (-1); new
     * OrderedDataItem("A", true) shown with ordering enabled therefore displays the text -1.
     */
    public static class OrderedDataItem implements SectionedListData {
        private static final int NOT_SELECTED = -1;
        public String titleValue;
        public int orderSelected;
        public boolean isSelected;

        public OrderedDataItem(String titleValue, boolean isSelected) {
            this.titleValue = titleValue;
            this.orderSelected = NOT_SELECTED;
            this.isSelected = isSelected;
        }

        public OrderedDataItem(String titleValue, int orderSelected, boolean isSelected) {
            this.titleValue = titleValue;
            this.orderSelected = orderSelected;
            this.isSelected = isSelected;
        }
    }

    /**
     * View types 1, 2 and 3 stand for row, section header and section footer; onCreateViewHolder
     * and the holders' bind methods both switch on these values.
     */
    protected class OrderedListAdapter extends SectionedRecyclerViewAdapter {

        static final int REGION_LIST_VIEW_TYPE = 1;
        static final int SECTION_HEADER_VIEW_TYPE = 2;
        static final int SECTION_FOOTER_VIEW_TYPE = 3;

        final int REGION_LIST_LAYOUT = R.layout.layout_ordered_list_item;
        final Context mContext;
        private boolean mIsOrderingEnabled;

        OrderedListAdapter(Context context) {
            super(context);

            mContext = context;
            mIsOrderingEnabled = false;
        }

        boolean getIsOrderingEnabled() {
            return mIsOrderingEnabled;
        }

        @Override
        public SectionedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Header and footer views are built in code with the wider xnormal_margin on the left
            // and normal_margin on the other sides; the two differ only in text style.
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            Resources resources = mContext.getResources();
            final int standardMargin = resources.getDimensionPixelOffset(R.dimen.normal_margin);
            final int indentMargin = resources.getDimensionPixelOffset(R.dimen.xnormal_margin);
            switch (viewType) {
                case REGION_LIST_VIEW_TYPE:
                    return createOrderedViewHolder(inflater.inflate(REGION_LIST_LAYOUT, parent, false));
                case SECTION_HEADER_VIEW_TYPE:
                    CustomTextView headerView = new CustomTextView(mContext);
                    headerView.setPadding(indentMargin, standardMargin, standardMargin, standardMargin);
                    headerView.setTextAppearance(mContext, R.style.TextStyle_Heading_Caps_Light);
                    return new SectionSimpleTextViewHolder(headerView, SECTION_HEADER_VIEW_TYPE, SECTION_FOOTER_VIEW_TYPE);
                case SECTION_FOOTER_VIEW_TYPE:
                    CustomTextView footerView = new CustomTextView(mContext);
                    footerView.setPadding(indentMargin, standardMargin, standardMargin, standardMargin);
                    footerView.setTextAppearance(mContext, R.style.TextStyle_Compact);
                    return new SectionSimpleTextViewHolder(footerView, SECTION_HEADER_VIEW_TYPE, SECTION_FOOTER_VIEW_TYPE);
            }
            // Any view type other than the three constants reaches this line and gets null.
            return null;
        }

        protected OrderedItemViewHolder createOrderedViewHolder(View v) {
            return new OrderedItemViewHolder(v);
        }

        @Override
        public void onBindViewHolder(SectionedViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);

            if (holder instanceof OrderedItemViewHolder) {
                OrderedItemViewHolder regionHolder = (OrderedItemViewHolder)holder;
                // The position comes from the tag that OrderedItemViewHolder.bind stores on
                // mRowContainer; if bind has not run for this holder the tag is null, and unboxing
                // it to int throws.
                final int adapterPosition = (int)regionHolder.mRowContainer.getTag();
                // The lambdas capture the position from this bind, and each later bind of the
                // holder replaces them.
                regionHolder.mRowContainer.setOnClickListener(v -> onIndexSelected(adapterPosition));
                regionHolder.mEndImageIcon.setOnClickListener(v -> onEndImageSelected(adapterPosition));
            }
        }

        private void onIndexSelected(int adapterIndex) {
            // Maps the flat adapter position to its section and row so the listener receives a
            // section id and an index within that section, not a raw position.
            SectionedSearchResult searchResult = getItemAndViewTypeAtIndex(adapterIndex);
            String sectionId = searchResult.getSectionId();
            OrderedDataItem regionItem = (OrderedDataItem)searchResult.getData();

            if (OrderedListComponent.this.mListener != null) {
                OrderedListComponent.this.mListener.onItemClicked(regionItem, sectionId, searchResult.getIndexInSection());
            }
        }

        private void onEndImageSelected(int adapterIndex) {
            SectionedSearchResult searchResult = getItemAndViewTypeAtIndex(adapterIndex);
            String sectionId = searchResult.getSectionId();

            if (OrderedListComponent.this.mListener != null) {
                OrderedListComponent.this.mListener.onEndImageClicked(sectionId, searchResult.getIndexInSection());
            }
        }

        public void setOrderingEnabled(boolean isOrderingEnabled) {
            mIsOrderingEnabled = isOrderingEnabled;
        }
    }

    protected class OrderedItemViewHolder extends SectionedViewHolder {

        protected ImageView mEndImageIcon;
        private CustomTextView mOrderText;
        private CustomTextView mTitle;
        private ConstraintLayout mRowContainer;
        private FrameLayout mCheckBoxHolder;

        OrderedItemViewHolder(View itemView) {
            super(itemView);
            mRowContainer = itemView.findViewById(R.id.rowContainer);
            mCheckBoxHolder = itemView.findViewById(R.id.checkboxHolder);
            mOrderText = itemView.findViewById(R.id.orderedText);
            mTitle = itemView.findViewById(R.id.titleText);
            mEndImageIcon = itemView.findViewById(R.id.endImageIcon);
        }

        @Override
        public void bind(Context context, SectionedSearchResult item) {
            // Each branch below sets mOrderText's visibility, because holders are recycled and a
            // row could otherwise keep the number shown for a previous item.
            OrderedDataItem regionData = (OrderedDataItem)item.getData();
            mTitle.setText(regionData.titleValue);

            if (regionData.isSelected) {
                // Ordering mode shows the item's number on a solid background, so orderSelected 2
                // displays "2"; outside ordering mode only the selected-checkbox icon is shown.
                if (OrderedListComponent.this.mOrderedListAdapter.getIsOrderingEnabled()) {
                    mCheckBoxHolder.setBackground(ContextCompat.getDrawable(context, R.drawable.checkbox_solid_primary_background));
                    mOrderText.setText(String.valueOf(regionData.orderSelected));
                    mOrderText.setVisibility(View.VISIBLE);
                }
                else {
                    mCheckBoxHolder.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_checkbox_selected));
                    mOrderText.setVisibility(View.GONE);
                }
            }
            else {
                mCheckBoxHolder.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_checkbox_default));
                mOrderText.setVisibility(View.GONE);
            }

            // Saved for onBindViewHolder, which reads it back to know which position the click
            // listeners refer to.
            mRowContainer.setTag(getAdapterPosition());
        }
    }

    /**
     * One holder class serves both headers and footers: the item's view type is compared with the
     * stored header and footer types to choose which text of the SectionLayoutInfo to show, and if
     * neither matches the text is left unchanged.
     */
    private class SectionSimpleTextViewHolder extends SectionedViewHolder {
        private CustomTextView mTextView;
        private int mHeaderType;
        private int mFooterType;

        public SectionSimpleTextViewHolder(CustomTextView textView, int headerType, int footerType) {
            super(textView);
            mTextView = textView;
            mHeaderType = headerType;
            mFooterType = footerType;
        }

        @Override
        public void bind(Context context, SectionedSearchResult item) {
            SectionLayoutInfo layoutInfo = (SectionLayoutInfo)item.getData();
            if (mHeaderType == item.getViewType()) {
                mTextView.setText(layoutInfo.getHeaderText());
            }
            else if (mFooterType == item.getViewType()) {
                mTextView.setText(layoutInfo.getFooterText());
            }
        }
    }

    /**
     * sectionIndex is the row's index inside its section, taken from getIndexInSection, not its
     * position in the whole list.
     */
    public interface OrderedListListener {
        void onItemClicked(OrderedDataItem orderedItem, String sectionId, int sectionIndex);
        void onEndImageClicked(String sectionId, int sectionIndex);
    }
}
