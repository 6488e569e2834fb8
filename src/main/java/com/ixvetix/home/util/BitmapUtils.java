/*
 * Renders views into bitmap drawables and decodes Base64-encoded image data into bitmaps. Decoding
 * takes two passes. The first reads only the image bounds.
 * DynamicResourcesUtils.calculateInSampleSize then picks a subsampling factor from those bounds,
 * the target size and a memory cap. The second pass decodes the pixels with that factor.
 */
package com.ixvetix.home.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.view.View;

import com.ixvetix.common.logging.Log;
import com.ixvetix.core.platform.resources.DynamicResourcesUtils;

public class BitmapUtils
{
    /**
     * Lays out cacheView using view's measured width and height and draws it into an ARGB_8888
     * bitmap of that size. view must therefore already be measured with non-zero dimensions,
     * because Bitmap.createBitmap rejects a zero width or height.
     */
    public static Drawable getDrawableFromDrawingCache(Resources res, View cacheView, View view)
    {
        cacheView.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        cacheView.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        Bitmap bmp = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(),
            Bitmap.Config.ARGB_8888);
        cacheView.draw(new Canvas(bmp));

        return new BitmapDrawable(res, bmp);
    }

    public static Bitmap getImageFromRawData(
        Context context,
        String rawData,
        int inSampleSize,
        int width,
        int height,
        long maxMemoryConsumption)
    {
        // Stays null when rawData is null or an OutOfMemoryError is caught, so callers must handle
        // a null result.
        Bitmap bitmap = null;
        if(rawData != null)
        {
            try
            {
                byte[] rawDataBytes = Base64.decode(rawData, Base64.NO_WRAP);

                if(rawData != null)
                {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // With inJustDecodeBounds set, decodeByteArray fills outWidth and outHeight
                    // without allocating pixels, and the sample-size calculation below reads those
                    // fields.
                    options.inJustDecodeBounds = true;
                    bitmap = BitmapFactory.decodeByteArray(
                        rawDataBytes, 0, rawDataBytes.length, options);
                    options.inSampleSize = inSampleSize;

                    options.inSampleSize = DynamicResourcesUtils.calculateInSampleSize(
                        context,
                        options,
                        width,
                        height,
                        maxMemoryConsumption);

                    // Must be cleared before the second decode, otherwise that decode would again
                    // return no pixel data.
                    options.inJustDecodeBounds = false;
                    bitmap = BitmapFactory.decodeByteArray(
                        rawDataBytes, 0, rawDataBytes.length, options);
                }
            }
            catch(OutOfMemoryError error)
            {
                Log.e("BitmapUtils", "Failed to get image from raw data\n" + error.getMessage());
            }
        }
        return bitmap;
    }
}
