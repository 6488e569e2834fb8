/*
 * Downloads a file from a URL into a temporary file in the app's files directory, reads it back
 * into memory, deletes it, and hands the bytes to a firmware data callback.
 * downloadFirmwareWithCallback starts an AsyncTask whose background step runs downloadData.
 * onPostExecute then starts a new plain thread, so the callback methods run off the main thread. A
 * null or empty result is reported as a failure.
 */
package com.ixvetix.home.util;

import android.net.Uri;
import android.os.AsyncTask;

import com.ixvetix.common.logging.Log;
import com.ixvetix.core.WebServiceFirmwareDataCallback;
import com.ixvetix.core.platform.application.AppUtils;
import com.ixvetix.core.platform.filesystem.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadUtils
{
    private static final String LOG_TAG = "DownloadUtils";

    private static class FirmwareDownloadTask extends AsyncTask<String, Void, byte[]>
    {
        private WebServiceFirmwareDataCallback mCallback;

        public FirmwareDownloadTask(WebServiceFirmwareDataCallback mCallback)
        {
            this.mCallback = mCallback;
        }

        @Override
        protected byte[] doInBackground(String... strings)
        {
            // Exactly one URL is expected; any other count yields null, which onPostExecute
            // reports as a failure.
            if(strings.length != 1)
            {
                return null;
            }
            String url = strings[0];
            return DownloadUtils.downloadData(url);
        }

        @Override
        protected void onPostExecute(byte[] data)
        {
            super.onPostExecute(data);
            // Without a callback the downloaded data is simply dropped.
            if(mCallback == null)
            {
                return;
            }
            new Thread(new Runnable()
            {
                @Override
                public void run()
                {

                    if(data == null || data.length == 0)
                    {
                        Log.d(LOG_TAG, "Download failed.");
                        mCallback.onFirmwareDataFailure();
                    }
                    else
                    {
                        Log.d(LOG_TAG, "Download successful.");
                        mCallback.onFirmwareDataReceived(data);
                    }
                }
            }).start();

        }
    }

    /**
     * Timeout in milliseconds, applied to both the connect phase and each read.
     */
    private static final int HTTP_CONNECTION_TIMEOUT = 8000;
    /**
     * Buffer size in bytes for each read from the response stream.
     */
    private static final int INPUT_STREAM_DATA_CHUNK_SIZE = 4096;

    public static void downloadFirmwareWithCallback(String url, WebServiceFirmwareDataCallback callback)
    {
        FirmwareDownloadTask task = new FirmwareDownloadTask(callback);
        task.execute(url);
    }

    /**
     * Returns the downloaded bytes, or null on failure. HttpURLConnection.getInputStream throws
     * IOException for error statuses, so those responses also return null. When the URL has no
     * last path segment, nothing is written and null is returned as well.
     */
    private static byte[] downloadData(String linkData)
    {
        HttpURLConnection httpUrlConnection = null;
        InputStream responseStream = null;
        OutputStream output = null;
        File file = null;
        try
        {
            URL link = new URL(linkData);
            httpUrlConnection = (HttpURLConnection) link.openConnection();
            httpUrlConnection.setDoInput(true);
            httpUrlConnection.setConnectTimeout(HTTP_CONNECTION_TIMEOUT);
            httpUrlConnection.setReadTimeout(HTTP_CONNECTION_TIMEOUT);
            httpUrlConnection.connect();
            responseStream = httpUrlConnection.getInputStream();

            //write the downloaded file to a temporary location.
            String fileName = Uri.parse(linkData).getLastPathSegment();
            Log.d(LOG_TAG, "Starting to download file: " + fileName);
            if(fileName != null)
            {
                // The file name is the temp-file prefix; File.createTempFile throws
                // IllegalArgumentException for fewer than three characters, which is caught
                // below alongside IOException.
                file = File.createTempFile(fileName, null,
                    AppUtils.getApp().getFilesDir().getAbsoluteFile());
                output = new FileOutputStream(file);
                byte data[] = new byte[INPUT_STREAM_DATA_CHUNK_SIZE];
                int count;
                while((count = responseStream.read(data)) != -1)
                {
                    output.write(data, 0, count);
                }
            }
        }
        catch(IOException | IllegalArgumentException e)
        {
            Log.e(LOG_TAG, "Could not download and read file: " + e.getLocalizedMessage());
            // The partial temporary file is removed, and file is reset to null so that the
            // read-back step below returns null.
            if(file != null)
            {
                file.delete();
            }
            file = null;
        }
        finally
        {
            try
            {
                if(responseStream != null)
                {
                    responseStream.close();
                }
                if(output != null)
                {
                    output.close();
                }
            }
            catch(IOException e)
            {
                Log.e(LOG_TAG, "Failed to close stream: " + e.getMessage());
            }

            // The connection is disconnected on every path, after its streams have been closed.
            if(httpUrlConnection != null)
            {
                httpUrlConnection.disconnect();
            }
        }
        if(file != null)
        {
            byte[] firmwareBytes = FileUtils.readDataFromFile(file.getPath());
            // The temporary file is removed once its contents have been read.
            file.delete();
            return firmwareBytes;
        }
        else
        {
            return null;
        }
    }
}
