package com.ixvetix.core.platform.network.utils;

import java.util.HashMap;

/**
 * Builds the detail map a native Error carries for an exception.
 */
public final class ErrorUtils {

    public static final String KEY_EXCEPTION = "exception";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_CAUSE = "cause";

    private ErrorUtils() {
    }

    /**
     * The exception's class and message, and its cause's class when it has one; an empty map for
     * null.
     */
    public static HashMap<String, String> createInfoMapForException(Throwable e) {
        HashMap<String, String> info = new HashMap<>();
        if (e == null) {
            return info;
        }
        info.put(KEY_EXCEPTION, e.getClass().getName());
        info.put(KEY_MESSAGE, String.valueOf(e.getMessage()));
        if (e.getCause() != null) {
            info.put(KEY_CAUSE, e.getCause().getClass().getName());
        }
        return info;
    }
}
