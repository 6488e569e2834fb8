/*
 * Holds fixed string IDs for the screens shown during device setup; the class has no instance
 * state, so these constants are all it carries.
 */
package com.ixvetix.core;

/**
 * String IDs corresponding to different screens
 * in the application during device setup.
 * This class should not be subclassed.
 */
public final class ScreenIdentifiers {
    /**
     * Constant name and value differ here: CANNOT_CONNECT holds "cant_connect", so refer to the
     * constant rather than rebuilding the string from the name.
     */
    public static final String CANNOT_CONNECT = "cant_connect";

    public static final String CONNECTING_TO_DEVICE = "connecting_to_device";

    public static final String DEVICE_NOT_FOUND = "device_not_found";

    public static final String DEVICE_NOT_FOUND_CHANGE_WIFI = "device_not_found_change_wifi";

    public static final String DEVICE_NOT_FOUND_DISCOVERY_LIST = "device_not_found_discovery_list";

    public static final String DEVICE_NOT_FOUND_FALLBACK = "device_not_found_fallback";

    public static final String ESTABLISH_CONNECTION = "establish_connection";

    public static final String GENERIC_ERROR = "generic_error";

    public static final String NAME_DEVICE = "name_device";

    public static final String PREPARING_UPDATE = "preparing_update";

    public static final String PROVISION_DEVICE = "provision_device";

    public static final String REBOOTING_DEVICE = "rebooting_device";

    public static final String SECURITY_ACKNOWLEDGEMENT = "security_acknowledgement";

    public static final String WIFI_CONFIRMATION = "wifi_confirmation";

    public static final String WIFI_PASSWORD = "wifi_password";

    @Override
    public String toString() {
        // With no instance fields, every instance prints as ScreenIdentifiers{}.
        return "ScreenIdentifiers{" + "}";
    }
}
