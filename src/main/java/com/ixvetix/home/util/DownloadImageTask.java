/*
 * Downloads an image with an HTTP GET on a background thread and shows it in an ImageView, then
 * hides a progress bar. doInBackground decodes the response once at full size and re-encodes it to
 * JPEG. It then decodes again with a power-of-two sample size derived from the ImageView's maximum
 * dimensions. onPostExecute runs on the main thread and reaches views only through weak
 * references, so views already collected are skipped. The arguments passed to execute are ignored,
 * because the URL comes from the constructor.
 */
package com.ixvetix.home.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.ixvetix.common.logging.Log;
import com.ixvetix.common.logging.LogUtils;
import com.ixvetix.home.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class DownloadImageTask extends AsyncTask<String, Void, Bitmap>
{
    private static final String LOG_TAG = LogUtils.generateLogTagName("DownloadImageTask");
    /**
     * Weak references let the context and views be garbage collected while the download is
     * pending, so each get() may return null.
     */
    private WeakReference<Context> mContext;
    private String mUrl;
    private WeakReference<ImageView> mImageView;
    private WeakReference<ProgressBar> progressBar;
    private WeakReference<ViewGroup> mImageContainer;

    public DownloadImageTask(WeakReference<Context> context, WeakReference<ViewGroup> imageContainer, String url, WeakReference<ImageView> imageView, WeakReference<ProgressBar> progressBar)
    {
        this.mContext = context;
        this.mUrl = url;
        this.mImageView = imageView;
        this.progressBar = progressBar;
        this.mImageContainer = imageContainer;
    }

    @Override
    protected Bitmap doInBackground(String... params)
    {
        return downloadImageBitmap();
    }

    @Override
    protected void onPostExecute(Bitmap result)
    {
        // On success the bitmap is shown, the view is made visible, and the container gets the
        // white_highlighted background; on failure only an error is logged. The progress bar is
        // hidden in both cases.
        if (result != null)
        {
            ImageView imgView = mImageView.get();
            ViewGroup imgContainer = mImageContainer.get();
            if (imgView != null){
                imgView.setImageBitmap(result);
                imgView.setVisibility(View.VISIBLE);
            }
            if (imgContainer != null)
                imgContainer.setBackgroundColor(mContext.get().getResources().getColor(R.color.white_highlighted));
        }
        else
        {
            Log.e(LOG_TAG, "Unable to download image with URL: " + mUrl);
        }

        if(progressBar != null){
            ProgressBar progressBarItem = progressBar.get();
            if (progressBarItem != null){
                progressBarItem.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Gets an InputStream from URL. Exceptions while connecting are printed to LOGCAT.
     *
     * @param urlString URL to open an InputStream from
     * @return InputStream if stream is successfully created, null otherwise
     */
    private InputStream getHttpConnection(String urlString) throws IOException
    {
        // Any response other than 200 yields null, and so does any exception after the connection
        // is opened, such as a failed cast for a non-HTTP URL. Only a malformed URL or a failing
        // openConnection propagates as IOException.
        InputStream stream = null;
        URL url = new URL(urlString);
        URLConnection connection = url.openConnection();

        try
        {
            HttpURLConnection httpConnection = (HttpURLConnection) connection;
            httpConnection.setRequestMethod("GET");
            httpConnection.connect();

            if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK)
                stream = httpConnection.getInputStream();
            else
                httpConnection.disconnect();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return stream;
    }

    /**
     * Example: for a 2000x1000 image and a 300x300 request, the halves are 1000x500. At a sample
     * size of 1 both halves are at least 300, so it doubles to 2. At 2, the height check gives
     * 500/2 = 250, which is below 300, so the loop stops at 2. The result is 1 whenever neither
     * dimension exceeds the request.
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
    {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if(height > reqHeight || width > reqWidth)
        {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth)
            {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * Returns null when the stream cannot be opened, the first decode fails, or an IOException
     * occurs. The stream is closed on every path that opened it.
     */
    private Bitmap downloadImageBitmap()
    {
        Bitmap bm = null;
        InputStream stream = null;
        try
        {
            stream = getHttpConnection(mUrl);
            if (stream == null)
            {
                Log.e(LOG_TAG, "Cannot open stream to the URL of: " + mUrl);
                return null;
            }

            BitmapFactory.Options bitmapFactoryOptions = new BitmapFactory.Options();
            bitmapFactoryOptions.inSampleSize = 1;
            bm = BitmapFactory.decodeStream(stream, null, bitmapFactoryOptions);
            if(bm != null)
            {
                // Convert the image into byte array
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Re-encoding at quality 100 yields a byte array that can be decoded twice, which
                // a network stream cannot. The full-size bitmap is recycled right after so its
                // pixels are released before the second decode.
                bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                byte[] byteArray = baos.toByteArray();
                bm.recycle();

                // Calculate the inSampleSize
                bitmapFactoryOptions.inJustDecodeBounds = true;
                // This bounds-only decode fills outWidth and outHeight, which
                // calculateInSampleSize reads.
                BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length, bitmapFactoryOptions);
                // Kept at 1 when the ImageView is gone. Without a max size set, ImageView reports
                // Integer.MAX_VALUE, so the result is 1.
                ImageView imageView = mImageView.get();
                if (imageView != null)
                    bitmapFactoryOptions.inSampleSize =
                        calculateInSampleSize(bitmapFactoryOptions, imageView.getMaxWidth(), imageView.getMaxHeight());

                // Recreate the Bitmap
                bitmapFactoryOptions.inJustDecodeBounds = false;
                bm = BitmapFactory.decodeByteArray(
                    byteArray, 0, byteArray.length, bitmapFactoryOptions);
            }

        }
        catch (IOException e1)
        {
            e1.printStackTrace();
        }
        finally
        {
            if (stream != null)
            {
                try
                {
                    stream.close();
                }
                catch (IOException e2)
                {
                    e2.printStackTrace();
                }
            }
        }

        return bm;
    }
}
