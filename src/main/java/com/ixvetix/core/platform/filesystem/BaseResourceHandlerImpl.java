/*
 * Supplies Android-backed ResourceHandler operations: copying text to the clipboard, rendering
 * text into PNG bytes, reading asset files and resolving localized strings and language names.
 * Every operation goes through the Context stored once by the constructor. Plain localization
 * formats through DynamicResourcesUtils, while the asset-specific and language-specific variants
 * all funnel into the private getString, which chooses between DynamicResources lookups and
 * Android string or plural resources. Missing inputs or lookup failures mostly produce empty
 * strings or empty byte arrays rather than exceptions.
 */
package com.ixvetix.core.platform.filesystem;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.ixvetix.common.logging.Log;
import com.ixvetix.common.logging.LogUtils;
import com.ixvetix.core.DynamicResources;
import com.ixvetix.core.LocalizedStringDescriptor;
import com.ixvetix.core.ResourceHandler;
import com.ixvetix.core.platform.locale.LocaleConstants;
import com.ixvetix.core.platform.resources.DynamicResourcesUtils;
import com.ixvetix.core.platform.utils.PlatformUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;

import org.apache.commons.lang3.text.WordUtils;

/**
 * This class is a base class for all ResourcesHandler
 * The idea of this class is that all the platform specific details are still here to make the real
 * ResourceHandler lighter.
 */
public abstract class BaseResourceHandlerImpl extends ResourceHandler {

    /**
     * Fixed display names returned for the simplified and traditional Chinese locales instead of
     * the name Locale would build.
     */
    private static final String DISPLAY_NAME_SIMPLIFIED_CHINESE = "中文（简体）";
    private static final String DISPLAY_NAME_TRADITIONAL_CHINESE = "中文（繁體）";

    private static final String LOG_TAG = LogUtils.generateLogTagName("BaseResourceHandlerImpl");

    /**
     * Source of system services, assets, resources and display metrics for every method;
     * subclasses can read it too.
     */
    protected
    Context mContext;

    // -------------------------------------------------------------------------
    // Constructor(s) and Initialization
    // -------------------------------------------------------------------------

    /**
     * Simple constructor that gets a reference to Context needed to do some file manipulations
     *
     * @param context The ApplicationContext that is passed too all components.
     */
    public BaseResourceHandlerImpl(Context context) {
        mContext = context;
    }

    // -------------------------------------------------------------------------
    // Public Methods
    // -------------------------------------------------------------------------

    @Override
    public void copyStringToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies whenever the clipboard service is available, whatever the clipboard holds.
        if (clipboard == null) {
            return;
        }
        // The label only describes the clip; the text itself replaces the current primary clip as
        // plain text.
        ClipData clip = ClipData.newPlainText("copied text", text);
        clipboard.setPrimaryClip(clip);
    }

    @Override
    public byte[] createTextImage(String text, String font, float fontSize, long color,
                                  float strokeWidth, long strokeColor) {
        // Empty text returns a zero-length array before any font is loaded, so callers get no
        // image bytes at all.
        if (text.isEmpty()) {
            return new byte[0];
        }
        // font is an asset path, and the typeface is loaded again on every call.
        Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), font);

        // fontSize is scaled by screen density, e.g. 12 at density 2.0 becomes 24 pixels;
        // strokeWidth is used unscaled.
        float scaledFontSize = fontSize * mContext.getResources().getDisplayMetrics().density;
        Paint strokePaint = null;
        // A zero or negative strokeWidth leaves strokePaint null, so only the fill is drawn.
        if (strokeWidth > 0) {
            strokePaint = new Paint();
            strokePaint.setAntiAlias(true);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setTypeface(typeface);
            strokePaint.setTextSize(scaledFontSize);
            strokePaint.setStrokeWidth(strokeWidth);
            // The long colour is narrowed to its low 32 bits, the packed ARGB int that Paint
            // expects.
            strokePaint.setColor((int) strokeColor);
        }

        Paint fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setTypeface(typeface);

        fillPaint.setTextSize(scaledFontSize);
        fillPaint.setColor((int) color);

        Rect bounds = new Rect();
        fillPaint.getTextBounds(text, 0, text.length(), bounds);
        // Shifting the box down by its negative top moves it to start at zero, e.g. top -18 and
        // bottom 5 become 0 and 23, so bounds.bottom becomes the baseline y and the bitmap height
        // adds the rounded descent below it.
        bounds.offset(0, -bounds.top);

        // Width comes from the advance width of the text rather than the glyph box, rounded to
        // whole pixels.
        int width = Math.round(fillPaint.measureText(text));
        Bitmap bitmap = Bitmap.createBitmap(width, bounds.height() + Math.round(fillPaint
                .descent()), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        // The outline is drawn first so the fill paints over its inner half.
        if (strokePaint != null) {
            canvas.drawText(text, 0, bounds.bottom, strokePaint);
        }
        canvas.drawText(text, 0, bounds.bottom, fillPaint);

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    @Override
    public byte[] loadResource(String fileName, String extension) {
        AssetManager assetManager = mContext.getAssets();
        // The asset path is name plus dot plus extension, e.g. "config" and "json" give
        // "config.json" under the asset root.
        StringBuilder filePath = new StringBuilder(fileName);
        filePath.append(".").append(extension);

        // Stays empty when opening or reading throws; the stack trace is printed and the empty
        // array is returned.
        byte[] buffer = new byte[0];
        try {
            InputStream inputStream = assetManager.open(filePath.toString());
            buffer = new byte[inputStream.available()];

            inputStream.read(buffer);
            inputStream.close();
        } catch (IOException iOException) {
            iOException.printStackTrace();
        }
        return buffer;
    }

    @Override
    public String localize(final LocalizedStringDescriptor localizedStringDescriptor) {
        // The descriptor's arguments become format arguments for the resource with the
        // descriptor's id.
        final Object[] args = localizedStringDescriptor.getArgs().toArray();
        return DynamicResourcesUtils.getFormattedString(mContext,
                localizedStringDescriptor.getId(), args);
    }

    @Override
    public String localizeAssetSpecific(final LocalizedStringDescriptor localizedStringDescriptor,
                                        final String assetNumber) {
        // An empty language makes getString use the current locale, and hasQuantity false means
        // the -1 quantity is ignored.
        return getString("", assetNumber, localizedStringDescriptor, false, -1);
    }

    @Override
    public String localizeLanguageDisplayName(String languageId, boolean inLocaleName) {
        Locale locale;
        String localizedLanguage = null;

        // A null id falls back to the default locale and logs an error instead of failing.
        if (languageId != null) {
            locale = Locale.forLanguageTag(languageId);
        } else {
            locale = Locale.getDefault();
            Log.getGlobalLogger().e(LOG_TAG, "Null language ID encountered.");
        }

        // The automatic-language locale gets a localized explanatory string instead of a language
        // name.
        if (locale.equals(LocaleConstants.AUTOMATIC_LANGUAGE_LOCALE)) {
            return localize(
                    new LocalizedStringDescriptor(
                            "automatic_language_with_explanation",
                            new ArrayList<String>()));
        }

        // The Chinese locales use the fixed names whatever inLocaleName says.
        if (locale.equals(Locale.SIMPLIFIED_CHINESE)) {
            localizedLanguage = DISPLAY_NAME_SIMPLIFIED_CHINESE;
        } else if (locale.equals(Locale.TRADITIONAL_CHINESE)) {
            localizedLanguage = DISPLAY_NAME_TRADITIONAL_CHINESE;
        }

        if (!PlatformUtils.isValidString(localizedLanguage)) {
            // Based on the inLocaleName flag, use either the locale itself or the default locale for the locale name.
            localizedLanguage = locale.getDisplayName(inLocaleName ? locale : Locale.getDefault());
        }

        // Uppercases the first letter of each whitespace-separated word, e.g. "español (Estados
        // Unidos)" becomes "Español (Estados Unidos)".
        return WordUtils.capitalize(localizedLanguage);
    }

    @Override
    public String localizeSpecificLanguage(final String language,
                                           final String assetNumber,
                                           final LocalizedStringDescriptor localizedStringDescriptor) {
        return getString(language, assetNumber, localizedStringDescriptor, false, -1);
    }

    @Override
    public String localizeSpecificLanguagePlural(final String language,
                                                 final String assetNumber,
                                                 final int quantity,
                                                 final LocalizedStringDescriptor localizedStringDescriptor) {
        // quantity both picks the plural form and is passed on as the value of the plural form's
        // format argument.
        return getString(language, assetNumber, localizedStringDescriptor, true, quantity);
    }


    /**
     * Resolves a descriptor to text, returning "" for a null id, an unknown resource name or a
     * not-found failure.
     */
    private String getString(String language,
                             String assetNumber,
                             LocalizedStringDescriptor localizedStringDescriptor,
                             boolean hasQuantity,
                             int quantity) {
        final String stringId = localizedStringDescriptor.getId();
        final Object[] args = localizedStringDescriptor.getArgs().toArray();

        String msgText = "";

        // The application context is the base so a language-specific context is derived from it,
        // not from mContext itself.
        Context context = mContext.getApplicationContext();

        if (stringId != null) {

            try {

                // Ids ending in "_dmc" go to DynamicResources, with the language-specific lookup
                // used only when a language is given.
                if (stringId.endsWith("_dmc")) {
                    if (TextUtils.isEmpty(language)) {
                        msgText = DynamicResources.getString(stringId, assetNumber);
                    } else {
                        msgText = DynamicResources.getLanguageSpecificString(language, stringId, assetNumber);
                    }

                } else {
                    if (!TextUtils.isEmpty(language)) {
                        // A fresh configuration carrying only the locale gives resources resolved
                        // in that language without changing the app's own locale.
                        Configuration config = new Configuration();
                        config.setLocale(new Locale(language));
                        context = context.createConfigurationContext(config);
                    }

                    if (!hasQuantity) {
                        // getIdentifier returns 0 for an unknown name, which leaves msgText as "".
                        int resourceId = context.getResources().getIdentifier(stringId, "string", context.getPackageName());
                        if (resourceId != 0) {
                            // Without arguments the raw string is fetched unformatted, so any
                            // format specifiers stay literal; either way the result then passes
                            // through the asset-number substitution.
                            if (args.length == 0) {
                                msgText =
                                        DynamicResources.getParameterizedAssetString(context.getString(resourceId), assetNumber);
                            } else {
                                msgText =
                                        DynamicResources.getParameterizedAssetString(context.getString(resourceId, args), assetNumber);
                            }

                        }
                    } else {
                        int resourceId = context.getResources().getIdentifier(stringId, "plurals", context.getPackageName());
                        if (resourceId != 0) {
                            try {
                                // Passing quantity twice selects the plural form and fills it,
                                // e.g. 3 with "%d items" gives "3 items".
                                msgText = context.getResources().getQuantityString(resourceId, quantity, quantity);
                            } catch (Resources.NotFoundException note) {
                                msgText = "";
                            }
                        }
                    }
                }
            } catch (Resources.NotFoundException nfe) {

                // Any Resources.NotFoundException thrown inside the try is logged with the id and
                // turns into an empty result.
                Log.getGlobalLogger().e(LOG_TAG,
                        "Failed to get string resource "
                                + stringId
                                + "\n"
                                + nfe.getMessage());

                msgText = "";
            }
        }

        return msgText;
    }

}
