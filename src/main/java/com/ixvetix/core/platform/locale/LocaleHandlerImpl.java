/*
 * Bridges the core LocaleHandler contract to LocaleUtils and LocaleConstants, with each override
 * delegating to one static lookup.
 */
package com.ixvetix.core.platform.locale;

import com.ixvetix.core.LocaleHandler;

import java.util.Locale;

public class LocaleHandlerImpl extends LocaleHandler {
    @Override
    public String getCurrentLocaleForContentStack() {
        // Derived from the device system locale matched against the supported languages, not from
        // the stored preference.
        return LocaleUtils.getContentStackLanguageTag();
    }

    @Override
    public String getCurrentLocaleLanguageTag() {
        return LocaleUtils.getLanguageTag(Locale.getDefault());
    }

    @Override
    public boolean isChinaLocale() {
        return LocaleUtils.isSelectedCountryChinaLocale();
    }

    @Override
    public String getLocaleCountry() {
        return LocaleUtils.getStoredCountry();
    }

    @Override
    public boolean usesMetricSystem() {
        return LocaleConstants.USING_METRIC_UNITS;
    }

    @Override
    public boolean equalsIgnoreCase(String str1, String str2) {
        // Both strings are folded to lower case and then upper case before comparing; a null
        // argument throws NullPointerException.
        return str1.toLowerCase().toUpperCase().equals(str2.toLowerCase().toUpperCase());
    }
}
