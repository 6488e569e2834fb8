/*
 * Platform file access; dataForFileNamed delivers its result through a
 * DirectoryHandlerDataCallback instead of returning bytes.
 */
package com.ixvetix.core;

/**
 * The platform's document directory.
 */
public abstract class DirectoryHandler {
    public abstract void dataForFileNamed(String fileName, DirectoryHandlerDataCallback callback);

    public abstract String documentsDirectoryPath();
}
