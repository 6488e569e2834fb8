/*
 * A RelativeLayout that inflates a seek bar with a fixed number of steps, an optional bubble above
 * the thumb showing the current step, and min/max labels that show either drawables or numeric
 * range text. A step count of n sets the bar's max to n - 1, and numbers shown on screen are
 * shifted by a start index, while the listener gets the raw progress. XML attributes are read
 * before the views are inflated, then applied in drawViews. The bubble needs the seek bar's
 * measured width, so its position is worked out again after the first layout pass and in onLayout
 * until it has been placed once.
 */
package com.ixvetix.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.ixvetix.common.ui.R;

import java.util.Locale;

/**
 * 分段刻度滑块
 */
public class DiscreteSeekBar extends RelativeLayout implements SeekBar.OnSeekBarChangeListener {

  /**
   * A callback that notifies clients when the selected index has changed
   */
  public interface OnDiscreteSeekBarChangeListener {
    /**
     * Notification that the discrete index has changed. Clients can use the
     * int passed as a parameter to reflect the new index.
     *
     * @param indexXPos      positions the seek bar was at when the touch event occurred
     */
    void onIndexSelected(int indexXPos);

    /**
     * Notification that the touch gesture has finished. Clients can act on
     * the last selected index.
     *
     * @param latestSelectedIndex the positions the seek bar was at when the touch event occurred
     */
    void onLatestIndexSelected(int latestSelectedIndex);
  }

  /**
   * A seek bar listener that can be subclassed to only implement the
   * interface methods needed.
   */
  public static class SimpleOnDiscreteSeekBarChangeListener implements OnDiscreteSeekBarChangeListener {
    @Override
    public void onIndexSelected(int indexPos) {
    }

    @Override
    public void onLatestIndexSelected(int latestSelectedIndex) {
    }
  }

  /**
   * Set by setSelectedIndex and cleared by the next progress notification, but only when a
   * listener exists.
   */
  private boolean mInitialProgressChanged; // 设置选中项后，下一次进度变化时通知监听器

  private OnDiscreteSeekBarChangeListener mListener;

  private CustomSeekBar mSeekBar;
  private RelativeLayout mStepBubble;
  private CustomTextView mCurrentStep;

  private CustomTextView mMinRangeDesc;
  private CustomTextView mMaxRangeDesc;

  /**
   * False while the bubble could not be placed because the seek bar had no width yet; onLayout
   * uses it to retry.
   */
  private boolean mIsStepBubbleDrawn;

  /**
   * -1 means no steps attribute was given, so drawViews leaves the bar's own max in place.
   */
  private int mNumSteps = -1;
  /**
   * Added only to the numbers shown on screen; listener callbacks receive the raw progress.
   */
  private int mStartIndex = 0;

  private Drawable mMinDrawable;
  private Drawable mMaxDrawable;
  private Drawable mProgressDrawable;
  private Drawable mTickMark;

  private boolean mShowStepBubble;
  private boolean mShowMinMaxRange;

  public DiscreteSeekBar(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public DiscreteSeekBar(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DiscreteSeekBar);
    try {
      mNumSteps = typedArray.getInt(R.styleable.DiscreteSeekBar_steps, -1);
      mMinDrawable = typedArray.getDrawable(R.styleable.DiscreteSeekBar_minImageSrc);
      mMaxDrawable = typedArray.getDrawable(R.styleable.DiscreteSeekBar_maxImageSrc);
      mProgressDrawable = typedArray.getDrawable(R.styleable.DiscreteSeekBar_progressDrawable);
      mTickMark = typedArray.getDrawable(R.styleable.DiscreteSeekBar_tickDrawable);
      mShowStepBubble = typedArray.getBoolean(R.styleable.DiscreteSeekBar_showBubble, false);
      mShowMinMaxRange = typedArray.getBoolean(R.styleable.DiscreteSeekBar_showRange, false);
    } finally {
      // Recycled in finally so the TypedArray is returned even if reading an attribute throws.
      typedArray.recycle();
    }
    initializeViews(context);
  }

  public DiscreteSeekBar(Context context) {
    super(context);
    // Without attributes the bubble and range text are off and no drawables are set, so drawViews
    // hides both end images.
    initializeViews(context);
  }

  public void setTickMarkDrawable(Drawable tickMark) {
    mTickMark = tickMark;
    mSeekBar.setTickMark(mTickMark);
  }

  public void setProgressDrawable(Drawable progressDrawable) {
    mProgressDrawable = progressDrawable;
    mSeekBar.setProgressDrawable(progressDrawable);
  }

  private void initializeViews(Context ctx) {
    // Inflated with this view as the attached root, so vg is this view and the lookups search its
    // new children.
    View vg = ((LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_discreteseekbar, this);

    mSeekBar = vg.findViewById(R.id.seekBar);
    mStepBubble = vg.findViewById(R.id.stepBubble);
    mCurrentStep = vg.findViewById(R.id.currentStep);
    mMinRangeDesc = vg.findViewById(R.id.minRangeDesc);
    mMaxRangeDesc = vg.findViewById(R.id.maxRangeDesc);
    drawViews();
  }

  public int getProgress() {
    return mSeekBar.getProgress();
  }

  private void drawViews() {
    mSeekBar.setOnSeekBarChangeListener(this);
    mSeekBar.setProgressDrawable(mProgressDrawable);
    mSeekBar.setTickMark(mTickMark);
    // The seek bar has zero width until its first layout, so the bubble is placed then; the
    // listener removes itself so this runs only once.
    mSeekBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        mSeekBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // now you can update the step bubble location (set its x)
        // or whatever else needs getting info from seekbar's layout
        if (mShowStepBubble) {
          updateStepBubble(mSeekBar.getProgress());
        }
      }
    });

    if (mNumSteps > 0) {
      setSteps(mNumSteps);
    }

    if (!mShowStepBubble) {
      mStepBubble.setVisibility(GONE);
    } else {
      updateStepBubble(mSeekBar.getProgress());
    }

    if (mShowMinMaxRange) {
      showMinMaxRange();
    } else {
      // Range text and end drawables are exclusive: range mode writes numbers that hide the
      // images.
      showMinMaxDrawable();
    }
  }

  private void showMinMaxDrawable() {
    ImageView minImage = findViewById(R.id.minImage);
    if (mMinDrawable != null) {
      setMinDrawable(mMinDrawable);
    } else {
      minImage.setVisibility(GONE);
    }

    ImageView maxImage = findViewById(R.id.maxImage);
    if (mMaxDrawable != null) {
      setMaxDrawable(mMaxDrawable);
    } else {
      maxImage.setVisibility(GONE);
    }
  }

  public void setOnRangeSeekBarChangeListener(OnDiscreteSeekBarChangeListener listener) {
    mListener = listener;
  }

  public void setSteps(int steps) {
    // With n steps progress runs from 0 to n - 1 (5 steps give 0..4). The selection is reset to 0
    // and the listener is armed.
    mSeekBar.setMax(steps - 1);
    setSelectedIndex(0);

    if (mShowMinMaxRange) {
      showMinMaxRange();
    }
  }

  private void showMinMaxRange() {
    int max = mSeekBar.getMax();
    // Uses the current start index, so setStartIndex must come before setSteps or
    // setShowMinMaxRange to show up. Start 1 and max 4 give labels "1" and "5".
    setMinRange(String.valueOf(mStartIndex));
    setMaxRange(String.valueOf(max + mStartIndex));
  }

  public void setStartIndex(int startIndex) {
    // Negative values are clamped to 0.
    mStartIndex = Math.max(startIndex, 0);
  }

  public void setMinDrawable(int minDrawable) {
    setMinDrawable(getResources().getDrawable(minDrawable));
  }

  public void setMinDrawable(Drawable minDrawable) {
    this.mMinDrawable = minDrawable;

    ImageView minImage = findViewById(R.id.minImage);
    CustomTextView minRange = findViewById(R.id.minRange);
    // A drawable hides the range text on the same side; a null one hides only the image.
    if (mMinDrawable != null) {
      minImage.setImageDrawable(mMinDrawable);
      minImage.setVisibility(VISIBLE);
      minRange.setVisibility(GONE);
    } else {
      minImage.setVisibility(GONE);
    }
  }

  public void setMaxDrawable(int maxDrawable) {
    setMaxDrawable(getResources().getDrawable(maxDrawable));
  }

  public void setShowMinMaxRange(boolean show) {
    this.mShowMinMaxRange = show;
    // Passing false only records the choice; range text already shown stays visible.
    if (show) {
      showMinMaxRange();
    }
  }

  private void setMinRange(String minRangeText) {
    CustomTextView minRange = findViewById(R.id.minRange);
    ImageView minImage = findViewById(R.id.minImage);
    // Empty text hides the number and leaves the image as it was; non-empty text hides the image.
    if (TextUtils.isEmpty(minRangeText)) {
      minRange.setVisibility(GONE);
    } else {
      minRange.setVisibility(VISIBLE);
      minRange.setText(minRangeText);
      minImage.setVisibility(GONE);
    }
  }

  public void updateTextStyle(float textSize, Typeface typeface) {
    // Only the two description labels are restyled, not the range numbers or the bubble.
    mMinRangeDesc.setTextSize(textSize);
    mMaxRangeDesc.setTextSize(textSize);

    mMinRangeDesc.setTypeface(typeface);
    mMaxRangeDesc.setTypeface(typeface);
  }

  private void setMaxRange(String maxRangeText) {
    CustomTextView maxRange = findViewById(R.id.maxRange);
    ImageView maxImage = findViewById(R.id.maxImage);

    if (TextUtils.isEmpty(maxRangeText)) {
      maxRange.setVisibility(GONE);
    } else {
      maxRange.setVisibility(VISIBLE);
      maxRange.setText(maxRangeText);
      maxImage.setVisibility(GONE);
    }
  }

  public void setShowStepBubble(boolean show) {
    this.mShowStepBubble = show;
    if (show) {
      mStepBubble.setVisibility(VISIBLE);
      updateStepBubble(mSeekBar.getProgress());
    } else {
      mStepBubble.setVisibility(GONE);
    }
  }

  public void setMaxRangeDesc(int maxRangeDesc) {
    setMaxRangeDesc(getResources().getString(maxRangeDesc));
  }

  public void setMaxRangeDesc(String maxRangeDesc) {
    if (TextUtils.isEmpty(maxRangeDesc)) {
      mMaxRangeDesc.setVisibility(GONE);
    } else {
      mMaxRangeDesc.setText(maxRangeDesc);
      mMaxRangeDesc.setVisibility(VISIBLE);
    }
  }

  public void setMinRangeDesc(int minRangeDesc) {
    setMinRangeDesc(getResources().getString(minRangeDesc));
  }

  public void setMinRangeDesc(String minRangeDesc) {
    if (TextUtils.isEmpty(minRangeDesc)) {
      mMinRangeDesc.setVisibility(GONE);
    } else {
      mMinRangeDesc.setText(minRangeDesc);
      mMinRangeDesc.setVisibility(VISIBLE);
    }
  }

  public void setMaxDrawable(Drawable maxDrawable) {
    this.mMaxDrawable = maxDrawable;

    ImageView maxImage = findViewById(R.id.maxImage);
    CustomTextView maxRange = findViewById(R.id.maxRange);

    if (mMaxDrawable != null) {
      maxImage.setImageDrawable(mMaxDrawable);
      maxImage.setVisibility(VISIBLE);
      maxRange.setVisibility(GONE);
    } else {
      maxImage.setVisibility(GONE);
    }
  }

  public void setThumb(Drawable drawable) {
    mSeekBar.setThumb(drawable);
  }

  private void updateStepBubble(int progress) {
    // The cast requires the bubble's parent in the inflated layout to be a LinearLayout.
    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mStepBubble.getLayoutParams();

    if (mSeekBar.getWidth() <= 0) {
      mIsStepBubbleDrawn = false;
      return; // we do not want to make a invalid layout and story left margin = -nnnnn
    }

    // Step width is the track width without padding divided by max, at least 1 so a single step
    // does not divide by zero. It is truncated before being multiplied by progress, then the bar's
    // left edge and its start padding divided by density are added. For width 1000, padding 50
    // each side, max 4, progress 3, left 20, start padding 50 and density 2.5, this gives
    // 225*3+20+20 = 715.
    int xPosition = (mSeekBar.getWidth() - mSeekBar.getPaddingLeft()
            - mSeekBar.getPaddingRight()) / Math.max(mSeekBar.getMax(), 1) * progress + mSeekBar.getLeft()
            + (int) (mSeekBar.getPaddingStart() / getResources().getDisplayMetrics().density);

    // 在RTL情况下，修改linearParams的rightMargin
    if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
      // Direction comes from the default locale, not the view's layout direction. In RTL the
      // bubble is offset by half its width from the right margin; in LTR the left margin is set
      // directly.
      linearParams.rightMargin = xPosition - mStepBubble.getWidth() / 2 + getPaddingLeft();
    } else {
      linearParams.leftMargin = xPosition;
    }
    mStepBubble.setLayoutParams(linearParams);
    // The bubble shows the step plus the start index, matching the range labels.
    mCurrentStep.setText(String.valueOf(progress + mStartIndex));
    mIsStepBubbleDrawn = true;
    invalidate();
  }

  public void setSelectedIndex(int index) {
    mSeekBar.setProgress(index);
    // The flag is set after setProgress, so the change this call makes is not reported unless the
    // flag was already set; the next change is.
    mInitialProgressChanged = true;
  }


  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    // Only the first change after arming is reported here; changes during a drag are reported
    // together when the touch ends.
    if (mInitialProgressChanged) { // 防止 (0,0)没有动作
      if (mListener != null) {
        mListener.onIndexSelected(progress);
        mInitialProgressChanged = false;
      }
    }
    // Visibility is set on every change, so the bubble follows mShowStepBubble even if it was
    // changed directly.
    if (mShowStepBubble) {
      mStepBubble.setVisibility(VISIBLE);
      updateStepBubble(progress);
    } else {
      mStepBubble.setVisibility(GONE);
    }
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
    if (mListener != null) {
      // Both callbacks get the same final progress when the user lifts the finger.
      int progress = mSeekBar.getProgress();
      mListener.onIndexSelected(progress);
      mListener.onLatestIndexSelected(progress);
    }
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
    // Keeps retrying on each layout until the seek bar has a width and the bubble has been placed.
    if (mShowStepBubble && !mIsStepBubbleDrawn) {
      updateStepBubble(mSeekBar.getProgress());
    }
  }
}
