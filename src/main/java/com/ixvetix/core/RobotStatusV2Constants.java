/*
 * Collects string constants for robot-status fields, dock state, connection state and boolean
 * settings, alongside a CppProxy that binds an instance to a native object. The constants are
 * compile-time constants, so Java callers get the values inlined and must be recompiled if any
 * value changes. The proxy's private constructor rejects a zero native reference and registers the
 * new object with Djinni's NativeObjectManager. No Java code outside the class can construct it.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Declares no abstract methods; the nested CppProxy extends it through a private constructor.
 */
public abstract class RobotStatusV2Constants {
    public static final String ASSET_NAME = "robot_name";
    public static final String BUCKET = "bucket";
    public static final String BUCKET_VALUE_P2 = "priority2";
    public static final String O_T_A_PRIORITY = "ota_priority";
    public static final String O_T_A_UPDATE_STATE = "ota_update_state";
    public static final String COMMAND_READINESS = "command_readiness";
    public static final String CONDITIONAL_READINESS_STATES = "conditional_readiness_states";
    /**
     * Here, as with ASSET_NAME, the constant name and its value differ, so search by the string
     * value when looking for uses.
     */
    public static final String RESOLVED_MISSION_STATUS = "resolved_status";
    public static final String RESOLVED_DETAILED_STATUS = "detailed_status";
    /**
     * Values mix snake_case and camelCase, as with REMAINING_TIME and REGION_ID, so each must be
     * copied exactly as written.
     */
    public static final String REMAINING_TIME = "remainingTime";
    public static final String CYCLE = "cycle";
    public static final String PHASE = "phase";
    public static final String BATTERY_LEVEL = "battery_level";
    public static final String ROBOT_PAD_CATEGORY = "robot_pad_category";
    public static final String IS_COMBO_ROBOT = "is_combo_robot";
    public static final String ROBOT_ERROR = "robot_error";
    public static final String ERROR_ID = "error_id";
    public static final String IS_CHARGING = "is_charging";
    public static final String IS_ROBOT_ON_DOCK = "is_robot_on_dock";
    public static final String IS_TRAINING = "is_training";
    public static final String DOCK_NEEDS_UPDATE = "dock_needs_update";
    public static final String DOCK_INFO = "dock_info";
    public static final String DOCK_O_T_A_PRIORITY = "dock_ota_priority";
    public static final String BUTTONS = "buttons";
    public static final String DOCK_CONTROLS = "dock_controls";
    public static final String LOCALIZATION_ARGS = "localization_args";
    public static final String ASSET_CONNECTION_STATE_IS_ASSET_MISSING_DETECTED = "is_asset_missing_detected";
    public static final String PAUSE_ON_BIN_FULL = "pause_on_bin_full";
    /**
     * Holds the same string as DOCK_STATE_TANK_LEVEL, so code that branches on the string value
     * cannot tell the two constants apart.
     */
    public static final String TANK_LEVEL = "tank_level";
    public static final String IS_AUTO_DISPENCE_DETERGENT_ENABLED = "is_auto_dispence_detergent_enabled";
    public static final String P2_MAP_VERSION_ID = "p2mapvId";
    public static final String ROBOT_READINESS_STATE = "readiness_state";
    public static final String IS_EVAC_ALLOWED = "is_evac_allowed";
    public static final String IS_FLUID_REPLENISHMENT_ALLOWED = "is_fluid_replenishment_allowed";
    public static final String IS_BIN_FULL = "is_bin_full";
    public static final String IS_PAD_INVALID = "is_pad_invalid";
    public static final String PAUSE_TIME_REMAINING = "pause_time_remaining";
    public static final String STATES = "states";
    public static final String OUTPUT = "output";
    public static final String INPUT = "input";
    public static final String ERRORS = "errors";
    public static final String CONDITIONAL_ERRORS = "conditional_errors";
    public static final String ELAPSED_TIME = "elapsedTime";
    public static final String ALLOWED_MODES = "allowed_modes";
    public static final String IS_SPOT_CLEANING = "is_spot_cleaning";
    public static final String IS_START_MISSION_WITH_BIN_FULL_SUPPORTED = "is_start_mission_with_bin_full_supported";
    public static final String REGION_ID = "rId";
    public static final String REGION_TYPE = "rType";
    public static final String P2_MAP_ID = "p2mapId";
    public static final String ROBOT_STATE = "robot_state";
    public static final String DOCK_STATE_PART_NUMBER = "part_number";
    public static final String DOCK_STATE_FIRMWARE_VERSION = "firmware_version";
    public static final String DOCK_STATE_ERROR = "error";
    public static final String DOCK_STATE_EVAC_STATE = "evac_state";
    public static final String DOCK_STATE_FLUID_REPLENISHMENT_STATE = "fluid_replenishment_state";
    public static final String DOCK_STATE_PAD_WASH_STATE = "pad_wash_state";
    public static final String DOCK_STATE_PAD_DRY_STATE = "pad_dry_state";
    /**
     * Shares its value with TANK_LEVEL; changing either one alone makes them diverge.
     */
    public static final String DOCK_STATE_TANK_LEVEL = "tank_level";
    public static final String DOCK_STATE_G_W_TANK_LEVEL = "gw_tank_level";
    public static final String DOCK_STATE_SKU = "sku";
    public static final String DOCK_STATE_CAPABILITIES = "capabilities";
    public static final String DOCK_STATE_IS_DOCK_KNOWN = "is_dock_known";
    public static final String DOCK_STATE_DOCK_ID = "dock_id";
    public static final String ASSET_CONNECTION_STATE = "asset_connection_state";
    public static final String ASSET_CONNECTION_STATE_ROBOT_CONNECTED_TO_IOT = "robot_connected_to_iot";
    public static final String ASSET_CONNECTION_STATE_ROBOT_CONNECTED_TO_IOT_LOCAL = "robot_connected_to_iot_local";
    public static final String ASSET_CONNECTION_STATE_AWS_NETWORK_STATE = "aws_network_state";
    public static final String ASSET_CONNECTION_STATE_APP_TO_ROBOT_LOCAL = "app_to_robot_local";
    public static final String ASSET_CONNECTION_STATE_STATUS_ERROR_CODE = "status_error_code";
    public static final String ALLOWED_MODES_VALUE_MAP_EDIT = "map_edit";
    /**
     * The three BooleanSetting strings share one prefix and differ only in the suffix after it.
     */
    public static final String BOOLEAN_SETTING_VALUE = "BooleanSetting_value";
    public static final String BOOLEAN_SETTING_IS_SUPPORTED = "BooleanSetting_is_supported";
    public static final String BOOLEAN_SETTING_IS_INITIALIZED = "BooleanSetting_is_initialized";

    /** Java handle to a native implementation. */
    public static final class CppProxy extends RobotStatusV2Constants {
        private final AtomicBoolean destroyed = new AtomicBoolean(false);
        private final long nativeRef;

        /**
         * A zero reference is rejected with a RuntimeException before anything is stored or
         * registered, so no proxy ever holds a zero reference.
         */
        private CppProxy(long nativeRef) {
            if (nativeRef == 0L) {
                throw new RuntimeException("nativeRef is zero");
            }
            this.nativeRef = nativeRef;
            // Registration happens last, only after the reference is checked and stored in the
            // final field.
            NativeObjectManager.register(this, nativeRef);
        }

        /**
         * Static and takes the raw reference, so it can be called without a live proxy instance.
         */
        public static native void nativeDestroy(long nativeRef);
    }
}
