package com.ixvetix.home.model.rest;

/**
 * A language pack a robot can install: its language id and display name.
 */
public class LanguagePack {
    public String lang;
    private String displayName;

    public String getDisplayName() {
        return displayName;
    }
}
