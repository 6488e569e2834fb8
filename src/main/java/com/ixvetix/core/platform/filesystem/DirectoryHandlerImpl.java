package com.ixvetix.core.platform.filesystem;

import android.content.res.Resources;
import android.os.AsyncTask;

import com.ixvetix.common.logging.Log;
import com.ixvetix.core.DirectoryHandler;
import com.ixvetix.core.DirectoryHandlerDataCallback;
import com.ixvetix.core.platform.application.AppUtils;

/**
 * This class is in charge of reading file type data from resources android system.
 */
public class DirectoryHandlerImpl extends DirectoryHandler {

    // **************************************************************************
    //
    // Class members
    //
    // **************************************************************************

    private static final String LOG_TAG = "DirectoryHandlerImpl";

    // **************************************************************************
    //
    //  Public Functions
    //
    // **************************************************************************

    /**
     * This is a different method to get data from other files (like produces/*.signed)
     * It will be asynchronous due to the need to not blocking the app.
     *
     * @param fileName                      file name to get
     * @param directoryHandlerDataCallback  callback to return the value
     */
    @Override
    public void dataForFileNamed(
            final String fileName,
            DirectoryHandlerDataCallback directoryHandlerDataCallback) {

        Log.d(LOG_TAG, "Looking for file with name: " + fileName);
        // This returns at once. The read runs on an AsyncTask worker, and the callback fires
        // later.
        new DirectoryReadAsyncTask(directoryHandlerDataCallback).execute(fileName);
    }


    /**
     * Method that returns the path of the documents and settings folder.
     *
     * @return the documents path as a String
     */
    @Override
    public String documentsDirectoryPath() {
        return AppUtils.getApp().getFilesDir().getAbsolutePath();
    }

    // **************************************************************************
    //
    //  Private Methods & Classes
    //
    // **************************************************************************

    private static final class DirectoryReadAsyncTask extends AsyncTask<String, Void, byte[]> {

        /**
         * May be null, in which case the result is dropped.
         */
        private DirectoryHandlerDataCallback mCallback;

        public DirectoryReadAsyncTask(DirectoryHandlerDataCallback callback) {
            mCallback = callback;
        }

        @Override
        protected byte[] doInBackground(String... params) {

            byte[] dataBytes = null;

            if (null != params && params.length != 0) {

                String fileName = params[0];
                Resources resources = AppUtils.getApp().getResources();
                String packageName = AppUtils.getApp().getPackageName();

                int resourceId = -1;

                try {
                    // The ".signed" suffix is removed to form the raw resource name; for example,
                    // "a.signed" looks up "a".
                    resourceId = resources.getIdentifier(fileName.replace(".signed", ""), "raw",
                            packageName);
                    Log.d(LOG_TAG, "Resource id is: " + resourceId);

                    // 0 means no raw resource of that name, so dataBytes stays null and is
                    // reported as a failure.
                    if (0 != resourceId) {
                        dataBytes = FileUtils.readDataFromStream(resources.openRawResource
                                (resourceId));
                    }
                } catch (Exception e) {
                    Log.d(LOG_TAG, "Could not find file in raw resources, should check file " +
                            "system.");
                }
            }

            return dataBytes;
        }

        @Override
        protected void onPostExecute(final byte[] bytes) {
            // onPostExecute runs on the main thread, so the callback is moved to a new thread and
            // receivers never run on it.
            super.onPostExecute(bytes);

            if (null == mCallback) {
                return;
            }

            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Both null and empty data count as failure, so an empty raw resource is
                    // reported as unreadable.
                    if (null == bytes || bytes.length == 0) {
                        mCallback.onDirectoryDataReadFailure();
                        return;
                    }

                    mCallback.onDirectoryDataReadSuccess(bytes);
                }
            }).start();
        }
    }
}
