/*
 * Builds a banner from an inflated layout with a title, a body and a dismiss button whose default
 * click calls collapseWithAnimation from ExpandableView. Each constructor inflates the layout and,
 * when XML attributes are given, reads the dismiss icon, heading and body from them and pushes
 * them into the child views. Empty text hides the matching child view instead of clearing it.
 * Background and padding calls are redirected to inner containers once those exist.
 */
package com.ixvetix.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixvetix.common.ui.R;

/**
 * A collapsible banner view with an optional title, an optional body and a dismiss button.
 */
public class BannerView extends ExpandableView {

    private ConstraintLayout mBannerContainer;
    private LinearLayout mTextContainer;
    private CustomTextView mTitleTextView;
    private CustomTextView mBodyTextView;
    private ImageButton mDismissButton;
    /**
     * Holds the dismiss icon from XML or from setDismissButtonResource. When it is null, the
     * layout's own icon is kept.
     */
    private Drawable mDismissBtnResource;
    /**
     * mTitle and mBody keep the last non-empty values. An empty setter call hides the view but
     * leaves these unchanged.
     */
    private String mTitle;
    private String mBody;

    public BannerView(Context context) {
        super(context);
        initializeViews(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeViews(context, attrs);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializeViews(context, attrs);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initializeViews(context, attrs);
    }

    /**
     * Inflates the views in the layout.
     */
    private void initializeViews(Context context,
                                 AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with this view as its parent, so the views found next are
        // children of the banner.
        inflater.inflate(R.layout.layout_banner, this);

        mBannerContainer = findViewById(R.id.bannerContainer);
        mTextContainer = findViewById(R.id.textContainer);
        mTitleTextView = findViewById(R.id.titleText);
        mBodyTextView = findViewById(R.id.bodyText);
        mDismissButton = findViewById(R.id.dismissButton);
        // This default collapse is replaced if setDismissButtonResource installs its own listener.
        mDismissButton.setOnClickListener(v -> collapseWithAnimation());

        // Programmatic construction has no attributes, so the children keep their layout defaults
        // until the setters are called.
        if (attrs != null) {
            assignViewAttrValues(context, attrs);
        }
    }

    /**
     * Gets the custom attribute values from the attribute set and assigns it to the view.
     *
     * @param context the application context.
     * @param attrs   the AttributeSet from which to obtain the attribute values.
     */
    private void assignViewAttrValues(Context context,
                                      AttributeSet attrs) {
        // Custom Banner style attributes
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BannerStyle);
        mDismissBtnResource = typedArray.getDrawable(R.styleable.BannerStyle_dismissIcon);
        typedArray.recycle();

        // Common custom attributes
        typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonAttributes);
        mTitle = typedArray.getString(R.styleable.CommonAttributes_headingText);
        mBody = typedArray.getString(R.styleable.CommonAttributes_bodyText);

        // This runs before the second TypedArray is recycled. It only uses the strings already
        // copied into fields, so the order does not matter for it.
        updateViews();
        typedArray.recycle();
    }

    private void updateViews() {
        // The title's visibility here follows emptiness directly, so null or "" from XML hides it.
        mTitleTextView.setVisibility(TextUtils.isEmpty(mTitle) ? View.GONE : View.VISIBLE);
        mTitleTextView.setText(mTitle);

        if (mDismissBtnResource != null) {
            mDismissButton.setImageDrawable(mDismissBtnResource);
        }

        setBody(mBody);

        requestLayout();
    }

    /**
     * An empty title hides the view but keeps the old text and mTitle. Setting it again later
     * shows the new value.
     */
    public void setTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            mTitleTextView.setVisibility(View.GONE);
        } else {
            mTitle = title;
            mTitleTextView.setText(mTitle);
            mTitleTextView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Like setTitle, an empty body only hides the view, and the previous text stays in place.
     */
    public void setBody(String bodyText) {
        if (TextUtils.isEmpty(bodyText)) {
            mBodyTextView.setVisibility(View.GONE);
        } else {
            mBody = bodyText;
            mBodyTextView.setText(mBody);
            mBodyTextView.setVisibility(View.VISIBLE);
        }
    }

    public void setBodyStyle(int styleRes) {
        if (mBodyTextView != null) {
            // The style applies to the body text only, and the title keeps its own appearance.
            mBodyTextView.setTextAppearance(getContext(), styleRes);
        }
    }

    public void setDismissButtonVisibility(boolean isVisible) {
        if (mDismissButton != null) {
            mDismissButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * This overrides the default collapse click, and it also forces the button visible even if it
     * was hidden before.
     */
    public void setDismissButtonResource(Drawable buttonResource, OnClickListener listener) {
        mDismissBtnResource = buttonResource;
        mDismissButton.setVisibility(View.VISIBLE);
        mDismissButton.setImageDrawable(mDismissBtnResource);
        mDismissButton.setOnClickListener(listener);
    }

    /**
     * During the View super constructor, a background from XML can be applied before inflation,
     * while mBannerContainer is still null. That case falls back to the banner itself.
     */
    @Override
    public void setBackground(Drawable background) {
        if (mBannerContainer != null) {
            mBannerContainer.setBackground(background);
        } else {
            super.setBackground(background);
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        if (mBannerContainer != null) {
            mBannerContainer.setBackgroundColor(color);
        } else {
            super.setBackgroundColor(color);
        }
    }

    /**
     * The same pre-inflation fallback applies here. After inflation, padding moves the text inside
     * the container rather than insetting the whole banner.
     */
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        if (mTextContainer != null) {
            mTextContainer.setPadding(left, top, right, bottom);
        } else {
            super.setPadding(left, top, right, bottom);
        }
    }

    @Override
    protected BannerView getInstance() {
        // Returns this banner so that code in ExpandableView gets the subclass type.
        return BannerView.this;
    }
}
