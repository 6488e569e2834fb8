/*
 * Dialog button listener that logs the click under a provisioning tag with the localized button
 * label, then asks the stored context to open the system Wi-Fi settings screen. If no activity
 * handles that action, the error is logged and the click ends there.
 */
package com.ixvetix.home.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.ixvetix.common.logging.Log;
import com.ixvetix.common.logging.LogUtils;
import com.ixvetix.home.R;

import java.util.Locale;

/**
 * Dialog button listener that logs the click and opens the system Wi-Fi settings.
 */
public class WifiSettingsOnClickListener implements DialogInterface.OnClickListener {

    private static final String LOG_TAG = LogUtils.generateLogTagName("WifiSettingsOnClickListener");

    /**
     * Used both to read the button label and to start the settings activity.
     */
    private Context mContext;

    public WifiSettingsOnClickListener(Context context) {
        mContext = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Log.i("[Provisioning]", "Button click: " + String.format(Locale.US, mContext.getString(R.string.go_to_wifi_settings)));

        // Only ActivityNotFoundException is caught; any other exception from startActivity reaches
        // the dialog's caller.
        try {
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            String errorMessage = "Unable to redirect user to Wi-Fi settings view: " + e.toString();
            Log.e(LOG_TAG, errorMessage);
        }
    }
}
