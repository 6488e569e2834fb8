/*
 * Gives the app its file access. Raw resources, files and streams are read whole into bytes or
 * UTF-8 text. Map files live in the "umf" and "omap" folders under the app files folder.
 * Screenshots are written as PNGs to a "temporary" folder under the cache folder, and stay there
 * until they are deleted one by one or the folder is cleared. The folder helpers create their
 * folder on every call, so callers get a path that exists unless creation failed.
 */
package com.ixvetix.core.platform.filesystem;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.ixvetix.common.logging.Log;
import com.ixvetix.core.platform.application.AppUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Reading and writing the app's files: raw resources, the map files folders and the temporary
 * files (screenshots) that live until cleared. Read failures are logged and give null.
 */
public final class FileUtils {

    private static final String LOG_TAG = "FileUtils";
    private static final String UMF_FILES_DIRECTORY = "umf";
    private static final String OMAP_FILES_DIRECTORY = "omap";
    private static final String TEMPORARY_FILES_DIRECTORY = "temporary";

    private FileUtils() {
    }

    public static File getUmfFilesDirectory() {
        return directory(AppUtils.getApp().getFilesDir(), UMF_FILES_DIRECTORY);
    }

    public static File getOmapFilesDirectory() {
        return directory(AppUtils.getApp().getFilesDir(), OMAP_FILES_DIRECTORY);
    }

    /**
     * A missing resource throws NotFoundException. A stream that fails to read gives null bytes,
     * which the String constructor turns into a NullPointerException. Both cases are logged and
     * give null.
     */
    public static String convertRawResourceToString(Resources resources, int resourceId) {
        try {
            return new String(readDataFromStream(resources.openRawResource(resourceId)), StandardCharsets.UTF_8);
        } catch (Resources.NotFoundException | NullPointerException e) {
            Log.e(LOG_TAG, "No raw resource " + resourceId);
            return null;
        }
    }

    public static String getStringFromFile(String path) {
        byte[] data = readDataFromFile(path);
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }

    public static byte[] readDataFromFile(String path) {
        try {
            // A missing or unopenable file makes the FileInputStream constructor throw
            // FileNotFoundException, which is caught here as an IOException.
            return readDataFromStream(new FileInputStream(path));
        } catch (IOException e) {
            Log.e(LOG_TAG, "Cannot read " + path);
            return null;
        }
    }

    /**
     * Reads the stream to its end and closes it.
     */
    public static byte[] readDataFromStream(InputStream in) {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int n;
            // Appends up to 8192 bytes per pass; read returns -1 at the end of the stream, which
            // ends the loop. The try-with-resources closes the stream on success and on failure.
            while ((n = stream.read(chunk)) > 0) {
                out.write(chunk, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            Log.e(LOG_TAG, "Cannot read stream: " + e.getMessage());
            return null;
        }
    }

    /**
     * The paths of the files in the folder, or null when it is no folder.
     */
    public static ArrayList<String> getFilePathsInDirectory(String directoryPath) {
        // listFiles gives null when the path is no folder or cannot be listed. Subfolders are left
        // out, and the order is whatever listFiles returns.
        File[] files = new File(directoryPath).listFiles();
        if (files == null) {
            return null;
        }
        ArrayList<String> paths = new ArrayList<>();
        for (File file : files) {
            if (file.isFile()) {
                paths.add(file.getAbsolutePath());
            }
        }
        return paths;
    }

    /**
     * Draws the view into a PNG in the temporary folder; returns its path, or null.
     */
    public static String takeWindowScreenshot(View view, String name, Activity activity) {
        // A view that is not laid out yet has zero size, and createBitmap rejects a zero width or
        // height, so such views give null before any drawing.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The millisecond time keeps repeated screenshots under one name apart; for example, the
        // name "map" gives "map_<millis>.png".
        File file = new File(temporaryDirectory(activity), name + "_" + System.currentTimeMillis() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            Log.e(LOG_TAG, "Cannot write screenshot " + file);
            return null;
        } finally {
            // The bitmap is freed in every case, after compress has written it or failed.
            bitmap.recycle();
        }
    }

    public static boolean deleteTemporaryInternalFile(String path) {
        // False for a null path, or when the file could not be deleted.
        return path != null && new File(path).delete();
    }

    public static void clearTemporaryFileDirectory(Context context) {
        // Only the folder's direct entries are deleted; File.delete leaves any subfolder that
        // still has contents.
        File[] files = temporaryDirectory(context).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private static File temporaryDirectory(Context context) {
        return directory(context.getCacheDir(), TEMPORARY_FILES_DIRECTORY);
    }

    /**
     * The result of mkdirs is not checked, since it is also false when the folder already exists;
     * the File is returned either way.
     */
    private static File directory(File parent, String name) {
        File directory = new File(parent, name);
        directory.mkdirs();
        return directory;
    }
}
