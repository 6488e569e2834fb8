package com.ixvetix.home.model.rest;

import java.util.ArrayList;
import java.util.List;

/**
 * The V2 language packs a robot can install.
 */
public class RobotLanguagePackV2 {
    private List<RobotLanguagePackV2Item> languagePackItems = new ArrayList<>();

    public List<RobotLanguagePackV2Item> getLanguagePackItems() {
        return languagePackItems;
    }
}
