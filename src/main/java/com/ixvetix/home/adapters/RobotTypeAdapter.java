/*
 * Builds a RecyclerView list of robot types, section headers, learn-more blocks, end images and
 * text links from BaseRobotTypeListItem objects. Each item's integer type picks both the view
 * built in onCreateViewHolder and the cast and fill logic in onBindViewHolder. Items arrive
 * through add, which skips duplicates, and leave only through clear; each of these redraws the
 * whole list. Holders are built in code, except the inflated section header, and each one fills
 * its view from the item and wires taps to notifyItemClicked, which hands the tapped item to the
 * optional OnRobotItemListener.
 */
package com.ixvetix.home.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvetix.common.ui.descriptors.SegmentControlDescriptor;
import com.ixvetix.common.ui.view.CustomTextView;
import com.ixvetix.common.ui.view.contentblocks.ContentBlockAccessory;
import com.ixvetix.common.ui.view.contentblocks.ContentBlockAccessoryType;
import com.ixvetix.common.ui.view.contentblocks.ContentBlockActionHandler;
import com.ixvetix.common.ui.view.contentblocks.ContentBlockData;
import com.ixvetix.common.ui.view.contentblocks.ContentBlockMode;
import com.ixvetix.common.ui.view.contentblocks.ContentBlockView;
import com.ixvetix.core.RobotProvisionedState;
import com.ixvetix.core.platform.resources.DynamicResourcesUtils;
import com.ixvetix.home.R;
import com.ixvetix.home.model.BaseRobotTypeListItem;
import com.ixvetix.home.model.ClickableTextItem;
import com.ixvetix.home.model.RobotTypeEndImage;
import com.ixvetix.home.model.RobotTypeListItem;
import com.ixvetix.home.model.RobotTypeListLearnMore;
import com.ixvetix.home.model.RobotTypeListSection;
import com.ixvetix.home.ui.discovery.AddRobotCardView;
import com.ixvetix.home.ui.discovery.EndImageCardView;
import com.ixvetix.home.ui.discovery.ImageHeaderCardView;
import com.ixvetix.home.util.ImageFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RobotTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnRobotItemListener {
        void onItemClick(BaseRobotTypeListItem item);
    }

    /**
     * Null when no listener is passed and the context does not implement the interface; taps are
     * then ignored.
     */
    private final OnRobotItemListener mListener;
    /**
     * Kept free of duplicates by add, and shown in insertion order.
     */
    private final List<BaseRobotTypeListItem> mItems = new ArrayList<>();
    private final Context mContext;


    public RobotTypeAdapter(Context context) {
        // Falls back to the context as listener when it implements OnRobotItemListener.
        this(context, (context instanceof OnRobotItemListener) ? (OnRobotItemListener) context : null);
    }


    public RobotTypeAdapter(Context context, OnRobotItemListener listener) {
        mContext = context;
        mListener = listener;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        // Types map to views as follows: 0 is the section header, 2 and 3 are add-robot cards, 6
        // is a learn-more block, 7 is an end image card, 1 and 8 are content blocks, 9 is
        // clickable text, and any other type (such as 4 and 5) is an image header card.
        // onBindViewHolder casts holders according to this same mapping.
        switch (viewType) {

            case 0:
                viewHolder = new Section(LayoutInflater.from(mContext).inflate(R.layout.list_add_robot_section_header,
                        viewGroup, false));
                break;

            case 2:
            case 3:
                // Only type 3 marks the holder as owned, which makes fillData swap a card's icon
                // for ImageFactory's owned-robot drawable when the item has no provisioned state.
                viewHolder = new RobotTypeItem(createCardView(), viewType == 3);
                break;

            case 6:
                ContentBlockView learnMoreItem = new ContentBlockView(mContext, null, 0);
                learnMoreItem.setBackgroundColor(ContextCompat.getColor(mContext, R.color.background_primary));
                // Learn-more rows are content blocks like types 1 and 8, but they use their own
                // holder and a different fill.
                viewHolder = new LearnMoreItem(learnMoreItem);
                break;

            case 7:
                viewHolder = new RobotTypeItem(createEndImageCardView(), false);
                break;

            case 1:
            case 8:
                ContentBlockView item = new ContentBlockView(mContext, null, 0);
                item.setBackgroundColor(ContextCompat.getColor(mContext, R.color.background_primary));
                viewHolder = new RobotTypeItem(item, false);
                break;

            case 9:
                viewHolder = new ClickableTextViewItem(createClickableTextView());
                break;

            default:
                // Types with no case here, including 4 and 5, get an image header card; a type
                // that onBindViewHolder also has no case for is created but never filled.
                viewHolder = new RobotTypeItem(createImageCardView(), false);
                break;
        }

        return viewHolder;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        // The type is read from the item at this position again, so it matches the type the holder
        // was created for. Each cast below assumes that items of a given type always have the
        // matching class, for example that a type 7 item is a RobotTypeEndImage.
        final int type = getItemViewType(position);

        switch(type) {

            case 0:
                final RobotTypeListSection section = (RobotTypeListSection)mItems.get(position);
                Section sectionViewHolder = (Section) viewHolder;
                sectionViewHolder.setText(section.getTitle());
                sectionViewHolder.setVisibleProgressBar(section.isVisibleSpinner());
                break;

            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 8:
                // Types 1 to 5 and 8 all use RobotTypeListItem; the holder then chooses the fill
                // by the runtime class of its view, not by the type.
                final RobotTypeListItem item = (RobotTypeListItem)mItems.get(position);
                RobotTypeItem robotTypeItemViewHolder = (RobotTypeItem) viewHolder;
                robotTypeItemViewHolder.fillData(item, type);
                break;

            case 6:
                final RobotTypeListLearnMore learnMore = (RobotTypeListLearnMore)mItems.get(position);
                LearnMoreItem learnMoreItemViewHolder = (LearnMoreItem) viewHolder;
                learnMoreItemViewHolder.fillData(learnMore);
                break;

            case 7:
                final RobotTypeEndImage endImage = (RobotTypeEndImage)mItems.get(position);
                RobotTypeItem endImageItemHolder = (RobotTypeItem) viewHolder;
                // Type 7 uses the RobotTypeEndImage overload of fillData, since its holder's view
                // is an EndImageCardView.
                endImageItemHolder.fillData(endImage, type);
                break;

            case 9:
                final ClickableTextItem textItem = (ClickableTextItem)mItems.get(position);
                ClickableTextViewItem textViewHolder = (ClickableTextViewItem) viewHolder;
                textViewHolder.fillData(textItem);
                break;

            default:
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


    public void add(BaseRobotTypeListItem item) {

        // Duplicates are found by contains, which means by the items' equals; adding a duplicate
        // changes nothing and causes no redraw.
        if (!mItems.contains(item)) {
            mItems.add(item);
            // The whole list is refreshed on each add, so adding n items one at a time redraws n
            // times.
            notifyDataSetChanged();
        }
    }


    public void clear() {
        mItems.clear();
        notifyDataSetChanged();
    }


    private class Section extends RecyclerView.ViewHolder {

        private final TextView textView;
        private final ProgressBar progressBar;

        public Section(View itemView) {
            super(itemView);

            textView = itemView.findViewById(R.id.addRobotSectionTitle);
            progressBar = itemView.findViewById(R.id.addRobotSectionSpinner);
        }

        public void setText(String text) {
            textView.setText(text);
        }

        public void setVisibleProgressBar(boolean visible) {
            // INVISIBLE rather than GONE keeps the spinner's space, so the header text does not
            // shift when loading starts or stops.
            progressBar.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private class RobotTypeItem extends RecyclerView.ViewHolder {

        private final View itemRow;
        /**
         * Set once per holder from its view type, so it stays with the holder when the holder is
         * rebound to other items.
         */
        private boolean isOwned;

        public RobotTypeItem(View itemView, boolean isOwned) {
            super(itemView);
            itemRow = itemView;
            this.isOwned = isOwned;
        }

        public void fillData(final RobotTypeListItem robotItem, int type) {

            Drawable icon = null;
            // The icon is first looked up by the item's icon id through DynamicResourcesUtils. A
            // result of 0 means no such resource, and then the item's static icon resource is used
            // if it is nonzero; otherwise the icon stays null.
            int idIcon = DynamicResourcesUtils.getImageResource(mContext, robotItem.getIconId());

            if (idIcon != 0) {
                icon = mContext.getResources().getDrawable(idIcon);
            } else {

                if (robotItem.getIcon() != 0) {
                    icon = mContext.getResources().getDrawable(robotItem.getIcon());
                }
            }

            String description = robotItem.getDescription();

            // The fill is chosen by the view class built in onCreateViewHolder: image header cards
            // for the default types, content blocks for types 1 and 8, and add-robot cards for
            // types 2 and 3.
            if (itemRow instanceof ImageHeaderCardView) {
                ImageHeaderCardView view = (ImageHeaderCardView)itemRow;
                view.setContent(robotItem.getName(), description, icon);
                // A new click listener is set on every bind, so a tap reports the item bound now
                // and not one that the recycled view showed before.
                view.setOnClickListener(view1 -> notifyItemClicked(robotItem));
            } else if (itemRow instanceof ContentBlockView) {
                ContentBlockView view = (ContentBlockView)itemRow;
                Drawable iconBlock = icon;
                if (isOwned) {
                    iconBlock = ImageFactory.getOwnedRobotDrawable(mContext, iconBlock);
                }
                ImageView imageView = new ImageView(mContext);
                imageView.setImageDrawable(iconBlock);
                // The block gets the name, description and icon plus a disclosure indicator at its
                // end gravity, and its block click action reports the item.
                view.build(new ContentBlockData(null, robotItem.getName(), description, null, imageView, null, new ArrayList<ContentBlockAccessory>(Arrays.asList(new ContentBlockAccessory( ContentBlockAccessoryType.DISCLOSURE_INDICATOR, Gravity.END, null, new ArrayList<SegmentControlDescriptor>(), null, null))), null, false, new ContentBlockActionHandler() { public void onBlockClickAction() { notifyItemClicked(robotItem); } }, new ArrayList<ContentBlockData>(), false, false, ContentBlockMode.NORMAL));
            } else if (itemRow instanceof AddRobotCardView) {
                AddRobotCardView view = (AddRobotCardView)itemRow;
                Drawable iconImage = icon;
                if (iconImage != null) {
                    RobotProvisionedState provisionedState = robotItem.getProvisionedState();
                    // A provisioned state other than None takes precedence over ownership. For
                    // example, a type 3 card with a provisioned item gets the state-specific
                    // drawable, a type 3 card with None gets the plain owned drawable, and a type
                    // 2 card with None keeps the raw icon; a null icon skips all of this.
                    if (provisionedState != RobotProvisionedState.None) {
                        iconImage = ImageFactory.getOwnedRobotDrawable(mContext, iconImage, provisionedState);
                    } else if (isOwned) {
                        iconImage = ImageFactory.getOwnedRobotDrawable(mContext, iconImage);
                    }
                }
                ImageView image = new ImageView(mContext);
                image.setImageDrawable(iconImage);
                view.setDescription(robotItem.getName(), description, iconImage);
                // The button label comes from a string resource, and the tap is wired to the
                // button rather than to the whole card.
                view.setButton(mContext.getString(R.string.pmap_keep_out_zones_instructions_continue_button_title), view1 -> notifyItemClicked(robotItem));
            }
        }

        public void fillData(final RobotTypeEndImage robotItem, int type) {

            // A null icon id skips the lookup; a null id or a missing resource both result in a
            // null image.
            int idImg = robotItem.getIconId() != null ?
                    DynamicResourcesUtils.getImageResource(mContext, robotItem.getIconId()) : 0;
            Drawable img = idImg != 0 ? mContext.getResources().getDrawable(idImg) : null;

            // Assumes the holder was built for type 7; any other view here would cause a
            // ClassCastException.
            EndImageCardView view = (EndImageCardView)itemRow;
            view.setContent(robotItem.getTitle(), img);
            view.setOnClickListener(v -> notifyItemClicked(robotItem));
        }
    }

    private class LearnMoreItem extends RecyclerView.ViewHolder {
        private final View itemRow;

        public LearnMoreItem(View itemView) {
            super(itemView);
            itemRow = itemView;
        }

        public void fillData(final RobotTypeListLearnMore item) {
            if (itemRow instanceof ContentBlockView) {
                ContentBlockView view = (ContentBlockView)itemRow;
                view.build(new ContentBlockData(null, null, item.getTitle(), item.getLinkText(), null, null, new ArrayList<ContentBlockAccessory>(), null, false, new ContentBlockActionHandler() { public void onMoreClickAction() { notifyItemClicked(item); } }, new ArrayList<ContentBlockData>(), false, false, ContentBlockMode.NORMAL));
                // The block itself is made non-clickable, which leaves the more action as the path
                // by which this item reports a tap.
                view.setClickable(false);
            }
        }
    }

    private class ClickableTextViewItem extends RecyclerView.ViewHolder {
        private final View itemRow;

        public ClickableTextViewItem(View itemView) {
            super(itemView);
            itemRow = itemView;
        }

        public void fillData(final ClickableTextItem item) {
            // Type 9 holders hold the CustomTextView from createClickableTextView; any other view
            // is left untouched.
            if (itemRow instanceof CustomTextView) {
                CustomTextView view = (CustomTextView) itemRow;
                view.setText(item.getText());

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        notifyItemClicked(item);
                    }
                });
            }
        }
    }

    /**
     * Every tap in this adapter goes through here, so when there is no listener all taps are
     * dropped.
     */
    private void notifyItemClicked(BaseRobotTypeListItem item) {
        if (mListener != null) {
            mListener.onItemClick(item);
        }
    }

    /**
     * Cards are WRAP_CONTENT in both directions, with xnormal margins on the left and right and
     * small margins on the top and bottom; createImageCardView and createEndImageCardView use the
     * same sizing.
     */
    private AddRobotCardView createCardView() {
        AddRobotCardView view = new AddRobotCardView(mContext, null, 0);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int xnormalMargin = mContext.getResources().getDimensionPixelSize(R.dimen.xnormal_margin);
        int smallMargin = mContext.getResources().getDimensionPixelSize(R.dimen.small_margin);
        params.setMargins(xnormalMargin,
                smallMargin,
                xnormalMargin,
                smallMargin);
        view.setLayoutParams(params);

        return view;
    }

    private ImageHeaderCardView createImageCardView() {
        ImageHeaderCardView view = new ImageHeaderCardView(mContext, null, 0);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int xnormalMargin = mContext.getResources().getDimensionPixelSize(R.dimen.xnormal_margin);
        int smallMargin = mContext.getResources().getDimensionPixelSize(R.dimen.small_margin);
        params.setMargins(xnormalMargin,
                smallMargin,
                xnormalMargin,
                smallMargin);
        view.setLayoutParams(params);

        return view;
    }

    private EndImageCardView createEndImageCardView() {
        EndImageCardView view = new EndImageCardView(mContext, null, 0);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int xnormalMargin = mContext.getResources().getDimensionPixelSize(R.dimen.xnormal_margin);
        int smallMargin = mContext.getResources().getDimensionPixelSize(R.dimen.small_margin);
        params.setMargins(xnormalMargin,
                smallMargin,
                xnormalMargin,
                smallMargin);
        view.setLayoutParams(params);

        return view;
    }

    /**
     * The text link fills the width and swaps the card margins, using small margins on the left
     * and right and xnormal margins on the top and bottom; it is bold, centred both ways and shown
     * in the secondary accent color.
     */
    private CustomTextView createClickableTextView() {
        CustomTextView view = new CustomTextView(mContext, null, 0);
        view.setTextColor(ContextCompat.getColor(mContext, R.color.accent_secondary));
        view.setTypeface(view.getTypeface(), Typeface.BOLD);
        view.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        view.setClickable(true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int xnormalMargin = mContext.getResources().getDimensionPixelSize(R.dimen.xnormal_margin);
        int smallMargin = mContext.getResources().getDimensionPixelSize(R.dimen.small_margin);
        params.setMargins(smallMargin,
                xnormalMargin,
                smallMargin,
                xnormalMargin);
        view.setLayoutParams(params);

        return view;
    }
}
