package com.ixvetix.home.model;

import android.text.TextUtils;

/**
 * Schedule cycle types.
 */
@Deprecated
public enum SchedCycleType {
    NONE(0),
    CLEAN(1),
    QUICK(2),
    START(6);

    private final int id;

    SchedCycleType(int id) {
        this.id = id;
    }

    /**
     * Empty or null text gives NONE. Digit strings match by declared id, and other text
     * by case-insensitive name. Both fall back to NONE.
     */
    public static SchedCycleType fromString(String text) {
        if (!TextUtils.isEmpty(text)) {
            if (TextUtils.isDigitsOnly(text)) {
                // Digits beyond int range make parseInt throw.
                return forCode(Integer.parseInt(text));
            }
            return forName(text);
        } else {
            return NONE;
        }
    }

    private static SchedCycleType forName(String name) {
        for (SchedCycleType type : values()) {
            if (type.name().equalsIgnoreCase(name)) {
                return type;
            }
        }
        return NONE;
    }

    private static SchedCycleType forCode(int id) {
        for (SchedCycleType type : values()) {
            if (type.id == id) {
                return type;
            }
        }
        return NONE;
    }
}
