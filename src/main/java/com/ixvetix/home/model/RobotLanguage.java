package com.ixvetix.home.model;

/**
 * A language a robot offers: its id and locale name.
 */
public class RobotLanguage {
    private final String id;
    private final String localeName;

    public RobotLanguage(String id, String localeName) {
        this.id = id;
        this.localeName = localeName;
    }

    public String getId() {
        return id;
    }

    public String getLocaleName() {
        return localeName;
    }
}
