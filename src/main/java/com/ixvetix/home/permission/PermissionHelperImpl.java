/*
 * Manages runtime permissions for an activity or a fragment. Requests go through ActivityCompat or
 * Fragment.requestPermissions, and the host must pass the system result to
 * onRequestPermissionsResult, which sorts it into granted, denied and denied-forever lists for the
 * registered callback. Storage and Bluetooth permission groups are picked by API level. Location
 * goes through a nested LocationPermissionHelper that takes over this object's callback.
 * requestLocationPermissions stores a one-shot runnable that the nested helper triggers through
 * mLocationCallback once the permission and location services are both in place.
 */
package com.ixvetix.home.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.ixvetix.home.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Class that eases Activities Permission management. The logic is used mainly for storage
 * permissions management and Ble permissions management.
 *
 * Use a Constructor with callback or use
 * #setCallback(PermissionHelper.Callback).
 *
 * The implementation depends on this class's custom object {@link Callback} when a request was made.
 */
public class PermissionHelperImpl implements PermissionHelper {

    //
    // ------------------------------------------------------------------------------------------
    // Constants
    // ------------------------------------------------------------------------------------------
    //

    /**
     * An identifier used to request permissions.
     */
    private static final int REQUEST_PERMISSIONS = 1;

    //
    // ------------------------------------------------------------------------------------------
    // Fields
    // ------------------------------------------------------------------------------------------
    //

    /**
     * The activity it is used in.
     */
    protected Activity mContext;

    /**
     * The fragment it is used in.
     */
    protected Fragment mFragment;

    /**
     * List of permissions of the last request that still needed to be granted.
     */
    private List<String> mPermissionsToRequest;

    /**
     * Callback.
     */
    private Callback mCallback;

    /**
     * Permission explanation used Snackbar.
     */
    private Snackbar mExplanationSnackbar;

    /**
     * LocationPermissionHelper that helps manage requesting ACCESS_FINE_LOCATION permission
     * control the flow around requesting the locations services that are handled by
     * {@link android.content.Context}.
     */
    private LocationPermissionHelper mLocationPermissionHelper;

    /**
     * Set per requestLocationPermissions call; its wrapper clears the field before running the
     * caller's runnable, so each flow ends at most once.
     */
    private Runnable mCurrentFlowEndCallback;

    /**
     * Field initialisers run before the constructor body, so this is non-null when handed to the
     * LocationPermissionHelper; it does nothing when no flow is pending.
     */
    private final LocationPermissionHelper.EndOfFlowCallback mLocationCallback = new LocationPermissionHelper.EndOfFlowCallback() {
        @Override
        public void run() {
            if (mCurrentFlowEndCallback != null) {
                mCurrentFlowEndCallback.run();
            }
        }
    };

    //
    // ------------------------------------------------------------------------------------------
    // Constructor
    // ------------------------------------------------------------------------------------------
    //

    public PermissionHelperImpl(Activity context) {
        mContext = context;
        // An activity implementing Callback becomes the listener, but the LocationPermissionHelper
        // created next replaces it with itself through setCallback.
        if (context instanceof Callback) {
            mCallback = (Callback)context;
        }

        // Request code 0 is what the location-settings screen later returns with.
        mLocationPermissionHelper = new LocationPermissionHelper(context, mLocationCallback, 0, this);
    }

    /**
     * No location helper is built here; requestLocationPermissions creates it on first use, and
     * that also replaces the callback set here.
     */
    public PermissionHelperImpl(Activity context, Callback callback) {
        mContext = context;
        mCallback = callback;
    }

    public PermissionHelperImpl(Fragment fragment) {
        mFragment = fragment;
        // getActivity() returns null for a detached fragment, and every permission check below
        // uses mContext; requests are sent through the fragment, so results arrive in the
        // fragment's own callback.
        mContext = fragment.getActivity();
        if (fragment instanceof Callback) {
            mCallback = (Callback)fragment;
        }
    }

    //
    // ------------------------------------------------------------------------------------------
    // Getter / Setter
    // ------------------------------------------------------------------------------------------
    //

    /**
     * {@inheritDoc}
     */
    @Override
    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    //
    // ------------------------------------------------------------------------------------------
    // Methods
    // ------------------------------------------------------------------------------------------
    //

    /**
     * {@inheritDoc}
     */
    @Override
    public void requestPermissions(String[] permissions) {
        requestPermissions(permissions, REQUEST_PERMISSIONS);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void requestPermissions(String[] permissions, int requestCode) {
        // Keeps only permissions not yet granted and declared in the manifest, and stores them so
        // onRequestPermissionsResult can ignore other entries; if none remain, no request is made
        // and no result callback follows.
        mPermissionsToRequest = declinedPermissions(permissions);
        if (mPermissionsToRequest.isEmpty()) return;

        if (mFragment == null) {
            ActivityCompat.requestPermissions(mContext, mPermissionsToRequest.toArray(new String[mPermissionsToRequest.size()]), requestCode);
        } else {
            mFragment.requestPermissions(mPermissionsToRequest.toArray(new String[mPermissionsToRequest.size()]), requestCode);
        }
    }

    private List<String> getStoragePermissionList() {
        List<String> permissions = new ArrayList<>();

        // API 33 and above use the media-images permission; earlier levels use the
        // external-storage read permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions.add(Manifest.permission.READ_MEDIA_IMAGES);
        } else {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        return permissions;
    }

    /**
     * {@inheritDoc}
     */
    public void requestStoragePermissions() {
        requestPermissions(getStoragePermissionList().toArray(new String[0]));
    }

    private List<String> getBlePermissionList() {
        List<String> permissions = new ArrayList<>();
        // API 31 and above need both connect and scan; earlier levels use the single legacy
        // Bluetooth permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissions.add(Manifest.permission.BLUETOOTH_CONNECT);
            permissions.add(Manifest.permission.BLUETOOTH_SCAN);
        } else {
            permissions.add(Manifest.permission.BLUETOOTH);
        }
        return permissions;
    }

    @Override
    public void requestLocationPermissions(Runnable callback) {
        // Wraps the caller's runnable so the field is cleared first; a new call replaces any flow
        // still pending.
        mCurrentFlowEndCallback = new Runnable() {
            @Override
            public void run() {
                mCurrentFlowEndCallback = null;
                if (callback != null) {
                    callback.run();
                }
            }
        };

        // Only the activity-only constructor builds the helper, so other constructors reach here
        // with null; building it also installs it as this object's callback.
        if (mLocationPermissionHelper == null) {
            mLocationPermissionHelper = new LocationPermissionHelper(mContext, mLocationCallback, 0, this);
        }
        // False means the permission is granted and location is already on, so the caller's
        // runnable runs at once; true means the flow continues asynchronously and ends through
        // mLocationCallback.
        if (!mLocationPermissionHelper.showPermissionsDialog(true)) {
            mCurrentFlowEndCallback = null;

            if (callback != null) {
                callback.run();
            }
        }
    }

    @Override
    public boolean hasLocationPermissions() {
        // The list holds only fine location, so this equals isPermissionGranted on that one
        // permission.
        for (String permission : getLocationPermissionList()) {
            if (!isPermissionGranted(permission))
                return false;
        }
        return true;
    }

    private List<String> getLocationPermissionList() {
        List<String> permissions = new ArrayList<>();
        permissions.add(LocationPermissionHelper.LOCATION_PERMISSION);
        return permissions;
    }

    /**
     * {@inheritDoc}
     */
    public void requestBlePermissions() {
        requestPermissions(getBlePermissionList().toArray(new String[0]));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean hasStoragePermissions() {
        for (String permission : getStoragePermissionList()) {
            if (!isPermissionGranted(permission))
                return false;
        }
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean hasBlePermissions() {
        for (String permission : getBlePermissionList()) {
            if (!isPermissionGranted(permission))
                return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Null until a request has been sent, so results arriving before any request are dropped.
        if (mPermissionsToRequest != null) {
            // Only results for permissions requested by this helper are reported.
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            List<String> deniedForever = new ArrayList<>();

            // Example: after requesting BLUETOOTH_CONNECT and BLUETOOTH_SCAN, a result granting
            // CONNECT and refusing SCAN while a rationale is due puts CONNECT in granted and SCAN
            // in denied; with no rationale due, SCAN lands in deniedForever.
            for (int index = 0; index < grantResults.length; index++) {

                if (mPermissionsToRequest.contains(permissions[index])) {

                    if (grantResults[index] == PackageManager.PERMISSION_GRANTED)
                        granted.add(permissions[index]);

                    else if (isPermissionDeniedForever(permissions[index]))
                        deniedForever.add(permissions[index]);

                    else
                        denied.add(permissions[index]);
                }
            }

            // The request code is passed through unchanged; with no callback set the result is
            // dropped.
            if (mCallback != null) mCallback.onPermissionResults(granted, denied, deniedForever, requestCode);
        }
    }

    ///
    // Helper Methods
    ///

    /**
     * @return The given permissions that are not granted yet and are requested in the manifest.
     */
    private List<String> declinedPermissions(String[] permissions) {
        List<String> list = new ArrayList<>();
        for (String permission : permissions) {
            // Both checks must hold, so a permission missing from the manifest is never requested
            // even when not granted.
            if (isPermissionDeclined(permission) && isRequestedPermission(permission)) {
                list.add(permission);
            }
        }
        return list;
    }

    /**
     * Any result other than granted counts as declined.
     */
    public boolean isPermissionDeclined(String permission) {
        return ActivityCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED;
    }

    public boolean isPermissionGranted(String permission) {
        return ActivityCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_GRANTED;
    }

    ///
    // Permission Explanation
    ///

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isExplanationNeeded(String permission) {
        // The system returns false both before the first request and after a permanent refusal, so
        // this alone cannot tell those two cases apart.
        return ActivityCompat.shouldShowRequestPermissionRationale(mContext, permission);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void showExplanationNeeded(String permissionName) {
        // Uses index 0 of the explanation pair; the snackbar stays until acted on, and its OK
        // action re-requests just this permission with the default code.
        String explanation = this.getPermissionExplanations(permissionName)[0];
        // Kept in a field so dismissExplanation can hide it later.
        mExplanationSnackbar = Snackbar.make(mContext.findViewById(android.R.id.content), explanation, Snackbar.LENGTH_INDEFINITE);
        mExplanationSnackbar.setAction(android.R.string.ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPermissions(new String[] { permissionName });
            }
        });

        mExplanationSnackbar.show();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void dismissExplanation() {
        if (mExplanationSnackbar != null && mExplanationSnackbar.isShown()) {
            mExplanationSnackbar.dismiss();
        }
    }

    ///
    // Permission Denied Forever
    ///

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isPermissionDeniedForever(String permission) {
        // Declined with no rationale due; this state also matches a permission that has never been
        // requested.
        return isPermissionDeclined(permission) && !isExplanationNeeded(permission);
    }

    @Override
    public void showPermissionDeniedForever(String permission) {
        // Uses index 1 of the pair; this snackbar is not stored, so dismissExplanation does not
        // hide it.
        String explanation = this.getPermissionExplanations(permission)[1];
        Snackbar.make(mContext.findViewById(android.R.id.content), explanation, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.settings, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openSettingsScreen();
                    }
                })
                .show();
    }

    ///
    // App Settings
    ///

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isRequestedPermission(String permission) {
        try {
            // Reads the permissions declared in this app's manifest; any failure is printed and
            // treated as not declared.
            PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), PackageManager.GET_PERMISSIONS);
            String[] permissions = packageInfo.requestedPermissions;
            if (permissions != null) {
                for (String perm : permissions) {
                    if (perm.equals(permission))
                        return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void openSettingsScreen() {
        Intent i = new Intent();
        i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Opens this app's details page in system settings, where the user can grant a permanently
        // refused permission.
        i.setData(Uri.parse("package:" + mContext.getPackageName()));
        mContext.startActivity(i);
    }

    /**
     * @return Length 2 string array that contain the permission explanation text at 0 and the permission denied text
     * at position 1.
     */
    private String[] getPermissionExplanations(String permission) {

        // Index 0 holds the rationale text and index 1 the settings prompt; fine and coarse
        // location share one pair, and every other permission gets the default pair.
        String[] explarations = {"", ""};

        switch (permission){
            case Manifest.permission.ACCESS_COARSE_LOCATION:
            case Manifest.permission.ACCESS_FINE_LOCATION:
                // The location text is formatted with the platform's own location group label,
                // looked up by resource name.
                explarations[0] = mContext.getString(R.string.coarse_location_permissions_desc, mContext.getString(mContext.getResources().getIdentifier("@android:string/permgrouplab_location", null, null)));
                explarations[1] = mContext.getString(R.string.location_required_go_to_settings);
                break;
            default:
                explarations[0] = mContext.getString(R.string.default_permission_explanation);
                explarations[1] = mContext.getString(R.string.default_permission_required_go_to_settings);
        }

        return explarations;
    }
}
