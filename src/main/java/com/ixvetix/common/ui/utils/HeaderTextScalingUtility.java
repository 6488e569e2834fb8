/*
 * Styles a header TextView as an optional robot name plus a title, then shrinks the title with
 * size spans until it is not ellipsized and fits in two lines. setHeaderTitleWithFontScale draws
 * the unscaled text through applyCustomFontAndScaling and registers a one-shot layout listener
 * that starts setHeaderTextWithRecursiveScaling. Each failed fit check multiplies the scale by 0.8
 * and tries again. The retry counter is a static field shared by every header this class styles,
 * and it is reset at the start of each run.
 */
package com.ixvetix.common.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.ixvetix.common.ui.R;
import com.ixvetix.common.ui.view.CustomTypefaceSpan;

public class HeaderTextScalingUtility {

    private static final String LOG_TAG = "HeaderTextScalingUtility";

    /**
     * Relative size of the robot name and its colon compared with the title text.
     */
    private static final float ROBOT_NAME_SCALE_PERCENT = 0.60f;
    private static final int MAX_LINE_COUNT = 2;
    /**
     * The counter starts at 1 and a run stops once it reaches 10, so at most 9 scaled passes are
     * made. Starting from 0.80, the last pass uses 0.8 to the power 9, about 0.13.
     */
    private static final int MAX_FONT_SCALING_ATTEMPTS = 10;
    /**
     * This counter is static, so concurrent runs on different headers share it.
     */
    private static int mFontScalingRetryAttempts = 1;

    public static void setHeaderTitleUtil(Context appContext, Activity activity, TextView textView, String headerTitle) {
        textView.setPadding(0, 0, 0, 0);
        // robotName is null, so the title alone is shown on one line. The 0.80 scale is applied
        // only if that line overflows.
        setHeaderTitleWithFontScale(appContext, activity, textView, null, headerTitle, 0.80f);
    }

    public static void setHeaderTitleWithFontScale(final Context appContext, Activity activity, final TextView headerTitleView, final String robotName, final String headerTitle, final float fontScalePercent) {
        if (appContext == null) {
            return;
        }
        // The first pass sets the text without any scale span. Scaling is applied only after
        // layout shows that the text does not fit.
        applyCustomFontAndScaling(appContext, robotName, headerTitle, headerTitleView, fontScalePercent, false);
        // getLayout is only non-null after a layout pass, so the fit check waits for this
        // callback. The listener removes itself so that it runs only once per call.
        headerTitleView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                mFontScalingRetryAttempts = 1;
                headerTitleView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                setHeaderTextWithRecursiveScaling(appContext, headerTitleView, robotName, headerTitle, fontScalePercent);
            }
        });
    }

    /**
     * For example, "Abc" and "Home" give "Abc:\nHome". A single non-empty part is returned alone,
     * and "" is returned when both parts are empty.
     */
    private static String getHeaderString(String robotName, String headerTitle) {
        boolean isRobotNameEmpty = TextUtils.isEmpty(robotName);
        boolean isHeaderTitleEmpty = TextUtils.isEmpty(headerTitle);
        if (!isRobotNameEmpty && !isHeaderTitleEmpty) {
            return String.format("%s:\n%s", robotName, headerTitle);
        } else if (!isRobotNameEmpty) {
            return robotName;
        } else {
            return !isHeaderTitleEmpty ? headerTitle : "";
        }
    }

    /**
     * Hides the text while it is ellipsized or too tall, shrinking the title font step by step
     * until it fits or the attempt limit is reached.
     */
    private static void setHeaderTextWithRecursiveScaling(final Context appContext, final TextView headerTitleView, final String robotName, final String headerTitle, final float fontScalePercent) {
        final Layout layout;
        // Nothing happens, and the text color is left untouched, if the context is null, the
        // attempt limit has been reached or the view has no layout yet.
        if (appContext != null && mFontScalingRetryAttempts < MAX_FONT_SCALING_ATTEMPTS && (layout = headerTitleView.getLayout()) != null) {
            final boolean areRobotNameAndHeaderTitlePresent = !TextUtils.isEmpty(robotName) && !TextUtils.isEmpty(headerTitle);
            int ellipsizeIndex = layout.getEllipsisCount(areRobotNameAndHeaderTitlePresent ? 1 : 0);
            int defaultColor = headerTitleView.getCurrentTextColor();
            headerTitleView.setTextColor(Color.TRANSPARENT);
            // The restyle is posted, and the check then runs on a later message-queue turn, so it
            // reads the layout produced for the new text.
            if (ellipsizeIndex > 0 || headerTitleView.getLineCount() > MAX_LINE_COUNT) {
                headerTitleView.post(new Runnable() {
                    public void run() {
                        applyCustomFontAndScaling(appContext, robotName, headerTitle, headerTitleView, fontScalePercent, true);
                        headerTitleView.postDelayed(new Runnable() {
                            public void run() {
                                // The text fits when it has no ellipsis and at most 2 lines. On
                                // success the color becomes text_dark, not the color saved above.
                                Layout currentLayout = headerTitleView.getLayout();
                                if (currentLayout != null && currentLayout.getEllipsisCount(areRobotNameAndHeaderTitlePresent ? 1 : 0) == 0 && headerTitleView.getLineCount() <= MAX_LINE_COUNT) {
                                    headerTitleView.setTextColor(ContextCompat.getColor(appContext, R.color.text_dark));
                                    return;
                                }
                                // A failed check counts as one attempt. Reaching the limit ends
                                // the run with whatever size was last applied, made visible again.
                                mFontScalingRetryAttempts++;
                                if (mFontScalingRetryAttempts >= MAX_FONT_SCALING_ATTEMPTS) {
                                    headerTitleView.setTextColor(ContextCompat.getColor(appContext, R.color.text_dark));
                                    return;
                                }
                                // The scale compounds: 0.80 becomes 0.64, then 0.512, and so on.
                                setHeaderTextWithRecursiveScaling(appContext, headerTitleView, robotName, headerTitle, fontScalePercent * 0.8f);
                            }
                        }, 1);
                    }
                });
            } else {
                // The text already fits, so the color read before hiding is restored.
                headerTitleView.setTextColor(defaultColor);
            }
        }
    }

    /**
     * Rebuilds the whole spannable from scratch on every call, so earlier size spans are discarded
     * rather than stacked. With shouldScaleFont set, one RelativeSizeSpan at fontScalePercent
     * covers the title.
     */
    private static void applyCustomFontAndScaling(Context appContext, String robotName, String headerTitle, TextView headerTitleView, float fontScalePercent, boolean shouldScaleFont) {
        Typeface typeface = ResourcesCompat.getFont(appContext, R.font.roboto_medium);
        String headerText = getHeaderString(robotName, headerTitle);
        boolean isRobotNameAndHeaderTitlePresent = !TextUtils.isEmpty(robotName) && !TextUtils.isEmpty(headerTitle);
        Spannable styledHeaderText = new SpannableString(headerText);
        // Two lines are allowed only when both the name and the title are shown. Otherwise the
        // view is forced to a single line.
        headerTitleView.setMaxLines(isRobotNameAndHeaderTitlePresent ? MAX_LINE_COUNT : 1);
        headerTitleView.setSingleLine(!isRobotNameAndHeaderTitlePresent);
        int robotNameLength = 0;
        int headerTitleStartIndex = 0;
        if (isRobotNameAndHeaderTitlePresent) {
            robotNameLength = robotName != null ? robotName.length() : 0;
            // For the name "Abc", length 3 gives span 0..4, which covers "Abc:". The title starts
            // at 5, just after the colon and the newline.
            headerTitleStartIndex = robotNameLength + 2;
            // The name and its colon are shrunk to 60% and colored text_light.
            styledHeaderText.setSpan(new RelativeSizeSpan(ROBOT_NAME_SCALE_PERCENT), 0, robotNameLength + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            styledHeaderText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(appContext, R.color.text_light)), 0, robotNameLength + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            styledHeaderText.setSpan(new CustomTypefaceSpan("", typeface), headerTitleStartIndex, headerText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // One extra pixel of line spacing is added for the two-line form, and none for the
            // single line.
            headerTitleView.setLineSpacing(1.0f, 1.0f);
        } else {
            styledHeaderText.setSpan(new CustomTypefaceSpan("", typeface), 0, headerText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            headerTitleView.setLineSpacing(0.0f, 1.0f);
        }
        if (shouldScaleFont) {
            // headerTitleStartIndex is 0 when only one part is shown, so the whole text shrinks.
            // With both parts present, only the title shrinks, and the name keeps its 60% size.
            styledHeaderText.setSpan(new RelativeSizeSpan(fontScalePercent), headerTitleStartIndex, headerText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        headerTitleView.setPadding(0, 0, 0, 0);
        headerTitleView.setText(styledHeaderText);
    }
}
