/*
 * Connects a feedback screen to the application UI service and turns its updates into calls on
 * subclass hooks. The callback is registered in onStart and unregistered in onStop, so updates
 * only arrive while the screen is started. Each update's state change list is walked: survey
 * request status goes to the three abstract hooks, and survey actions open a URL in the browser or
 * in WebViewActivity. requestSurveyData opens the feedback flow and asks for data, and cleanup
 * closes the flow at most once.
 */
package com.ixvetix.home.notificationcenter.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.ixvetix.common.logging.Log;
import com.ixvetix.common.logging.LogUtils;
import com.ixvetix.core.ApplicationUIService;
import com.ixvetix.core.ApplicationUIServiceCommand;
import com.ixvetix.core.ApplicationUIServiceData;
import com.ixvetix.core.ApplicationUIServiceDataCallback;
import com.ixvetix.core.ApplicationUIServiceState;
import com.ixvetix.core.RegistryService;
import com.ixvetix.core.SurveyAction;
import com.ixvetix.core.SurveyAnswerItem;
import com.ixvetix.core.SurveyData;
import com.ixvetix.core.SurveyQuestion;
import com.ixvetix.core.SurveyRequestStatus;
import com.ixvetix.core.SurveyResponseStatus;
import com.ixvetix.home.BaseFragmentActivity;
import com.ixvetix.home.WebViewActivity;
import com.ixvetix.home.view.FeedbackView;

public abstract class BaseFeedbackActivity extends BaseFragmentActivity implements FeedbackView.OnFeedbackInteractionCallBack {

	private final String LOG_TAG = LogUtils.generateLogTagName("BaseFeedbackActivity");

	/**
	 * Handles every state in the change list in order; states other than the two below are
	 * ignored.
	 */
	final ApplicationUIServiceDataCallback mAppServiceDataCallback = new ApplicationUIServiceDataCallback() {
		@Override
		public void onApplicationUIServiceDataChanged(ApplicationUIServiceData data) {
			for (ApplicationUIServiceState item : data.getStateChangelist()) {
				switch (item) {

					case UpdateSurveyRequestStatus:
						SurveyRequestStatus status = data.getSurveyRequestStatus();
						String response = data.getSurveyData();
						handleSurveyRequestStatusChanged(status, response);
						break;
					case UpdateUIForSurveyAction:
						handleSurveyAction(data);
						break;
				}
			}
		}

	};
	/**
	 * Stays null when asset data is missing in onCreate; cleanup checks for this before sending.
	 */
	protected ApplicationUIService mAppService;

	protected SurveyData mSurveyData;

	/**
	 * Set by the first cleanup call so that the end-of-flow command is sent only once, even though
	 * both back press and destroy call cleanup.
	 */
	private boolean mIsCleanupDone = false;

	/**
	 * Returns false unless a subclass overrides it.
	 */
	protected boolean submitFeedbackOnDismiss() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (isAssetDataMissing()) {
			return;
		}

		mAppService = RegistryService.getInstance().getApplicationUIService();
	}

	@Override
	protected void onStart() {
		super.onStart();
		mAppService.registerUISubscriber(mAppServiceDataCallback);
	}

	@Override
	protected void onStop() {
		super.onStop();
		mAppService.unregisterSubscriber(mAppServiceDataCallback);
	}

	/**
	 * The action arrives as JSON and is parsed here; its type string picks a browser intent, an
	 * in-app web view with an empty header title, or only a warning in the log.
	 */
	protected void handleSurveyAction(ApplicationUIServiceData data) {
		SurveyAction action = SurveyAction.createFromJson(data.getSurveyAction());
		String type = action.getActionType();
		switch (type) {
			case "open_url_browser": {
				String url = action.getActionPayload().getUrl();
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(intent);
				break;
			}
			case "open_url_web_view": {
				String url = action.getActionPayload().getUrl();
				final Intent webViewIntent = new Intent(BaseFeedbackActivity.this, WebViewActivity.class);
				webViewIntent.putExtra("url", url);
				webViewIntent.putExtra("headerTitle", "");
				startActivity(webViewIntent);
				break;
			}
			default:
				Log.w(LOG_TAG, "handleSurveyAction: Unhandled action type: " + type);
				break;
		}
	}

	/**
	 * Maps each request status to one hook. On success the JSON response is parsed into
	 * mSurveyData before onSurveyDataReceived runs, so the hook can read it. If parsing yields
	 * null, no hook fires and the screen keeps its in-progress state.
	 */
	private void handleSurveyRequestStatusChanged(SurveyRequestStatus status, String response) {
		Log.d(LOG_TAG, "Received survey data: " + response);

		switch (status) {
			case InProgress:
				onSurveyDataRequestInProgress();
				break;
			case Succeeded:

				mSurveyData = SurveyData.createFromJson(response);

				if (mSurveyData != null) {
					onSurveyDataReceived();
				}

				break;
			case Failed:
				onSurveyDataRequestFailed();
				break;
		}
	}

	/**
	 * Both commands share one data object. The flow is started before data is requested, so the
	 * service has an open flow when the request arrives. The callback must already be registered,
	 * as it is after onStart, for the reply to reach handleSurveyRequestStatusChanged.
	 */
	protected void requestSurveyData(String surveyAssetId, String surveyEventId, String surveyId) {
		ApplicationUIServiceData data = RegistryService.getInstance().createApplicationUIServiceData();
		data.setSurveyAssetId(surveyAssetId);
		data.setSurveyEventId(surveyEventId);
		data.setSurveyId(surveyId);

		mAppService.sendCommand(ApplicationUIServiceCommand.StartSurveyFeedbackFlow, data);
		mAppService.sendCommand(ApplicationUIServiceCommand.RequestSurveyData, data);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		cleanup();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		cleanup();
	}

	@Override
	public void onFeedbackSelected(SurveyQuestion question, SurveyAnswerItem item) {
	}

	@Override
	public void onFeedbackResponseStatus(SurveyResponseStatus status) {
	}

    protected void cleanup() {
        if (mIsCleanupDone) {
            return;
        }

        // The flag is still set below when the service is null, so a later call does not retry.
        if (mAppService != null) {
            mAppService.sendCommand(ApplicationUIServiceCommand.EndSurveyFeedbackFlow, null);
        }

        mIsCleanupDone = true;
    }

    protected boolean isCleanupDone() {
        return mIsCleanupDone;
    }

    protected abstract void onSurveyDataRequestInProgress();
	protected abstract void onSurveyDataReceived();
	protected abstract void onSurveyDataRequestFailed();
}
