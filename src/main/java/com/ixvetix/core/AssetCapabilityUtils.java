package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Common Asset Platform feature static functions
 */
public abstract class AssetCapabilityUtils {

    /**
     * Every check here is a static native call answered by the core. None needs an instance, and
     * no result is cached on the Java side.
     */
    public static native boolean isCloudCapable(AssetInfo assetInfo);

    /**
     * This needs both model and sku. The checks that take only a model string need no asset record
     * at all.
     */
    public static native boolean supports(String model, String sku);

    public static native boolean isTeamingCapable(AssetInfo assetInfo);

    public static native boolean supportsSoftwareScrub(String model);

    public static native boolean isAwsEnabledAsset(AssetInfo assetInfo);

    public static native boolean hasDefaultUnknownSoftwareVersion(AssetInfo assetInfo);

    /**
     * The caller should do a bitmap check to determine whether the supported bits of the returned integer is set.
     *
     * @param modelName model name
     * @return A bitmap indicating demo-related modes supported.
     */
    public static native int supportedDemoModes(String modelName);

    /**
     * If a model supports a vslam/lidar navigation method
     *
     * @return true if the model navigation is a vslam/lidar navigation method
     */
    public static native boolean supportsVSLAM(PMIAssetInfo assetInfo);

    public static native boolean supportsGuidedMapFlow(String model);

    /**
     * The mode is passed as a raw int, with no range check on the Java side.
     */
    public static native boolean supportsOperatingMode(String model, int mode);

    /**
     * These isPMIAsset checks mirror isAwsEnabledAsset, isTeamingCapable and
     * hasDefaultUnknownSoftwareVersion, but they take PMIAssetInfo instead of AssetInfo.
     */
    public static native boolean isPMIAssetAwsEnabled(PMIAssetInfo assetInfo);

    public static native boolean isPMIAssetTeamingCapable(PMIAssetInfo assetInfo);

    public static native boolean isPMIAssetSoftwareVersionDefaultUnknown(PMIAssetInfo assetInfo);

    public static native boolean canPMIAssetComboClean(PMIAssetInfo assetInfo);

    public static native boolean canPMIAssetVacuum(PMIAssetInfo assetInfo);

    public static native boolean canPMIAssetMop(PMIAssetInfo assetInfo);

    public static native boolean canPMIAssetPurifyAir(PMIAssetInfo assetInfo);

    public static native boolean canPMIAssetSupportDirt(PMIAssetInfo assetInfo);

    /**
     * If the user can provision this robot onto the 5GHz network
     *
     * @param assetInfo The asset info to inspect
     * @return If the user can provision this robot onto the 5GHz network
     */
    public static native boolean supportsFiveGHzProvisioning(PMIAssetInfo assetInfo);

    /**
     * This takes AssetInfo. The PMIAssetInfo role checks above are separate native functions.
     */
    public static native boolean isAirPurifyingRobot(AssetInfo assetInfo);

    /**
     * supports carpet boost
     *
     * @param modelId modelID for the robot
     * @return does the robot support carpet boost for the robot
     */
    public static native boolean supportsCarpetBoost(String modelId);

    /**
     * supports dark time alert
     *
     * @param modelId modelID for the robot
     * @return does the robot support dark time alert for the robot
     */
    public static native boolean supportsDarkTimeAlertMsg(String modelId);

    public static native boolean isVacuumingRobot(AssetInfo assetInfo);

    public static native boolean isMoppingRobot(AssetInfo assetInfo);

    /**
     * Does the given robot model support the "auto-evac by area" setting
     *
     * @param modelId modelID for the robot
     * @return true if the robot supports "auto-evac by area"
     */
    public static native boolean robotSupportsAutoEvacByAreaSetting(String modelId);

    /**
     * Does the robot support the automatic-evacuation-after-every-mission setting
     *
     * @param modelId modelID for the robot
     * @return true if robot supports this setting
     */
    public static native boolean robotSupportsAutoEvacAfterEveryMissionSetting(String modelId);

    /**
     * does the specified robot model support a selectable auto-evac scheme
     *
     * @param modelId modelID for the robot
     */
    public static native boolean robotSupportsAutoEvacSelectableSchemeSetting(String modelId);

    /**
     * does the specified robot model support the "pad washing return" setting
     *
     * @param modelId modelID for the robot
     */
    public static native boolean robotSupportsPadWashingReturnSetting(String modelId);

    /**
     * does the specified robot model allow enhanced "pad washing returns"
     *
     * @param modelId modelID for the robot
     */
    public static native boolean robotSupportsPadWashingReturnEnhancedSetting(String modelId);

    /**
     * Java never constructs this. The constructor is private and the outer class has only static
     * members, so any instance comes from native code.
     */
    public static final class CppProxy extends AssetCapabilityUtils {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            // A zero handle is rejected before registration, so NativeObjectManager never tracks
            // one.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);
    }
}
