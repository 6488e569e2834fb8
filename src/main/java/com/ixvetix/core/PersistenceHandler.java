/*
 * Storage the native core reads and writes through the platform. It has no native proxy, so the
 * platform subclasses it and passes it in with PlatformManager.setPersistenceHandler. Keys fall
 * into families: plain typed values with remove, named groups, dev values, stable required strings
 * and strict secure strings. JSON files and legacy network data are read-only here.
 */
package com.ixvetix.core;

import java.util.HashMap;

/**
 * The platform's key-value and file storage, used by the native core.
 */
public abstract class PersistenceHandler {
    public abstract boolean containsValue(String key);

    public abstract boolean doesJsonFileExist(String fileName);

    /**
     * Every typed read takes a fallback of the same type as its result.
     */
    public abstract byte[] readBinary(String key, byte[] defaultValue);

    public abstract boolean readBool(String key, boolean defaultValue);

    /**
     * Group reads and writes add a group key in front of the entry key; readStringsFromGroup
     * returns the whole group as a HashMap.
     */
    public abstract boolean readBoolFromGroup(String preferenceGroupKey, String key, boolean defaultValue);

    /**
     * The dev family has reads and writes for bool, int and String, but no remove method.
     */
    public abstract boolean readDevBool(String key, boolean defaultValue);

    public abstract int readDevInteger32(String key, int defaultValue);

    public abstract String readDevString(String key, String defaultValue);

    public abstract float readFloat32(String key, float defaultValue);

    public abstract double readFloat64(String key, double defaultValue);

    public abstract int readInteger32(String key, int defaultValue);

    public abstract long readInteger64(String key, long defaultValue);

    /**
     * The JSON file methods only check for and read files; this class declares no way to write
     * them.
     */
    public abstract String readJsonFilesAsString(KnownBlobsOnFileSystem knownBlobOnFileSystem);

    public abstract String readJsonFilesAsStringByFileName(String fileName);

    public abstract AssetNetworkInfo readLegacyNetworkInformation(String blid);

    /**
     * Stable required strings have their own read, write and remove, separate from readString and
     * remove.
     */
    public abstract String readStableRequiredString(String key, String defaultValue);

    /**
     * Strict secure strings also have a matching write and remove; the remove is spelled
     * removeStrictlySecureString.
     */
    public abstract String readStrictSecureString(String key, String defaultValue);

    public abstract String readString(String key, String defaultValue);

    public abstract HashMap<String, String> readStringsFromGroup(String preferenceGroupKey);

    public abstract void remove(String key);

    public abstract void removeFromGroup(String preferenceGroupKey, String key);

    /**
     * Drops a whole group, while removeFromGroup drops a single key within it.
     */
    public abstract void removeGroup(String preferenceGroupKey);

    public abstract void removeStableRequiredString(String key);

    public abstract void removeStrictlySecureString(String key);

    public abstract void writeBinary(String key, byte[] value);

    public abstract void writeBool(String key, boolean value);

    public abstract void writeBoolToGroup(String preferenceGroupKey, String key, boolean value);

    public abstract void writeDevBool(String key, boolean value);

    public abstract void writeDevInteger32(String key, int value);

    public abstract void writeDevString(String key, String value);

    public abstract void writeFloat32(String key, float value);

    public abstract void writeFloat64(String key, double value);

    public abstract void writeInteger32(String key, int value);

    public abstract void writeInteger64(String key, long value);

    public abstract void writeStableRequiredString(String key, String value);

    public abstract void writeStrictSecureString(String key, String value);

    public abstract void writeString(String key, String value);

    public abstract void writeStringToGroup(String preferenceGroupKey, String key, String value);
}
