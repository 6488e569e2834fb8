package com.ixvetix.home.model;

/**
 * A robot as the first stored model (version 1) kept it in the "ROBOTS" preferences, read back
 * with Gson when the legacy model is migrated.
 */
public class RobotV1 {
    public String blid;
    public String sku;
    public String name;
    public String softwareVersion;
}
