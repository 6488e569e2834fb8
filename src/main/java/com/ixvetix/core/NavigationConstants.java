/*
 * Holds string constants for navigation keys and notification names; it has no instance fields.
 */
package com.ixvetix.core;

public final class NavigationConstants {
    public static final String SCREEN_URI_KEY = "ScreenUriKey";

    public static final String TOP_SCREEN_KEY = "TopScreenKey";

    public static final String ON_VIEW_APPEAR_NOTIFICATION_KEY = "OnViewAppearNotificationKey";

    public static final String DID_SHOW_PUSHED_VIEW_CONTROLLER_NOTIFICATION_KEY = "DidShowPushedViewControllerNotification";

    public static final String SCRIPT_ID = "script_id";

    /**
     * With no instance state, every instance prints the same fixed text.
     */
    @Override
    public String toString() {
        return "NavigationConstants{}";
    }
}
