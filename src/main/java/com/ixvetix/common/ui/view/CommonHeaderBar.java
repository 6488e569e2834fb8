package com.ixvetix.common.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.ixvetix.common.ui.R;

/**
 * Header with a title and start, middle and end slots. Each slot holds a default icon button that
 * a custom controller view can replace.
 */
public class CommonHeaderBar extends ConstraintLayout {
    private static final String LOG_TAG = "CommonHeaderBar";

    private CustomTextView mTitleTextView;
    private FrameLayout mStartController;
    private FrameLayout mMiddleController;
    private FrameLayout mEndController;
    private ImageButton mStartIcon;
    private ImageButton mMiddleIcon;
    private ImageButton mEndIcon;
    private View mIndicator;

    public CommonHeaderBar(Context context) {
        this(context, null);
    }

    public CommonHeaderBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonHeaderBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initializeViews(context);
    }

    private void initializeViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View headerView = inflater.inflate(R.layout.layout_common_header_bar, this);

        setBackground(new PaintDrawable(ContextCompat.getColor(context, R.color.white_highlighted)));

        mTitleTextView = headerView.findViewById(R.id.titleText);
        mStartIcon = headerView.findViewById(R.id.startIcon);
        mMiddleIcon = headerView.findViewById(R.id.middleIcon);
        mEndIcon = headerView.findViewById(R.id.endIcon);

        mStartController = headerView.findViewById(R.id.startController);
        mMiddleController = headerView.findViewById(R.id.middleController);
        mEndController = headerView.findViewById(R.id.endController);

        mIndicator = headerView.findViewById(R.id.divider);
    }

    /**
     * Hides the default icon and adds the child to the slot's FrameLayout. Calling again stacks
     * another child instead of replacing the first.
     */
    public void setEndController(View child) {
        mEndIcon.setVisibility(GONE);
        mEndController.addView(child);
    }

    /**
     * Hides the default middle icon. Each call adds one more child to the middle slot.
     */
    public void setMiddleController(View child) {
        mMiddleIcon.setVisibility(GONE);
        mMiddleController.addView(child);
    }

    /**
     * Hides the default start icon. Each call adds one more child to the start slot.
     */
    public void setStartController(View child) {
        mStartIcon.setVisibility(GONE);
        mStartController.addView(child);
    }

    public void showIndicator(boolean isVisible) {
        mIndicator.setVisibility(isVisible ? VISIBLE : GONE);
    }

    /**
     * Set the header title.
     *
     * @param value string to title
     */
    public void setTitle(String value) {
        // Empty text is ignored and the previous title stays. Use clearTitle to blank it.
        if (!TextUtils.isEmpty(value)) {
            mTitleTextView.setText(value);
            mTitleTextView.setVisibility(VISIBLE);

            invalidate();
        }
    }

    /**
     * Empties the text but leaves the title view visible.
     */
    public void clearTitle() {
        mTitleTextView.setText("");
    }

    /**
     * Set the header title.
     *
     * @param resId string resource id to set to title
     */
    public void setTitle(int resId) {
        // A string resource that resolves to empty is ignored, as in setTitle(String).
        String title = getContext().getString(resId);
        setTitle(title);
    }

    /**
     * Set the start icon.
     *
     * @param startIcon drawable to be set to start icon
     */
    public void setStartIcon(Drawable startIcon) {
        // A null drawable is ignored, leaving the current icon and its visibility unchanged.
        if (startIcon == null) {
            return;
        }

        mStartIcon.setImageDrawable(startIcon);
        mStartIcon.setVisibility(VISIBLE);

        invalidate();
    }

    /**
     * Set the middle icon.
     *
     * @param middleIcon drawable to be set to middle icon
     */
    public void setMiddleIcon(Drawable middleIcon) {
        if (middleIcon == null) {
            return;
        }

        mMiddleIcon.setImageDrawable(middleIcon);
        mMiddleIcon.setVisibility(VISIBLE);
    }

    /**
     * Set the middle icon.
     *
     * @param middleIcon  drawable to be set to middle icon
     * @param clickAction action to be performed when clicked
     */
    public void setMiddleIcon(Drawable middleIcon, OnClickListener clickAction) {
        // With a null drawable the click listener is not set either.
        if (middleIcon == null) {
            return;
        }

        setMiddleIcon(middleIcon);
        mMiddleIcon.setOnClickListener(clickAction);
    }

    /**
     * Set the end icon.
     *
     * @param endIcon drawable to be set to end icon
     */
    public void setEndIcon(Drawable endIcon) {
        // A null drawable is ignored. Unlike the start icon, this setter does not invalidate.
        if (endIcon == null) {
            return;
        }

        mEndIcon.setImageDrawable(endIcon);
        mEndIcon.setVisibility(VISIBLE);
    }

    /**
     * Takes a drawable resource id for the button's background.
     */
    public void setEndIconBackground(int backgroundRes) {
        mEndIcon.setBackgroundResource(backgroundRes);
    }

    /**
     * Set the end icon.
     *
     * @param endIcon     drawable to be set to end icon
     * @param clickAction action to be performed when clicked
     */
    public void setEndIcon(Drawable endIcon, OnClickListener clickAction) {
        // A null drawable leaves both the icon and its listener unchanged.
        if (endIcon == null) {
            return;
        }

        mEndIcon.setImageDrawable(endIcon);
        mEndIcon.setVisibility(VISIBLE);
        mEndIcon.setOnClickListener(clickAction);
    }

    /**
     * Set the start icon.
     *
     * @param startIcon   drawable to be set to start icon
     * @param clickAction action to be performed when clicked
     */
    public void setStartIcon(Drawable startIcon, OnClickListener clickAction) {
        // A null drawable leaves both the icon and its listener unchanged.
        if (startIcon == null) {
            return;
        }

        mStartIcon.setImageDrawable(startIcon);
        mStartIcon.setVisibility(VISIBLE);
        mStartIcon.setOnClickListener(clickAction);
    }

    /**
     * The int overloads take a string resource id and resolve it before setting the description.
     */
    public void setStartIconDescription(int description) {
        mStartIcon.setContentDescription(getContext().getString(description));
    }

    public void setStartIconDescription(String description) {
        mStartIcon.setContentDescription(description);
    }

    public void setMiddleIconDescription(int description) {
        mMiddleIcon.setContentDescription(getContext().getString(description));
    }

    public void setMiddleIconDescription(String description) {
        mMiddleIcon.setContentDescription(description);
    }

    public void setEndIconDescription(int description) {
        mEndIcon.setContentDescription(getContext().getString(description));
    }

    public void setEndIconDescription(String description) {
        mEndIcon.setContentDescription(description);
    }

    /**
     * Visibility toggles affect only the default icon, not controller views added to the slot.
     */
    public void setStartIconVisibility(boolean isVisible) {
        mStartIcon.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setMiddleIconVisibility(boolean isVisible) {
        mMiddleIcon.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setEndIconVisibility(boolean isVisible) {
        mEndIcon.setVisibility(isVisible ? VISIBLE : GONE);
    }

    /**
     * Add start icon click listener.
     *
     * @param action action to be performed when clicked
     */
    public void setOnStartIconClickListener(OnClickListener action) {
        // Replaces any listener given to setStartIcon(Drawable, OnClickListener).
        mStartIcon.setOnClickListener(action);
    }

    /**
     * Add end icon click listener.
     *
     * @param action action to be performed when clicked
     */
    public void setOnEndIconClickListener(OnClickListener action) {
        // Replaces any listener given to setEndIcon(Drawable, OnClickListener).
        mEndIcon.setOnClickListener(action);
    }

    /**
     * The value goes straight to setTextColor, so a color int is expected, not a resource id.
     */
    public void setTitleColor(int colorRes) {
        mTitleTextView.setTextColor(colorRes);
    }

    /**
     * The style's attributes override color or size values set earlier.
     */
    public void setTitleStyle(int styleRes) {
        mTitleTextView.setTextAppearance(getContext(), styleRes);
    }
}
