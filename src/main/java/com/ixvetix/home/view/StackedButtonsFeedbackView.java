/*
 * Renders one survey question as a vertical stack of answer buttons and reports the chosen answer
 * back through a callback. The static build method is the only way to get an instance. It creates
 * the view, whose constructor inflates the layout and finds the question text and button
 * container. It then copies the question, ids, question type and callback into fields and fills
 * the layout. Each answer becomes either a full-width text button or an image card, chosen by the
 * question type, and a click on either ends in onAnswerButtonClicked.
 */
package com.ixvetix.home.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixvetix.common.logging.LogUtils;
import com.ixvetix.common.ui.view.ButtonComponent;
import com.ixvetix.common.ui.view.CustomTextView;
import com.ixvetix.common.ui.view.cards.BaseListCardView;
import com.ixvetix.core.RegistryService;
import com.ixvetix.core.SurveyAnswer;
import com.ixvetix.core.SurveyAnswerItem;
import com.ixvetix.core.SurveyQuestion;
import com.ixvetix.core.SurveyResponseItem;
import com.ixvetix.core.SurveyResponseStatus;
import com.ixvetix.core.platform.resources.DynamicResourcesUtils;
import com.ixvetix.home.R;

import java.util.List;

public class StackedButtonsFeedbackView extends FeedbackView {

    private static final String LOG_TAG = LogUtils.generateLogTagName("StackedButtonsFeedbackView");

    /**
     * Vertical parent that receives one button per answer, in the order getAnswers returns them.
     */
    private LinearLayout mButtonsContainer;
    private CustomTextView mQuestionText;
    /**
     * Compared with "image" to choose image cards over text buttons; it is set only by the static
     * build method, so it must be non-null before build() runs.
     */
    private String mQuestionType;


    /**
     * All constructors are private, so instances come only from the static build method, which
     * uses this one.
     */
    private StackedButtonsFeedbackView(Context context) {
        super(context);
        constructLayout(context, null);
    }

    private StackedButtonsFeedbackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        constructLayout(context, attrs);
    }

    private StackedButtonsFeedbackView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        constructLayout(context, attrs);
    }

    private void constructLayout(Context context, AttributeSet attrs) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so no root supplies layout params; the result is attached to
        // feedbackViewContainer below.
        ViewGroup feedbackLayout = (ViewGroup) inflater.inflate(R.layout.layout_stacked_buttons_feedback, null);

        mButtonsContainer = feedbackLayout.findViewById(R.id.stackedButtonsContainer);
        mQuestionText = feedbackLayout.findViewById(R.id.questionText);

        feedbackViewContainer.addView(feedbackLayout);
    }

    /**
     * Called by the static build method only after the question and question type fields are set,
     * because initSurveyLayout reads both.
     */
    protected void build() {
        initSurveyLayout();
    }

    @Override
    protected void onFeedbackStatus(SurveyResponseStatus surveyResponseStatus) {
        // no-op
    }

    private void initSurveyLayout() {
        mQuestionText.setText(getQuestionText(mSurveyQuestion));

        View answerButton;
        // Each answer yields exactly one child of mButtonsContainer, added in answer order.
        for (final SurveyAnswer surveyAnswer : mSurveyQuestion.getAnswers()) {
            if (mQuestionType.equals("image")) {
                answerButton = createImageButtonForAnswer(surveyAnswer);
            } else {
                answerButton = createTextButtonForAnswer(surveyAnswer);
            }
            mButtonsContainer.addView(answerButton);
        }
    }

    private ButtonComponent createTextButtonForAnswer(final SurveyAnswer surveyAnswer) {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ButtonComponent answerButton = (ButtonComponent) layoutInflater.inflate(R.layout.single_solid_button_view, null);

        // Full width with a top margin of normal_margin, which separates the stacked buttons
        // vertically.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = (int) getResources().getDimension(R.dimen.normal_margin);
        answerButton.setLayoutParams(layoutParams);

        answerButton.setText(getAnswerText(surveyAnswer));
        answerButton.setOnClickListener(v ->
                onAnswerButtonClicked(surveyAnswer)
        );
        return answerButton;
    }

    private BaseListCardView createImageButtonForAnswer(final SurveyAnswer surveyAnswer) {
        BaseListCardView answerButton = new BaseListCardView(getContext());
        answerButton.setElevation(getResources().getDimension(R.dimen.card_elevation_size));
        answerButton.setBackgroundResource(R.drawable.button_background_tertiary);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The side and bottom margins use the elevation size, and the top margin uses
        // normal_margin, as the text buttons do.
        layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.card_elevation_size),
                                getResources().getDimensionPixelSize(R.dimen.normal_margin),
                                getResources().getDimensionPixelSize(R.dimen.card_elevation_size),
                                getResources().getDimensionPixelSize(R.dimen.card_elevation_size));
        answerButton.setLayoutParams(layoutParams);

        ImageView imageView = new ImageView(getContext());
        // The bitmap is looked up by the answer's value id.
        imageView.setImageDrawable(new BitmapDrawable(getResources(),
                DynamicResourcesUtils.getImage(getContext(), surveyAnswer.getValueId())));
        // The listener is set on the image rather than on the card, so taps reach
        // onAnswerButtonClicked through the image.
        imageView.setOnClickListener(v ->
                onAnswerButtonClicked(surveyAnswer)
        );
        answerButton.addView(imageView);
        return answerButton;
    }

    /**
     * Does nothing when there is no callback. Otherwise it builds an answer item from the answer's
     * id, value and value id and reports it together with the question. When the first action's
     * type is open_url_browser (in any case), it also reports that action's URL; later actions are
     * not checked.
     */
    private void onAnswerButtonClicked(SurveyAnswer surveyAnswer) {
        if (mInteractionCallback != null) {
            SurveyAnswerItem answerItem = RegistryService.getInstance().createSurveyAnswerItem(
                                                                                                surveyAnswer.getAnswerId(),
                                                                                                surveyAnswer.getValue(),
                                                                                                surveyAnswer.getValueId());
            mInteractionCallback.onFeedbackSelected(mSurveyQuestion, answerItem);

            // Track Open URL device action
            if (!surveyAnswer.getActions().isEmpty() && "open_url_browser".equalsIgnoreCase(surveyAnswer.getActions().get(0).getActionType())) {
                mInteractionCallback.trackLinkClickedAnalytics(surveyAnswer.getActions().get(0).getActionPayload().getUrl());
            }
        }
    }

    public static StackedButtonsFeedbackView build(Context context, SurveyQuestion surveyQuestion,
                                                   String surveyId, String appEventId, String encodedAssetId, String qType,
                                                   FeedbackView.OnFeedbackInteractionCallBack callback) {
        StackedButtonsFeedbackView view = new StackedButtonsFeedbackView(context);

        // Fields are set after construction and before build(), since the constructor only
        // inflates the layout and build() reads these fields.
        view.mSurveyQuestion = surveyQuestion;
        view.mSurveyId = surveyId;
        view.mEventId = appEventId;
        view.mAssetId = encodedAssetId;
        view.mQuestionType = qType;
        view.mInteractionCallback = callback;

        view.build();

        return view;
    }

    @Override
    public List<SurveyResponseItem> getResponses() {
        //not needed
        return null;
    }
}
