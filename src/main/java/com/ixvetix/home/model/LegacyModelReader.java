/*
 * Moves robot records kept by an older app build in the "ROBOTS" shared preferences into the
 * assembler-based model, then deletes the old keys. migrateLegacyModel reads a stored format
 * version: versions 1 to 3 keep one JSON robot per "robot-" key, converted through RobotV1,
 * RobotV2 or RobotV3 into Robot and then into an AssetInfo, while later data keeps a string set of
 * AssetInfo JSON under "assetInfo". Each migrated asset goes to the application's
 * initRobotWithAssembler, and the one matching the stored "current" id becomes the active asset.
 */
package com.ixvetix.home.model;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixvetix.common.logging.Log;
import com.ixvetix.core.ApplicationUIServiceCommand;
import com.ixvetix.core.Assembler;
import com.ixvetix.core.AssetCapabilityUtils;
import com.ixvetix.core.AssetInfo;
import com.ixvetix.core.RegistryService;
import com.ixvetix.home.IRobotApplication;
import com.ixvetix.home.core.CoreEventReceiver;
import com.ixvetix.home.util.IRUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LegacyModelReader {
    private static final String TAG = "Model";
    /**
     * Static, so each new reader replaces the receiver created by the previous one; this class
     * never reads it after construction.
     */
    private static CoreEventReceiver mCoreEventReceiver;

    /**
     * Held weakly, so migrateLegacyModel must run while the application is still reachable or it
     * throws an AssertionError.
     */
    private final WeakReference<IRobotApplication> mAppReference;

    public LegacyModelReader(IRobotApplication app) {
        mAppReference = new WeakReference<IRobotApplication>(app);
        mCoreEventReceiver = new CoreEventReceiver(app, Assembler.getInstance().getDomainEventBus());
    }

    public void migrateLegacyModel() {
        IRobotApplication app = mAppReference.get();
        if (app == null) {
            throw new AssertionError("App must not be null");
        }

        SharedPreferences settings = app.getBaseContext().getSharedPreferences("ROBOTS", 0);
        int oldVersion = settings.getInt("version", -1);

        String assetId = settings.getString("current", "");
        if (!TextUtils.isEmpty(assetId)) {
            Log.d(TAG, "Current assetId : " + assetId);
        }

        // Only when both the version and the "assetInfo" set are absent is there nothing to
        // migrate; this early return also skips the migration-complete command sent at the end.
        if (oldVersion == -1 && !settings.contains("assetInfo")) {
            Log.d(TAG, "There are no assets to load from platform.");
            return;
        }
        // Every removal goes through this one editor and takes effect only at the apply call at
        // the end, so keys stay in the preferences while the loop below reads them, and an
        // exception part way through leaves all old keys in place.
        SharedPreferences.Editor editor = settings.edit();
        Gson gson = IRUtils.getGsonInstance(oldVersion);
        // A missing version (-1) goes to the version 4+ branch, so "assetInfo" is read then.
        if (oldVersion != -1 && oldVersion <= 3) {
            final Map<String, ?> keys = settings.getAll();
            for (String key : keys.keySet()) {
                if (key.startsWith("robot-")) {
                    String json = settings.getString(key, "");
                    Log.d(TAG, "Json in preferences is " + json);

                    // A version of 0 or below -1 also reaches this branch but matches none of the
                    // three cases, so robot stays null and the key is not removed.
                    Robot robot = null;
                    if (oldVersion == 1) {
                        RobotV1 oldRobotV1 = gson.fromJson(json, RobotV1.class);
                        robot = Robot.convertFromRobotV1(oldRobotV1);
                    } else if (oldVersion == 2) {
                        RobotV2 oldRobotV2 = gson.fromJson(json, RobotV2.class);
                        robot = Robot.convertFromRobotV2(oldRobotV2);
                    } else if (oldVersion == 3){
                        RobotV3 oldRobotV3 = gson.fromJson(json, RobotV3.class);
                        robot = Robot.convertFromRobotV3(oldRobotV3);
                    }

                    if (null != robot) {
                        app.initRobotWithAssembler(
                                AssetInfo.create(
                                        robot.getAssetId(),
                                        robot.getSku(),
                                        robot.system.getSoftwareVersion().toString(),
                                        robot.getName(),
                                        "",
                                        "",
                                        ""));
                        // Here the stored "current" value is compared with the robot's blid,
                        // whereas the version 4+ branch compares it with the asset id.
                        if (robot.getBlid().equals(assetId)) {
                            IRUtils.setCurrentActiveAssetInAppService(assetId);
                        }
                        editor.remove(key);
                    }
                }
            }
            editor.remove("current");
        } else {
            // should be version 4+
            if (settings.contains("assetInfo")) {
                Set<String> assetInfos = settings.getStringSet("assetInfo", new HashSet<String>());

                if (assetInfos.size() > 0) {
                    List<AssetInfo> assetInfoList = new ArrayList<>();

                    for (String json : assetInfos) {
                        assetInfoList.add(AssetInfo.createFromJson(json));
                    }

                    // All four keys must be present for any asset to be initialised; if one is
                    // missing no asset is restored, yet the removals below still delete all five
                    // keys.
                    if (settings.contains("remoteHost") &&
                            settings.contains("localNetworkAddress") &&
                            settings.contains("macAddresses") &&
                            settings.contains("passwords")) {

                        for (AssetInfo assetInfo : assetInfoList) {

                            // Assets that are not cloud capable are skipped and so are not
                            // restored by the migration.
                            if (AssetCapabilityUtils.isCloudCapable(assetInfo)) {
                                app.initRobotWithAssembler(assetInfo);
                                if (assetInfo.getAssetId().getId().equals(assetId)) {
                                    IRUtils.setCurrentActiveAssetInAppService(assetId);
                                }
                            }
                        }
                    }
                }
                // Runs whenever "assetInfo" exists, even when the set was empty or a companion key
                // was missing.
                editor.remove("assetInfo");
                editor.remove("remoteHost");
                editor.remove("localNetworkAddress");
                editor.remove("macAddresses");
                editor.remove("passwords");
            }
        }

        // region notify apps that migration is complete
        RegistryService.getInstance().getApplicationUIService().sendCommand(ApplicationUIServiceCommand.ApplicationMigratedLegacyModel, null);
        // endregion

        editor.remove("current")
                .remove("version")
                .apply();
    }
}
