/*
 * Resolves UI resource keys to Android values. Drawable, string, integer, image and video lookups
 * go through DynamicResourcesUtils, and file contents are read into a String. Colors are found by
 * catalog name first, then as an app color resource, then by parsing a fallback hex string. Asset
 * images are picked by SKU through RobotImageFactory. Failures log through the global logger and
 * usually return null rather than throw.
 */
package com.ixvetix.home.bridge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.amazonaws.util.IOUtils;
import com.ixvetix.common.logging.Log;
import com.ixvetix.common.ui.bridge.ResourceDelegate;
import com.ixvetix.core.AssetImageLocation;
import com.ixvetix.core.platform.resources.DynamicResourcesUtils;
import com.ixvetix.home.util.RobotImageFactory;
import com.ixvetix.irobotui.elements.colors.ColorCatalogKt;

import java.io.ByteArrayInputStream;

public class CommonViewResourceDelegate implements ResourceDelegate {

    private static final String LOG_TAG = "CommonViewResourceDelegate";

    @Override
    public int getDrawableResourceId(Context context, String imageResourceKey) {
        return DynamicResourcesUtils.getDrawableId(context, imageResourceKey);
    }

    @Override
    public String getStringResource(Context context, String stringResourceKey, String fallback) {
        // A null result is only logged at debug level and then returned unchanged, so callers must
        // handle null themselves.
        String result = DynamicResourcesUtils.getString(context, stringResourceKey, fallback);

        if (result == null) {
            Log.getGlobalLogger().d(LOG_TAG, "Can't load text for :" + stringResourceKey + " " + fallback);
        }
        return result;
    }

    @Override
    public int getIntegerResource(Context context, String integerResourceKey) {
        return DynamicResourcesUtils.getInteger(context, integerResourceKey);
    }

    @Override
    public Bitmap getImageResource(Context context, String imageResourceKey) {
        return DynamicResourcesUtils.getImage(context, imageResourceKey);
    }

    @Override
    public String getVideoResourcePath(Context context, String videoResourceKey) {
        // The context is ignored; only the key selects the file path.
        return DynamicResourcesUtils.getVideoFilePath(videoResourceKey);
    }

    @Override
    public String getFileResource(Context context, String imageResourceKey) {
        try {
            // A null stream means no file for the key, so the method warns and returns null; it
            // does not return an empty string.
            ByteArrayInputStream result = DynamicResourcesUtils.getFile(context, imageResourceKey);
            if (result == null) {
                Log.getGlobalLogger().w(LOG_TAG, "getFileResource: no stream for resourceId: " + imageResourceKey);
                return null;
            } else {
                String response = IOUtils.toString(result);
                // An empty file is still returned as an empty string, with a warning.
                if (response.isEmpty()) {
                    Log.getGlobalLogger().w(LOG_TAG, "getFileResource: result is empty for resourceId: " + imageResourceKey);
                }
                return response;
            }
        } catch (Exception e) {
            Log.getGlobalLogger().e(LOG_TAG, "getFileResource: failed to load resourceId: " + imageResourceKey, e);
            return null;
        }
    }

    @Override
    public Integer getColorResource(Context context, String resourceKey, String fallbackColor) {

        // The catalog name is tried before the app resources, so a catalog entry wins when both
        // share a name.
        Integer color = ColorCatalogKt.colorArgbFromName(resourceKey);
        if (color != null) {
            return color;
        }

        // Unable to load by name: try the app's color resources.
        // If that fails and we have a fallback color string, parse it to an int color.
        // Otherwise, return null
        int colorId = 0;
        if (resourceKey != null) {
            // getIdentifier returns 0 when there is no color resource with that name, which sends
            // control to the fallback branch below.
            colorId = context.getResources().getIdentifier(resourceKey, "color", context.getPackageName());
        }
        if (colorId <= 0) {
            if (fallbackColor != null) {
                Log.getGlobalLogger().d(LOG_TAG, "Can't load color, fallback color: " + fallbackColor + " for resourceId: " + resourceKey);
                // The fallback is expected as hex digits without a leading '#': for example,
                // "FF0000" becomes "#FF0000" and parses to opaque red. parseColor throws
                // IllegalArgumentException for text it cannot parse, and that exception is not
                // caught here.
                return Color.parseColor("#" + fallbackColor);
            } else {
                Log.getGlobalLogger().d(LOG_TAG, "Can't load color, no fallback color for resourceId: " + resourceKey);
                color = null;
            }
        } else {
            color = ContextCompat.getColor(context, colorId);
        }
        return color;
    }

    @Override
    public Bitmap getAssetImage(Context context, String assetSku) {
        // A null or empty SKU returns null without looking up any image.
        if (assetSku == null || assetSku.isEmpty())
            return null;

        int resourceId = RobotImageFactory.getAssetImageForSku(AssetImageLocation.SideMenu, assetSku);
        // Application context resources are used, so the decoded bitmap does not depend on the
        // calling screen's resources.
        return BitmapFactory.decodeResource(context.getApplicationContext().getResources(), resourceId);
    }
}
