/*
 * Single-choice survey view: the static build factory creates the view, fills the inherited survey
 * fields, then renders the one question as a RadioGroup with one button per answer. Checking a
 * button builds an answer item and stores it per question, then tells the optional callback.
 * getResponses packs whatever has been stored into a single response for the question. The fields
 * must be set before the private build runs, because rendering reads mSurveyQuestion.
 */
package com.ixvetix.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ixvetix.common.logging.Log;
import com.ixvetix.common.logging.LogUtils;
import com.ixvetix.common.ui.view.CustomTextView;
import com.ixvetix.core.RegistryService;
import com.ixvetix.core.SurveyAnswer;
import com.ixvetix.core.SurveyAnswerItem;
import com.ixvetix.core.SurveyQuestion;
import com.ixvetix.core.SurveyResponseItem;
import com.ixvetix.core.SurveyResponseStatus;
import com.ixvetix.home.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * SingleChoice feedback view
 */

public class RadioFeedbackView extends FeedbackView {

    private final static String LOG_TAG = LogUtils.generateLogTagName("RadioFeedbackView");

    // in order to be able to mapp the answer to the passed question,
    // we keep answer id as a key and the corresponding answer text and value in pair format
    private HashMap<String, Pair<String, String>> mSurveyAnswerContents;
    /**
     * Selected answer per question, keyed by the question id held in the RadioGroup tag, so each
     * question keeps at most one entry and a new check replaces the old one.
     */
    private HashMap<String, SurveyAnswerItem> mSurveyAnswers;

    public RadioFeedbackView(Context context) {
        super(context);
        constructLayout(context, null);
    }

    public RadioFeedbackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        constructLayout(context, attrs);
    }

    public RadioFeedbackView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        constructLayout(context, attrs);
    }

    /**
     * Inflates the outer layout with no parent and adds it to the inherited container. It also
     * creates both maps, so they exist before any question is rendered or any listener fires.
     */
    private void constructLayout(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.layout_radio_feedback, null);
        feedbackViewContainer.addView(layout);
        mSurveyAnswers = new HashMap<>();
        mSurveyAnswerContents = new HashMap<>();
    }

    private void build() {
        updateViewContent(Collections.singletonList(mSurveyQuestion));
    }

    /**
     * Status updates are ignored by this view.
     */
    @Override
    protected void onFeedbackStatus(SurveyResponseStatus surveyResponseStatus) {

    }

    /**
     * Always returns exactly one response for mSurveyQuestion, even with nothing checked; its
     * answer list is then empty. Example: after checking answer a2 for question q1, the map holds
     * {q1: item(a2)}, giving one response for q1 with [item(a2)].
     */
    @Override
    public List<SurveyResponseItem> getResponses() {

        List<SurveyResponseItem> responseItems = new ArrayList<>();
        ArrayList<SurveyAnswerItem> answerItems = new ArrayList<>();


        // HashMap order is unspecified, which does not matter here because one question yields at
        // most one entry.
        for (String answerId: mSurveyAnswers.keySet()) {
            answerItems.add(mSurveyAnswers.get(answerId));
        }

        SurveyResponseItem surveyResponseItem = RegistryService.getInstance().createSurveyResponseItem(
                mSurveyQuestion.getQuestionId(),
                answerItems
        );

        responseItems.add(surveyResponseItem);

        return responseItems;
    }

    private void updateViewContent(List<SurveyQuestion> surveyQuestions) {
        // A null list is logged, and no question view is added.
        if (surveyQuestions == null) {
            Log.e(LOG_TAG, "Invalid feedback data!");
            return;
        }

        for (SurveyQuestion surveyQuestion : surveyQuestions)
            initSingleQuestion(surveyQuestion);
    }

    private void initSingleQuestion(SurveyQuestion feedbackItem) {

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.single_radio_feedback_view, null);

        CustomTextView questionTextView = view.findViewById(R.id.feedbackQuestion);
        questionTextView.setText(getQuestionText(feedbackItem));

        RadioGroup radioGroup = view.findViewById(R.id.optionGroup);
        // The question id is put on the group so the listener can key the stored selection by
        // question.
        radioGroup.setTag(feedbackItem.getQuestionId());

        // With no answers the question text is still shown, but the group has no buttons and no
        // listener.
        if (feedbackItem.getAnswers() != null) {

            //iterate through answers from backend and show the possible answer options
            for (SurveyAnswer answer: feedbackItem.getAnswers()) {
                RadioButton radioButton = new RadioButton(getContext());
                radioButton.setText(getAnswerText(answer));
                // A generated unique id lets the RadioGroup track the checked state and the
                // listener find the button again by checkedId.
                radioButton.setId(View.generateViewId());
                radioButton.setTag(answer.getAnswerId());
                radioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_body_size));

                // Stores the value and its value id under the answer id; a repeated answer id
                // overwrites the earlier pair.
                mSurveyAnswerContents.put(answer.getAnswerId(), Pair.create(answer.getValue(), answer.getValueId()));

                RadioGroup.LayoutParams params =
                        new RadioGroup.LayoutParams(
                                RadioGroup.LayoutParams.WRAP_CONTENT,
                                RadioGroup.LayoutParams.WRAP_CONTENT);
                // getDimension returns pixels as a float; the cast drops any fraction.
                int paddingMargin = (int) getResources().getDimension(R.dimen.tiny_margin);
                params.setMargins(paddingMargin, paddingMargin, paddingMargin, paddingMargin);
                radioButton.setLayoutParams(params);

                radioGroup.addView(radioButton);
            }

            //note that passed question is only one, so we are not taking into account this return item
            //but rather constructing the answer item ourselves
            radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
                RadioButton radioButton = group.findViewById(checkedId);
                String markedAnswerId = (String)radioButton.getTag();
                // Null when the tagged answer id was never recorded, which is logged below instead
                // of storing a selection.
                Pair<String, String> answerContent = mSurveyAnswerContents.get(markedAnswerId);
                if (answerContent != null) {
                    SurveyAnswerItem feedbackResultItem =
                            RegistryService.getInstance().createSurveyAnswerItem(
                                    markedAnswerId,
                                    answerContent.first,
                                    answerContent.second
                            );
                    // Keyed by question id, so a later choice in the same group replaces the
                    // earlier one.
                    mSurveyAnswers.put((String) group.getTag(), feedbackResultItem);
                    if (mInteractionCallback != null) {
                        // The callback receives the view's single question together with the newly
                        // built answer item.
                        mInteractionCallback.onFeedbackSelected(mSurveyQuestion, feedbackResultItem);
                    }
                }
                else {
                    Log.e(LOG_TAG, "Failed to extract answer contents!");
                }
            });
        }

        // If the outer layout has no questions view, the inflated question is not attached and
        // stays off screen.
        LinearLayout questionsContainer = feedbackViewContainer.findViewById(R.id.questionsView);
        if (questionsContainer != null) {
            questionsContainer.addView(view);
        }
    }

    /**
     * Entry point for callers: the constructor builds the empty layout, then the question and
     * callback are assigned before rendering.
     */
    public static RadioFeedbackView build(
            final Context context,
            SurveyQuestion surveyQuestion,
            String surveyId,
            String eventId,
            String assetId,
            OnFeedbackInteractionCallBack callBack
    ) {
        RadioFeedbackView singleChoiceView = new RadioFeedbackView(context);
        singleChoiceView.mSurveyQuestion = surveyQuestion;
        singleChoiceView.mSurveyId = surveyId;
        singleChoiceView.mEventId = eventId;
        singleChoiceView.mAssetId = assetId;
        singleChoiceView.mInteractionCallback = callBack;
        // Must come after the assignments above, since rendering reads mSurveyQuestion and the
        // listener uses mInteractionCallback.
        singleChoiceView.build();
        return singleChoiceView;
    }


}
