/*
 * Translates robot state strings into UserState constants. fromString sends digit-only text to an
 * ordinal lookup and everything else, including empty or null text, to a case-insensitive match on
 * the JSON string. Both lookups fall back to STOP when nothing matches.
 */
package com.ixvetix.home.model;

import android.text.TextUtils;

/**
 * Enumeration for all user defined state names.
 */
@Deprecated
public enum UserState {
    STOP("stop"), CHARGE("charge"), RUN("run"), STUCK("stuck"),
    HOME_POST_MISSION("hmPostMsn"), HOME_MID_MISSION("hmMidMsn"), HOME_USER_DOCK_COMMANDED("hmUsrDock"),
    HOME_USER_CHARGE_COMMANDED("hmUsrChrg"), CHARGE_ERROR("chgerr");

    private final String mJsonString;

    private UserState(String value) {
        this.mJsonString = value;
    }

    private String getJsonString() {
        return mJsonString;
    }

    /**
     * Gets enum from string.
     *
     * @param text The string
     * @return The enum
     */
    public static UserState fromString(String text) {
        if (!TextUtils.isEmpty(text) && TextUtils.isDigitsOnly(text)) {
            // Codes are ordinals, so "2" gives RUN and "9" or higher gives STOP, and reordering
            // the constants changes this mapping. Integer.parseInt throws NumberFormatException
            // for digit strings too large for an int.
            return forCode(Integer.parseInt(text));
        }
        return forName(text);
    }

    private static UserState forName(String text) {
        for (UserState state : UserState.values()) {
            if (state.getJsonString().equalsIgnoreCase(text)) {
                return state;
            }
        }
        return STOP;
    }

    private static UserState forCode(int id) {
        for (UserState state : UserState.values()) {
            if (state.ordinal() == id) {
                return state;
            }
        }
        return STOP;
    }
}
