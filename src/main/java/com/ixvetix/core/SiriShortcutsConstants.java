package com.ixvetix.core;

/**
 * Definitions of useful constant data for Siri shortcuts integration.
 */
public final class SiriShortcutsConstants {
    /**
     * Lookup key for the Shortcuts app URL.
     */
    public final static String SHORTCUTS_APP_URL_KEY = "shortcuts_app_url";

    /**
     * The class has no instance fields, so every instance prints as SiriShortcutsConstants{}.
     */
    @Override
    public String toString() {
        StringBuilder stringRepresentation = new StringBuilder()
            .append("SiriShortcutsConstants")
            .append("{")
            .append("}")
            ;
        return stringRepresentation.toString();
    }
}
