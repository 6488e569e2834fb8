package com.ixvetix.home.permission;

import java.util.List;

/**
 * The interface to abstract permission management from the handler class.
 *
 * You can simply assign {@link #setCallback(Callback)} if the activity or fragment does not
 * have the possibility to implement {@link Callback} or if the permissions results
 * must be handled by another class (like in a service).
 */
public interface PermissionHelper {

    /**
     * A Callback interface for handling permission requests.
     */
    interface Callback {

        /**
         * Method invoked when a permission request has been made and there are results.
         * Use the lists to check what permissions were granted and denied.
         *
         * @param granted List of granted permissions.
         * @param denied  List of denied permissions.
         * @param deniedForever List of permissions denied that cannot be requested again.
         * @param requestCode The request code the permissions were requested with.
         */
        void onPermissionResults(List<String> granted, List<String> denied, List<String> deniedForever, int requestCode);
    }

    /**
     * Set the callback if needed, overrides Activity callback if the permission management
     * was initiated from a Service or other class.
     */
    void setCallback(Callback callback);

    /**
     * RequestPermissions using default request code;
     */
    void requestPermissions(String[] permissions);

    /**
     * RequestPermissions using custom request code;
     *
     * @param permissions An array of permissions to request for the current activity.
     */
    void requestPermissions(String[] permissions, int requestCode);

    /**
     * Method to check if a string permission value was granted for this activity.
     *
     * @param permission A permission value to check if it was granted.
     * @return true if the permission has been granted and is not denied, otherwise false.
     */
    boolean isPermissionGranted(String permission);

    /**
     * Method to check if a string permission value is declined for this activity.
     *
     * @param permission A permission value to check if it was granted.
     * @return True If the given permission is declined for the current activity.
     */
    boolean isPermissionDeclined(String permission);

    /**
     * Method to check if a string permission was declined in the past by the user and if
     * an explanation should be displayed.
     *
     * @return true if the user must be shown an explanation about the current permission.
     */
    boolean isExplanationNeeded(String permission);

    /**
     * Method to show an explanation UI View about the given permission.
     */
    void showExplanationNeeded(String permission);

    /**
     * Dismiss an explanation view that has been opened by this class.
     */
    void dismissExplanation();

    /**
     * Method to check if a string permission was denied and cannot be requested again.
     *
     * @return True if this permission has been declined forever and cannot be asked again.
     */
    boolean isPermissionDeniedForever(String permission);

    /**
     * Method to show an explanation UI View about the given permission when it has been denied forever.
     */
    void showPermissionDeniedForever(String permission);

    /**
     * Method to check if the permission was requested by the activity in the manifest.xml.
     *
     * @return True if this permission was requested in the manifest.xml file and false otherwise.
     */
    boolean isRequestedPermission(String permission);

    /**
     * Opens the settings activity page of this current activity.
     */
    void openSettingsScreen();

    /**
     * Handle the permissions request response.
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    ///
    // External Storage Permissions
    ///

    /**
     * RequestPermissions for external storage.
     */
    void requestStoragePermissions();

    /**
     * @return True if the app has storage permissions.
     */
    boolean hasStoragePermissions();

    ///
    // Bluetooth Permissions
    ///

    /**
     * RequestPermissions for bluetooth.
     */
    void requestBlePermissions();

    /**
     * @return True if the app has bluetooth permissions, false otherwise.
     */
    boolean hasBlePermissions();

    /**
     * True only when every permission in the location list, which is just ACCESS_FINE_LOCATION, is
     * granted. It only reads state, shows no UI and ignores whether location services are switched
     * on.
     */
    boolean hasLocationPermissions();

    /**
     * Asks for the location permission if it is missing, otherwise asks to turn on location
     * services if they are off. The callback runs at once when nothing needs asking, or later once
     * the permission is granted and services are on. It does not run after a denial or when the
     * enable-location dialog is shown. Callback may be null.
     */
    void requestLocationPermissions(Runnable callback);
}
