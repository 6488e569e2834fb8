package com.ixvetix.home.model.rest;

import java.util.ArrayList;
import java.util.List;

/**
 * A V2 language pack: the languages it holds.
 */
public class RobotLanguagePackV2Item {
    private List<String> languages = new ArrayList<>();

    public List<String> getLanguages() {
        return languages;
    }
}
