/*
 * Gathers the shared constants of the provisioning flow: integer result codes, text reasons for
 * how a flow completed, step names, keys for passing values, coordinator type names and start
 * modes. Every value is a compile-time constant, so javac copies it into the classes that use it.
 * Changing a value therefore needs those classes recompiled. The nested CppProxy only wraps a
 * native handle.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/** Constants for use by the Provisioning flow. */
public abstract class ProvisioningFlowConstants {
    /**
     * Result codes span -2 to 15 and each value is used once. Back and cancel are the only
     * negatives, and complete is 0. Values are not in declaration order (4 is declared before 3
     * and 2), so check the numbers, not the positions, when adding a code.
     */
    public static final int BACK_RESULT = -1;
    public static final int CANCEL_RESULT = -2;
    public static final int COMPLETE_RESULT = 0;
    public static final int ERROR_RESULT = 1;
    public static final int ERROR_ASSET_OWNED = 4;
    public static final int COMPLETE_LOGOUT_RESULT = 3;
    public static final int ERROR_INCORRECT_PASSWORD = 2;
    public static final int MANUAL_SSID_RESULT = 5;
    public static final int PROVISIONING_BY_SKU_RESULT = 6;
    public static final int PROVISIONING_BY_ASSET_ID_RESULT = 7;
    public static final int V1_ROBOT_RESULT = 8;
    public static final int PROVISIONING_BY_QR_CODE_RESULT = 9;
    public static final int SELECT_PRODUCT_CODE_RESULT = 10;
    public static final int ERROR_ROBOT_CONNECTION = 11;
    public static final int SSID_SELECTED_RESULT = 12;
    public static final int APP_FLIP_RESULT = 13;
    public static final int LOCAL_OTA_UPDATE_RESULT = 14;
    /**
     * Highest code so far. A new result needs an unused value, since a duplicate would make two
     * results indistinguishable when compared as ints.
     */
    public static final int ERROR_RETRY_WITHOUT_SSID_LIST_RESULT = 15;

    /**
     * Completion reasons are free text with spaces and a hyphen rather than identifiers, so they
     * must be matched exactly.
     */
    public static final String COMPLETE_CANCEL = "canceled";
    public static final String COMPLETE_NO_REMOTE = "no remote";
    public static final String COMPLETE_BACK = "back press";
    public static final String COMPLETE_V1 = "V1 robot";
    public static final String COMPLETE_NO_ERROR = "no error";
    public static final String COMPLETE_WRONG_PASSWORD = "wrong wi-fi password";
    public static final String COMPLETE_LOGOUT = "user logout";
    public static final String COMPLETE_ERROR = "error";
    public static final String COMPLETE_LOCAL_OTA_UPDATE = "start local ota update";
    /**
     * Reason text for a completion event that none of the constants above covers.
     */
    public static final String COMPLETE_UNKNOWN = "unknown event, please update analytics handling in the app";

    /**
     * Step names mostly use camelCase, but some use snake_case, such as skip_wifi_setup and
     * change_ownership. The value, not the constant name, is what gets passed and compared.
     */
    public static final String INTRO_STEP = "intro";
    public static final String DISCOVERY_STEP = "discovery";
    public static final String DISCOVERED_ASSET = "discoveredAsset";
    public static final String QR_CODE_ROBOT_SETUP_STEP = "qrCodeRobotSetupStep";
    public static final String ONBOARDING_STEP = "onboarding";
    public static final String TROUBLESHOOTING_STEP = "troubleshooting";
    public static final String ONBOARDING_TEMP_STEP = "onboardingTemp";
    public static final String NAME_ROBOT_STEP = "nameRobot";
    public static final String ADD_ROBOT_STEP = "addRobot";
    public static final String CHANGING_ASSET_WI_FI = "changingAssetWiFi";
    public static final String SETUP_WIFI1_STEP = "setupWifi1";
    public static final String SETUP_WIFI2_STEP = "setupWifi2";
    public static final String WIFI_PASSWORD_STEP = "wifiPassword";
    public static final String MANUAL_CONNECT = "manual";
    public static final String PROVISIONING_STEP = "provisioning";
    public static final String PERMISSIONS_STEP = "permissions";
    public static final String SKIP_WIFI_SETUP = "skip_wifi_setup";
    public static final String PERMISSIONS_FLOW = "permissionsFlow";
    public static final String SKIP_LOCAL_NETWORK_PERMISSIONS = "skipLocalNetworkPermissions";
    public static final String PROVISIONING_HELP_SCREEN_KEY = "provisioning_help";
    public static final String HELP_SCREEN_CLASS_KEY = "help_screen";
    public static final String PROVISIONING_HELP_HANDLER_KEY = "provisioning_help_handler";
    public static final String QR_CODE_ADD_ROBOT_ANOTHER_WAY_HANDLER_KEY = "qr_code_add_robot_another_way_handler";
    public static final String SCANNER_SCREEN_CLASS_KEY = "scanner_screen";
    public static final String ACCESSORY_STEP = "accessory";
    /**
     * Spelled like type names but plain strings, so renaming a type does not change them.
     */
    public static final String ADD_ROBOT_COORDINATOR_TYPE = "AddRobotCoordinatorViewModel";
    public static final String ADD_ACCESSORY_COORDINATOR_TYPE = "AddAccessoryCoordinatorViewModel";
    public static final String PROVISIONING_COORDINATOR_TYPE = "ProvisioningCoordinatorViewModel";
    public static final String MESS_MAKER_STEP = "messMaker";
    public static final String CHANGE_OWNERSHIP1_STEP = "changeOwnership1";
    public static final String CHANGE_OWNERSHIP2_STEP = "changeOwnership2";
    /**
     * Differs from START_CHANGE_OWNERSHIP_FLOW only by an underscore versus a space. The two are
     * distinct strings and not interchangeable.
     */
    public static final String CHANGE_OWNERSHIP = "change_ownership";
    public static final String LOCAL_OTA_UPDATE_STEP = "localOtaUpdate";
    public static final String ACTIVATE_ACCESSORY_STEP = "activateAccessory";
    /**
     * Start-mode values. "change wifi" and "change ownership" contain spaces, while "ssidList" is
     * camelCase.
     */
    public static final String START_FULL_FLOW = "full";
    public static final String START_SHORT_FLOW = "short";
    public static final String START_CHANGE_OWNERSHIP_FLOW = "change ownership";
    public static final String START_CHANGE_WIFI_FLOW = "change wifi";
    public static final String START_SSID_LIST_FLOW = "ssidList";

    /**
     * Declared as "final static" rather than "static final"; the modifier order makes no
     * difference to the constant.
     */
    public final static String FLOW_WITH_MANUAL_SSID = "flowWithManualSsid";
    public final static String SCRIPT_NAME = "scriptName";
    public final static String IS_ACCESSORY = "is_accessory";
    public final static String PROVISIONING_TYPE = "provisioning_type";
    public final static String ASSET_ID = "assetId";
    public final static String SKU = "sku";
    public final static String POST_PROVISIONING_U_I_COMPONENT_TYPE = "post_provisioning_ui_component_type";
    public final static String DISCOVERY_TYPE = "discovery_type";
    public final static String PROVISIONING_INFO = "provInfo";
    public final static String ASSET_INFO = "asset_info";
    public final static String ENABLE_QR_CODE_PROVISIONING_KEY = "enableQrCodeProvisioningKey";
    /**
     * A step name placed among the keys; its value follows the camelCase step style.
     */
    public final static String SELECT_PRODUCT_STEP = "selectProduct";

    /**
     * Holds only a native handle and declares no methods beyond the static nativeDestroy, so it
     * adds no behaviour to the constants.
     */
    public static final class CppProxy extends ProvisioningFlowConstants
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle is rejected before registration, so no proxy wraps a zero pointer.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            // Hands the proxy to NativeObjectManager so the native object is released through
            // nativeDestroy once the proxy is unreachable.
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);
    }
}
