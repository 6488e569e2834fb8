/*
 * Paints a coloured panel, with a text label or else an icon, in the strip a RecyclerView row
 * uncovers as it is swiped, and turns that strip into a tap target. The Builder gathers colour,
 * label, icon and listener into a ViewParams and hands it to an instance that is never laid out.
 * The swipe code calls draw on each frame instead, and draw records the strip in mClickableArea
 * along with the row's adapter position. tryClickingAt hit-tests a touch against the strip from
 * the latest draw, while triggerAction reports that position with no hit test.
 */
package com.ixvetix.common.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvetix.common.ui.R;

import java.security.InvalidParameterException;
import java.util.Locale;

public class RevealableView extends FrameLayout {

    /**
     * Fraction of the row width that the swipe must pass before the icon stops sitting at the row
     * edge and starts riding the inner edge of the strip; with a 1000 px row the switch happens
     * once dX exceeds 660.
     */
    private final float READY_FOR_ACTION_ICON_MULTIPLIER = 0.66f;

    /**
     * Strip painted by the most recent draw; it stays null until a draw with a holder runs, so
     * tryClickingAt returns false before the first frame.
     */
    private RectF mClickableArea;
    /**
     * Adapter position of the row last drawn and the value the listener receives; RecyclerView
     * reports NO_POSITION for a holder whose position isn't known yet.
     */
    private int mRevealedAtPosition;
    private ViewParams mViewParams;

    protected RevealableView(@NonNull Context context) {
        super(context, null, 0);
    }

    protected RevealableView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
    }

    /**
     * Returns true only when the point lies inside the last drawn strip and a listener is set, so
     * callers can consume the touch; mViewParams is non-null here because the strip is only
     * recorded after draw has checked it.
     */
    public boolean tryClickingAt(float x, float y) {
        if (mClickableArea != null && mClickableArea.contains(x, y)) {
            if (mViewParams.mOnClickListener != null) {
                mViewParams.mOnClickListener.onRevealedAreaClicked(mRevealedAtPosition);
                return true;
            }
        }
        return false;
    }

    /**
     * Fires the listener for the last drawn position without checking where the touch was.
     */
    public void triggerAction() {
        if (mViewParams != null && mViewParams.mOnClickListener != null) {
            mViewParams.mOnClickListener.onRevealedAreaClicked(mRevealedAtPosition);
        }
    }

    /**
     * With neither text nor icon set, nothing is painted and the previous clickable strip and
     * position stay as they were.
     */
    public void draw(Canvas c, int iconMargin, float dX, RecyclerView.ViewHolder itemHolder) {
        boolean isRtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
        // Prioritize drawing text over the icon
        if (mViewParams != null && mViewParams.mTextToDisplay != null) {
            drawText(c, iconMargin, dX, itemHolder, isRtl);
        } else if (mViewParams != null && mViewParams.mIconToDisplay != -1) {
            drawIcon(c, iconMargin, dX, itemHolder, isRtl);
        }
    }

    private void drawText(Canvas c, int iconMargin, float dX, RecyclerView.ViewHolder itemHolder, boolean isRtl) {
        if (itemHolder == null || mViewParams.mTextToDisplay == null) {
            return;
        }

        mRevealedAtPosition = itemHolder.getAdapterPosition();
        float itemRight = itemHolder.itemView.getRight();
        float itemTop = itemHolder.itemView.getTop();
        float itemBottom = itemHolder.itemView.getBottom();

        // The strip spans dX pixels left of the row's right edge: a row ending at 1080 with dX 300
        // gives a left edge of 780. The background colour resource must have been set, since the
        // field otherwise stays 0, which is no resource id.
        mClickableArea = new RectF(itemRight - dX, itemTop, itemRight, itemBottom);
        Paint p = new Paint();
        p.setColor(getContext().getResources().getColor(mViewParams.mRevealBackgroundColor));
        c.drawRect(mClickableArea, p);

        int itemHeight = (int) (itemBottom - itemTop);
        // Text sits iconMargin inside the edge the row is swiped away from: right-aligned at the
        // right edge, or left-aligned at the left edge in right-to-left locales.
        boolean isReversed = !isRtl;
        // Used as the text baseline, so glyphs sit on the row's midline rather than being centred
        // on it: a row from 200 to 400 gives a baseline of 300.
        int textVerticalCenter = (int) (itemHeight / 2f + itemTop);
        int horizontalOffset = (int) (isReversed ? itemHolder.itemView.getRight() - iconMargin : itemHolder.itemView.getLeft() + iconMargin);

        Rect textSize = new Rect();
        p.setColor(Color.WHITE);
        p.setTextSize(getContext().getResources().getDimensionPixelSize(R.dimen.text_compact_size));
        p.getTextBounds(mViewParams.mTextToDisplay, 0, mViewParams.mTextToDisplay.length(), textSize);
        p.setTextAlign(isReversed ? Paint.Align.RIGHT : Paint.Align.LEFT);
        c.drawText(mViewParams.mTextToDisplay,
                horizontalOffset, textVerticalCenter, p);
    }

    private void drawIcon(Canvas c, int iconMargin, float dX, RecyclerView.ViewHolder itemHolder, boolean isRtl) {
        if (itemHolder == null || mViewParams.mIconToDisplay == -1) {
            return;
        }

        // Decode the icon shown in the revealed area
        Bitmap icon = BitmapFactory.decodeResource(this.getResources(), mViewParams.mIconToDisplay);

        mRevealedAtPosition = itemHolder.getAdapterPosition();

        float itemRight = itemHolder.itemView.getRight();
        float itemTop = itemHolder.itemView.getTop();
        float itemBottom = itemHolder.itemView.getBottom();

        // Draw the revealed content background
        mClickableArea = new RectF(itemRight - dX, itemTop, itemRight, itemBottom);
        Paint p = new Paint();
        p.setColor(getContext().getResources().getColor(mViewParams.mRevealBackgroundColor));
        c.drawRect(mClickableArea, p);

        p.setColor(Color.WHITE);
        // Skips the icon while the strip is no wider than the icon, so a 48 px icon first appears
        // once dX passes 48; the background above is still painted.
        if (icon == null || icon.getWidth() >= dX) {
            return;
        }

        int itemHeight = (int) (itemBottom - itemTop);
        // Centres the icon vertically: with a row from 200 to 400 and a 48 px icon, the top is 300
        // - 24 = 276.
        float iconTop = ((int) (itemHeight / 2f + itemTop)) - icon.getHeight() / 2;
        boolean rightToLeft = dX > itemHolder.itemView.getWidth() * READY_FOR_ACTION_ICON_MULTIPLIER;
        float left;
        // Past the threshold the icon keeps iconMargin inside the strip's inner edge and so
        // follows the finger; below it, the icon stays iconMargin from the row's outer edge. For
        // example, with a left-to-right locale, right edge 1080, dX 700 and margin 16, left is
        // 396.
        if (rightToLeft){
            left = isRtl ? itemHolder.itemView.getLeft()+ dX - iconMargin - icon.getWidth() :
                    itemHolder.itemView.getRight() - dX + iconMargin;
        } else {
            left = isRtl ? itemHolder.itemView.getLeft()+ iconMargin :
                    itemHolder.itemView.getRight() - iconMargin - icon.getWidth();
        }


        c.drawBitmap(icon, left, iconTop, p);

        if (icon != null) {
            icon.recycle();
        }
    }

    /**
     * Called only by Builder.build; draw does nothing until it has run.
     */
    private void apply(ViewParams viewParams) {
        mViewParams = viewParams;
    }

    /**
     * Every setter writes into one shared ViewParams, so two views built from the same Builder
     * share that object and later setter calls change both.
     */
    public static class Builder {
        private final Context mContext;
        private ViewParams mRevealableViewParams;

        public Builder(Context context) {
            mContext = context;

            if (mContext == null) {
                // Fails fast because string lookup and view creation both need the context.
                throw new InvalidParameterException("RevealableView must have a non-null context " +
                        "and a view holder as parent view");
            }

            mRevealableViewParams = new ViewParams(context);
        }

        public Builder setBackgroundColor(@ColorRes int backgroundColorResource) {
            mRevealableViewParams.mRevealBackgroundColor = backgroundColorResource;
            return this;
        }

        /**
         * The string is resolved now, so a later locale change does not update it.
         */
        public Builder setTextToDisplay(@StringRes int text) {
            return setTextToDisplay(mContext.getString(text));
        }

        public Builder setTextToDisplay(String text) {
            mRevealableViewParams.mTextToDisplay = text;
            return this;
        }

        public Builder setIconToDisplay(@DrawableRes int iconResource) {
            mRevealableViewParams.mIconToDisplay = iconResource;
            return this;
        }

        public Builder setOnClickListener(OnClickListener listener) {
            mRevealableViewParams.mOnClickListener = listener;
            return this;
        }

        public RevealableView build() {
            RevealableView revealableView = new RevealableView(mContext);
            revealableView.apply(mRevealableViewParams);
            return revealableView;
        }
    }

    /**
     * Settings read straight from these fields by the draw methods; mIconToDisplay starts at -1,
     * meaning no icon.
     */
    private static class ViewParams {
        private Context mContext;
        private String mTextToDisplay;
        private @ColorRes int mRevealBackgroundColor;
        private @DrawableRes int mIconToDisplay = -1;
        private OnClickListener mOnClickListener;

        ViewParams(Context context) {
            mContext = context;
        }

        public Context getContext() {
            return mContext;
        }

        public String getTextToDisplay() {
            return mTextToDisplay;
        }

        public OnClickListener getOnClickListener() {
            return mOnClickListener;
        }

        public @ColorRes int getRevealBackgroundColor() {
            return mRevealBackgroundColor;
        }

        public @DrawableRes int getIconToDisplay() {
            return mIconToDisplay;
        }

    }

    /**
     * Receives the adapter position recorded by the latest draw.
     */
    public interface OnClickListener {
        void onRevealedAreaClicked(int adapterPosition);
    }

}
