/*
 * Shows the list of common help questions for one asset, fetched from the customer care service
 * using the device language, the stored country and the asset's SKU. onCreate builds the REST
 * client and calls getList, and init runs once the views are bound to set the header, analytics
 * and the footer that opens the contact screen. getList passes the result to setList, which
 * installs the adapter. On failure it maps the error to a message that showErrorAndFinish displays
 * before closing the screen. Picking a question opens its URL in a WebViewActivity through the
 * onQuestionSelected callback.
 */
package com.ixvetix.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;

import com.ixvetix.common.logging.Log;
import com.ixvetix.common.ui.view.SelectableRowComponent;
import com.ixvetix.core.AnalyticsSubsystem;
import com.ixvetix.core.PMIApplicationService;
import com.ixvetix.core.PMIAssetService;
import com.ixvetix.core.platform.locale.LocaleUtils;
import com.ixvetix.home.adapters.CommonQuestionsAdapter;
import com.ixvetix.home.model.rest.HelpInfo;
import com.ixvetix.home.rest.CustomerCareRestClient;
import com.ixvetix.home.util.IRUtils;

import java.util.Locale;

import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;

public class QuestionsListActivity extends BaseFragmentActivity implements CommonQuestionsAdapter.QuestionSelectedCallback {

	private static final String TAG = "QuestionsListActivity";

	String assetId;

	protected ListView questionList;
	ScrollView scroll;
	ViewGroup additionalHelp;

	CustomerCareRestClient mCareRestClient;

	/**
	 * Needs assetId and the additionalHelp view to be set already; when asset data is missing it
	 * returns with nothing set up.
	 */
	public void init() {
		if (isAssetDataMissing()){return;}
		
		setLogger(Log.getAssetLogger(assetId));

		setHeaderTitle(R.string.common_questions);

		SelectableRowComponent footerComponent = (SelectableRowComponent) additionalHelp
				.findViewById(R.id.footerComponent);
		footerComponent.setHeadingText(R.string.additional_help);

		footerComponent.setOnClickListener(view -> additionalHelpClicked());

		AnalyticsSubsystem.getInstance().trackAssetEvent("help common questions viewed", assetId);
	}

	/**
	 * A null commonQuestions list leaves the list view without an adapter, so the screen stays
	 * empty instead of failing.
	 */
	public void setList(HelpInfo data) {

		if (data.commonQuestions != null) {
			CommonQuestionsAdapter mCommonQuestionsAdapter = new CommonQuestionsAdapter(
					this,
					R.layout.common_question_list_item,
					data.commonQuestions,
					this
			);

			questionList.setAdapter(mCommonQuestionsAdapter);
		}
	}

	public void getList() {

		try {

			Locale defaultLocale = Locale.getDefault();

			PMIAssetService pmiAssetService = PMIApplicationService
					.getInstance().getAsset(assetId);

			HelpInfo data = mCareRestClient.getHelpInfo(LocaleUtils.getLanguageTag(defaultLocale),
					LocaleUtils.getStoredCountry(this), pmiAssetService
							.getAssetInfo().getSku()
			);
			setList(data);
		} catch (Exception e) {
			int errorString;
			// The network check comes first, so an HTTP error raised while offline still reports
			// no internet. Client errors and unknown failures share one message, and only server
			// errors get their own.
			if (!IRUtils.isDeviceConnectedToAnyNetwork()) { // No network
				// access
				errorString = R.string.no_internet_detected_try_again;
			} else if (e instanceof HttpClientErrorException) {
				errorString = R.string.unable_to_load_help_pop_up;
			} else if (e instanceof HttpServerErrorException) {
				errorString = R.string.cloud_server_net_error;
			} else {
				errorString = R.string.unable_to_load_help_pop_up;
			}
			showErrorAndFinish(errorString);
			mLog.e(TAG, "Error in getHelpCommonQuestionsList: %s", e.getMessage());
		}
	}

	/**
	 * Skips the dialog when the activity is already going away; otherwise dismissing it, by OK or
	 * by back, finishes the activity.
	 */
	public void showErrorAndFinish(int message) {
		if (isFinishing() || isDestroyed()) {
			return;
		}

		AlertDialog errorDialog = new AlertDialog.Builder(this).setMessage(message)
				.setPositiveButton(R.string.ok, null).create();
		errorDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				finish();
			}
		});
		errorDialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Returns before the REST client is created, so getList never runs without asset data.
		if (isAssetDataMissing()){return;}
		
		mCareRestClient = IRUtils
				.getUpdatedCustomerCareRestClient(this);

		getList();
	}

	private void additionalHelpClicked() {

		PMIAssetService pmiAssetService = PMIApplicationService.getInstance().getAsset(assetId);

		ContactTableViewActivity_
				.intent(QuestionsListActivity.this)
				.robotSku(pmiAssetService.getAssetInfo().getSku())
				.start();
	}

	/*************************************************************************
	 * CommonQuestionsAdapter
	 *************************************************************************/

	@Override
	public void onQuestionSelected(String dynamic_url) {
		AnalyticsSubsystem.getInstance().trackAssetEvent("any common question opened", assetId);

		// The question's URL is passed under the key url for WebViewActivity to load.
		Intent i = new Intent(this, WebViewActivity.class);
		i.putExtra("url", dynamic_url);
		startActivity(i);
	}
}
