/*
 * Shows a survey as a stack of FeedbackViews and sends the answers back through the application UI
 * service. onCreate reads the launch extras and binds views. onStart builds the question views
 * once, either by parsing JSON questions passed in the intent or by requesting survey data and
 * waiting for the onSurveyDataReceived hook. Answers are tracked per question to enable the submit
 * button. submitFeedback collects every view's responses and sends them once. Closing or going
 * back can submit first, then ends the flow and finishes.
 */
package com.ixvetix.home.notificationcenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixvetix.common.logging.Log;
import com.ixvetix.common.logging.LogUtils;
import com.ixvetix.common.ui.view.ButtonComponent;
import com.ixvetix.core.ApplicationUIServiceCommand;
import com.ixvetix.core.ApplicationUIServiceData;
import com.ixvetix.core.RegistryService;
import com.ixvetix.core.SurveyAction;
import com.ixvetix.core.SurveyAnswerItem;
import com.ixvetix.core.SurveyQuestion;
import com.ixvetix.core.SurveyResponseItem;
import com.ixvetix.core.SurveyResponseStatus;
import com.ixvetix.home.R;
import com.ixvetix.home.component.FeedbackFactory;
import com.ixvetix.home.view.FeedbackView;

import java.util.ArrayList;
import java.util.HashMap;

public class FeedbackActivity extends BaseFeedbackActivity {

  private static final String LOG_TAG = LogUtils.generateLogTagName("FeedbackActivity");
  private static final String SURVEY_QUESTIONS_EXTRA = "surveyQuestions";
  private static final String ASSET_ID_EXTRA = "assetId";
  private static final String EVENT_ID_EXTRA = "eventId";
  private static final String SURVEY_ID_EXTRA = "surveyId";
  private static final String SUBMIT_FEEDBACK_ON_DISMISS_EXTRA = "submitFeedbackOnDismiss";

  private ArrayList<FeedbackView> mFeedbackViews;
  private ArrayList<String> mSurveyQuestions = new ArrayList<>();
  private String mAssetId = "";
  private String mEventId = "";
  private String mSurveyId = "";
  private HashMap<SurveyQuestion, SurveyAnswerItem> mAnswers;
  private boolean mSubmitFeedbackOnDismiss = false;
  private boolean mFeedbackSubmitted = false; 

  private TextView mLoadingErrorText;
  private ProgressBar mLoadingProgress;
  private LinearLayout mSurveyContentLayout;
  private ButtonComponent mSubmitButton;

  /**
   * Extras replace the field defaults only when a bundle is present. A missing key yields null for
   * strings and false for the dismiss flag.
   */
  @Override
protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_feedback);

    Bundle bundle = getIntent().getExtras();

    if (bundle != null) {
      mSurveyQuestions = bundle.getStringArrayList(SURVEY_QUESTIONS_EXTRA);
      mAssetId = bundle.getString(ASSET_ID_EXTRA);
      mEventId = bundle.getString(EVENT_ID_EXTRA);
      mSurveyId = bundle.getString(SURVEY_ID_EXTRA);
      mSubmitFeedbackOnDismiss = bundle.getBoolean(SUBMIT_FEEDBACK_ON_DISMISS_EXTRA);
    }

    if (isAssetDataMissing()) {
      return;
    }

    // The asset id is needed for the asset logger and for every feedback view, so without it the
    // screen finishes before any view is bound.
    if (mAssetId == null) {
      mLog.e(LOG_TAG, "Cannot determine current asset!");
      finish();
      return;
    }

    bindViews();
    setLogger(Log.getAssetLogger(mAssetId));
  }

  /**
   * Passes an empty question list, so generateFeedbackView requests the survey from the service
   * instead of parsing local questions. Submitting on dismiss is off.
   */
  public static void start(final Context context
      , final String surveyAssetId
      , final String surveyEventId
      , final String surveyId) {
    start(context
        , new ArrayList<String>()
        , surveyAssetId
        , surveyEventId
        , surveyId
        , false);
  }

  public static void start(final Context context
      , final ArrayList<String> surveyQuestions
      , final String surveyAssetId
      , final String surveyEventId
      , final String surveyId
      , final boolean isDismissSubmit) {
    Intent intent = new Intent(context, FeedbackActivity.class);
    intent.putExtra(SURVEY_QUESTIONS_EXTRA, surveyQuestions);
    intent.putExtra(ASSET_ID_EXTRA, surveyAssetId);
    intent.putExtra(EVENT_ID_EXTRA, surveyEventId);
    intent.putExtra(SURVEY_ID_EXTRA, surveyId);
    intent.putExtra(SUBMIT_FEEDBACK_ON_DISMISS_EXTRA, isDismissSubmit);
    context.startActivity(intent);
  }

  /**
   * Skipped when asset data is missing, which leaves all view fields null.
   */
  protected void bindViews() {
    if (isAssetDataMissing()) {
      return;
    }

    mSurveyContentLayout = findViewById(R.id.surveyContentLayout);

    mSubmitButton = findViewById(R.id.submitButton);
    mSubmitButton.setOnClickListener(view -> onSubmitClicked());

    final View closeButton = findViewById(R.id.closeButton);
    closeButton.setOnClickListener(view -> onCloseClicked());

    mLoadingErrorText = findViewById(R.id.loadingErrorText);
    mLoadingProgress = findViewById(R.id.loadingProgress);
  }

  /**
   * Parses each JSON string in list order, so the views appear in the order the strings were
   * passed.
   */
  private void initViewByJson() {
    ArrayList<SurveyQuestion> surveyQuestions = new ArrayList<>();
    for(String question : mSurveyQuestions){
      surveyQuestions.add(SurveyQuestion.createFromJson(question));
    }
    generateFeedbackViews(surveyQuestions);
  }

  /**
   * The flag makes the submit button and submit-on-close send at most one response. Responses are
   * gathered in view order; for example, views returning 1 and 2 items give a list of 3. The views
   * are removed before the command is sent.
   */
  private void submitFeedback() {
    if (mFeedbackSubmitted) {
      return;
    }

    ApplicationUIServiceData data = RegistryService.getInstance().createApplicationUIServiceData();
    data.setSurveyId(mSurveyId);

    ArrayList<SurveyResponseItem> surveyResponse = new ArrayList<>();
    for (int i = 0; i < mFeedbackViews.size(); i++) {
      FeedbackView fv = mFeedbackViews.get(i);
      surveyResponse.addAll(fv.getResponses());
    }

    // Passing true leaves the view at index 0 in the layout and removes the rest.
    removeFeedbackViews(true);

    data.setSurveyResponse(surveyResponse);
    RegistryService.getInstance().getApplicationUIService().sendCommand(ApplicationUIServiceCommand.SubmitSurveyResponse, data);

    mFeedbackSubmitted = true;
  }

  /**
   * Builds views only while mFeedbackViews is null. Once built, later calls, such as a
   * show_question action or a second data reply, leave the layout unchanged. A null from the
   * factory adds no view.
   */
  private void generateFeedbackViews(ArrayList<SurveyQuestion> surveyQuestions) {
    if (mFeedbackViews == null) {

      removeFeedbackViews(false);

      mFeedbackViews = new ArrayList<>();
      // Created together with the view list, which onFeedbackSelected relies on.
      mAnswers = new HashMap<>();

      for (int i = 0; i < surveyQuestions.size(); i++) {
        SurveyQuestion question = surveyQuestions.get(i);
        FeedbackView fv = FeedbackFactory.createFeedbackView(this, mAssetId, mEventId, mSurveyId, question, this);
        if (fv != null) {
          // Each view observes the services until onDestroy stops it.
          fv.startObservingUIServices();
          mSurveyContentLayout.addView(fv, i);
          mFeedbackViews.add(fv);
        }
      }
    }
  }

  /**
   * When skipTitleView is true, removal starts at index 1.
   */
  private void removeFeedbackViews(final boolean skipTitleView) {
    int startIndex = 0;

    if (skipTitleView) {
      startIndex++;
    }
    if (mFeedbackViews != null && !mFeedbackViews.isEmpty()) {
      for (int i = startIndex; i < mFeedbackViews.size(); i++) {
        mSurveyContentLayout.removeView(mFeedbackViews.get(i));
      }
    }
  }

  /**
   * Non-empty intent questions are shown at once. Otherwise the survey is fetched and the views
   * are built later in onSurveyDataReceived.
   */
  private void generateFeedbackView() {
    if(!mSurveyQuestions.isEmpty()){
      initViewByJson();
    }else{
      requestSurveyData(mAssetId, mEventId, mSurveyId);
    }

    mSubmitButton.setText(R.string.rating_submit);
  }

  @Override
  protected void onStart() {
    super.onStart();

    // super.onStart registers the service callback first, so a survey request made here can
    // receive its reply. The null check stops views from being rebuilt each time the activity
    // restarts.
    if (mFeedbackViews == null) {
      generateFeedbackView();
    }
  }

  @Override
  protected void onDestroy() {
    // Observation stops before super.onDestroy runs cleanup.
    if (mFeedbackViews != null) {
      for (int i = 0; i < mFeedbackViews.size(); i++) {
        FeedbackView fv = mFeedbackViews.get(i);
        fv.stopObservingUIServices();
      }
    }
    super.onDestroy();
  }

  @Override
  protected void onSurveyDataReceived() {
    // The three hooks switch between states: in progress shows only the spinner, failure shows
    // only the error text, and success shows the submit button and builds the views.
    mLoadingProgress.setVisibility(View.GONE);
    mLoadingErrorText.setVisibility(View.GONE);

    mSubmitButton.setVisibility(View.VISIBLE);

    generateFeedbackViews(mSurveyData.getQuestions());
  }

  @Override
  protected void onSurveyDataRequestFailed() {
    mLoadingProgress.setVisibility(View.GONE);
    mLoadingErrorText.setVisibility(View.VISIBLE);

    mSubmitButton.setVisibility(View.GONE);
  }

  @Override
  protected void onSurveyDataRequestInProgress() {
    mLoadingProgress.setVisibility(View.VISIBLE);
    mLoadingErrorText.setVisibility(View.GONE);

    mSubmitButton.setVisibility(View.GONE);
  }

  @Override
  protected void handleSurveyAction(ApplicationUIServiceData data) {
    SurveyAction action = SurveyAction.createFromJson(data.getSurveyAction());
    String type = action.getActionType();
    switch (type) {
      case "show_question":
        generateFeedbackViews(action.getActionPayload().getQuestions());
        break;
      default:
        super.handleSurveyAction(data);
        break;
    }
  }

  private void onSubmitClicked() {
    submitFeedback();
  }

  private void onCloseClicked() {
    // When submitting on dismiss is set, answers are sent before the flow is ended.
    if (mSubmitFeedbackOnDismiss) {
      submitFeedback();
    }

    cleanup();

    finish();
  }
  @Override
  public void onBackPressed() {
    // Runs the close path, including the optional submit and cleanup, before the default back
    // handling. The base class's own cleanup call then returns early because the flag is already
    // set.
    onCloseClicked();
    super.onBackPressed();
  }

  @Override
  public void trackLinkClickedAnalytics(String url) {
    // ignore
  }

  @Override
  public void onFeedbackSelected(SurveyQuestion question, SurveyAnswerItem item) {
    super.onFeedbackSelected(question, item);
    // Keyed by question, so a changed answer replaces the earlier one. The button turns on only
    // when every view has an answer; for example, 2 answers for 3 views keep it disabled.
    mAnswers.put(question, item);

    mSubmitButton.setEnabled(mAnswers.size() == mFeedbackViews.size());
  }

  @Override
  public void onFeedbackResponseStatus(SurveyResponseStatus status) {
    super.onFeedbackResponseStatus(status);
    // Any response status hides the submit button, but only if it is currently shown.
    if(mSubmitButton.isShown()){
      mSubmitButton.setVisibility(View.GONE);
    }
  }
}
