package com.ixvetix.home;

import android.view.View;
import android.widget.TextView;

import com.ixvetix.core.platform.base.IRobotBaseActivity;
import com.ixvetix.home.util.IRUtils;

/**
 * Base of the legacy screens that show a header with a title (the irobot_header include).
 */
public class BaseFragmentActivity extends IRobotBaseActivity {

    /**
     * Shows the title in the header's title view, or as the window title when the layout has no
     * header.
     */
    protected void setHeaderTitle(String title) {
        TextView headerTitle = findViewById(R.id.header_title);
        if (headerTitle != null) {
            headerTitle.setText(title);
        } else {
            setTitle(title);
        }
    }

    protected void setHeaderTitle(int titleResId) {
        setHeaderTitle(getString(titleResId));
    }

    /** Shows or hides the header's back image, which goes back like the device back button. */
    protected void setBackImageVisibility(int visibility) {
        View backImage = findViewById(R.id.header_back_image);
        if (backImage != null) {
            backImage.setVisibility(visibility);
            backImage.setOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());
        }
    }

    /**
     * Whether a bug report started from this screen may carry a screenshot of it; screens that
     * show private data say no.
     */
    protected boolean attachScreenshotToBugReport() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkPushNotificationIntentExtraForAssetId();
    }

    /**
     * A screen opened from a push notification makes the notification's robot (its ASSET_ID extra)
     * the active one; screens that hand the extras on themselves override this.
     */
    protected void checkPushNotificationIntentExtraForAssetId() {
        String assetId = getIntent().getStringExtra("ASSET_ID");
        if (isLaunchedFromPushNotification() && assetId != null && !assetId.isEmpty()) {
            IRUtils.setCurrentActiveAssetInAppService(assetId);
        }
    }
}
