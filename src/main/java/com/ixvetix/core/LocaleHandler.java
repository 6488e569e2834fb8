/*
 * Abstract hooks the platform implements so shared code can query the locale, country and region
 * checks, the measurement system and case-insensitive comparison.
 */
package com.ixvetix.core;

/**
 * The platform's locale.
 */
public abstract class LocaleHandler {
    public abstract String getCurrentLocaleForContentStack();

    public abstract String getCurrentLocaleLanguageTag();

    public abstract boolean isChinaLocale();

    public abstract String getLocaleCountry();

    public abstract boolean usesMetricSystem();

    public abstract boolean equalsIgnoreCase(String str1, String str2);
}
