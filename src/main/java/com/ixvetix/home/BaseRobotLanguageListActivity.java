/*
 * Shows a robot's installed languages and any downloadable language packs in one list, and lets
 * the user switch to an installed language or confirm installing a pack. loadInformationOnScreen
 * reads the asset's settings, update and mission services, and it must run before onStart, which
 * subscribes three callbacks to those services until onStop. Settings notifications refresh the
 * installed list or the selection. Update notifications build the list the first time and refetch
 * V1 packs when the audio version changes. Mission notifications track the charging flag that
 * gates every install. createAdapterWithAdditionalLanguages fetches and caches the pack list, then
 * createAdapter rebuilds the whole RecyclerView adapter from the cached fields.
 */
package com.ixvetix.home;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvetix.common.logging.Log;
import com.ixvetix.common.logging.LogUtils;
import com.ixvetix.common.ui.view.ButtonComponent;
import com.ixvetix.common.ui.view.CustomTextView;
import com.ixvetix.core.LanguageSetting;
import com.ixvetix.core.MissionServiceState;
import com.ixvetix.core.MissionUIService;
import com.ixvetix.core.MissionUIServiceData;
import com.ixvetix.core.MissionUIServiceDataCallback;
import com.ixvetix.core.NetworkState;
import com.ixvetix.core.PMIApplicationService;
import com.ixvetix.core.PMIAssetInfo;
import com.ixvetix.core.RegistryService;
import com.ixvetix.core.RobotLanguage;
import com.ixvetix.core.SettingsServiceState;
import com.ixvetix.core.SettingsUIService;
import com.ixvetix.core.SettingsUIServiceCommand;
import com.ixvetix.core.SettingsUIServiceData;
import com.ixvetix.core.SettingsUIServiceDataCallback;
import com.ixvetix.core.UpdateUIService;
import com.ixvetix.core.UpdateUIServiceData;
import com.ixvetix.core.UpdateUIServiceDataCallback;
import com.ixvetix.core.UpdateUIServiceState;
import com.ixvetix.core.platform.locale.LocaleUtils;
import com.ixvetix.core.platform.network.utils.AssetConnectionUtils;
import com.ixvetix.core.platform.utils.PlatformUtils;
import com.ixvetix.home.adapters.RobotLanguageAdapter;
import com.ixvetix.home.model.RobotLanguageListItem;
import com.ixvetix.home.model.rest.LanguagePack;
import com.ixvetix.home.model.rest.LanguagePackList;
import com.ixvetix.home.model.rest.RobotLanguagePackV2;
import com.ixvetix.home.model.rest.RobotLanguagePackV2Item;
import com.ixvetix.home.rest.CustomerCareRestClient;
import com.ixvetix.home.util.GetHelpContentTask;
import com.ixvetix.home.util.IRUtils;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Receives row clicks from RobotLanguageAdapter through onLanguageSelected, which dispatches on
 * the same item type codes that createAdapter assigns.
 */
public class BaseRobotLanguageListActivity extends BaseToolbarFragmentActivity implements RobotLanguageAdapter.OnLanguageClickListener {

	private static final String TAG = "BaseRobotLanguageListActivity";
	protected String mRobotName;
	protected RobotLanguage mCurrentLanguage;
	protected ArrayList<RobotLanguage> mInstalledLanguages;
	/**
	 * Chooses the pack source. When true, packs come from mLanguagePackV2 and appear as type 3
	 * rows. Otherwise they come from mAdditionalLanguages and appear as type 2 rows.
	 */
	protected boolean mIsLanguageOTAV2Supported;
	protected AlertDialog mGenericMessageDialog = null;
	protected boolean mLanguageUpdateComplete = false;
	/**
	 * Cached V1 pack response. A null value makes the next createAdapterWithAdditionalLanguages
	 * call query again, and an audio version change resets it to null.
	 */
	private LanguagePackList mAdditionalLanguages;
	private RobotLanguageAdapter mAdapter;
	private SettingsUIService mSettingsUIService;
	private UpdateUIService mUpdateUIService;
	private MissionUIService mMissionUiService;
	private CustomerCareRestClient mCareRestClient;
	private MissionUIServiceDataCallback mMissionUiServiceDataCallback;
	/**
	 * Cached V2 pack response. It is queried only while null, and nothing in this class resets it.
	 */
	private RobotLanguagePackV2 mLanguagePackV2;
	/**
	 * Set only from mission Charging notifications. It starts false, so both install listeners
	 * show the docked warning until a notification reports charging.
	 */
	private boolean mIsCharging;
	private static final String CLOUD_DOWN_HELP_ID = "Cloud_down_no_globes";
	private GetHelpContentTask mHelpTask;
	private String mHelpUrl;
	/**
	 * Replaced by each showUploadInProgressDialog call and dismissed in onDestroy.
	 */
	private ProgressDialog mUploadInProgressDialog;

	public BaseRobotLanguageListActivity() {
		// The callback is created once, so the same instance is registered in onStart and
		// unregistered in onStop.
		mMissionUiServiceDataCallback = new MissionUiServiceDataCallbackImpl();
		mCareRestClient = IRUtils.getUpdatedCustomerCareRestClient(this);
	}

	private SettingsUIServiceDataCallback mSettingsUIServiceDataCallback = new SettingsUIServiceDataCallback() {
		@Override
		public void onSettingsUIServiceDataChanged(SettingsUIServiceData settingsUIServiceData) {
			// One notification can carry several state changes, and each one is examined. Only
			// LanguageSettingChanged is acted on.
			if (settingsUIServiceData != null) {
				ArrayList<SettingsServiceState> stateChangelist = settingsUIServiceData.getStateChangelist();
				for (SettingsServiceState state: stateChangelist) {
					switch (state) {
						case LanguageSettingChanged:
							handleRobotLanguageSettingsChange(settingsUIServiceData);
							break;
						default:
							break;
					}
				}
			}
		}
	};

	/**
	 * A changed installed list wins over a changed selection. Example: the cached list is [en_US,
	 * fr_FR] and the new list is [en_US, fr_FR, de_DE]. The sizes differ, so the list and the
	 * selection are replaced, the adapter is rebuilt, and the method returns.
	 */
	protected void handleRobotLanguageSettingsChange(SettingsUIServiceData settingsUIServiceData) {
		LanguageSetting languageSetting = settingsUIServiceData.getLanguageSetting();

		// Check if the data for any of these fields got initialized
		if (languageSetting.isAvailableRobotLanguagesInitialized()) {
			ArrayList<RobotLanguage> newList = languageSetting.getAvailableRobotLanguages();
			// If either list is null, the installed check is skipped and only the selection check
			// below runs.
			if (mInstalledLanguages != null && newList != null) {
				if (mInstalledLanguages.size() != newList.size()) {
					mLog.d(TAG, "Installed languages list size changed");
					mInstalledLanguages = newList;
					mCurrentLanguage = languageSetting.getSelectedLanguage();

					// recreate the adapter so the additional languages reflect the new installed list
					createAdapterWithAdditionalLanguages();
					// Returning skips the selection check, because mCurrentLanguage was just read
					// from this same setting and the rebuilt adapter already marks it.
					return;
				}
				// The sizes match here, so entries are compared by index and order counts. [en_US,
				// fr_FR] against [fr_FR, en_US] is treated as a change.
				for (int i = 0; i < mInstalledLanguages.size(); i++) {
					if (mInstalledLanguages.get(i).equals(newList.get(i)) == false) {
						mLog.d(TAG, "Installed languages list content changed");
						mInstalledLanguages = newList;
						mCurrentLanguage = languageSetting.getSelectedLanguage();

						// recreate the adapter so the additional languages reflect the new installed list
						createAdapterWithAdditionalLanguages();
						return;
					}
				}
			}
		}
		if (languageSetting.isSelectedLanguageInitialized()) {
			RobotLanguage robotLanguage = languageSetting.getSelectedLanguage();
			// While mCurrentLanguage is null, this branch never updates it. Only
			// loadInformationOnScreen and the list-change branch above set it.
			if (mCurrentLanguage != null && mCurrentLanguage.equals(robotLanguage) == false) {
				mLog.d(TAG, "Selected robot language changed");
				mCurrentLanguage = robotLanguage;
				if (mAdapter != null) {
					// A selection-only change updates the existing adapter in place instead of
					// rebuilding it and refetching packs.
					mAdapter.setSelectedLanguage(robotLanguage);
				}
			}
		}
	}

	private class MissionUiServiceDataCallbackImpl extends MissionUIServiceDataCallback {
		@Override
		public void onMissionUIServiceDataChanged(MissionUIServiceData missionUIServiceData) {
			if (missionUIServiceData != null) {
				HashSet<MissionServiceState> stateChangelist = missionUIServiceData.getStateChangelist();
				for (MissionServiceState state: stateChangelist) {
					switch (state) {
						case Charging:
							mIsCharging = missionUIServiceData.getIsCharging();
							break;
					}
				}
			}
		}
	}

	/**
	 * Starts at 0 and goes as a decimal string into the V1 pack query. Any reported version other
	 * than 0 and the unknown marker therefore triggers a refresh.
	 */
	private int mAudioVersion = 0;
	private UpdateUIServiceDataCallback mOTAUIServiceDataCallback = new UpdateUIServiceDataCallback() {
		@Override
		public void onUpdateUIServiceDataChanged(UpdateUIServiceData updateUIServiceData) {
			if(updateUIServiceData != null) {
				ArrayList<UpdateUIServiceState> changelist = updateUIServiceData.getStateChangelist();
				mLog.d(TAG, "Change list: " + changelist.toString());
				for (UpdateUIServiceState state : changelist) {
					switch (state) {
						case AudioVersion: {
							int audioVersion = updateUIServiceData.getAudioVersion();
							// -32768 marks an unknown audio version
							if (audioVersion != -32768) {
								if (mAudioVersion != audioVersion) {
									mLog.d(TAG, "New Audio version: " + audioVersion);
									mAudioVersion = audioVersion;
									// Clearing the V1 cache makes the rebuild query again with the
									// new audio version. The V2 cache is left untouched.
									mAdditionalLanguages = null;
									createAdapterWithAdditionalLanguages();
								}
							}
						} break;
						default:
							break;
					}
				}
				// The first update notification of any kind builds the list when none exists yet,
				// so the loading spinner stays up until a notification arrives.
				if (mAdapter == null) {
					createAdapterWithAdditionalLanguages();
				}
			}
		}
	};

	/**
	 * Nothing in this class assigns these views or the fields below. loadInformationOnScreen and
	 * the list builders use them without null checks, so they must be set before those run.
	 */
	RelativeLayout languagesView;
	ProgressBar loading;
	RecyclerView recyclerView;
	RelativeLayout errorView;
	CustomTextView languagesLocalOnlyText;
	ButtonComponent helpButton;

	/**
	 * When false, no pack query is made and the list shows only installed languages.
	 */
	boolean supportsLanguageOta;

	boolean showError;

	/**
	 * Keys the service registry lookups, the logger, the asset info used for the SKU, and the
	 * connection state check.
	 */
	String assetId;

	CustomerCareRestClient customerRestClient;

	IRobotApplication application;

	void loadInformationOnScreen() {
		// With asset data missing, the services stay null and the onStart registrations would fail
		// on them.
		if (isAssetDataMissing()) {
			return;
		}

		if (showError) {
			showErrorLanguageView();
		}
		setLogger(Log.getAssetLogger(assetId));

		RegistryService registryService = RegistryService.getInstance();
		mSettingsUIService = registryService.getSettingsUIService(assetId);
		mUpdateUIService = registryService.getUpdateUIService(assetId);
		mMissionUiService = registryService.getMissionUIService(assetId);

		// Takes a snapshot of the current settings. Later changes arrive through
		// mSettingsUIServiceDataCallback.
		SettingsUIServiceData data = mSettingsUIService.getServiceData();
		mRobotName = data.getName();
		mCurrentLanguage = data.getLanguageSetting().getSelectedLanguage();
		mInstalledLanguages = data.getLanguageSetting().getAvailableRobotLanguages();
		mIsLanguageOTAV2Supported = data.getLanguageSetting().isLanguageOTAV2Supported();
		setToolbarTitle(R.string.robot_language, null);
		setToolbarHomeAsUpNavigation(true, R.drawable.ic_arrow_back);
		setToolbarShowBackNavigation(true);
		// The spinner stays visible and the list stays hidden until createAdapter reverses both.
		loading.setVisibility(View.VISIBLE);
		recyclerView.setVisibility(View.GONE);

		// Creating Rest Client
		customerRestClient = IRUtils.getUpdatedCustomerCareRestClient(this);
	}

	private void showErrorLanguageView() {
		setToolbarTitle(R.string.robot_language, null);
		languagesView.setVisibility(View.GONE);
		errorView.setVisibility(View.VISIBLE);
		// setOnClickListener replaces any earlier listener, so repeated calls leave one handler on
		// the button.
		helpButton.setOnClickListener(view -> executeHelpContentTask());
	}

	/**
	 * Both outcomes hide the spinner. A usable URL opens the web view, and anything else shows the
	 * unavailable popup.
	 */
	private void executeHelpContentTask() {
		// show loading until the process is finished
		loading.setVisibility(View.VISIBLE);

		// cancel previous task to avoid double execution if the user is clicking too many times
		releaseHelpContentTask();

		// create new task here as AsyncTask can be executed only once per lifetime
		mHelpTask = new GetHelpContentTask(getApplicationContext(), "R980020", CLOUD_DOWN_HELP_ID, new GetHelpContentTask.OnResultListener() {
			@Override
			public void onValidHelpUrl(String url) {
				// stop loading
				loading.setVisibility(View.GONE);

				if (!startHelpView(url)) {
					// status page server response is valid, but the help is not updated by support
					showContentUnavailablePopup();
	            }
			}

			@Override
			public void onInvalidHelpUrl() {
				// stop loading
				loading.setVisibility(View.GONE);
				// cannot open web because of support issues => status page server response is invalid or the help is not updated by support
				showContentUnavailablePopup();
			}
		});
		mHelpTask.execute();
	}

	/**
	 * Returns false for a string that PlatformUtils rejects, which the caller turns into the
	 * unavailable popup.
	 */
	private boolean startHelpView(String url) {
		if (PlatformUtils.isValidString(url)) {
			Intent intent = new Intent(this, WebViewActivity.class);
			intent.putExtra("url", url);
			intent.putExtra("headerTitle", getString(R.string.online_help));
			this.startActivity(intent);
			return true;
		}
		return false;
	}

	protected void showContentUnavailablePopup() {
		androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);

		// A null listener on the OK button means a tap just closes the dialog.
		builder.setMessage(R.string.unable_to_load_help_pop_up)
				.setPositiveButton(R.string.ok, null);

		// create the AlertDialog and show it
		builder.show();
	}

	private void releaseHelpContentTask() {
		if (mHelpTask != null) {
			// cancel(true) may interrupt a running task. Setting the field to null lets the next
			// call create a fresh task.
			mHelpTask.cancel(true);
			mHelpTask = null;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The toolbar up arrow goes through onBackPressed so it also sets RESULT_OK and finishes.
		// super is still called afterwards.
		if (id == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Fetches the additional pack list at most once per cache, then always rebuilds the adapter
	 * unless asset info is missing.
	 */
	public void createAdapterWithAdditionalLanguages() {
		mLog.d(TAG, "createAdapterWithAdditionalLanguages");

		if (supportsLanguageOta) {
			try {
				PMIAssetInfo assetInfo = PMIApplicationService.getInstance().getAsset(assetId).getAssetInfo();
				if (assetInfo == null) {
					mLog.e(TAG, "Null asset info found in createAdapterWithAdditionalLanguages()");
					// Returns without calling createAdapter, so the spinner stays visible and any
					// earlier list stays unchanged.
					return;
				}
				if (mIsLanguageOTAV2Supported) {
					if (this.mLanguagePackV2 == null) {
						mLog.d(TAG, "Do language pack V2 query");
						this.mLanguagePackV2 = customerRestClient.getLanguagePackV2(assetInfo.getSku());
					}
				} else {
					if (this.mAdditionalLanguages == null) {
						mLog.d(TAG, "Do language pack V1 query");
						mAdditionalLanguages = customerRestClient.getLanguagePack(LocaleUtils.getStoredCountry(this), assetInfo.getSku(), String.valueOf(mAudioVersion));
					}
				}
			} catch (Exception e) {
				// After a failed query the adapter is still built from whatever is cached. A null
				// cache simply omits the additional section.
				mLog.e(TAG,"Cannot retrieve additional languages: " + e.getMessage());
			}
		}

		createAdapter();
	}

	/**
	 * Row type codes are 0 for section headers, 1 for installed languages, 2 for V1 packs and 3
	 * for V2 items. Example: installed [en_US, fr_FR] with fr_FR current gives a header, an
	 * unselected en_US row and a selected fr_FR row, followed by any pack rows.
	 */
	public void createAdapter() {
		ArrayList<RobotLanguageListItem> listItems = new ArrayList<>();
		listItems.add(new RobotLanguageListItem(getString(R.string.installed_languages), 0));
		// Iterated without a null check, so mInstalledLanguages must already be loaded.
		for (RobotLanguage language: mInstalledLanguages) {
			String name = IRUtils.getRobotLanguageDisplayName(language, true, this);
			boolean isSelected = language.equals(mCurrentLanguage);
			listItems.add(new RobotLanguageListItem(name, language, 1, isSelected));
		}

		if (mIsLanguageOTAV2Supported) {
			addAdditionalV2Languages(listItems);
		} else {
			addAdditionalLanguages(listItems);
		}

		// A new adapter is created on every call, so the selection mark comes only from
		// mCurrentLanguage.
		mAdapter = new RobotLanguageAdapter(this, listItems);
		recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
		recyclerView.setHasFixedSize(true);
		recyclerView.setAdapter(mAdapter);
		recyclerView.setVisibility(View.VISIBLE);
		loading.setVisibility(View.GONE);
	}

	/**
	 * One row is added per language name, not per pack, and the first pack that lists a language
	 * supplies its row. Example: installed fr_FR, pack A lists de_DE and fr_FR, pack B lists de_DE
	 * and it_IT. The rows are de_DE from A and it_IT from B.
	 */
	private void addAdditionalV2Languages(ArrayList<RobotLanguageListItem> listItems) {
		// With no items, no header is added, so the section disappears entirely.
		if (mLanguagePackV2 == null || mLanguagePackV2.getLanguagePackItems().isEmpty()) {
			return;
		}
		listItems.add(new RobotLanguageListItem(getString(R.string.additional_languages), 0));

		// Put installed languages into a set (for quick search).
		HashSet<String> installedLanguages = new HashSet<>();
		for (RobotLanguage language: mInstalledLanguages) {
			installedLanguages.add(language.getLocaleName());
		}

		HashSet<String> uniqueLanguages = new HashSet<>();
		for (RobotLanguagePackV2Item languagePack: mLanguagePackV2.getLanguagePackItems()) {
			for (String language: languagePack.getLanguages()) {
				if (installedLanguages.contains(language) || uniqueLanguages.contains(language)) {
					continue;
				}

				String languageDisplayName = IRUtils.getLocaleDisplayName(language, true);
				listItems.add(new RobotLanguageListItem(languageDisplayName, languagePack, 3));
				uniqueLanguages.add(language);
			}
		}
	}

	private void addAdditionalLanguages(ArrayList<RobotLanguageListItem> listItems) {
		// The header is added whenever the list is non-empty, even when the rows below are
		// replaced by the local-only notice.
		if (mAdditionalLanguages != null && !mAdditionalLanguages.languagePackItems.isEmpty()) {
			listItems.add(new RobotLanguageListItem(getString(R.string.additional_languages), 0));

			// Pack rows are offered only while the local network is Connected. Otherwise a notice
			// naming the robot is shown in their place.
			if (AssetConnectionUtils.getAssetConnectionState(assetId).getLocalNetworkState() == NetworkState.Connected) {
				for (LanguagePack languagePack: mAdditionalLanguages.languagePackItems) {
					boolean installed = false;
					// Linear scan matching the pack's lang against each installed locale name. A
					// match hides the pack.
					for (RobotLanguage language: mInstalledLanguages) {
						if (languagePack.lang.equals(language.getLocaleName())) {
							installed = true;
							break;
						}
					}
					if (!installed) {
						String languageDisplayName;
						// The pack whose lang is "default" gets a fixed label instead of its own
						// display name.
						if (languagePack.lang.equals("default")) {
							languageDisplayName = getString(R.string.default_language_pack);
						} else {
							languageDisplayName = languagePack.getDisplayName();
						}
						listItems.add(new RobotLanguageListItem(languageDisplayName, languagePack, 2));
					}
				}
			} else {
				languagesLocalOnlyText.setText(getString(R.string.languages_local_connection_only_desc, mRobotName));
				languagesLocalOnlyText.setVisibility(View.VISIBLE);

			}
		}
	}

	@Override
	public void onLanguageSelected(RobotLanguageListItem item) {
		switch (item.getItemType()) {
			case 1:
				// The instanceof guards skip a row whose object does not match its type code, so
				// no cast fails.
				if (item.getObject() instanceof RobotLanguage) {
					RobotLanguage robotLanguage = (RobotLanguage) item.getObject();
					updateRobotWithSelectedLanguage(robotLanguage);
				}
				break;
			case 2:
				if (item.getObject() instanceof LanguagePack) {
					LanguagePack languagePack = (LanguagePack) item.getObject();
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					// Install hands the pack to the listener, which applies the charging check.
					// Cancel only closes the dialog.
					builder.setMessage(R.string.download_install_language_confirm_pop_up)
							.setPositiveButton(R.string.install, new LanguagePackDialogListener(languagePack))
							.setNegativeButton(R.string.cancel, null);
					AlertDialog dialog = builder.create();
					dialog.show();
				}
				break;
			case 3:
				if (item.getObject() instanceof RobotLanguagePackV2Item) {
					RobotLanguagePackV2Item languagePack = (RobotLanguagePackV2Item)item.getObject();
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setMessage(R.string.download_install_language_confirm_pop_up)
							.setPositiveButton(R.string.install, new LanguagePackV2DialogListener(languagePack))
							.setNegativeButton(R.string.cancel, null);
					AlertDialog dialog = builder.create();
					dialog.show();
				}
				break;
			default:
				break;
		}
	}

	public void updateRobotWithSelectedLanguage(RobotLanguage robotLanguage) {
		if (robotLanguage != null) {
			// The flag is set and the command sent without waiting for the robot. The new
			// selection reaches this screen later through the settings callback.
			mLanguageUpdateComplete = true;
			SettingsUIServiceData updateData = RegistryService.getInstance().createSettingsUIServiceData();
			updateData.setRobotLanguage(robotLanguage);
			mSettingsUIService.sendCommand(SettingsUIServiceCommand.UpdateSetting, updateData);
			mLog.d(TAG, "Send cmd to change robot language");
			String localizedName = IRUtils.getLanguageName(robotLanguage.getLocaleName(), true);
			// The confirmation toast appears right after the command is sent, not after the robot
			// reports the change.
			IRUtils.showToastWithIconAndGreenBackground(this, R.string.icon_robot, getString(R.string.robot_speaks_new_language, mRobotName, localizedName));
		} else {
			// A null language is only logged, to the crash log and the asset logger, and no
			// command is sent.
			LogUtils.logToCrashlytics(Log.ERROR, "updateRobotWithSelectedLanguage called with null robotLanguage");
			mLog.e(TAG, "updateRobotWithSelectedLanguage called with null robotLanguage");
		}
	}

	private class LanguagePackV2DialogListener implements DialogInterface.OnClickListener {
		private RobotLanguagePackV2Item mLanguagePack;
		public LanguagePackV2DialogListener(RobotLanguagePackV2Item languagePack) {
			mLanguagePack = languagePack;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Charging is read at click time, not when the dialog opened.
			if (mIsCharging) {
				uploadLanguagePackV2(mLanguagePack);
			} else {
				showUploadDialog(R.string.local_ota_warning_robot_docked);
			}
		}
	}
	protected void uploadLanguagePackV2(RobotLanguagePackV2Item mLanguagePack) {
		//To be implemented in subclass
	}

	private class LanguagePackDialogListener implements DialogInterface.OnClickListener {
		private LanguagePack mLanguagePack;
		public LanguagePackDialogListener(LanguagePack languagePack) {
			mLanguagePack = languagePack;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			if (mIsCharging) {
				uploadLanguagePack(mLanguagePack);
			} else {
				showUploadDialog(R.string.local_ota_warning_robot_docked);
			}
		}
	}

	/**
	 * The base version only shows the preparation progress dialog.
	 */
	public void uploadLanguagePack(LanguagePack languagePack) {
		showUploadInProgressDialog(R.string.download_install_language_progress_prepare_pop_up);
	}

	public void showUploadInProgressDialog(int textId) {
		// A new non-cancelable spinner dialog is built on each call. It is shown through
		// setUpdateInProgressDialogVisible, so nothing appears once the activity is finishing or
		// destroyed.
		mUploadInProgressDialog = new ProgressDialog(this);
		mUploadInProgressDialog.setMessage(getString(textId));
		mUploadInProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mUploadInProgressDialog.setCanceledOnTouchOutside(false);
		mUploadInProgressDialog.setCancelable(false);
		setUpdateInProgressDialogVisible(true);
	}

	protected void showUploadDialog(int textId) {
		if (isFinishing() || isDestroyed()) {
			return;
		}
		// Hides the progress dialog first so the message is not covered by the spinner. One dialog
		// instance is reused for every message.
		setUpdateInProgressDialogVisible(false);
		if (mGenericMessageDialog == null) {
			mGenericMessageDialog = new AlertDialog.Builder(this).create();
		}
		mGenericMessageDialog.setMessage(getString(textId));
		mGenericMessageDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok), (DialogInterface.OnClickListener) null);
		mGenericMessageDialog.show();
	}

	public void setUpdateInProgressDialogVisible(boolean visible) {
		if (isFinishing() || isDestroyed()) {
			return;
		}
		// Does nothing before any progress dialog exists. hide keeps the instance so it can be
		// shown again.
		if (mUploadInProgressDialog != null) {
			if (visible) {
				mUploadInProgressDialog.show();
			} else {
				mUploadInProgressDialog.hide();
			}
		}
	}

	public void setUploadInProgressDialogMessage(int messageTextId) {
		if (isFinishing() || isDestroyed()) {
			return;
		}
		// Reuses the existing dialog when there is one. Otherwise it creates and shows a new one
		// carrying the message.
		if (mUploadInProgressDialog != null) {
			mUploadInProgressDialog.setMessage(getString(messageTextId));
		} else {
			showUploadInProgressDialog(messageTextId);
		}
	}

	@Override
	public void onBackPressed() {
		Intent returnIntent = new Intent();
		// The result is always RESULT_OK with an empty intent.
		setResult(RESULT_OK, returnIntent);
		finish();
	}

	@Override
	protected void onDestroy() {
		// Dismisses both dialogs and cancels the help task before the activity goes away, so none
		// of them outlive it.
		if (mUploadInProgressDialog != null) {
			mUploadInProgressDialog.dismiss();
			mUploadInProgressDialog = null;
		}
		if (mGenericMessageDialog != null) {
			mGenericMessageDialog.dismiss();
			mGenericMessageDialog = null;
		}
		releaseHelpContentTask();
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Relies on loadInformationOnScreen having set all three services. The matching unregister
		// calls are in onStop.
		mUpdateUIService.registerUISubscriber(mOTAUIServiceDataCallback);
		mMissionUiService.registerUISubscriber(mMissionUiServiceDataCallback);
		mSettingsUIService.registerUISubscriber(mSettingsUIServiceDataCallback);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Unregisters the same callback instances that onStart registered, so no notifications
		// reach a stopped screen.
		mUpdateUIService.unregisterSubscriber(mOTAUIServiceDataCallback);
		mMissionUiService.unregisterSubscriber(mMissionUiServiceDataCallback);
		mSettingsUIService.unregisterSubscriber(mSettingsUIServiceDataCallback);
	}
}
