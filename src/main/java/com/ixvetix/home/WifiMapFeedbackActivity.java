/*
 * Asks three rating questions, all built from the same item layout, and enables the submit button
 * only once every rating bar is above zero. init fills each item's question and its low and high
 * labels through initFeedbackItem. It then attaches one shared listener to all three bars.
 * Submitting shows a thank-you toast and closes the screen.
 */
package com.ixvetix.home;

import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvetix.common.ui.view.ButtonComponent;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.ViewById;

public class WifiMapFeedbackActivity extends BaseFragmentActivity {

    @ViewById
    LinearLayout accurateFeedbackItem;

    @ViewById
    LinearLayout helpfulFeedbackItem;

    @ViewById
    LinearLayout interestFeedbackItem;

    @ViewById
    ButtonComponent btnSubmit;

    private RatingBar accurateRatingBar;
    private RatingBar helpfulRatingBar;
    private RatingBar interestRatingBar;

    /**
     * One listener serves all three bars and ignores which bar changed; it re-checks every bar.
     * For example, ratings of 3, 0 and 4 keep the button disabled until the middle bar gets a
     * rating.
     */
    final RatingBar.OnRatingBarChangeListener listener =  new RatingBar.OnRatingBarChangeListener() {
        public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
            boolean isListUnchanged = accurateRatingBar.getRating() > 0 && helpfulRatingBar.getRating() > 0 && interestRatingBar.getRating() > 0;
            btnSubmit.setEnabled(isListUnchanged);
        }
    };

    protected void init() {
        // Returning here skips all view setup, so the rating bar fields stay null and no listener
        // is attached.
        if (isAssetDataMissing()) {
            return;
        }

        setHeaderTitle(R.string.feedback_title);

        initFeedbackItem(accurateFeedbackItem, R.string.wifi_map_feedback_question_accurate, R.string.not_accurate, R.string.very_accurate);
        initFeedbackItem(helpfulFeedbackItem, R.string.wifi_map_feedback_question_helpful, R.string.not_helpful, R.string.very_helpful);
        initFeedbackItem(interestFeedbackItem, R.string.wifi_map_feedback_question_interest, R.string.not_interested, R.string.very_interested);

        // Each item contains its own R.id.ratingBar, so the lookup is scoped to the item instead
        // of the whole activity.
        accurateRatingBar = accurateFeedbackItem.findViewById(R.id.ratingBar);
        accurateRatingBar.setOnRatingBarChangeListener(listener);
        helpfulRatingBar = helpfulFeedbackItem.findViewById(R.id.ratingBar);
        helpfulRatingBar.setOnRatingBarChangeListener(listener);
        interestRatingBar = interestFeedbackItem.findViewById(R.id.ratingBar);
        interestRatingBar.setOnRatingBarChangeListener(listener);
    }

    private void initFeedbackItem(LinearLayout item, int questionResId, int lowRatingResId, int highRationgResId){
        TextView question = item.findViewById(R.id.questionText);
        question.setText(questionResId);

        TextView lowRating = item.findViewById(R.id.lowRatingText);
        lowRating.setText(lowRatingResId);

        TextView highRating = item.findViewById(R.id.highRatingText);
        highRating.setText(highRationgResId);
    }

    /**
     * The ratings are not read here; the button only thanks the user and finishes the activity.
     */
    @Click(R.id.btnSubmit)
    protected void submitFeedback() {
        // thank the user then finish
        Toast.makeText(this, R.string.thanks_for_feedback, Toast.LENGTH_SHORT).show();
        finish();
    }
}
