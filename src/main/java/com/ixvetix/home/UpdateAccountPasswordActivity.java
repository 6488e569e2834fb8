/*
 * Opens the change-password start screen of the given screen set inside fragmentContainer. init
 * runs once the layout is bound, with screenSetId and loading already set, and adds the plugin
 * fragment only once. The loading view stays visible until the fragment loads or fails. A finish
 * with code 0 closes the screen. An error shows a toast and closes it.
 */
package com.ixvetix.home;

import android.view.View;
import android.widget.Toast;

import com.gigya.android.sdk.account.models.GigyaAccount;
import com.gigya.android.sdk.ui.plugin.GigyaPluginFragment;
import com.ixvetix.core.platform.account.GigyaUtils;

/**
 * Shows the account's change-password screen of the given screen set. The screen closes when the
 * password is changed, or when the screen set cannot be loaded.
 */
public class UpdateAccountPasswordActivity extends BaseFragmentActivity {

    private static final String START_SCREEN = "gigya-change-password-screen";
    private static final String FRAGMENT_TAG = "UpdateAccountPassword";

    /** Set from the launching intent's extras before onCreate runs. */
    String screenSetId;

    View loading;

    private GigyaPluginFragment<GigyaAccount> mPluginFragment;

    void init() {
        setHeaderTitle(R.string.account_settings);
        // init runs again on each content change. The field check stops a second add on the same
        // instance. After recreation the field is null, but the fragment manager restores the
        // tagged fragment, so the tag check stops a duplicate.
        if (mPluginFragment != null || getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG) != null) {
            return;
        }
        loading.setVisibility(View.VISIBLE);
        mPluginFragment = GigyaUtils.createGigyaPluginFragment(this, screenSetId, START_SCREEN,
                new GigyaUtils.GigyaPluginFragmentCallback() {
                    @Override
                    public void onFragmentLoaded() {
                        loading.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFragmentFinished(String screenId, int errorCode) {
                        // A finish with a nonzero code leaves the screen open on the plugin
                        // screen.
                        if (errorCode == 0) {
                            finish();
                        }
                    }

                    @Override
                    public void onFragmentError(int errorCode) {
                        // On an error the screen hides loading, shows a short toast and closes.
                        loading.setVisibility(View.GONE);
                        Toast.makeText(UpdateAccountPasswordActivity.this, R.string.something_went_wrong_error, Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
        // The fragment is added under the same tag that the guard above looks for.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragmentContainer, mPluginFragment, FRAGMENT_TAG)
                .commit();
    }

    @Override
    protected boolean getRequiresAssetContent() {
        return false;
    }

    @Override
    protected boolean attachScreenshotToBugReport() {
        return false;
    }
}
