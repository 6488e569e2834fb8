/*
 * Resolves language tags, locales and the user's country for the platform layer. Stored choices
 * come from the default shared preferences under keys in LocaleConstants, with "auto" and
 * "country_not_set" as sentinels. The automatic path instead reads the device system locale and
 * maps it onto the supported list. Tags pass through a Hebrew adjustment, so "he" comes out as
 * "iw".
 */
package com.ixvetix.core.platform.locale;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.LocaleList;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvetix.common.logging.Log;
import com.ixvetix.core.platform.R;
import com.ixvetix.core.platform.application.AppUtils;
import com.ixvetix.core.platform.utils.PlatformUtils;

import java.util.Locale;

public class LocaleUtils {

    private static final String LOG_TAG = "LocaleUtils";


    ////////// Public Methods ////////////////////////////////////////////////////////////////////
    /**
     * @return the default {@link Locale} if {@param languageId} is null, otherwise the
     * {@link Locale} corresponding to {@param languageId}
     */
    @NonNull
    public static Locale getLocale(@Nullable String languageId) {
        // Null falls back to the JVM default locale after logging. Any other string goes through
        // Locale.forLanguageTag; for example, "pt-BR" gives Portuguese with country BR.
        if (languageId == null) {
            Log.e(LOG_TAG, "Null language ID encountered.");
            return Locale.getDefault();
        }

        return Locale.forLanguageTag(languageId);
    }

    public static boolean isLocaleLanguageUndetermined(@NonNull Locale currentLocale) {
        return (LocaleConstants.UNDETERMINED_LOCALE_TAG).equalsIgnoreCase(currentLocale.getLanguage());
    }

    @NonNull
    public static String getLanguageTag(@NonNull Locale locale) {
        // Short-circuits the sentinel so it round-trips as "auto" instead of whatever
        // toLanguageTag builds from the non-standard four-letter code.
        if (LocaleConstants.AUTOMATIC_LANGUAGE_LOCALE.equals(locale)) {
            return LocaleConstants.AUTOMATIC_LANGUAGE_TAG;
        }

        String languageTag = locale.toLanguageTag();

        return getAdjustedLanguageTag(languageTag);
    }

    @NonNull
    public static String getLanguageTag(Context context) {
        // Reads the tag from the R.string.locale resource. When PlatformUtils.isValidString
        // rejects it, the JVM default locale's adjusted tag is used instead.
        String languageTag = context.getResources().getString(R.string.locale);

        if (!PlatformUtils.isValidString(languageTag)) {
            languageTag = getLanguageTag(Locale.getDefault());
        }

        return languageTag;
    }

    /**
     * Replaces the Hebrew code "he" with "iw" in {@param languageTag}.
     */
    private static String getAdjustedLanguageTag(String languageTag) {
        // String.replace acts on each occurrence, so "he-IL" becomes "iw-IL"; null passes through
        // unchanged.
        return (languageTag != null) ? languageTag.replace("he", "iw") : languageTag;
    }

    @NonNull
    public static String getContentStackLanguageTag() {
        // Ignores the stored preference and derives the tag from the device system locale.
        return LocaleUtils.getLanguageTagForAutoLocale();
    }

    public static boolean isDeviceCountryChina() {
        String currentCountry = LocaleUtils.getStoredCountry();

        // Matches only the alpha-2 code "CN", whereas isSelectedCountryChinaLocale also accepts
        // "CHN" and "156".
        return currentCountry != null && currentCountry.equals(LocaleConstants.ISO_3166_1_ALPHA_2_CHINA);
    }

    public static boolean isSelectedCountryChinaLocale() {
        String currentCountry = LocaleUtils.getStoredCountry();

        return LocaleConstants.ISO_3166_1_ALPHA_2_CHINA.equals(currentCountry) ||
                LocaleConstants.ISO_3166_1_ALPHA_3_CHINA.equals(currentCountry) ||
                LocaleConstants.ISO_3166_1_NUMERIC_CHINA.equals(currentCountry);
    }

    /**
     * @return the automatic language locale if no language has been stored.
     */
    @NonNull
    public static Locale getLocaleFromStoredLanguageTag(@NonNull Context context) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        String storedLanguageTag = defaultSharedPreferences
                .getString(LocaleConstants.USER_PREFERRED_LANGUAGE_TAG_KEY,
                        LocaleConstants.AUTOMATIC_LANGUAGE_TAG);

        // A missing preference defaults to "auto", compared ignoring case, and returns the shared
        // constant; any other value goes through getLocale.
        if (storedLanguageTag.equalsIgnoreCase(LocaleConstants.AUTOMATIC_LANGUAGE_TAG)) {
            return LocaleConstants.AUTOMATIC_LANGUAGE_LOCALE;
        }

        return getLocale(storedLanguageTag);
    }

    @NonNull
    public static String getLanguageTagForAutoLocale() {
        Locale locale = getLanguageLocaleForAutoLocale();
        return getLanguageTag(locale);
    }

    @NonNull
    public static String getStoredCountry() {
        return getStoredCountry(AppUtils.getApp());
    }

    @NonNull
    public static String getStoredCountry(@NonNull Context context) {
        return getStoredCountry(context, true);
    }

    @NonNull
    public static String getStoredCountry(@NonNull Context context, boolean deviceDefault) {
        String currentCountry = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(LocaleConstants.USER_PREFERRED_COUNTRY_TAG_KEY,
                        LocaleConstants.COUNTRY_NOT_SET);

        // The device fallback applies only when nothing is stored and deviceDefault is true; with
        // deviceDefault false, the sentinel "country_not_set" itself is returned. For example, an
        // unset preference on a device with locale fr_FR gives "FR".
        if (currentCountry.equalsIgnoreCase(LocaleConstants.COUNTRY_NOT_SET) && deviceDefault) {
            currentCountry = Locale.getDefault().getCountry();
        }

        // A device locale with no country gives "", which becomes "US".
        if (TextUtils.isEmpty(currentCountry)) {
            currentCountry = LocaleConstants.ISO_3166_1_ALPHA_2_US;
        }

        return currentCountry;
    }

    public static boolean isRtlLocale() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) ==
                View.LAYOUT_DIRECTION_RTL;
    }

    ////////// Private Methods ///////////////////////////////////////////////////////////////////
    @NonNull
    private static Locale getLanguageLocaleForAutoLocale() {
        Locale languageLocaleForAutoLocale = Locale.ENGLISH;

        String languageTag;
        boolean supportedLanguage = false;

        // If language is fully supported (including region), use it. Otherwise, try to use the
        // language only if it is fully supported.
        LocaleList localeList = Resources.getSystem().getConfiguration().getLocales();
        Locale defaultLocale = localeList.get(0);
        languageTag = defaultLocale.getLanguage();
        // Builds "language-COUNTRY", such as "pt-BR", or just the language when no country is set.
        if (!TextUtils.isEmpty(defaultLocale.getCountry())) {
            languageTag += "-" + defaultLocale.getCountry();
        }

        for (Locale locale : LocaleConstants.SUPPORTED_LANGUAGES) {
            // Exact pass, ignoring case: pt-BR and zh-CN each match their own entry.
            if (languageTag.equalsIgnoreCase(getLanguageTag(locale))) {
                languageLocaleForAutoLocale = locale;
                supportedLanguage = true;
                break;
            }
        }

        if (!supportedLanguage) {
            // Fallback pass, case-sensitive: the first entry whose tag equals the device tag, or
            // prefixes it followed by "-", wins. So de-AT gives German and en-US gives English,
            // while zh-HK matches nothing and keeps the English default.
            for (Locale locale : LocaleConstants.SUPPORTED_LANGUAGES) {
                if (languageTag.equals(getLanguageTag(locale))
                        || languageTag.startsWith(getLanguageTag(locale) + "-")) {
                    languageLocaleForAutoLocale = locale;
                    break;
                }
            }
        }

        return languageLocaleForAutoLocale;
    }
}
