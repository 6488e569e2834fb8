/*
 * Maps a survey question's type string to one of five feedback view builders, passing each the
 * context, survey id, locale, compliance class and callback. A null question is logged and yields
 * null. A type matching no case leaves the view null, and it is returned without logging. The
 * "button" and "image" types share one builder, which is the only one that also receives the type
 * string.
 */
package com.ixvetix.home.component;

import android.content.Context;

import com.ixvetix.common.logging.Log;
import com.ixvetix.core.SurveyQuestion;
import com.ixvetix.home.view.FeedbackView;
import com.ixvetix.home.view.HelpfulFeedbackView;
import com.ixvetix.home.view.NPSFeedbackView;
import com.ixvetix.home.view.RadioFeedbackView;
import com.ixvetix.home.view.SentimentFeedbackView;
import com.ixvetix.home.view.StackedButtonsFeedbackView;

public class FeedbackFactory {

    private static final String LOG_TAG = "FeedbackFactory";

    public static FeedbackView createFeedbackView(Context context,
                                                  String surveyId,
                                                  String surveyLocale,
                                                  String complianceClass,
                                                  SurveyQuestion surveyQuestion,
                                                  FeedbackView.OnFeedbackInteractionCallBack callback) {

        // Stays null when no case below matches, so an unknown question type returns null to the
        // caller.
        FeedbackView feedbackView = null;

        if (surveyQuestion == null) {
            Log.e(LOG_TAG, "Invalid survey data!");

            return null;
        }

        String questionType = surveyQuestion.getQuestionType();
        // A String switch calls hashCode on its value, so a null question type throws
        // NullPointerException here instead of returning null.
        switch(questionType) {
            case "thumbs_up_down": {
                feedbackView = HelpfulFeedbackView.build(context, surveyQuestion, complianceClass, surveyLocale, surveyId, callback);

                break;
            }

            case "button":
            case "image": {
                // Both "button" and "image" fall through to this builder, and questionType is
                // passed on so it still knows which of the two it was given.
                feedbackView = StackedButtonsFeedbackView.build(context, surveyQuestion, complianceClass, surveyLocale, surveyId, questionType, callback);

                break;
            }

            case "sentiment_scale_5": {
                feedbackView = SentimentFeedbackView.build(context, surveyQuestion, complianceClass, surveyLocale, surveyId, callback);

                break;
            }

            case "radio": {
                feedbackView = RadioFeedbackView.build(context, surveyQuestion, complianceClass, surveyLocale, surveyId, callback);
                break;
            }

            case "rating_nps": {
                feedbackView = NPSFeedbackView.build(context, surveyQuestion, complianceClass, surveyLocale, surveyId, callback);
                break;
            }
        }

        return feedbackView;
    }

}
