package com.ixvetix.home.model.rest;

import java.util.ArrayList;
import java.util.List;

/**
 * The language packs a robot can install.
 */
public class LanguagePackList {
    public List<LanguagePack> languagePackItems = new ArrayList<>();
}
