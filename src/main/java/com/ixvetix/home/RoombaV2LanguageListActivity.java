package com.ixvetix.home;

import com.ixvetix.core.AssetOtaUpdateStatusEvent;
import com.ixvetix.core.ConnectionStateEvent;
import com.ixvetix.home.model.rest.LanguagePack;

/**
 * The language list of robots with the second language scheme: installing a pack first fetches it,
 * then the robot installs it while the progress dialog follows; connection and update events
 * refresh the list.
 */
public class RoombaV2LanguageListActivity extends BaseRobotLanguageListActivity {

    private LanguagePack mRequestedLanguagePack;

    void afterViews() {
        createAdapterWithAdditionalLanguages();
    }

    @Override
    public void uploadLanguagePack(LanguagePack languagePack) {
        super.uploadLanguagePack(languagePack);
        mRequestedLanguagePack = languagePack;
        downloadRequestedLanguagePack();
    }

    /**
     * The care service names a pack by its language only, with no file to fetch, so the pack
     * cannot be downloaded here and the user is told.
     */
    protected void downloadRequestedLanguagePack() {
        if (mRequestedLanguagePack == null) {
            return;
        }
        setUploadInProgressDialogMessage(R.string.download_install_language_progress_download_pop_up);
        mRequestedLanguagePack = null;
        showUploadDialog(R.string.download_install_language_download_error_pop_up);
    }

    protected void onLanguagePackDownloadComplete() {
        setUploadInProgressDialogMessage(R.string.download_install_language_progress_install_pop_up);
    }

    public void onConnectionStateEvent(ConnectionStateEvent connectionStateEvent) {
        createAdapterWithAdditionalLanguages();
    }

    public void onAssetOtaUpdateStatusEvent(AssetOtaUpdateStatusEvent assetOtaUpdateStatusEvent) {
        setUpdateInProgressDialogVisible(false);
        createAdapterWithAdditionalLanguages();
    }
}
