/*
 * Resolves resources by name, either from the app's packaged resources or, for names ending in
 * "_dmc", from the DynamicResources store. Each packaged lookup turns a name into an id with
 * getIdentifier, treats id 0 as not found, then reads the value. Strings are read through
 * getLanguageContext. Bitmaps are decoded twice: first for bounds only, then with a sample size
 * from calculateInSampleSize that shrinks the image toward a requested size or size cap. On a
 * missing resource, methods return 0, null, the name itself or a caller's default, depending on
 * the method.
 */
package com.ixvetix.core.platform.resources;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.ixvetix.common.logging.Log;
import com.ixvetix.common.logging.LogUtils;
import com.ixvetix.core.DynamicResources;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class DynamicResourcesUtils {
    private static final String LOG_TAG = LogUtils.generateLogTagName("DynamicResourcesUtils");
    /**
     * Maps a requested locale tag to the tag handed to DynamicResources; filled once in the static
     * block and read by changeLanguage.
     */
    private static HashMap<String, String> localeMap = new HashMap<>();
    private static final int bytesPerPixel = 4;
    private static final long bytesToMegabyte = 1048576L;

    /**
     * Expects options already filled by a bounds-only decode. A caller-set inSampleSize other than
     * 1 is used as the starting value.
     */
    public static int calculateInSampleSize(Context context, BitmapFactory.Options options, int reqWidth, int reqHeight, long maxSizeBytes) {
        int inSampleSize = 1;
        int height = options.outHeight;
        int width = options.outWidth;
        if (options.inSampleSize != 1) {
            inSampleSize = options.inSampleSize;
        }

        if (reqWidth > 0 && reqHeight > 0 && (height > reqHeight || width > reqWidth)) {
            int halfHeight = height / 2;
            // Doubles the sample while the halved image still meets both required sizes. For
            // example, 4000x3000 asked for 1000x750 steps from 1 to 2 to 4 and stops when 1500/4
            // falls below 750, giving 4 and a 1000x750 decode.
            for(int halfWidth = width / 2; halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth; inSampleSize *= 2) {
            }
        }

        // A positive cap then adds one at a time. For 4000x3000, the value is 48,000,000/1048576,
        // which integer division truncates to 45. With a sample of 4 and a cap of 10, 45/4 = 11.25
        // is too large, so the sample becomes 5 (9.0).
        if (maxSizeBytes > 0L) {
            // Decoded size in megabytes
            double currentSizeBytes = width * height * 4 / 1048576L;

            while(currentSizeBytes / inSampleSize > maxSizeBytes) {
                ++inSampleSize;
            }
        }

        return inSampleSize;
    }

    public static void changeLanguage(String locale) {
        // Only one lookup is made: "es-ES" becomes "es" and "es" becomes "es-419", and a mapped
        // result is not remapped again. Unmapped tags pass through unchanged.
        String mappedLocale = localeMap.get(locale);
        if (mappedLocale != null) {
            locale = mappedLocale;
        }

        DynamicResources.changeLanguage(locale);
    }

    /**
     * Returns 0 for a null name or an unknown color, looking it up in the application context's
     * package rather than the given context.
     */
    public static int getColorId(Context context, String colorResName) {
        int id = 0;
        if (colorResName != null) {
            Context appContext = context.getApplicationContext();
            id = appContext.getResources().getIdentifier(colorResName, "color", appContext.getPackageName());
        }

        return id;
    }

    public static int getDrawableId(Context context, String drawableName) {
        int id = 0;
        if (drawableName != null) {
            Context appContext = context.getApplicationContext();
            id = appContext.getResources().getIdentifier(drawableName, "drawable", appContext.getPackageName());
        }

        return id;
    }

    /**
     * Returns the whole resource as an in-memory stream, or null when the name is null, not found,
     * empty or unreadable. Names ending in "_dmc" come from DynamicResources; others are raw
     * resources.
     */
    public static ByteArrayInputStream getFile(Context context, String resName) {
        ByteArrayInputStream result = null;
        if (resName != null) {
            if (resName.endsWith("_dmc")) {
                byte[] fileData = DynamicResources.getFile(resName);
                if (fileData != null) {
                    return new ByteArrayInputStream(fileData);
                }
            } else {
                int id = context.getResources().getIdentifier(resName, "raw", context.getPackageName());
                if (id != 0) {
                    try {
                        InputStream is = context.getResources().openRawResource(id);
                        Throwable primaryException = null;

                        try {
                            // Copies the raw resource in 1024-byte chunks until read returns 0 or
                            // -1, so a zero-length resource leaves result null.
                            byte[] data = new byte[1024];
                            ByteArrayOutputStream fileData = new ByteArrayOutputStream(1024);

                            int count;
                            while((count = is.read(data, 0, 1024)) > 0) {
                                fileData.write(data, 0, count);
                            }

                            if (fileData.size() > 0) {
                                result = new ByteArrayInputStream(fileData.toByteArray());
                            }
                        } catch (Throwable e) {
                            // Remembering the body's exception lets the finally block attach any
                            // close failure to it as suppressed, so the original error is the one
                            // thrown.
                            primaryException = e;
                            throw e;
                        } finally {
                            if (is != null) {
                                if (primaryException != null) {
                                    try {
                                        is.close();
                                    } catch (Throwable closeException) {
                                        primaryException.addSuppressed(closeException);
                                    }
                                } else {
                                    is.close();
                                }
                            }

                        }
                    } catch (IOException e) {
                        // I/O failures from reading or closing are logged and end in a null
                        // return; other throwables propagate to the caller.
                        Log.getGlobalLogger().e(LOG_TAG, "Exception while reading RAW resource", e);
                    }
                }
            }
        }

        return result;
    }

    /**
     * Returns null when the name or quantity is null, the plural is unknown, or the lookup throws.
     * The quantity is unboxed for getQuantityString, which picks the plural form and formats args
     * into it.
     */
    public static String getFormattedPluralString(Context context, String resName, Integer quantity, Object... args) {
        if (resName != null && quantity != null) {
            try {
                Context languageContext = getLanguageContext(context);
                int id = languageContext.getResources().getIdentifier(resName, "plurals", languageContext.getPackageName());
                if (id != 0) {
                    return languageContext.getResources().getQuantityString(id, quantity, args);
                }
            } catch (Resources.NotFoundException e) {
                Log.getGlobalLogger().e(LOG_TAG, "Failed to get string resource " + resName + "\n" + e.getMessage());
            }
        }

        return null;
    }

    /**
     * Falls back to returning resName itself when no string of that name exists, but returns null
     * if the lookup throws. Names ending in "_dmc" ignore args and are fetched with an empty
     * replacement string.
     */
    public static String getFormattedString(Context context, String resName, Object... args) {
        if (resName != null) {
            try {
                if (resName.endsWith("_dmc")) {
                    return DynamicResources.getString(resName, "");
                }

                Context languageContext = getLanguageContext(context);
                int id = languageContext.getResources().getIdentifier(resName, "string", languageContext.getPackageName());
                if (id != 0) {
                    // With no args, the plain getString is used, so a string containing format
                    // specifiers comes back unformatted.
                    return args.length == 0 ? languageContext.getString(id) : languageContext.getString(id, args);
                }
            } catch (Resources.NotFoundException e) {
                Log.getGlobalLogger().e(LOG_TAG, "Failed to get string resource " + resName + "\n" + e.getMessage());
                return null;
            }
        }

        return resName;
    }

    public static Bitmap getImage(Context context, int imageResource) {
        return getImage(context, imageResource, 0, 0);
    }

    public static int getImageResource(Context context, String resName) {
        int id = 0;
        if (resName != null) {
            id = context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
        }

        return id;
    }

    public static int getInteger(Context context, String resName) {
        int result = 0;
        if (resName != null) {
            Context appContext = context.getApplicationContext();
            int id = appContext.getResources().getIdentifier(resName, "integer", appContext.getPackageName());
            if (id != 0) {
                result = appContext.getResources().getInteger(id);
            }
        }

        return result;
    }

    /**
     * On API 34 and later, strings come from ContextCompat's language-specific context for the
     * given context; earlier versions use the application context.
     */
    private static Context getLanguageContext(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            return ContextCompat.getContextForLanguage(context);
        } else {
            return context.getApplicationContext();
        }
    }

    public static String getString(Context context, int stringResource, Object... args) {
        Context languageContext = getLanguageContext(context);
        return languageContext.getString(stringResource, args);
    }

    /**
     * A null replacement map is swapped for an empty one before the link lookup. An empty link
     * yields defaultValue, as does a null or empty name.
     */
    public static String getUrl(String resName, HashMap<String, String> replacementValues, String defaultValue) {
        if (!TextUtils.isEmpty(resName)) {
            if (replacementValues == null) {
                replacementValues = new HashMap<>();
            }

            String url = DynamicResources.getLink(resName, replacementValues);
            if (!url.isEmpty()) {
                return url;
            }
        }

        return defaultValue;
    }

    /**
     * Only names ending in "_dmc" are served, from DynamicResources; any other name, or null,
     * gives null.
     */
    public static String getVideoFilePath(String resName) {
        return resName != null && resName.endsWith("_dmc") ? DynamicResources.getVideo(resName) : null;
    }

    public static Bitmap getImage(Context context, int imageResource, int reqWidth, int reqHeight) {
        // Starts from a sample size of 1 and passes -1 as the cap, so only the requested size can
        // raise the sample; 0x0 leaves the image at full size.
        return getImage(context, imageResource, 1, reqWidth, reqHeight, -1L);
    }

    /**
     * Behaves like getFormattedString without args: the name itself comes back when no such string
     * exists, and null only when the lookup throws.
     */
    public static String getString(Context context, String resName) {
        String result = resName;
        if (resName != null) {
            try {
                Context languageContext = getLanguageContext(context);
                int id = languageContext.getResources().getIdentifier(resName, "string", languageContext.getPackageName());
                if (id != 0) {
                    return languageContext.getString(id);
                }
            } catch (Resources.NotFoundException e) {
                Log.getGlobalLogger().e(LOG_TAG, "Failed to get string resource " + resName + "\n" + e.getMessage());
                result = null;
            }
        }

        return result;
    }

    /**
     * Decodes in two passes. The bounds-only pass returns no bitmap but fills outWidth and
     * outHeight, which calculateInSampleSize needs before the real decode. An OutOfMemoryError is
     * logged and the method returns null.
     */
    public static Bitmap getImage(Context context, int imageResource, int inSampleSize, int reqWidth, int reqHeight, long maxSizeBytes) {
        Bitmap image = null;

        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            image = BitmapFactory.decodeResource(context.getResources(), imageResource, options);
            // The caller's sample size is stored first because calculateInSampleSize reads it as
            // its starting value.
            options.inSampleSize = inSampleSize;
            options.inSampleSize = calculateInSampleSize(context, options, reqWidth, reqHeight, maxSizeBytes);
            options.inJustDecodeBounds = false;
            image = BitmapFactory.decodeResource(context.getResources(), imageResource, options);
        } catch (OutOfMemoryError e) {
            Log.getGlobalLogger().e(LOG_TAG, "Failed to get image " + imageResource + "\n" + e.getMessage());
        }

        return image;
    }

    public static String getUrl(String resName, String defaultValue) {
        return getUrl(resName, new HashMap<>(), defaultValue);
    }

    /**
     * Unlike getString(Context, String), this returns null, not the name, when no string matches.
     * Packaged strings go with the replacement values through
     * DynamicResources.getParameterizedAssetString, and a null replacement value becomes an empty
     * string.
     */
    public static String getString(Context context, String resName, String replacementValues) {
        if (resName != null) {
            try {
                if (replacementValues == null) {
                    replacementValues = "";
                }

                if (resName.endsWith("_dmc")) {
                    return DynamicResources.getString(resName, replacementValues);
                }

                Context languageContext = getLanguageContext(context);
                int id = languageContext.getResources().getIdentifier(resName, "string", languageContext.getPackageName());
                if (id != 0) {
                    return DynamicResources.getParameterizedAssetString(languageContext.getString(id), replacementValues);
                }
            } catch (Resources.NotFoundException e) {
                Log.getGlobalLogger().e(LOG_TAG, "Failed to get string resource " + resName + "\n" + e.getMessage());
            }
        }

        return null;
    }

    public static Bitmap getImage(Context context, String resName) {
        return getImage(context, resName, 1, 0, 0, -1L);
    }

    /**
     * Names ending in "_dmc" are decoded from the bytes DynamicResources returns, using the same
     * two-pass sampling. Other names resolve to a drawable id and reuse the id-based overload.
     * Null names, unknown names and OutOfMemoryError all give null.
     */
    public static Bitmap getImage(Context context, String resName, int inSampleSize, int reqWidth, int reqHeight, long maxSizeBytes) {
        Bitmap image = null;
        if (resName != null) {
            try {
                if (resName.endsWith("_dmc")) {
                    byte[] fileData = DynamicResources.getImage(resName);
                    if (fileData != null) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        image = BitmapFactory.decodeByteArray(fileData, 0, fileData.length, options);
                        options.inSampleSize = inSampleSize;
                        options.inSampleSize = calculateInSampleSize(context, options, reqWidth, reqHeight, maxSizeBytes);
                        options.inJustDecodeBounds = false;
                        image = BitmapFactory.decodeByteArray(fileData, 0, fileData.length, options);
                    }
                } else {
                    int id = context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
                    if (id != 0) {
                        image = getImage(context, id, inSampleSize, reqWidth, reqHeight, maxSizeBytes);
                    }
                }
            } catch (OutOfMemoryError e) {
                Log.getGlobalLogger().e(LOG_TAG, "Failed to get image " + resName + "\n" + e.getMessage());
            }
        }

        return image;
    }

    /**
     * Returns defaultValue when resName is empty or when the three-argument getString yields null
     * or an empty string.
     */
    public static String getString(Context context, String resName, String replacementValues, String defaultValue) {
        if (!TextUtils.isEmpty(resName)) {
            String result = getString(context, resName, replacementValues);
            if (!TextUtils.isEmpty(result)) {
                return result;
            }
        }

        return defaultValue;
    }

    static {
        // Keys are the tags callers pass to changeLanguage, and values are the tags
        // DynamicResources receives.
        localeMap.put("en-GB", "en-gb");
        localeMap.put("zh-CN", "zh-Hans");
        localeMap.put("zh-TW", "zh-Hant");
        localeMap.put("es-ES", "es");
        localeMap.put("es", "es-419");
        localeMap.put("pt", "pt-PT");
    }
}
