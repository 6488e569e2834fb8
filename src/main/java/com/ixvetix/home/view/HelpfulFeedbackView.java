/*
 * Builds a survey question view with the question's text above one horizontal row of equal-width
 * buttons, one button for each answer of the question. Each button passes its own answer's id,
 * value and value id to selectAnswer. The static build factory sets the inherited survey fields
 * and then calls the private build, because build reads mSurveyQuestion. getResponses returns
 * whatever selectedAnswerResponses reports, and feedback status changes are ignored.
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
import com.ixvetix.home.R;

import java.util.List;

/**
 * A "thumbs_up_down" question: one button per answer (helpful, not helpful); the last one pressed
 * is the response.
 */
public class HelpfulFeedbackView extends FeedbackView {

    /**
     * Private so that instances come only from the static build, which sets the fields before
     * laying out.
     */
    private HelpfulFeedbackView(Context context) {
        super(context);
    }

    private void build() {
        TextView question = new TextView(getContext());
        question.setText(getQuestionText(mSurveyQuestion));
        feedbackViewContainer.addView(question);

        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setId(R.id.helpfulFeedbackItem);
        buttons.setOrientation(HORIZONTAL);
        for (SurveyAnswer answer : mSurveyQuestion.getAnswers()) {
            Button button = new Button(getContext());
            button.setText(getAnswerText(answer));
            // The lambda captures this iteration's answer, so each button reports its own answer
            // and not the last one in the list.
            button.setOnClickListener(v -> onAnswerSelected(answer));
            // A width of 0 with weight 1 splits the row evenly, so with two answers each button
            // takes half the width.
            buttons.addView(button, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        feedbackViewContainer.addView(buttons);
    }

    private void onAnswerSelected(SurveyAnswer answer) {
        selectAnswer(answer.getAnswerId(), answer.getValue(), answer.getValueId());
    }

    /**
     * Left empty: a status change does not alter this view.
     */
    @Override
    protected void onFeedbackStatus(SurveyResponseStatus surveyResponseStatus) {
    }

    @Override
    public List<SurveyResponseItem> getResponses() {
        return selectedAnswerResponses();
    }

    public static HelpfulFeedbackView build(Context context, SurveyQuestion surveyQuestion, String surveyId,
                                            String eventId, String assetId, OnFeedbackInteractionCallBack callBack) {
        HelpfulFeedbackView view = new HelpfulFeedbackView(context);
        // The fields must be set before build() below, because build reads mSurveyQuestion to lay
        // out the text and buttons.
        view.mSurveyQuestion = surveyQuestion;
        view.mSurveyId = surveyId;
        view.mEventId = eventId;
        view.mAssetId = assetId;
        view.mInteractionCallback = callBack;
        view.build();
        return view;
    }
}
