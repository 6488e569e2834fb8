/*
 * Declares a file-storage interface with no implementation here: existence checks, byte and string
 * reads, byte writes, move, remove, three kinds of directory listing, and a path lookup keyed by
 * FileStorageLocationType. Write, move and remove return booleans; the listings return an
 * ArrayList of String.
 */
package com.ixvetix.core;

import java.util.ArrayList;

public abstract class FileStorageHandler {
    public abstract boolean isExist(String filePath);

    public abstract boolean writeData(byte[] data, String filePath);

    public abstract byte[] readData(String filePath);

    public abstract String readDataAsString(String filePath);

    public abstract boolean move(String srcPath, String dstPath);

    public abstract boolean remove(String path);

    public abstract ArrayList<String> listFilesAt(String path);

    public abstract ArrayList<String> listAllFilesAt(String path);

    public abstract ArrayList<String> listSubdirectories(String path);

    public abstract String getLocation(FileStorageLocationType locationType);
}
