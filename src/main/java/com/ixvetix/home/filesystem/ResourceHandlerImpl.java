/*
 * Implements the core's ResourceHandler on top of one Android Context. Strings in the app's
 * language go through the formatString extension on the descriptor. The two language-specific
 * lookups build a throwaway context whose configuration carries the requested locale, then find
 * the descriptor's id by name there. Raw files come through DynamicResourcesUtils, text images are
 * drawn on a bitmap and encoded as PNG bytes, and copies go to the system clipboard service.
 */
package com.ixvetix.home.filesystem;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.ixvetix.core.LocalizedStringDescriptor;
import com.ixvetix.core.ResourceHandler;
import com.ixvetix.core.platform.extensions.LocalizedStringDescriptorExtensionsKt;
import com.ixvetix.core.platform.resources.DynamicResourcesUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Locale;

/**
 * The app's resources for the core: strings by descriptor (in the app's or a given language), raw
 * files by name, text drawn into PNG images, and the clipboard.
 */
public class ResourceHandlerImpl extends ResourceHandler {
    /**
     * Every resource lookup, service call and configuration copy starts from this context.
     */
    private final Context mContext;

    public ResourceHandlerImpl(Context context) {
        mContext = context;
    }

    @Override
    public void copyStringToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text also serves as the clip's label.
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
    }

    /** The text in one line, filled with color and outlined with strokeColor (both ARGB), as PNG. */
    @Override
    public byte[] createTextImage(String text, String font, float fontSize, long color, float strokeWidth, long strokeColor) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(Typeface.create(font, Typeface.NORMAL));
        paint.setTextSize(fontSize);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Leaves room for the outline on both sides; for example, text measuring 100.2 px with
        // strokeWidth 2 gives ceil(104.2) = 105 px.
        int width = (int) Math.ceil(paint.measureText(text) + 2 * strokeWidth);
        int height = (int) Math.ceil(metrics.descent - metrics.ascent + 2 * strokeWidth);
        // Bitmap.createBitmap rejects a zero size, which an empty text with no stroke would
        // produce, so each side is at least 1 px.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // ascent is negative, so the baseline sits below the top by the ascent plus the stroke;
        // for example, ascent -30 and stroke 2 put it at y = 32.
        float y = strokeWidth - metrics.ascent;
        // The outline is drawn before the fill so that the fill covers its inner half; with no
        // stroke, only the fill is drawn.
        if (strokeWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            // The cast keeps the low 32 bits, which hold the ARGB value.
            paint.setColor((int) strokeColor);
            canvas.drawText(text, strokeWidth, y, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor((int) color);
        canvas.drawText(text, strokeWidth, y, paint);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        return png.toByteArray();
    }

    /** The raw resource named fileName (the extension is not part of a resource name); null if none. */
    @Override
    public byte[] loadResource(String fileName, String extension) {
        ByteArrayInputStream file = DynamicResourcesUtils.getFile(mContext, fileName);
        return file == null ? null : file.readAllBytes();
    }

    @Override
    public String localize(LocalizedStringDescriptor localizedStringDescriptor) {
        return LocalizedStringDescriptorExtensionsKt.formatString(localizedStringDescriptor, mContext);
    }

    @Override
    public String localizeAssetSpecific(LocalizedStringDescriptor localizedStringDescriptor, String assetNumber) {
        return LocalizedStringDescriptorExtensionsKt.formatString(localizedStringDescriptor, mContext, assetNumber);
    }

    @Override
    public String localizeLanguageDisplayName(String languageId, boolean inLocaleName) {
        // Locale.forLanguageTag expects BCP 47 hyphens, so an id like "pt_BR" becomes "pt-BR" and
        // keeps its region; inLocaleName decides whether the name is given in that language or in
        // the device's default.
        Locale locale = Locale.forLanguageTag(languageId.replace('_', '-'));
        return locale.getDisplayName(inLocaleName ? locale : Locale.getDefault());
    }

    @Override
    public String localizeSpecificLanguage(String language, String assetNumber, LocalizedStringDescriptor localizedStringDescriptor) {
        Context languageContext = languageContext(language);
        // Looks up the descriptor's id as a resource name in the app package; 0 means there is no
        // such string, and the method returns null.
        int id = languageContext.getResources().getIdentifier(localizedStringDescriptor.getId(), "string", mContext.getPackageName());
        return id == 0 ? null : languageContext.getString(id, args(localizedStringDescriptor));
    }

    @Override
    public String localizeSpecificLanguagePlural(String language, String assetNumber, int quantity, LocalizedStringDescriptor localizedStringDescriptor) {
        Context languageContext = languageContext(language);
        int id = languageContext.getResources().getIdentifier(localizedStringDescriptor.getId(), "plurals", mContext.getPackageName());
        // quantity picks the plural form under the requested language's rules, and the
        // descriptor's args fill in that form.
        return id == 0 ? null : languageContext.getResources().getQuantityString(id, quantity, args(localizedStringDescriptor));
    }

    private Context languageContext(String language) {
        // Works on a copy, so mContext's own configuration is left untouched; only the returned
        // context uses the new locale.
        Configuration configuration = new Configuration(mContext.getResources().getConfiguration());
        configuration.setLocale(Locale.forLanguageTag(language.replace('_', '-')));
        return mContext.createConfigurationContext(configuration);
    }

    private static Object[] args(LocalizedStringDescriptor descriptor) {
        ArrayList<String> args = descriptor.getArgs();
        // A descriptor with no args formats with an empty argument array.
        return args == null ? new Object[0] : args.toArray();
    }
}
