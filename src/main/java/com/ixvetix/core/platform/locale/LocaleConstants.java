/*
 * Holds the shared preference keys, sentinel tags, country codes and supported-language list that
 * the locale utilities and handler read. One field, the metric-units flag, is mutable static
 * state.
 */
package com.ixvetix.core.platform.locale;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class LocaleConstants {
    /**
     * Default returned for the stored-country preference when nothing is saved; getStoredCountry
     * then falls back to the device country.
     */
    public static final String COUNTRY_NOT_SET = "country_not_set";
    public static final String USER_PREFERRED_COUNTRY_TAG_KEY = "user_preferred_country_tag_key";

    public static final String AUTOMATIC_LANGUAGE_TAG = "auto";
    public static final String USER_PREFERRED_LANGUAGE_TAG_KEY = "user_preferred_language_tag_key";
    /**
     * Locale built from "auto"; its getLanguage() reports "auto", which LocaleHelper checks so
     * that it leaves the configuration untouched.
     */
    public static final Locale AUTOMATIC_LANGUAGE_LOCALE = new Locale(AUTOMATIC_LANGUAGE_TAG);
    public static final String UNDETERMINED_LOCALE_TAG = "und";

    public static final String ISO_3166_1_ALPHA_2_CHINA = "CN";
    public static final String ISO_3166_1_ALPHA_3_CHINA = "CHN";
    public static final String ISO_3166_1_NUMERIC_CHINA = "156";
    public static final String ISO_3166_1_ALPHA_2_RUSSIA = "RU";
    public static final String ISO_3166_1_ALPHA_2_US = "US";

    public static final String USING_METRIC_UNITS_KEY = "metric_units_key";
    public static final boolean USING_METRIC_UNITS_DEFAULT = false;
    /**
     * Not final: starts at the default false and is the value LocaleHandlerImpl.usesMetricSystem
     * returns.
     */
    public static boolean USING_METRIC_UNITS = USING_METRIC_UNITS_DEFAULT;

    /**
     * Order matters because the auto-locale matcher takes the first hit. A region with no exact
     * entry, such as es-MX, therefore gets the plain "es" entry, while es-ES matches its own entry
     * exactly.
     */
    public static final List<Locale> SUPPORTED_LANGUAGES = new ArrayList<>(Arrays.asList(
            new Locale(AUTOMATIC_LANGUAGE_TAG),
            Locale.ENGLISH,
            new Locale("es"),
            new Locale("es", "ES"),
            Locale.FRENCH,
            Locale.JAPANESE,
            new Locale("ru"),
            Locale.ITALIAN,
            Locale.UK,
            Locale.GERMAN,
            new Locale("cs"),
            new Locale("da"),
            new Locale("pt"),
            new Locale("pt", "BR"),
            new Locale("nl"),
            new Locale("fi"),
            new Locale("nb"),
            new Locale("pl"),
            new Locale("sv"),
            Locale.SIMPLIFIED_CHINESE,
            Locale.TRADITIONAL_CHINESE,
            new Locale("he"),
            new Locale("ko"),
            new Locale("fr", "CA"),
            new Locale("ar", "SA"),
            new Locale("tr", "TR")
    ));
}
