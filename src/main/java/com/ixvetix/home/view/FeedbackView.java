package com.ixvetix.home.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ixvetix.core.ApplicationUIService;
import com.ixvetix.core.ApplicationUIServiceData;
import com.ixvetix.core.ApplicationUIServiceDataCallback;
import com.ixvetix.core.RegistryService;
import com.ixvetix.core.SurveyAnswer;
import com.ixvetix.core.SurveyAnswerItem;
import com.ixvetix.core.SurveyQuestion;
import com.ixvetix.core.SurveyResponseItem;
import com.ixvetix.core.SurveyResponseStatus;
import com.ixvetix.core.platform.resources.DynamicResourcesUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One survey question of a feedback screen. Subclasses add their layout to feedbackViewContainer
 * and report the chosen answers through mInteractionCallback and getResponses().
 */
public abstract class FeedbackView extends LinearLayout {

    /** Told of each answer chosen, of the response status, and of a link an answer opens. */
    public interface OnFeedbackInteractionCallBack {
        void onFeedbackSelected(SurveyQuestion question, SurveyAnswerItem item);

        void onFeedbackResponseStatus(SurveyResponseStatus status);

        void trackLinkClickedAnalytics(String url);
    }

    protected LinearLayout feedbackViewContainer;
    protected SurveyQuestion mSurveyQuestion;
    protected String mSurveyId;
    protected String mEventId;
    protected String mAssetId;
    protected OnFeedbackInteractionCallBack mInteractionCallback;

    private ApplicationUIService mAppService;
    private final ApplicationUIServiceDataCallback mServiceCallback = new ApplicationUIServiceDataCallback() {
        @Override
        public void onApplicationUIServiceDataChanged(ApplicationUIServiceData data) {
            // The service publishes no survey response state to a single question view.
        }
    };

    public FeedbackView(Context context) {
        this(context, null);
    }

    public FeedbackView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedbackView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        feedbackViewContainer = this;
    }

    protected abstract void onFeedbackStatus(SurveyResponseStatus surveyResponseStatus);

    public abstract List<SurveyResponseItem> getResponses();

    /** The chosen answer of a single-choice question (HelpfulFeedbackView, NPSFeedbackView). */
    protected SurveyAnswerItem mSelectedAnswer;

    /** Keeps the chosen answer of a single-choice question and tells the callback. */
    protected void selectAnswer(String answerId, String value, String valueId) {
        mSelectedAnswer = RegistryService.getInstance().createSurveyAnswerItem(answerId, value, valueId);
        if (mInteractionCallback != null) {
            mInteractionCallback.onFeedbackSelected(mSurveyQuestion, mSelectedAnswer);
        }
    }

    /** The response of a single-choice question: its chosen answer, if any. */
    protected List<SurveyResponseItem> selectedAnswerResponses() {
        ArrayList<SurveyAnswerItem> answers = new ArrayList<>();
        if (mSelectedAnswer != null) {
            answers.add(mSelectedAnswer);
        }
        return Collections.singletonList(RegistryService.getInstance()
                .createSurveyResponseItem(mSurveyQuestion.getQuestionId(), answers));
    }

    public void startObservingUIServices() {
        mAppService = RegistryService.getInstance().getApplicationUIService();
        if (mAppService != null) {
            mAppService.registerUISubscriber(mServiceCallback);
        }
    }

    public void stopObservingUIServices() {
        if (mAppService != null) {
            mAppService.unregisterSubscriber(mServiceCallback);
            mAppService = null;
        }
    }

    /** The question's text resource (valueId) when the app has it, else its plain value. */
    protected String getQuestionText(SurveyQuestion question) {
        return localized(question.getValueId(), question.getValue());
    }

    /** The answer's text resource (valueId) when the app has it, else its plain value. */
    protected String getAnswerText(SurveyAnswer answer) {
        return localized(answer.getValueId(), answer.getValue());
    }

    private String localized(String resName, String fallback) {
        if (TextUtils.isEmpty(resName)) {
            return fallback;
        }
        String text = DynamicResourcesUtils.getString(getContext(), resName);
        return TextUtils.isEmpty(text) || text.equals(resName) ? fallback : text;
    }
}
