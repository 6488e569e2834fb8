/*
 * Renders a card notification with an optional header icon and title, two body texts, a main
 * button, a second button and a cancel button, and reports taps on those buttons to callers. Every
 * visible setting lives in one CardParams object, filled either from XML attributes by the
 * attribute constructors or by the Builder, which creates the view and then calls apply.
 * updateViews copies that object onto the inflated child views and installs its click, expand and
 * collapse listeners. updateCardParams and updateBodyTextDetails change the stored object and
 * redraw, but only once a CardParams exists.
 */
package com.ixvetix.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.ixvetix.common.ui.R;

/**
 * Adds the card content and button callbacks on top of the inherited expand and collapse
 * animation, and is itself the click handler for its three buttons.
 */
public class ExpandableNotificationView extends ExpandableView implements View.OnClickListener {

    /**
     * A single listener can serve several buttons, because the which argument is one of the three
     * constants below and tells which button was tapped.
     */
    public interface OnClickListener {
        int WHICH_MAIN_BUTTON = 1;
        int WHICH_CANCEL_BUTTON = 2;
        int WHICH_SECOND_BUTTON = 3;

        void onClick(ExpandableNotificationView instance, int which);
    }

    /**
     * Inflates the children but leaves mCardParams null, so nothing is rendered and the update
     * methods do nothing until Builder.create calls apply.
     */
    protected ExpandableNotificationView(@NonNull Context context) {
        super(context);
        initializeViews(context, null);
    }

    /**
     * With attributes present, initializeViews also reads them into a new CardParams and renders
     * it straight away.
     */
    protected ExpandableNotificationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initializeViews(context, attrs);
    }

    protected ExpandableNotificationView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializeViews(context, attrs);
    }

    private CardView mMainCardView;
    private ImageView mHeaderIcon;
    private Space mHeaderIconSpace;
    private CustomTextView mHeaderTitle;
    private CustomTextView mBodyTextDesc;
    private CustomTextView mBodyTextDetails;
    private ButtonComponent mMainButton;
    private ButtonComponent mSecondButton;
    private ImageButton mCancelButton;

    private ExpandableNotificationView.OnClickListener mOnMainClickListener;
    private ExpandableNotificationView.OnClickListener mOnSecondClickListener;
    private ExpandableNotificationView.OnClickListener mOnCancelClickListener;

    /**
     * The single source that updateViews renders; it stays null when the view is built without
     * attributes and is not created through the Builder.
     */
    private CardParams mCardParams;

    /**
     * Inflating with this as the root makes the layout's views children of this FrameLayout, which
     * must happen before any findViewById below can find them.
     */
    private void initializeViews(@NonNull Context context, @Nullable AttributeSet attrs) {
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.layout_expandable_card, this);

        mMainCardView = findViewById(R.id.mainCardView);
        mHeaderIcon = findViewById(R.id.headerIcon);
        mHeaderIconSpace = findViewById(R.id.headerIconSpace);
        mHeaderTitle = findViewById(R.id.headerTitle);
        mBodyTextDesc = findViewById(R.id.bodyTextDesc);
        mBodyTextDetails = findViewById(R.id.bodyTextDetails);
        mCancelButton = findViewById(R.id.cancelButton);
        mMainButton = findViewById(R.id.mainButton);
        mSecondButton = findViewById(R.id.secondButton);
        // All three buttons share this view as their click listener, so onClick tells them apart
        // by view id.
        mMainButton.setOnClickListener(this);
        mSecondButton.setOnClickListener(this);
        mCancelButton.setOnClickListener(this);
        if (attrs != null)
            assignViewAttrValues(context, attrs);
    }

    /**
     * Reads two attribute sets: header and body text come from the shared CommonAttributes, and
     * details, main button and cancel button come from this view's own styleable. Nothing for the
     * second button is read here, so it stays hidden because secondButtonVisible defaults to
     * false. Header icon, main button and cancel button all default to visible when their
     * attribute is absent.
     */
    private void assignViewAttrValues(@NonNull Context context, @NonNull AttributeSet attrs) {
        TypedArray attrValues = context
                .obtainStyledAttributes(attrs, R.styleable.ExpandableNotificationView);
        // Starts from resource defaults such as elevation, margin, dark text colors and the close
        // icon, which the attributes below then override.
        mCardParams = new CardParams(context);
        TypedArray commonValues = context
                .obtainStyledAttributes(attrs, R.styleable.CommonAttributes);
        mCardParams.headerIcon = commonValues
                .getDrawable(R.styleable.CommonAttributes_headingIcon);
        mCardParams.headerIconVisible = commonValues
                .getBoolean(R.styleable.CommonAttributes_headingIconVisible, true);
        mCardParams.headerTitle = commonValues
                .getString(R.styleable.CommonAttributes_headingText);
        mCardParams.bodyTextDesc = commonValues
                .getString(R.styleable.CommonAttributes_bodyText);
        commonValues.recycle();
        mCardParams.bodyTextDetails = attrValues
                .getString(R.styleable.ExpandableNotificationView_bodyDetails);
        mCardParams.mainButtonText = attrValues
                .getString(R.styleable.ExpandableNotificationView_mainButtonText);
        mCardParams.mainButtonVisible = attrValues
                .getBoolean(R.styleable.ExpandableNotificationView_mainButtonVisible, true);
        // Without the attribute the default close icon stays.
        if (attrValues.hasValue(R.styleable.ExpandableNotificationView_cancelButtonIcon)) {
            mCardParams.cancelButtonIcon = attrValues
                    .getDrawable(R.styleable.ExpandableNotificationView_cancelButtonIcon);
        }
        mCardParams.cancelButtonVisible = attrValues
                .getBoolean(R.styleable.ExpandableNotificationView_cancelButtonVisible, true);
        // Renders before attrValues is recycled; every value needed has already been copied into
        // mCardParams.
        updateViews();
        attrValues.recycle();
    }

    /**
     * Pushes every CardParams field onto the child views, so it needs mCardParams to be set. Int
     * fields for styles, backgrounds and card color use 0 to mean "keep the layout's own value",
     * while text colors, margins and elevation are always applied.
     */
    private void updateViews() {
        // Main CardView
        ((MarginLayoutParams) mMainCardView.getLayoutParams())
                .setMargins(mCardParams.cardMargin, mCardParams.cardMargin,
                        mCardParams.cardMargin, mCardParams.cardMargin);
        // The outer view's background is reset to the primary background color on every render,
        // whatever was set on it before.
        this.setBackgroundColor(ContextCompat
                .getColor(getContext(), R.color.background_primary));
        // A card color of 0 is skipped, so a color resource that resolves to 0 (fully transparent)
        // cannot be set here.
        if (mCardParams.cardBackgroundColor != 0)
            mMainCardView.setCardBackgroundColor(mCardParams.cardBackgroundColor);
        mMainCardView.setCardElevation(mCardParams.cardElevation);
        // Header Icon
        mHeaderIcon.setImageDrawable(mCardParams.headerIcon);
        // The icon and its spacer share one condition, so the gap beside the title disappears
        // together with the icon. Example: headerIconVisible true but headerIcon null hides both.
        mHeaderIcon.setVisibility(mCardParams.headerIconVisible && mCardParams.headerIcon != null ? VISIBLE : GONE);
        mHeaderIconSpace.setVisibility(mCardParams.headerIconVisible && mCardParams.headerIcon != null ? VISIBLE : GONE);
        // Header Title
        mHeaderTitle.setText(mCardParams.headerTitle);
        mHeaderTitle.setTextColor(mCardParams.headerTitleColor);
        // Applied after the title color, so if the style defines a text color it replaces
        // headerTitleColor.
        if (mCardParams.headlineTextStyle != 0)
            mHeaderTitle.setTextAppearance(getContext(), mCardParams.headlineTextStyle);
        // Body Text Desc
        mBodyTextDesc.setText(mCardParams.bodyTextDesc);
        // TextUtils.isEmpty is true for both null and "", so either one removes the description
        // from the layout instead of leaving a blank line.
        mBodyTextDesc.setVisibility(TextUtils.isEmpty(mCardParams.bodyTextDesc) ? GONE : VISIBLE);
        // Min lines are set even when the text is hidden, so the height is reserved as soon as
        // text appears.
        mBodyTextDesc.setMinLines(mCardParams.bodyTextDescMinLines);
        if (mCardParams.bodyTextStyle != 0)
            mBodyTextDesc.setTextAppearance(getContext(), mCardParams.bodyTextStyle);
        // Body Text Details
        mBodyTextDetails.setText(mCardParams.bodyTextDetails);
        mBodyTextDetails.setVisibility(TextUtils.isEmpty(mCardParams.bodyTextDetails) ? GONE : VISIBLE);
        mBodyTextDetails.setMinLines(mCardParams.bodyTextDetailsMinLines);
        mBodyTextDetails.setTextColor(mCardParams.bodyTextDetailsColor);
        // Main Button
        mMainButton.setText(mCardParams.mainButtonText);
        mMainButton.setVisibility(mCardParams.mainButtonVisible ? VISIBLE : GONE);
        if (mCardParams.mainButtonStyle != 0)
            mMainButton.setTextAppearance(getContext(), mCardParams.mainButtonStyle);
        // A resource id of 0 is skipped and leaves the button's layout background.
        if (mCardParams.mainButtonBackground != 0)
            mMainButton.setBackgroundResource(mCardParams.mainButtonBackground);
        // Second Button
        mSecondButton.setText(mCardParams.secondButtonText);
        mSecondButton.setVisibility(mCardParams.secondButtonVisible ? VISIBLE : GONE);
        if (mCardParams.secondButtonStyle != 0)
            mSecondButton.setTextAppearance(getContext(), mCardParams.secondButtonStyle);
        if (mCardParams.secondButtonBackground != 0)
            mSecondButton.setBackgroundResource(mCardParams.secondButtonBackground);
        // Cancel Button
        mCancelButton.setImageDrawable(mCardParams.cancelButtonIcon);
        // Hidden when the flag is false or there is no icon. Example: setCancelButtonIcon(null)
        // hides the button even if cancelButtonVisible is true.
        mCancelButton.setVisibility(!mCardParams.cancelButtonVisible
                || mCardParams.cancelButtonIcon == null ? GONE : VISIBLE);
        // The listeners are copied on every render, so the expand and collapse listeners from
        // CardParams replace any that were set earlier through the inherited setters, null ones
        // included.
        mOnMainClickListener = mCardParams.onMainClickListener;
        mOnSecondClickListener = mCardParams.onSecondClickListener;
        mOnCancelClickListener = mCardParams.onCancelClickListener;
        mOnCollapseListener = mCardParams.onCollapseListener;
        mOnExpandListener = mCardParams.onExpandListener;
        requestLayout();
    }

    /**
     * Replaces the title, both body texts and the icon while keeping all other settings. A null
     * bitmap clears and hides the icon. A non-null one is wrapped in a BitmapDrawable and made
     * visible, overriding an earlier setHeaderIconVisible(false).
     */
    public void updateCardParams(String headerTitle, String bodyTextDesc, String bodyTextDetails,
                                 Bitmap headerIconBitmap) {
        if (mCardParams == null)
            return;
        mCardParams.headerTitle = headerTitle;
        mCardParams.bodyTextDesc = bodyTextDesc;
        mCardParams.bodyTextDetails = bodyTextDetails;
        mCardParams.headerIcon = headerIconBitmap != null ? new BitmapDrawable(getResources(), headerIconBitmap) : null;
        mCardParams.headerIconVisible = headerIconBitmap != null;
        apply(mCardParams);
    }

    /**
     * Changes only the details text and redraws; an empty or null value hides the details view.
     */
    public void updateBodyTextDetails(String bodyTextDetails) {
        if (mCardParams == null)
            return;
        mCardParams.bodyTextDetails = bodyTextDetails;
        apply(mCardParams);
    }

    /**
     * Keeps the given object itself, not a copy, so the Builder and this view share one
     * CardParams. Later Builder setter calls change this view's settings, but they show only at
     * the next updateViews.
     */
    private void apply(CardParams cardParams) {
        if (cardParams == null)
            return;
        this.mCardParams = cardParams;
        updateViews();
    }

    /**
     * Reports the view as not shown during an expand or collapse animation, even while it is on
     * screen.
     */
    @Override
    public boolean isShown() {
        return super.isShown() && !mIsAnimating;
    }

    /**
     * Holds every display setting. In the int style, background and card-color fields, 0 means
     * unset, and updateViews skips them.
     */
    private static class CardParams {
        final Context mContext;

        Drawable headerIcon;
        boolean headerIconVisible = true;
        String headerTitle;
        int headerTitleColor;

        String bodyTextDesc;
        int bodyTextDescMinLines = 1;

        String bodyTextDetails;
        int bodyTextDetailsColor;
        int bodyTextDetailsMinLines = 1;

        String mainButtonText;
        boolean mainButtonVisible = true;

        String secondButtonText;
        boolean secondButtonVisible;

        Drawable cancelButtonIcon;
        boolean cancelButtonVisible = true;

        int cardMargin;
        float cardElevation;
        int headlineTextStyle;
        int bodyTextStyle;
        int cardBackgroundColor;
        int mainButtonStyle;
        int mainButtonBackground;
        int secondButtonStyle;
        int secondButtonBackground;

        ExpandableNotificationView.OnClickListener onMainClickListener;
        ExpandableNotificationView.OnClickListener onSecondClickListener;
        ExpandableNotificationView.OnClickListener onCancelClickListener;

        OnExpandListener onExpandListener;
        OnCollapseListener onCollapseListener;

        /**
         * Fills the defaults from resources: elevation and margin from dimensions, dark text for
         * the title and details, and the close drawable for the cancel button.
         */
        CardParams(Context context) {
            this.mContext = context;

            cardElevation = context.getResources().getDimension(R.dimen.card_elevation_size);
            cardMargin = context.getResources().getDimensionPixelSize(R.dimen.normal_margin);
            headerTitleColor = ContextCompat.getColor(context, R.color.text_dark);
            bodyTextDetailsColor = ContextCompat.getColor(context, R.color.text_dark);
            cancelButtonIcon = ContextCompat.getDrawable(context, R.drawable.ic_ui_close);
            headlineTextStyle = 0;
            cardBackgroundColor = 0;
            bodyTextStyle = 0;
            mainButtonStyle = 0;
            mainButtonBackground = 0;
            secondButtonStyle = 0;
            secondButtonBackground = 0;
        }
    }

    /**
     * Collects settings into its own CardParams and hands that same object to the view in create,
     * so it can be used for one card only.
     */
    public static class Builder {
        private final Context mContext;
        private final CardParams mCardParams;

        public Builder(Context context) {
            this.mContext = context;
            this.mCardParams = new CardParams(context);
        }

        /**
         * Takes a dimension resource id rather than a value; getDimension returns pixels as a
         * float.
         */
        public Builder setCardElevation(int resId) {
            mCardParams.cardElevation = this.mContext.getResources().getDimension(resId);
            return this;
        }

        /**
         * getDimensionPixelSize turns the dimension into whole pixels, which setMargins needs.
         */
        public Builder setCardMargin(int resId) {
            mCardParams.cardMargin = this.mContext.getResources().getDimensionPixelSize(resId);
            return this;
        }

        /**
         * Resolves the color resource now; a resolved value of 0 is treated as unset by
         * updateViews.
         */
        public Builder setBackgroundColor(int resId) {
            mCardParams.cardBackgroundColor = ContextCompat.getColor(this.mContext, resId);
            return this;
        }

        public Builder setHeaderIcon(int resId) {
            mCardParams.headerIcon = ContextCompat.getDrawable(this.mContext, resId);
            return this;
        }

        public Builder setHeaderIcon(Bitmap bitmap) {
            mCardParams.headerIcon = new BitmapDrawable(this.mContext.getResources(), bitmap);
            return this;
        }

        /**
         * Has an effect only when an icon is also set, since updateViews hides the icon when it is
         * null.
         */
        public Builder setHeaderIconVisible(boolean headerIconVisible) {
            mCardParams.headerIconVisible = headerIconVisible;
            return this;
        }

        public Builder setHeaderTitle(String headerTitle) {
            mCardParams.headerTitle = headerTitle;
            return this;
        }

        public Builder setHeaderTitle(int resId) {
            mCardParams.headerTitle = this.mContext.getString(resId);
            return this;
        }

        public Builder setHeaderTitleColor(int resId) {
            mCardParams.headerTitleColor = ContextCompat.getColor(this.mContext, resId);
            return this;
        }

        /**
         * Stores the style resource id as given; 0 leaves the layout's text appearance.
         */
        public Builder setHeaderTextStyle(int headlineTextStyle) {
            mCardParams.headlineTextStyle = headlineTextStyle;
            return this;
        }

        public Builder setBodyTextDesc(String bodyTextDesc) {
            mCardParams.bodyTextDesc = bodyTextDesc;
            return this;
        }

        public Builder setBodyTextDesc(int resId) {
            mCardParams.bodyTextDesc = this.mContext.getString(resId);
            return this;
        }

        public Builder setBodyTextDescMinLines(int bodyTextDescMinLines) {
            mCardParams.bodyTextDescMinLines = bodyTextDescMinLines;
            return this;
        }

        public Builder setBodyTextDetails(String bodyTextDetails) {
            mCardParams.bodyTextDetails = bodyTextDetails;
            return this;
        }

        public Builder setBodyTextDetails(int resId) {
            mCardParams.bodyTextDetails = this.mContext.getString(resId);
            return this;
        }

        public Builder setBodyTextDetailsMinLines(int bodyTextDetailsMinLines) {
            mCardParams.bodyTextDetailsMinLines = bodyTextDetailsMinLines;
            return this;
        }

        public Builder setBodyTextDetailsColor(int resId) {
            mCardParams.bodyTextDetailsColor = ContextCompat.getColor(this.mContext, resId);
            return this;
        }

        public Builder setBodyTextStyle(int bodyTextStyle) {
            mCardParams.bodyTextStyle = bodyTextStyle;
            return this;
        }

        /**
         * Sets only the main button's text appearance; the second button uses
         * setSecondButtonTextStyle.
         */
        public Builder setButtonsTextStyle(int mainButtonStyle) {
            mCardParams.mainButtonStyle = mainButtonStyle;
            return this;
        }

        /**
         * A drawable resource id that is later passed to setBackgroundResource; 0 keeps the layout
         * background.
         */
        public Builder setMainButtonBackground(int mainButtonBackground) {
            mCardParams.mainButtonBackground = mainButtonBackground;
            return this;
        }

        public Builder setMainButtonText(String mainButtonText) {
            mCardParams.mainButtonText = mainButtonText;
            return this;
        }

        public Builder setMainButtonText(int resId) {
            mCardParams.mainButtonText = this.mContext.getString(resId);
            return this;
        }

        public Builder setMainButtonVisible(boolean mainButtonVisible) {
            mCardParams.mainButtonVisible = mainButtonVisible;
            return this;
        }

        public Builder setSecondButtonText(String secondButtonText) {
            mCardParams.secondButtonText = secondButtonText;
            return this;
        }

        public Builder setSecondButtonText(int resId) {
            mCardParams.secondButtonText = this.mContext.getString(resId);
            return this;
        }

        /**
         * The second button starts hidden, so this must be called with true for it to appear.
         */
        public Builder setSecondButtonVisible(boolean secondButtonVisible) {
            mCardParams.secondButtonVisible = secondButtonVisible;
            return this;
        }

        public Builder setCancelButtonVisible(boolean cancelButtonVisible) {
            mCardParams.cancelButtonVisible = cancelButtonVisible;
            return this;
        }

        public Builder setSecondButtonTextStyle(int secondButtonStyle) {
            mCardParams.secondButtonStyle = secondButtonStyle;
            return this;
        }

        public Builder setSecondButtonBackground(int secondButtonBackground) {
            mCardParams.secondButtonBackground = secondButtonBackground;
            return this;
        }

        /**
         * Passing null hides the cancel button, because updateViews hides it when there is no
         * icon.
         */
        public Builder setCancelButtonIcon(Drawable cancelButtonIcon) {
            mCardParams.cancelButtonIcon = cancelButtonIcon;
            return this;
        }

        public Builder setCancelButtonIcon(int resId) {
            mCardParams.cancelButtonIcon = ContextCompat.getDrawable(this.mContext, resId);
            return this;
        }

        public Builder setOnMainClickListener(ExpandableNotificationView.OnClickListener onMainClickListener) {
            mCardParams.onMainClickListener = onMainClickListener;
            return this;
        }

        public Builder setOnSecondClickListener(ExpandableNotificationView.OnClickListener onSecondClickListener) {
            mCardParams.onSecondClickListener = onSecondClickListener;
            return this;
        }

        public Builder setOnCancelClickListener(ExpandableNotificationView.OnClickListener onCancelClickListener) {
            mCardParams.onCancelClickListener = onCancelClickListener;
            return this;
        }

        public Builder setOnExpandListener(OnExpandListener onExpandListener) {
            mCardParams.onExpandListener = onExpandListener;
            return this;
        }

        public Builder setOnCollapseListener(OnCollapseListener onCollapseListener) {
            mCardParams.onCollapseListener = onCollapseListener;
            return this;
        }

        /**
         * Builds the view with the context-only constructor, so no XML attributes are read, and
         * then renders the collected settings.
         */
        public ExpandableNotificationView create() {
            final ExpandableNotificationView cardAlert =
                    new ExpandableNotificationView(this.mContext);
            cardAlert.apply(mCardParams);
            return cardAlert;
        }
    }

    /**
     * Matches the tapped view by id and forwards the tap only if that button has a listener; taps
     * on a button without one are ignored.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.mainButton && mOnMainClickListener != null) {
            mOnMainClickListener.onClick(this, OnClickListener.WHICH_MAIN_BUTTON);
        } else if (id == R.id.cancelButton && mOnCancelClickListener != null) {
            mOnCancelClickListener.onClick(this, OnClickListener.WHICH_CANCEL_BUTTON);
        } else if (id == R.id.secondButton && mOnSecondClickListener != null) {
            mOnSecondClickListener.onClick(this, OnClickListener.WHICH_SECOND_BUTTON);
        }
    }

    /**
     * Lets the base class pass this subclass to its expand and collapse listeners.
     */
    @Override
    protected ExpandableNotificationView getInstance() {
        return this;
    }
}
