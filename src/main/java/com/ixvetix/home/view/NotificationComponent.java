package com.ixvetix.home.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.ixvetix.common.ui.view.CustomTextView;
import com.ixvetix.core.MessageViewDescriptor;
import com.ixvetix.core.NotificationCenterDataItem;
import com.ixvetix.core.platform.resources.DynamicResourcesUtils;
import com.ixvetix.core.platform.utils.DateTimeUtils;
import com.ixvetix.home.R;
import com.ixvetix.home.util.IRUtils;

/**
 * Custom view showing a single notification item.
 * It renders either a NotificationCenterDataItem or a MessageViewDescriptor,
 * showing or hiding the optional text views depending on the provided data.
 */

public class NotificationComponent extends FrameLayout {

    private CardView notificationWrapper;
    private CustomTextView notificationTitle;
    private CustomTextView notificationBottomText;
    private CustomTextView notificationTimeStamp;
    private CustomTextView notificationType;
    private ImageView notificationIcon;
    private ImageView notificationUnreadState;

    private NotificationCenterDataItem mDataItem;

    public NotificationComponent(Context context) {
        super(context);
        initializeViews(context, null);
    }

    public NotificationComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeViews(context, attrs);
    }

    public NotificationComponent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initializeViews(context, attrs);
    }

    /**
     * The layout is inflated with attachToRoot true, so its views become children of this frame
     * and bindViews can find them by id. Every constructor runs this, so the view fields are set
     * before any render or setter call.
     */
    private void initializeViews(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_notification_item, this, true);
        bindViews();
    }

    private void bindViews() {
        notificationWrapper = findViewById(R.id.notificationWrapper);
        notificationTitle = findViewById(R.id.notificationTitle);
        notificationBottomText = findViewById(R.id.notificationBottomText);
        notificationTimeStamp = findViewById(R.id.notificationTimeStamp);
        notificationType = findViewById(R.id.notificationType);
        notificationIcon = findViewById(R.id.notificationIcon);
        notificationUnreadState = findViewById(R.id.unreadStateItem);
    }

    /**
     * Method responsible for binding the primitive data items with the corresponding layout
     * views. This method is only responsible for formatting the layout and
     * applying the necessary UI changes.
     * @param dataItem Primitive NotificationCenterDataItem to render
     */
    public void renderLayoutFor(NotificationCenterDataItem dataItem) {
        mDataItem = dataItem;

        String assetId = dataItem.getAssetId();
        String notificationCategoryLabel = dataItem.getCategoryTitleText();
        String notificationCategoryResourceId = dataItem.getCategoryTitleTextId();
        String notificationType = DynamicResourcesUtils.getString(getContext(), notificationCategoryResourceId, assetId, notificationCategoryLabel);
        this.notificationType.setText(notificationType);

        // Update the timestamp
        String timestampFormatted = DateTimeUtils.convertTimeStampToRelativeTime(getContext(), dataItem.getTimestamp());
        notificationTimeStamp.setText(timestampFormatted);
        // Visibility is set on each render instead of being left to the layout, so a reused view
        // shows the timestamp again.
        notificationTimeStamp.setVisibility(View.VISIBLE);

        // Update the headline text and it's resource id
        String headlineText = dataItem.getHeadlineText();
        String headlineTextResourceId = dataItem.getHeadlineTextId();
        String notificationHeadlineText = DynamicResourcesUtils.getString(getContext(), headlineTextResourceId, assetId, headlineText);
        notificationTitle.setText(notificationHeadlineText);

        // Update the notification icon
        Bitmap notificationIconBitmap = IRUtils.getNotificationIconBitmap(getContext(), dataItem.getCategoryIconId());
        notificationIcon.setImageBitmap(notificationIconBitmap);

        // Show unread status icon depending on the read state flag
        notificationUnreadState.setVisibility(dataItem.getReadStatus() ? View.GONE : View.VISIBLE);

        // Show the bottom text only if there is any
        String notificationBottomString = configureBottomText(dataItem);
        notificationBottomText.setText(notificationBottomString);
        // TextUtils.isEmpty treats null and "" alike, so either one removes the line and frees its
        // space.
        notificationBottomText.setVisibility( TextUtils.isEmpty(notificationBottomString) ? View.GONE : View.VISIBLE );
    }

    /**
     * Alternative layout rendering based on different data structure - {@link MessageViewDescriptor}.
     * Besides the content, the text and icon colors are applied as well.
     */
    public void renderLayoutFor(MessageViewDescriptor messageData) {

        // Update the notification category
        String notificationCategory;
        notificationCategory = messageData.getTitleText();

        this.notificationType.setText(notificationCategory);
        // This data structure uses fixed secondary colors for the category, timestamp, headline
        // and icon, unlike the NotificationCenterDataItem path.
        this.notificationType.setTextColor(ContextCompat.getColor(getContext(), R.color.text_secondary));

        // Update the timestamp
        String timestampFormatted = DynamicResourcesUtils.getString(getContext(), messageData.getTimestamp());
        notificationTimeStamp.setText(timestampFormatted);
        notificationTimeStamp.setTextColor(ContextCompat.getColor(getContext(), R.color.foreground_secondary_inverse));
        notificationTimeStamp.setVisibility(View.VISIBLE);

        // Update the headline text
        String headlineText = messageData.getDetailText();

        notificationTitle.setText(headlineText);
        notificationTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.text_secondary));

        // Update the notification icon
        Bitmap notificationIconBitmap = IRUtils.getNotificationIconBitmap(getContext(), messageData.getTitleIcon().getId());

        notificationIcon.setImageBitmap(notificationIconBitmap);
        // The color filter tints the loaded bitmap with the secondary text color.
        notificationIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.text_secondary));

        // The bottom text is never shown for this data structure
        notificationBottomText.setVisibility(View.GONE);
    }

    /**
     * Returns the text for the optional bottom line; an empty text hides it.
     * @param dataItem the rendered item
     * @return the bottom text
     */
    private String configureBottomText(NotificationCenterDataItem dataItem) {
        return "";
    }

    /**
     * Takes a resolved color int, not a color resource id.
     */
    public void setBackground(int backgroundColor) {
        notificationWrapper.setCardBackgroundColor(backgroundColor);
    }

    public void setCorners(int cornerRadius) {
        // Asks CardView to pad its content so the content does not overlap the rounded corners.
        notificationWrapper.setPreventCornerOverlap(true);
        // cornerRadius is a dimension resource id, not pixels. For example, an 8dp dimension on a
        // density 2.0 screen becomes a 16 px radius.
        notificationWrapper.setRadius(getResources().getDimensionPixelSize(cornerRadius));
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // Clicks are attached to the card, not to this frame, so the listener fires only inside
        // the card's bounds. The card must already be bound.
        notificationWrapper.setOnClickListener(listener);
    }
}
