/*
 * Builds a score question view: the question's text, then a row with one button for each integer
 * in the first answer's range, then a row with the answer's low and high labels at the two ends.
 * Only the first answer is read, because it carries the whole range and both labels. A button
 * passes the answer's id and value id, with the pressed score as the value, to selectAnswer. The
 * static build factory sets the inherited fields before calling the private build, which reads
 * mSurveyQuestion.
 */
package com.ixvetix.home.view;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvetix.core.SurveyAnswer;
import com.ixvetix.core.SurveyQuestion;
import com.ixvetix.core.SurveyResponseItem;
import com.ixvetix.core.SurveyResponseStatus;

import java.util.List;

/**
 * A "rating_nps" question: one button per score from the first answer's minimum to its maximum,
 * with the answer's texts for both ends; the last score pressed is the response.
 */
public class NPSFeedbackView extends FeedbackView {

    private NPSFeedbackView(Context context) {
        super(context);
    }

    private void build() {
        TextView question = new TextView(getContext());
        question.setText(getQuestionText(mSurveyQuestion));
        feedbackViewContainer.addView(question);
        // With no answers, only the question text is shown: there is no score row and no end
        // labels.
        if (mSurveyQuestion.getAnswers() == null || mSurveyQuestion.getAnswers().isEmpty()) {
            return;
        }
        SurveyAnswer answer = mSurveyQuestion.getAnswers().get(0);
        LinearLayout scores = new LinearLayout(getContext());
        scores.setOrientation(HORIZONTAL);
        // Both ends are included, so a range of 0 to 10 gives 11 buttons. If the minimum is above
        // the maximum, no buttons are made, but the label row is still added.
        for (int score = answer.getMinValue(); score <= answer.getMaxValue(); score++) {
            // Each score gets its own final string, so each button's lambda sends its own score.
            final String value = String.valueOf(score);
            Button button = new Button(getContext());
            button.setText(value);
            button.setOnClickListener(v -> onScoreSelected(answer, value));
            scores.addView(button, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        feedbackViewContainer.addView(scores);

        LinearLayout ends = new LinearLayout(getContext());
        ends.setOrientation(HORIZONTAL);
        TextView low = new TextView(getContext());
        low.setText(answer.getMinValueText());
        TextView high = new TextView(getContext());
        high.setText(answer.getMaxValueText());
        // The low label gets width 0 and weight 1, so it fills the leftover space and pushes the
        // high label to the right edge at its natural width.
        ends.addView(low, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        ends.addView(high);
        feedbackViewContainer.addView(ends);
    }

    /**
     * The pressed score replaces the answer's own value. For example, pressing 7 sends "7" with
     * the answer's id and value id.
     */
    private void onScoreSelected(SurveyAnswer answer, String value) {
        selectAnswer(answer.getAnswerId(), value, answer.getValueId());
    }

    @Override
    protected void onFeedbackStatus(SurveyResponseStatus surveyResponseStatus) {
    }

    @Override
    public List<SurveyResponseItem> getResponses() {
        return selectedAnswerResponses();
    }

    /**
     * Fields are assigned before build() because build reads the question. The constructor is
     * private, so this is the only way to create the view.
     */
    public static NPSFeedbackView build(Context context, SurveyQuestion surveyQuestion, String surveyId,
                                        String eventId, String assetId, OnFeedbackInteractionCallBack callBack) {
        NPSFeedbackView view = new NPSFeedbackView(context);
        view.mSurveyQuestion = surveyQuestion;
        view.mSurveyId = surveyId;
        view.mEventId = eventId;
        view.mAssetId = assetId;
        view.mInteractionCallback = callBack;
        view.build();
        return view;
    }
}
