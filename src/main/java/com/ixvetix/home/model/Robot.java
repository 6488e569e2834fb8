package com.ixvetix.home.model;

import com.ixvetix.core.AssetId;

/**
 * A robot of the legacy stored model, converted from any of its stored versions so that the core
 * can take it over as an asset.
 */
public class Robot {
    private final String blid;
    private final String sku;
    private final String name;
    public final RobotSystem system;

    private Robot(RobotV1 stored) {
        blid = stored.blid;
        sku = stored.sku;
        name = stored.name;
        system = new RobotSystem(stored.softwareVersion);
    }

    public static Robot convertFromRobotV1(RobotV1 robot) {
        return new Robot(robot);
    }

    public static Robot convertFromRobotV2(RobotV2 robot) {
        return new Robot(robot);
    }

    public static Robot convertFromRobotV3(RobotV3 robot) {
        return new Robot(robot);
    }

    public AssetId getAssetId() {
        return AssetId.assetIdForString(blid);
    }

    public String getBlid() {
        return blid;
    }

    public String getSku() {
        return sku;
    }

    public String getName() {
        return name;
    }

    /** The robot's system state: its software version. */
    public static class RobotSystem {
        private final String softwareVersion;

        RobotSystem(String softwareVersion) {
            this.softwareVersion = softwareVersion;
        }

        public String getSoftwareVersion() {
            return String.valueOf(softwareVersion);
        }
    }
}
