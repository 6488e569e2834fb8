/*
 * Drives a two-stage location flow: first the fine-location runtime permission through the
 * injected PermissionHelper, then the device's location services through a dialog that opens
 * system location settings. The constructor registers this object as the helper's result callback,
 * so each permission result comes back to onPermissionResults. That method re-checks the live
 * permission state rather than reading the result lists. The end-of-flow callback runs only when
 * the permission is granted and location services are on at the moment a result arrives. A return
 * from the settings screen goes to the activity under the stored request code, not to this class.
 */
package com.ixvetix.home.permission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.ixvetix.home.R;
import com.ixvetix.home.util.IRUtils;

import java.util.List;

/**
 * Wraps {@link PermissionHelper} and {@link PermissionHelper.Callback} around
 * requesting ACCESS_FINE_LOCATION permission and control the flow around
 * requesting the locations services that are handled by {@link Activity (Context)} and never
 * give the caller the actual results unless all the permissions were granted.
 * It uses the injected {@link EndOfFlowCallback} to callback if the given permissions
 * were granted.
 */
public class LocationPermissionHelper implements PermissionHelper.Callback {

    //
    // ------------------------------------------------------------------------------------------
    // Constants
    // ------------------------------------------------------------------------------------------
    //

    public static final String LOCATION_PERMISSION = Manifest.permission.ACCESS_FINE_LOCATION;

    //
    // ------------------------------------------------------------------------------------------
    // Fields
    // ------------------------------------------------------------------------------------------
    //

    private Activity mContext;
    /**
     * May be null, in which case a fully successful flow simply ends without notifying anyone.
     */
    private EndOfFlowCallback mCallback;
    private PermissionHelper mPermissionHelper;
    /**
     * Request code passed to startActivityForResult when opening location settings, so the
     * activity can recognise that return.
     */
    private int mActivityResult;

    /**
     * Built on first show and reused afterwards, so repeated calls show the same dialog instead of
     * creating new ones.
     */
    private AlertDialog mEnableLocationDialog;

    //
    // ------------------------------------------------------------------------------------------
    // EndOfFlowCallback
    // ------------------------------------------------------------------------------------------
    //

    public interface EndOfFlowCallback {
        void run();
    }

    //
    // ------------------------------------------------------------------------------------------
    // Constructors
    // ------------------------------------------------------------------------------------------
    //

    public LocationPermissionHelper(Activity context, EndOfFlowCallback callback, int activityResultCode, PermissionHelper permissionHelper) {
        mContext = context;
        mCallback = callback;
        mActivityResult = activityResultCode;
        mPermissionHelper = permissionHelper;
        // Replaces whatever callback the helper held before, so from here on that helper's
        // permission results reach this class instead of any earlier listener.
        mPermissionHelper.setCallback(this);
    }

    //
    // ------------------------------------------------------------------------------------------
    // Callback Listener
    // ------------------------------------------------------------------------------------------
    //

    @Override
    public void onPermissionResults(List<String> granted, List<String> denied, List<String> deniedForever, int requestCode) {

        // The result lists and request code are ignored and the current permission state decides;
        // when granted, any rationale snackbar is hidden before the location-services check.
        if (mPermissionHelper.isPermissionGranted(LOCATION_PERMISSION)) {
            mPermissionHelper.dismissExplanation();

            if (!IRUtils.isLocationEnabled(mContext)) {
                showEnableLocationDialog();
            } else if (mCallback != null) {
                mCallback.run();
            }
        } else {
            // When not granted, the rationale snackbar is shown if the system says one is due, and
            // its OK action requests again; otherwise a still-declined permission gets the
            // snackbar pointing to app settings.
            if (mPermissionHelper.isExplanationNeeded(LOCATION_PERMISSION)) {
                mPermissionHelper.showExplanationNeeded(LOCATION_PERMISSION);
            } else {
                if (mPermissionHelper.isPermissionDeniedForever(LOCATION_PERMISSION)) {
                    mPermissionHelper.showPermissionDeniedForever(LOCATION_PERMISSION);
                }
            }
        }
    }

    //
    // ------------------------------------------------------------------------------------------
    // UI Handling
    // ------------------------------------------------------------------------------------------
    //
    public boolean showPermissionsDialog(boolean canRequestLocationServices) {
        // Returns true when it has started an asynchronous step (a permission request or the
        // settings dialog) and false when nothing is pending, so the caller can finish at once.
        // Example: permission granted and location on gives false, while a missing permission
        // gives true and the outcome arrives later through onPermissionResults.
        if (canRequestLocationServices) {
            if (!mPermissionHelper.isPermissionGranted(LOCATION_PERMISSION)) {
                mPermissionHelper.requestPermissions(new String[] { LOCATION_PERMISSION });
                return true;
            }

            // Reached only when the permission is already granted.
            if (!IRUtils.isLocationEnabled(mContext)) {
                showEnableLocationDialog();
                return true;
            }
        }

        return false;
    }

    public void showEnableLocationDialog() {
        if (mEnableLocationDialog == null) {
            mEnableLocationDialog = new AlertDialog.Builder(mContext)
                    .setMessage(mContext.getString(R.string.location_required_go_to_settings))
                    .setNegativeButton(R.string.dismiss, null)
                    .setPositiveButton(R.string.go_to_settings, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens the system location-source settings; the activity's
                            // onActivityResult receives the return with mActivityResult as request
                            // code.
                            Intent settingsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            mContext.startActivityForResult(settingsIntent, mActivityResult);
                        }
                    })
                    .create();
        }

        mEnableLocationDialog.show();
    }

    public void dismissEnableLocationDialog() {
        // Does nothing if the dialog was never built or is not on screen.
        if (mEnableLocationDialog != null && mEnableLocationDialog.isShowing()) {
            mEnableLocationDialog.dismiss();
        }
    }

}
