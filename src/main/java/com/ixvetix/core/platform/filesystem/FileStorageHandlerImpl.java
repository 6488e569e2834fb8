package com.ixvetix.core.platform.filesystem;

import android.content.Context;

import com.ixvetix.common.logging.Log;
import com.ixvetix.common.logging.LogUtils;
import com.ixvetix.core.FileStorageHandler;
import com.ixvetix.core.FileStorageLocationType;
import com.ixvetix.core.PersistenceHandler;
import com.ixvetix.core.platform.application.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Most I/O failures here are logged and turned into false, an empty list or an empty string rather
 * than thrown.
 */
public class FileStorageHandlerImpl extends FileStorageHandler {

    private static final String TEMP_PATH_COMPONENT = "temp";
    private static final String DYNAMIC_RES_PATH_COMPONENT = "DynamicResources";
    private static final String SECURE_IMAGE_PATH_COMPONENT = "SecureImages";
    private static final String LOG_TAG = "FileStorageHandlerImpl";

    private final PersistenceHandler mPersistenceHandler;

    public FileStorageHandlerImpl(PersistenceHandler persistenceHandler) {
        super();

        mPersistenceHandler = persistenceHandler;
    }

    // -------------------------------------------------------------------------
    // private methods
    // -------------------------------------------------------------------------

    private ArrayList<String> listOnlyDirectoryItems(boolean listDirectoryItems,
                                                     String path) {
        // The flag keeps directories when true and everything else when false. Only names are
        // returned, not paths. A path that is not a directory gives an empty list.
        ArrayList<String> filesList = new ArrayList<>();
        File dir = new File(path);
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File f : files) {
                    if (f.isDirectory() == listDirectoryItems) {
                        filesList.add(f.getName());
                    }
                }
            }
        }
        return filesList;
    }

    // -------------------------------------------------------------------------
    // public methods
    // -------------------------------------------------------------------------

    @Override
    public String getLocation(FileStorageLocationType locationType) {

        String location = "";

        Context context = AppUtils.getApp();

        // Without the application context no location can be built, so callers get "".
        if (context == null) {
            LogUtils.logToCrashlytics(Log.ERROR,
                    "App reference is null in getLocation()");
            return "";
        }

        switch (locationType) {
            case Temporary:
                // All transient data goes underneath here.
                location = new File(context.getFilesDir(), TEMP_PATH_COMPONENT).getPath();
                break;
            case DynamicResources:
                // Dynamic Resource Files.
                location = new File(context.getFilesDir(), DYNAMIC_RES_PATH_COMPONENT).getPath();
                break;
            case SecureImages:
                // Secure Images Path.
                location = new File(context.getFilesDir(), SECURE_IMAGE_PATH_COMPONENT).getPath();
                break;
            // These two locations come from FileUtils rather than from a fixed folder under
            // getFilesDir.
            case UmfJsonFiles:
                location = FileUtils.getUmfFilesDirectory().getPath();
                break;
            case OmapFiles:
                location = FileUtils.getOmapFilesDirectory().getPath();
                break;
            default:
                // We don't handle the provided location case, so return a default value.
                location = "";
                break;
        }

        return location;
    }

    @Override
    public boolean isExist(String path) {
        // This is true for both files and directories.
        return new File(path).exists();
    }

    /**
     * Lists all files pointed by path recursively
     *
     * @param path folder path from which items will be listed
     * @return all file paths under the given path, including those in subfolders
     */
    @Override
    public ArrayList<String> listAllFilesAt(String path) {
        ArrayList<String> filesAndFolders = new ArrayList<>();
        File dir = new File(path);

        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File f : files) {
                    String filePath = f.getAbsolutePath();
                    if (f.isDirectory()) {
                        // Results are absolute paths of files only; directories themselves, and
                        // empty ones entirely, add nothing. Order follows listFiles.
                        filesAndFolders.addAll(listAllFilesAt(filePath));
                    } else {
                        filesAndFolders.add(filePath);
                    }
                }
            }
        }

        return filesAndFolders;
    }

    /**
     * Lists all regular files pointed by path
     *
     * @param path folder path from which files will be listed
     * @return all file names pointed by the given path (not including folder names)
     */
    @Override
    public ArrayList<String> listFilesAt(String path) {
        return listOnlyDirectoryItems(false, path);
    }

    /**
     * List all directories pointed by path
     *
     * @param path folder path from which the subdirectories will be listed
     * @return all folder names pointed by the given path (not including file names)
     */
    @Override
    public ArrayList<String> listSubdirectories(String path) {
        return listOnlyDirectoryItems(true, path);
    }

    @Override
    public boolean move(String source, String dest) {
        File newFile = new File(dest);
        File prevFile = new File(source);

        if (!prevFile.exists()) {
            return false;
        }

        // The destination's parent is created first, because renameTo returns false when that
        // directory is missing. An existing parent skips mkdirs.
        if (newFile.getParentFile().exists() || newFile.getParentFile().mkdirs()) {
            return prevFile.renameTo(newFile);
        }

        return false;
    }

    /**
     * Read data from the given file path
     *
     * @param path file path from which data will be read
     * @return data buffer
     */
    @Override
    public byte[] readData(String path) {
        File file = new File(path);
        // The buffer is sized from file.length() before opening. A missing file has length 0, so
        // it yields an empty array, the same result as an empty file.
        byte[] data = new byte[(int) file.length()];

        try (FileInputStream fileInputStream = new FileInputStream(file)){
            int offset = 0;
            int count;
            while (offset < data.length
                    && (count = fileInputStream.read(data, offset, data.length - offset)) != -1) {
                offset += count;
            }
        } catch (FileNotFoundException fileNotFoundException) {
            Log.d(LOG_TAG, "Failed to read from file: " + fileNotFoundException.getMessage());
        } catch (IOException ioException) {
            Log.d(LOG_TAG, "Failed to read from file: " + ioException.getMessage());
        }

        return data;
    }

    /**
     * Read string data from given file path
     *
     * @param path file path from which string data will be read
     * @return string data
     */
    @Override
    public String readDataAsString(String path) {
        return FileUtils.getStringFromFile(path);
    }

    @Override
    public boolean remove(String path) {
        File f = new File(path);

        // Children are removed first, because File.delete returns false for a non-empty directory.
        // The result reflects only the deletion of path itself.
        if (f.isDirectory()) {

            File[] files = f.listFiles();

            for (File file : files) {
                // Recursively delete the file or directory
                remove(file.getPath());
            }
        }

        return f.delete();
    }

    /**
     * Write data to the given file path
     *
     * @param data data buffer that will be written
     * @param path file path where data will be written
     * @return operation was successful or not.
     */
    @Override
    public boolean writeData(byte[] data, String path) {
        File file = new File(path);

        // Missing parent folders are created on demand. FileOutputStream then truncates any
        // existing file before writing.
        if (!file.getParentFile().exists() && !file.getParentFile().mkdirs()) {
            Log.d(LOG_TAG, "Failed to create folder: " + file.getParent());
            return false;
        }

        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(data);
        } catch (FileNotFoundException e) {
            Log.d(LOG_TAG, "Failed to write to file: " + e.getMessage());
            return false;
        } catch (IOException e) {
            Log.d(LOG_TAG, "Failed to write to file: " + e.getMessage());
            return false;
        }
        return true;
    }
}
