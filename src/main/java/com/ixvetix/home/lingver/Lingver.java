/*
 * Keeps one process-wide instance, created by init and returned by getInstance. init records the
 * default locale at that moment as the system locale. updateLocale then sets the chosen locale as
 * the JVM default and writes it into the resources of both the given context and the application
 * context.
 */
package com.ixvetix.home.lingver;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.ixvetix.core.platform.locale.LocaleConstants;

import java.util.Locale;

/**
 * Holds the language the user chose for the app and applies it to the app's resources. The
 * automatic choice follows the language the device had when the app started.
 */
public final class Lingver {

    private static Lingver instance;

    private final Locale systemLocale;
    private Locale locale;

    private Lingver(Locale systemLocale) {
        this.systemLocale = systemLocale;
        this.locale = systemLocale;
    }

    public static Lingver init(Application application, Locale locale) {
        // Calling init again replaces the instance and records the default current at that time,
        // which may be a locale set earlier.
        instance = new Lingver(Locale.getDefault());
        instance.updateLocale(application, locale);
        return instance;
    }

    public static Lingver getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Lingver.init has not been called");
        }
        return instance;
    }

    public Locale getLocale() {
        return locale;
    }

    @SuppressWarnings("deprecation")
    public void updateLocale(Context context, Locale newLocale) {
        // The automatic choice maps back to the system locale captured in init.
        locale = LocaleConstants.AUTOMATIC_LANGUAGE_LOCALE.equals(newLocale) ? systemLocale : newLocale;
        Locale.setDefault(locale);
        for (Context each : new Context[]{context, context.getApplicationContext()}) {
            // A context with no application context gets only its own resources updated.
            if (each == null) continue;
            Resources resources = each.getResources();
            Configuration configuration = new Configuration(resources.getConfiguration());
            configuration.setLocale(locale);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }
}
