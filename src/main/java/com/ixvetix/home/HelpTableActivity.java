/*
 * Lists help options for one robot asset: initViews creates a customer-care client, requests help
 * info for the asset's SKU in the device language and stored country, relabels the optimize and
 * maintain video rows with the robot name, and attaches each row's click handler. The fetched
 * HelpInfo is kept in mHelpInfo and used by every later step: it decides which video and document
 * rows become visible and supplies the URLs those rows open. A failed request shows an error
 * dialog, and dismissing that dialog finishes the activity.
 */
package com.ixvetix.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.ixvetix.common.logging.Log;
import com.ixvetix.common.ui.view.SelectableRowComponent;
import com.ixvetix.core.AnalyticsSubsystem;
import com.ixvetix.core.HelpDocumentType;
import com.ixvetix.core.HelpVideoType;
import com.ixvetix.core.PMIApplicationService;
import com.ixvetix.core.PMIAssetService;
import com.ixvetix.core.platform.locale.LocaleUtils;
import com.ixvetix.core.platform.network.utils.NetworkUtils;
import com.ixvetix.core.platform.utils.PlatformUtils;
import com.ixvetix.home.model.rest.GuidedTour;
import com.ixvetix.home.model.rest.HelpInfo;
import com.ixvetix.home.rest.CustomerCareRestClient;
import com.ixvetix.home.util.IRUtils;
import com.ixvetix.home.util.IRobotPrefs_;
import com.ixvetix.home.util.PdfUtils;

import java.util.Locale;

import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;

@Deprecated
public class HelpTableActivity extends BaseFragmentActivity {

    private final String TAG = HelpTableActivity.class.getSimpleName();

    IRobotPrefs_ appPreferences;
	protected CustomerCareRestClient mCareRestClient;

	/**
	 * Page numbers matched against GuidedTour.pageNumber in getVideoUrl to find each video;
	 * playVideo also uses them to choose the message shown when a video has no URL.
	 */
	protected static final int WELCOME_VIDEO_PAGE = 1;
	protected static final int OPTIMIZE_VIDEO_PAGE = 2;
	protected static final int MAINTENANCE_VIDEO_PAGE = 3;

	/**
	 * Null until requestHelpInfo succeeds; the document handlers and getVideoUrl check for null,
	 * so a tap before then does nothing or reports an unavailable video.
	 */
	protected HelpInfo mHelpInfo;

	/**
	 * Read by initViews and requestHelpInfo, so both must be set before initViews runs.
	 */
	protected String assetId;
    protected int modelNameResource;

	protected SelectableRowComponent btnCommonQuestions;
	protected SelectableRowComponent btnContactIRobot;
	protected SelectableRowComponent btnWelcomeVideo;
	protected SelectableRowComponent btnOptimizeVideo;
	protected SelectableRowComponent btnMaintainingVideo;
	protected SelectableRowComponent btnWarranty;
	protected SelectableRowComponent btnOwnersManual;
	protected SelectableRowComponent btnQuickStartGuide;
	
	/**
	 * Shared by the three document rows; it becomes visible as soon as any one of their URLs
	 * passes the check in setVisibleCellsIfNeeded.
	 */
	protected View documentsHeader;

	protected void initViews() {

        // Returns before the client is created or any listener is attached, so the rows stay inert
        // when isAssetDataMissing reports true.
        if (isAssetDataMissing()) {
            return;
        }
        
		// Must be assigned before requestHelpInfo, which uses this client for the help call.
		mCareRestClient = IRUtils.getUpdatedCustomerCareRestClient(this);

        setHeaderTitle(R.string.help);

		// Row visibility is applied from the request result, not from the code below; the
		// listeners set below can fire before that result exists, which is why the document
		// handlers check mHelpInfo for null.
		requestHelpInfo();

        // video titles have the robot name in them
        initVideoTextWithRobotType(modelNameResource);

        // "help viewed" is not tracked here for Braava.
        if (modelNameResource != R.string.braava) {
            AnalyticsSubsystem.getInstance().trackAssetEvent("help viewed", assetId);
        }

		btnCommonQuestions.setOnClickListener(view -> btnCommonQuestionsClick());
		btnWelcomeVideo.setOnClickListener(view -> btnWelcomeVideoClick());
		btnOptimizeVideo.setOnClickListener(view -> btnOptimizeVideoClick());
		btnMaintainingVideo.setOnClickListener(view -> btnMaintainingVideoClick());
		btnContactIRobot.setOnClickListener(view -> btnContactIRobotClick());
		btnWarranty.setOnClickListener(view -> btnWarrantyClick());
		btnOwnersManual.setOnClickListener(view -> btnOwnersManualClick());
		btnQuickStartGuide.setOnClickListener(view -> btnQuickStartGuideClick());
	}

	/**
	 * Asks the care service for help content keyed by language tag, stored country and the asset's
	 * SKU, then reveals the rows it has content for. Any exception, including a
	 * NullPointerException from a null asset, lands in the catch block and closes the screen
	 * through showErrorAndFinish.
	 */
	public void requestHelpInfo() {
		try {
			Locale locale = Locale.getDefault();
			PMIAssetService asset = PMIApplicationService.getInstance().getAsset(assetId);
			mHelpInfo = mCareRestClient.getHelpInfo(
						LocaleUtils.getLanguageTag(locale),
						LocaleUtils.getStoredCountry(this),
						asset.getAssetInfo().getSku());
			setVisibleCellsIfNeeded();
		} catch(Exception e){
			int resource = getResourceToDisplay(e);

			showErrorAndFinish(resource);
			Log.e(TAG, "Error in requestHelpInfo: " + e.getMessage());
		}
	}

	/**
	 * With no network at all, the no-internet message wins whatever the exception is. When a
	 * network is present, only an HttpServerErrorException gives the cloud server message; every
	 * other exception, client error or not, gives the generic help message. For example, a timeout
	 * while connected yields unable_to_load_help_pop_up.
	 */
	private int getResourceToDisplay(Exception ex) {
		if (!NetworkUtils.isDeviceConnectedToAnyNetwork()) {
			return R.string.no_internet_detected_try_again;
		}
		else if ((ex instanceof HttpClientErrorException)
                || !(ex instanceof HttpServerErrorException)){
			return R.string.unable_to_load_help_pop_up;
		}
		else {
			return R.string.cloud_server_net_error;
		}
	}

	private void btnCommonQuestionsClick() {
		QuestionsListActivity_.intent(this).assetId(assetId).start();
	}

	private void btnWelcomeVideoClick() {
		playVideo(WELCOME_VIDEO_PAGE);
		trackHelpVideoWatched(HelpVideoType.Welcome);

	}

	private void btnOptimizeVideoClick() {
		playVideo(OPTIMIZE_VIDEO_PAGE);
		trackHelpVideoWatched(HelpVideoType.OptimizingRoomba);
	}

	private void btnMaintainingVideoClick() {
		playVideo(MAINTENANCE_VIDEO_PAGE);
		trackHelpVideoWatched(HelpVideoType.MaintainingRoomba);
	}

	private void btnContactIRobotClick() {
		// The contact screen receives only the asset's SKU, not the asset id.
		PMIAssetService asset = PMIApplicationService.getInstance().getAsset(assetId);
		ContactTableViewActivity_.intent(this).robotSku(asset.getAssetInfo().getSku()).start();
	}

	private void btnWarrantyClick() {
		// Without help info the tap is ignored with no alert, unlike a video tap, which shows one.
		if (mHelpInfo != null) {
			openPdf(mHelpInfo.warranty);
			trackHelpDocumentViewed(HelpDocumentType.Warranty);
		}
	}

	private void btnOwnersManualClick() {
		if (mHelpInfo != null) {
			openPdf(mHelpInfo.ownersManual);
			trackHelpDocumentViewed(HelpDocumentType.OwnersGuide);
		}
	}

	private void btnQuickStartGuideClick() {
		if (mHelpInfo != null) {
			openPdf(mHelpInfo.quickStart);
			trackHelpDocumentViewed(HelpDocumentType.QuickStartGuide);
		}
	}

	/**
	 * Returns without a dialog once the activity is finishing or destroyed, since a dialog needs a
	 * live window. Any dismissal, by OK or by another way of closing the dialog, calls finish, so
	 * the user always leaves the help screen after the error.
	 */
	public void showErrorAndFinish(int errorMessageResource) {
		if (isFinishing() || isDestroyed()) {
			return;
		}

		new AlertDialog.Builder(this)
				.setMessage(errorMessageResource)
				.setPositiveButton(R.string.ok, null)
				.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						finish();
					}
				})
				.show();
	}

	/**
	 * Returns the video of the first non-null tour page whose pageNumber equals the argument, or
	 * null when the help info, its page list or a match is missing. With pages numbered 1 and 3,
	 * asking for 2 returns null.
	 */
	private String getVideoUrl(int pageNumber) {
		if (mHelpInfo != null && mHelpInfo.guidedTourPages != null) {
			for (GuidedTour guidedTourPage : mHelpInfo.guidedTourPages) {
				if (guidedTourPage != null && guidedTourPage.pageNumber == pageNumber) {
					return guidedTourPage.video;
				}
			}
		}
		return null;
	}

	public void showUnableToLoadAlert(int resId) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
		new AlertDialog.Builder(this)
				.setMessage(resId)
				.setPositiveButton(R.string.ok, null)
				.show();
	}

	/**
	 * Connectivity is checked before the URL, so being offline with an empty URL still shows the
	 * no-internet message; only a connected device with a non-empty URL reaches PdfUtils.
	 */
	protected void openPdf(String url) {
		if (!NetworkUtils.isDeviceConnectedToAnyNetwork()) {
			showUnableToLoadAlert(R.string.no_internet_detected_try_again);
			return;
		}

		if (TextUtils.isEmpty(url)) {
			showUnableToLoadAlert(R.string.pdf_cant_open);
			return;
		}

		PdfUtils.showPdfUrl(this, url);
	}

	/**
	 * With a URL, starts the video screen and passes the URL under the "url" extra. With no URL,
	 * the alert depends on the page: 2 gives the optimize message, 3 the maintenance message, and
	 * 1 or any other number keeps the welcome message set as the default.
	 */
	private void playVideo(int videoPage) {
		String videoUrl = getVideoUrl(videoPage);
		if (videoUrl != null) {
			Intent intent = new Intent(this, VideoViewActivity_.class);
			intent.putExtra("url", videoUrl);
			startActivity(intent);
		} else {
			int resourceId = R.string.welcome_vid_unavailable_pop_up;
			switch (videoPage) {
				case WELCOME_VIDEO_PAGE:
					break;
				case OPTIMIZE_VIDEO_PAGE:
					resourceId = R.string.unable_to_load_optimize_vid_pop_up;
					break;
				case MAINTENANCE_VIDEO_PAGE:
					resourceId = R.string.unable_to_load_maint_vid_pop_up;
					break;
			}
			showUnableToLoadAlert(resourceId);
			Log.e(TAG, "Video url was null.");
		}
	}

	/**
	 * Initialize video text with the provided robot name, defined in resources.
	 */
	protected void initVideoTextWithRobotType(int robotNameResourceId) {
		// The robot name is passed as a format argument to both strings, and each row gets the
		// same text as heading and content description, so screen readers announce the visible
		// label.
		String robotName = getString(robotNameResourceId);

		String optimizeRobotTxt = getString(R.string.optimize_generic_robot_video, robotName);
		String maintainRobotTxt = getString(R.string.maintain_generic_robot_video, robotName);
		btnOptimizeVideo.setHeadingText(optimizeRobotTxt);
		btnOptimizeVideo.setContentDescription(optimizeRobotTxt);

		btnMaintainingVideo.setHeadingText(maintainRobotTxt);
		btnMaintainingVideo.setContentDescription(maintainRobotTxt);
	}

	/**
	 * Only ever makes views visible and never hides them, so rows start with the visibility the
	 * layout gives them and stay visible once shown. Video rows are checked only when the tour
	 * page list exists.
	 */
	protected void setVisibleCellsIfNeeded() {
		if (mHelpInfo != null) {
			if (mHelpInfo.guidedTourPages != null) {
				setVisibleVideoIfNeeded(WELCOME_VIDEO_PAGE, btnWelcomeVideo);
				setVisibleVideoIfNeeded(OPTIMIZE_VIDEO_PAGE, btnOptimizeVideo);
				setVisibleVideoIfNeeded(MAINTENANCE_VIDEO_PAGE, btnMaintainingVideo);
			}
			setVisibleCellsIfNeeded(mHelpInfo.warranty, btnWarranty, documentsHeader);
			setVisibleCellsIfNeeded(mHelpInfo.ownersManual, btnOwnersManual, documentsHeader);
			setVisibleCellsIfNeeded(mHelpInfo.quickStart, btnQuickStartGuide, documentsHeader);
		}
	}

	private void setVisibleVideoIfNeeded(int videoPage, View... views) {
		String videoUrl = getVideoUrl(videoPage);
		setVisibleCellsIfNeeded(videoUrl, views);
	}

	/**
	 * Makes every given view visible when PlatformUtils.isValidString accepts the content;
	 * otherwise leaves the views untouched.
	 */
	private void setVisibleCellsIfNeeded(String content, View... views) {
		if (PlatformUtils.isValidString(content)) {
			for (View view : views) {
				view.setVisibility(View.VISIBLE);
			}
		}
	}

    /**
     * Has no effect; the document handlers call it only after openPdf, so the call happens even
     * when the PDF could not be opened.
     */
    @SuppressWarnings("unused")
	private void trackHelpDocumentViewed(HelpDocumentType documentType) {
        // Intentionally does nothing.
    }

    /**
     * Likewise has no effect; each video handler calls it after playVideo, whether or not the
     * video started.
     */
    @SuppressWarnings("unused")
	private void trackHelpVideoWatched(HelpVideoType videoType) {
        // Intentionally does nothing.
    }
}
