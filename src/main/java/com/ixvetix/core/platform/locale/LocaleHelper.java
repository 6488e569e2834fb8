/*
 * Applies a locale to Android configurations when contexts attach. Two paths take the locale from
 * the Lingver singleton. The application path reads the stored preference and keeps the system
 * configuration when that preference is automatic.
 */
package com.ixvetix.core.platform.locale;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;

import com.ixvetix.home.lingver.Lingver;

import java.util.Locale;

public class LocaleHelper extends ContextWrapper {

    public LocaleHelper(Context base) {
        super(base);
    }

    public static Configuration getLocalizedConfiguration(Context context) {

        Configuration ret = context.getResources().getConfiguration();

        Locale locale = Lingver.getInstance().getLocale();

        ret.setLocale(locale);

        return ret;
    }

    public static ContextWrapper onAttach(Context context) {

        Configuration configuration = context.getResources().getConfiguration();

        Locale locale = Lingver.getInstance().getLocale();

        configuration.setLocale(locale);

        // createConfigurationContext returns a new context carrying this configuration, and the
        // returned wrapper wraps that context rather than the original.
        context = context.createConfigurationContext(configuration);

        return new LocaleHelper(context);
    }

    public static Context onAttachApplicationContext(Context context) {

        Configuration configuration = context.getResources().getConfiguration();

        Locale locale = LocaleUtils.getLocaleFromStoredLanguageTag(context);

        // A stored "auto", or no stored value, yields AUTOMATIC_LANGUAGE_LOCALE, so no locale is
        // set and the device language stays in effect.
        if (!"auto".equals(locale.getLanguage())) {
            configuration.setLocale(locale);
        }

        return context.createConfigurationContext(configuration);
    }
}
