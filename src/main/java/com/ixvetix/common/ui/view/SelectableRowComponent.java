/*
 * Builds a settings-style row from layout_selectable_row: heading, body and long body texts, a
 * tag, start and end images, a badge, and an end control that is an image, a radio check mark or a
 * switch. The constructor reads XML attributes into fields, inflates the layout into this view,
 * and then applyViewStyle pushes those fields into the child views; after that the public setters
 * change the children directly. mEndItemStyle gates each radio and switch method, so those calls
 * do nothing unless the matching style was chosen. Clicks go to the inner row container.
 * setEnabled swaps text and end-image colours for a disabled grey and later restores a snapshot
 * taken on the first disable.
 */
package com.ixvetix.common.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.ixvetix.common.ui.R;

import java.util.Locale;

public class SelectableRowComponent extends ConstraintLayout {

    /**
     * Marks a text style attribute as absent; the set*TextStyle methods skip it and leave the
     * layout's own appearance in place.
     */
    private static final int DEFAULT_STYLE = -1;
    /**
     * These values match the endItemStyle attribute. STYLE_NONE, the default, matches no branch in
     * applyViewStyle, so the end image shows only if an endImage drawable was given, and the radio
     * and switch keep the layout's visibility.
     */
    public static final int STYLE_NONE = -1;
    public static final int STYLE_IMAGE = 0;
    public static final int STYLE_RADIO = 1;
    public static final int STYLE_SWITCH = 2;

    private CustomTextView mHeadingTextView;
    private CustomTextView mBodyTextView;
    private CustomTextView mLongBodyTextView;
    private CustomTextView mTagView;
    private ImageView mStartImageView;
    private ImageView mEndImageView;
    private ImageView mBadgeImageView;
    /**
     * Colours captured the first time the row is disabled and put back on re-enable; the flag
     * keeps repeated disables from overwriting them with the grey.
     */
    ColorFilter mEnabledEndImageColorFilter = null;
    boolean mAreEnabledColorsInitialized = false;
    int mEnabledHeadingTextColor;
    int mEnabledBodyTextColor;
    private ColorStateList mEnabledBodyTextColors;
    private ColorStateList mEnabledLongBodyTextColors;

    private Drawable mCheckMark;
    private CustomCheckedTextView mEndRadioButton;
    private SwitchCompat mEndSwitch;

    private LinearLayout mEndArea;
    private LinearLayout mTextContainer;
    private ConstraintLayout mRowContainer;
    private String mHeadingText;
    private CharSequence mBodyText;
    private CharSequence mLongBodyText;
    private Drawable mEndImage;
    private Drawable mStartImage;
    private boolean mHeadingVisible;
    private boolean mBodyVisible;
    private int mHeadingTextStyle;
    private int mBodyTextStyle;
    private int mLongBodyTextStyle;
    private int mEndItemStyle;
    private int mSwitchTrack;
    private int mSwitchThumb;

    private boolean mShowBadge;
    private boolean mEndImageClickable;

    public SelectableRowComponent(@NonNull Context context) {
        this(context, null, 0);
    }

    public SelectableRowComponent(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectableRowComponent(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a;
        TypedArray styledAttributes;
        // With a nonzero defStyleAttr the value is passed as a style resource id, so attributes
        // written on the XML tag are not read at all.
        if (defStyleAttr == 0) {
            a = context.obtainStyledAttributes(attrs, R.styleable.CommonAttributes);
            styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.SelectableRowComponent);
        } else {
            a = context.obtainStyledAttributes(defStyleAttr, R.styleable.CommonAttributes);
            styledAttributes = context.obtainStyledAttributes(defStyleAttr, R.styleable.SelectableRowComponent);
        }

        // Sets a default of full width and content height; a parent that adds the view with its
        // own layout params replaces these.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        parseStyleAttributes(a, styledAttributes);

        initializeViews(context);
    }

    private void parseStyleAttributes(TypedArray a, TypedArray styledAttributes) {
        try {
            mHeadingText = a.getString(R.styleable.CommonAttributes_headingText);
            mBodyText = a.getString(R.styleable.CommonAttributes_bodyText);
            mStartImage = a.getDrawable(R.styleable.CommonAttributes_startImage);
            mEndImage = a.getDrawable(R.styleable.CommonAttributes_endImage);
            mHeadingVisible = a.getBoolean(R.styleable.CommonAttributes_headingTextVisible, true);
            // The body shows by default only when bodyText is non-empty; mLongBodyText is still
            // unset at this point because it is read further down.
            boolean defaultBodyVisibility = !TextUtils.isEmpty(mBodyText) || !TextUtils.isEmpty(mLongBodyText);
            mBodyVisible = a.getBoolean(R.styleable.CommonAttributes_bodyTextVisible, defaultBodyVisibility);
            mHeadingTextStyle = styledAttributes.getResourceId(R.styleable.SelectableRowComponent_headingTextStyle, DEFAULT_STYLE);
            mBodyTextStyle = styledAttributes.getResourceId(R.styleable.SelectableRowComponent_bodyTextStyle, DEFAULT_STYLE);
            mLongBodyTextStyle = styledAttributes.getResourceId(R.styleable.SelectableRowComponent_longBodyTextStyle, DEFAULT_STYLE);
            mLongBodyText = styledAttributes.getString(R.styleable.SelectableRowComponent_longBodyText);
            mShowBadge = styledAttributes.getBoolean(R.styleable.SelectableRowComponent_showBadge, false);
            mEndImageClickable = styledAttributes.getBoolean(R.styleable.SelectableRowComponent_endImageClickable, false);
            mCheckMark = styledAttributes.getDrawable(R.styleable.SelectableRowComponent_checkMark);
            // getInt maps the endItemStyle enum names to the STYLE_ constants; an unset attribute
            // gives -1.
            mEndItemStyle = styledAttributes.getInt(R.styleable.SelectableRowComponent_endItemStyle, -1);
            // -1 marks a missing resource; the track and thumb are applied only when both are
            // given.
            mSwitchTrack = styledAttributes.getResourceId(R.styleable.SelectableRowComponent_switchTrack, -1);
            mSwitchThumb = styledAttributes.getResourceId(R.styleable.SelectableRowComponent_switchThumb, -1);
        } finally {
            // Both arrays are recycled even if a lookup throws, which is why the constructor
            // leaves recycling to this method.
            a.recycle();
            styledAttributes.recycle();
        }
    }

    private void initializeViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the layout's children to this view and returns this
        // view, so the lookups below search the inflated children.
        View v = inflater.inflate(R.layout.layout_selectable_row, this);

        mRowContainer = v.findViewById(R.id.rowContainer);

        mHeadingTextView = v.findViewById(R.id.titleText);
        mBodyTextView = v.findViewById(R.id.descText);
        mLongBodyTextView = v.findViewById(R.id.longDescText);
        mTagView = v.findViewById(R.id.betaTagView);

        mStartImageView = v.findViewById(R.id.startImage);
        mEndImageView = v.findViewById(R.id.endImage);
        mBadgeImageView = v.findViewById(R.id.badgeIcon);
        mEndRadioButton = v.findViewById(R.id.endRadio);
        mEndSwitch = v.findViewById(R.id.endSwitch);
        mEndArea = v.findViewById(R.id.endArea);
        mTextContainer = v.findViewById(R.id.textContainer);

        applyViewStyle();
    }

    private void applyViewStyle() {
        if (mEndImage != null) {
            mEndImageView.setImageDrawable(mEndImage);
            mEndImageView.setVisibility(View.VISIBLE);
        } else {
            mEndImageView.setVisibility(View.GONE);
        }

        if (mStartImage != null) {
            mStartImageView.setImageDrawable(mStartImage);
            mStartImageView.setVisibility(View.VISIBLE);
        } else {
            mStartImageView.setVisibility(View.GONE);
        }

        // These setters ignore empty text, so the matching views keep the visibility the layout
        // gives them until the visibility calls below.
        setHeadingText(mHeadingText);
        setHeadingTextStyle(mHeadingTextStyle);
        setBodyText(mBodyText);
        setBodyTextStyle(mBodyTextStyle);
        setLongBodyText(mLongBodyText);
        setLongBodyTextStyle(mLongBodyTextStyle);

        // Runs after setBodyText so that bodyTextVisible=false can hide a body that setBodyText
        // just showed; this flag does not govern the long body.
        setBodyVisibility(mBodyVisible ? VISIBLE : GONE);
        setHeadingVisibility(mHeadingVisible ? VISIBLE : GONE);
        mBadgeImageView.setVisibility(mShowBadge ? VISIBLE : GONE);
        // The switch's checked state has to be set through setSwitchChecked, for example from the
        // row's click listener.
        mEndSwitch.setClickable(false); // set to non-clickable, letting the row click handle

        // STYLE_IMAGE shows the end image view even without an endImage drawable, overriding the
        // visibility set above.
        if (STYLE_IMAGE == mEndItemStyle) {
            mEndImageView.setVisibility(VISIBLE);
            mEndSwitch.setVisibility(GONE);
            mEndRadioButton.setVisibility(GONE);
        } else if (STYLE_RADIO == mEndItemStyle) {
            mEndImageView.setVisibility(GONE);
            mEndSwitch.setVisibility(GONE);
            mEndRadioButton.setVisibility(VISIBLE);
            if (mCheckMark != null) {
                // mEndItemStyle is already STYLE_RADIO here, so setCheckMark passes its own guard.
                setCheckMark(mCheckMark);
            }
        } else if (STYLE_SWITCH == mEndItemStyle) {
            mEndImageView.setVisibility(GONE);
            mEndSwitch.setVisibility(VISIBLE);
            mEndRadioButton.setVisibility(GONE);
            if (mSwitchTrack != -1 && mSwitchThumb != -1) {
                mEndSwitch.setTrackResource(mSwitchTrack);
                mEndSwitch.setThumbResource(mSwitchThumb);
            }
        }

        invalidate();
    }

    public void setHeadingText(String headingText) {
        // Null or empty text is ignored: it neither clears nor hides an existing heading, so use
        // setHeadingVisibility to hide it.
        if (!TextUtils.isEmpty(headingText)) {
            this.mHeadingText = headingText;
            mHeadingTextView.setVisibility(View.VISIBLE);
            mHeadingTextView.setText(headingText);
        }
    }

    public void setHeadingText(String headingText, String contentDescription) {
        setHeadingText(headingText);
        mHeadingTextView.setContentDescription(contentDescription);
    }

    /**
     * Accepts the hex with or without a leading '#': "FF0000" and "#FF0000" both give opaque red.
     * Color.parseColor throws IllegalArgumentException for text it can't parse, and an empty
     * string fails at charAt(0).
     */
    public void setHeadingTextHexColor(String color) {
        int colorId;
        if (color.charAt(0) == '#') {
            colorId = Color.parseColor(color);
        } else {
            colorId = Color.parseColor("#" + color);
        }
        mHeadingTextView.setTextColor(colorId);
    }

    public void setHeadingTextColor(@ColorRes int color) {
        mHeadingTextView.setTextColor(ContextCompat.getColor(getContext(), color));
    }

    /**
     * Takes a colour state list, so the body can change colour with its state, for example when
     * setBodyTextSelected marks it selected.
     */
    public void setBodyTextColor(@ColorRes int color) {
        mBodyTextView.setTextColor(ContextCompat.getColorStateList(getContext(), color));
    }

    public void setLongBodyTextColor(@ColorRes int color) {
        mLongBodyTextView.setTextColor(ContextCompat.getColorStateList(getContext(), color));
    }

    public void setHeadingTextStyle(int textStyleId) {
        if (DEFAULT_STYLE != textStyleId) {
            mHeadingTextView.setTextAppearance(getContext(), textStyleId);
        }
    }

    public void setBodyTextStyle(int textStyleId) {
        if (DEFAULT_STYLE != textStyleId) {
            mBodyTextView.setTextAppearance(getContext(), textStyleId);
        }
    }

    public void setLongBodyTextStyle(int textStyleId) {
        if (DEFAULT_STYLE != textStyleId) {
            mLongBodyTextView.setTextAppearance(getContext(), textStyleId);
        }
    }

    public void setBodyTextSelected(boolean selected) {
        mBodyTextView.setSelected(selected);
    }

    /**
     * Only records the style: the end views' visibility is not recomputed, but the radio and
     * switch methods below start or stop responding.
     */
    public void setEndItemStyle(int endItemStyle) {
        this.mEndItemStyle = endItemStyle;
    }

    public void setRadioChecked(boolean checked) {
        if (STYLE_RADIO == mEndItemStyle) {
            mEndRadioButton.setChecked(checked);
        }
    }

    /**
     * Ignored unless the style is STYLE_RADIO; in that case the drawable is not even stored.
     */
    public void setCheckMark(Drawable checkMark) {
        if (STYLE_RADIO == mEndItemStyle) {
            this.mCheckMark = checkMark;
            mEndRadioButton.setVisibility(View.VISIBLE);
            mEndRadioButton.setCheckMarkDrawable(mCheckMark);
        }
    }

    /**
     * Reports false for any other style, whatever state the radio view holds.
     */
    public boolean isRadioChecked() {
        return STYLE_RADIO == mEndItemStyle && mEndRadioButton.isChecked();
    }

    public void setSwitchChecked(boolean checked) {
        if (STYLE_SWITCH == mEndItemStyle) {
            mEndSwitch.setChecked(checked);
        }
    }

    public void setSwitchEnabled(boolean enabled) {
        if (STYLE_SWITCH == mEndItemStyle) {
            mEndSwitch.setEnabled(enabled);
        }
    }

    public void setSwitchVisible(boolean visible) {
        if (STYLE_SWITCH == mEndItemStyle) {
            mEndSwitch.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public boolean isSwitchToggleChecked() {
        return STYLE_SWITCH == mEndItemStyle && mEndSwitch.isChecked();
    }

    public String getHeadingText() {
        return mHeadingText;
    }

    public void setHeadingText(@StringRes int headingTextStringResId) {
        setHeadingText(getContext().getString(headingTextStringResId));
    }

    public void setBodyText(@StringRes int bodyTextStringResId) {
        setBodyText(getContext().getString(bodyTextStringResId));
    }

    public void setBodyText(CharSequence bodyText) {
        if (!TextUtils.isEmpty(bodyText)) {
            this.mBodyText = bodyText;
            mBodyTextView.setVisibility(View.VISIBLE);
            mBodyTextView.setText(mBodyText);
        }
    }

    public void setBodyText(CharSequence bodyText, CharSequence contentDescription) {
        setBodyText(bodyText);
        mBodyTextView.setContentDescription(contentDescription);
    }

    public void setLongBodyText(@StringRes int bodyTextStringResId) {
        setLongBodyText(getContext().getString(bodyTextStringResId));
    }

    /**
     * Follows the same empty-text rule as the body. Under a right-to-left default locale, the text
     * direction follows the locale rather than the first strong character of the text.
     */
    public void setLongBodyText(CharSequence bodyText) {
        if (!TextUtils.isEmpty(bodyText)) {
            this.mLongBodyText = bodyText;

            mLongBodyTextView.setText(mLongBodyText);
            mLongBodyTextView.setVisibility(View.VISIBLE);

            if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
                mLongBodyTextView.setTextDirection(View.TEXT_DIRECTION_LOCALE);
            }
        }
    }

    /**
     * Last non-empty body text given, from XML or a setter; null if none was given.
     */
    public CharSequence getBodyText() {
        return mBodyText;
    }

    public void setBodyVisibility(int visibility) {
        mBodyTextView.setVisibility(visibility);
    }

    public void setLongBodyVisibility(int visibility) {
        mLongBodyTextView.setVisibility(visibility);
    }

    public void setHeadingVisibility(int visibility) {
        mHeadingTextView.setVisibility(visibility);
    }

    /**
     * Null only hides the view; the previous drawable stays in mStartImage and in the view.
     */
    public void setStartImage(Drawable image) {
        if (image == null) {
            mStartImageView.setVisibility(View.GONE);
        } else {
            this.mStartImage = image;
            mStartImageView.setImageDrawable(mStartImage);
            mStartImageView.setVisibility(View.VISIBLE);
        }
    }

    public void setStartImageContentDescription(CharSequence contentDescription) {
        mStartImageView.setContentDescription(contentDescription);
    }

    /**
     * Edits the existing layout params in place; requestLayout makes the new size take effect.
     */
    public void setStartImageSize(int width, int height) {
        mStartImageView.getLayoutParams().height = height;
        mStartImageView.getLayoutParams().width = width;
        mStartImageView.requestLayout();
    }

    public void setStartImageVisibility(int visibility) {
        mStartImageView.setVisibility(visibility);
    }

    /**
     * Empty tags are ignored, so this method never hides a tag once shown.
     */
    public void setComponentTag(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            mTagView.setText(tag);
            mTagView.setVisibility(View.VISIBLE);
        }
    }

    public void setEndImage(Drawable image) {
        if (image == null) {
            mEndImageView.setVisibility(View.GONE);
        } else {
            this.mEndImage = image;
            mEndImageView.setImageDrawable(mEndImage);
            mEndImageView.setVisibility(View.VISIBLE);
        }
    }

    public void setEndImageVisibility(int visibility) {
        mEndImageView.setVisibility(visibility);
    }

    public void showBadge(boolean show) {
        mBadgeImageView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * isShown is also false while the row or any ancestor is not visible, so this can return false
     * after showBadge(true).
     */
    public boolean isBadgeShown() {
        return mBadgeImageView.isShown();
    }

    /**
     * The listener is set on the inner container, so the View it receives is that container rather
     * than this row.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        mRowContainer.setOnClickListener(listener);
    }

    @Override
    public void setClickable(boolean clickable) {
        mRowContainer.setClickable(clickable);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Disabling tints the heading, body and end image with text_disabled; SRC_ATOP keeps the
        // image's transparency and replaces its colour.
        if (!enabled) {
            if (!mAreEnabledColorsInitialized) {
                mAreEnabledColorsInitialized = true;
                mEnabledHeadingTextColor = mHeadingTextView.getCurrentTextColor();
                mEnabledBodyTextColor = mBodyTextView.getCurrentTextColor();
                mEnabledBodyTextColors = mBodyTextView.getTextColors();
                mEnabledLongBodyTextColors = mLongBodyTextView.getTextColors();
                mEnabledEndImageColorFilter = mEndImageView.getColorFilter();
            }
            int color = ContextCompat.getColor(getContext(), R.color.text_disabled);
            updateColors(color, color, new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        } else if (mAreEnabledColorsInitialized) {
            updateColors(mEnabledHeadingTextColor, mEnabledBodyTextColor, mEnabledEndImageColorFilter);
            // updateColors restored only a single colour; this puts back the full state list so
            // state-dependent colours work again.
            if (mBodyTextView.getVisibility() == View.VISIBLE) {
                mBodyTextView.setTextColor(mEnabledBodyTextColors);
            } else if (mLongBodyTextView.getVisibility() == View.VISIBLE) {
                mLongBodyTextView.setTextColor(mEnabledLongBodyTextColors);
            }
        }
    }

    /**
     * Only one of body and long body is coloured: the body if visible, otherwise the long body. A
     * hidden end image is skipped, so an image shown later keeps its previous filter.
     */
    private void updateColors(int headingColor, int bodyColor, ColorFilter colorFilter) {
        mHeadingTextView.setTextColor(headingColor);
        if (mBodyTextView.getVisibility() == View.VISIBLE) {
            mBodyTextView.setTextColor(bodyColor);
        } else if (mLongBodyTextView.getVisibility() == View.VISIBLE) {
            mLongBodyTextView.setTextColor(bodyColor);
        }
        if (mEndImageView.getVisibility() == View.VISIBLE) {
            mEndImageView.setColorFilter(colorFilter);
        }
    }

    /**
     * Each call replaces the container's accessibility delegate, so only the last hint stays. The
     * click action is added with the hint as its label, which lets accessibility services describe
     * what a click does.
     */
    public void setAccessibilityHint(final String hint) {
        View rowContainer = this.findViewById(R.id.rowContainer);
        rowContainer.setAccessibilityDelegate(new AccessibilityDelegate() {

            @Override
            public void onInitializeAccessibilityNodeInfo(View host,
                                                          AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                AccessibilityNodeInfo.AccessibilityAction clickAction =
                        new AccessibilityNodeInfo.AccessibilityAction(AccessibilityNodeInfo.ACTION_CLICK, hint);
                info.addAction(clickAction);
            }
        });
    }
}
