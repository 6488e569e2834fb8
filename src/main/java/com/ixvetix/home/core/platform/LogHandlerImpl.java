/*
 * Builds a plain-text diagnostic report by appending sections to a StringBuilder the caller passes
 * in, using whatever line-break string the caller gives. Each overridden method writes one
 * self-contained section: available assets with their connection states, the phone's Wi-Fi state,
 * port-reachability results, remote config, stored provisioning errors and an app-main flag. Data
 * comes from the RegistryService singleton, static utility classes and the "APP" shared
 * preferences. The class keeps no state beyond constants, so the sections can be called in any
 * order the caller chooses.
 */
package com.ixvetix.home.core.platform;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.ixvetix.core.ApplicationUIService;
import com.ixvetix.core.AssetConnectionState;
import com.ixvetix.core.AssetConnectionStateData;
import com.ixvetix.core.ConnectedState;
import com.ixvetix.core.NetworkDiagnosticRoutines;
import com.ixvetix.core.PMIAssetInfo;
import com.ixvetix.core.RegistryService;
import com.ixvetix.core.platform.application.AppUtils;
import com.ixvetix.core.platform.logging.BaseLogHandlerImpl;
import com.ixvetix.core.platform.network.utils.AssetConnectionUtils;
import com.ixvetix.core.platform.network.utils.NetworkUtils;
import com.ixvetix.home.BuildConfig;
import com.ixvetix.home.remoteConfig.FirebaseRemoteConfigHandler;
import com.ixvetix.home.util.IRUtils;

import java.sql.Timestamp;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class LogHandlerImpl extends BaseLogHandlerImpl {

    /**
     * Key in the "APP" preferences holding stored provisioning errors: entries are separated by
     * ";" and the fields inside an entry by ",".
     */
    private static final String LAST_PROVISIONING_ERRORS_KEY = "lastProvisioningErrorsKey";
    private static final String LAST_ERROR_INTERNAL_LINE_DELIMITER = ",";
    private static final String LAST_ERROR_VALUE_DELIMITER = ";";

    /**
     * Writes one block per available asset. When the list is empty it writes "No assets" with no
     * line break after it, the loop does nothing, and only the closing breaks follow.
     */
    @Override
    public void logAssets(StringBuilder builder, String lineBreak) {
        final ApplicationUIService appUIService = RegistryService.getInstance().getApplicationUIService();
        final List<PMIAssetInfo> assetsList= appUIService.getServiceData().getAvailableAssets();
        if(assetsList.isEmpty()) builder.append("No assets");
        final String currentAssetId = IRUtils.getCurrentActiveAssetId();
        for(PMIAssetInfo asset: assetsList){
            // String.equals returns false for a null argument, so every asset reports "NO" when
            // there is no current asset id.
            final String isCurrent = asset.getAssetId().equals(currentAssetId) ? "YES" : "NO";
            final AssetConnectionState assetConnectionState = AssetConnectionUtils.getAssetConnectionState(asset.getAssetId());
            final AssetConnectionStateData assetConnectionStateData = assetConnectionState.getData();
            final String connectionStatusString = String.format("---- ----[remoteHttps]\t\t%s" +
                    "---- ----[awsApiGateway]\t%s" +
                    "---- ----[awsIoT]\t\t\t%s" +
                    "---- ----[appToRobot]\t\t%s" +
                    "---- ----[robotIoT]\t\t\t%s" +
                    "---- ----[robotIoTLocal]\t%s",
                assetConnectionStateData.getRemoteHttpsState() + lineBreak,
                assetConnectionStateData.getAwsApiGatewayState() + lineBreak,
                assetConnectionStateData.getAwsIotState() + lineBreak,
                assetConnectionStateData.getAppToRobotLocalState() + lineBreak,
                    getConnectedStateString(assetConnectionStateData.getRobotConnectedToIotState()) + lineBreak,
                    getConnectedStateString(assetConnectionStateData.getRobotConnectedToIotLocalState()));

            builder.append(lineBreak).append(String.format("------------- %s --------------", "Asset")).append(lineBreak);
            builder.append("----[current]\t").append(isCurrent).append(lineBreak);
            builder.append("----[name]\t\t").append(asset.getName()).append(lineBreak);
            builder.append("----[firmware]\t").append(asset.getSoftwareVersion()).append(lineBreak);
            builder.append("----[sku]\t\t").append(asset.getSku()).append(lineBreak);
            builder.append("----[id]\t\t").append(asset.getAssetId()).append(lineBreak);
            // The service deployment id is looked up separately for each asset from the UI
            // service's discovery data.
            builder.append("----[service deployment]\t").append(appUIService.getServiceDiscoveryData(asset.getAssetId()).getSrvcDeployId()).append(lineBreak);
            builder.append("----[connection state]\t").append(lineBreak).append(connectionStatusString).append(lineBreak);
            builder.append("----[connection status error code]\t").append(assetConnectionState.getConnectionStatusErrorCodeString()).append(lineBreak);
        }

        builder.append(lineBreak).append(lineBreak).append(lineBreak);
    }

    /**
     * Writes the phone's side: whether it is on the robot's soft AP, the current Wi-Fi details,
     * then the list of visible networks.
     */
    @Override
    public void logDeviceNetworkState(StringBuilder builder, String lineBreak) {
        builder.append(lineBreak).append(String.format("############## %s ##############", "Device State")).append(lineBreak);
        com.ixvetix.core.NetworkState deviceReady = NetworkUtils.isPhoneConnectedToRobotSoftAP();
        builder.append("----[Phone connected to robot soft AP]\t")
                .append(deviceReady).append(lineBreak);

        builder.append(lineBreak).append("------------- Network --------------").append(lineBreak);
        builder.append("----[WIFI SSID]\t\t\t").append(NetworkUtils.getPhoneWifiSsid()).append(lineBreak);
        // IP address and gateway are printed only when the build type is not "release", compared
        // case-insensitively. Any other build type, such as "debug", includes them.
        boolean isReleaseBuild = BuildConfig.BUILD_TYPE.equalsIgnoreCase("release");
        if(!isReleaseBuild) {
            builder.append("----[IP addr]\t\t\t").append(NetworkUtils.getPhoneWifiIPAddr()).append(lineBreak);
            builder.append("----[Gateway]\t\t\t").append(NetworkUtils.getPhoneWifiGateway()).append(lineBreak);
        }
        builder.append("----[DHCP lease]\t\t").append(NetworkUtils.getPhoneWifiDHCPLease()).append(lineBreak);
        builder.append("----[Active Network]\t").append(NetworkUtils.getActiveWifiNetworkInfo()).append(lineBreak);

        builder.append(lineBreak).append("------------- Available networks --------------").append(lineBreak);
        // Appended exactly as returned, with no line break of its own; the three closing breaks
        // follow right after it.
        builder.append(NetworkUtils.getAvailableWifiNetworksInfo());

        builder.append(lineBreak).append(lineBreak).append(lineBreak);
    }

    /**
     * Walks the keys of the map, so rows come out in HashMap iteration order, not insertion order.
     * Each of the three known routines gets a fixed port label. A key matching none of the cases
     * writes nothing.
     */
    @Override
    public void logNetworkDiagnostic(HashMap<NetworkDiagnosticRoutines, String> diagnostics, StringBuilder builder, String lineBreak){
        builder.append(lineBreak).append("############## Network Diagnostic ##############").append(lineBreak);

        Set<NetworkDiagnosticRoutines> networkDiagnosticRoutinesList = diagnostics.keySet();
        for(NetworkDiagnosticRoutines routine: networkDiagnosticRoutinesList){
            switch (routine){
                case Discovery:
                    builder.append("----[5678 port reachable]\t").append(diagnostics.getOrDefault(routine, "")).append(lineBreak);
                    break;
                case MQTTPort:
                    builder.append("----[8883 port reachable]\t").append(diagnostics.getOrDefault(routine, "")).append(lineBreak);
                    break;
                case InternetConnectivity:
                    builder.append("----[443 port reachable]\t").append(diagnostics.getOrDefault(routine, "")).append(lineBreak);
                    break;
            }
        }
        builder.append(lineBreak).append(lineBreak).append(lineBreak);
    }

    @Override
    public void logRemoteConfig(StringBuilder builder, String lineBreak) {
        // A null handler passes the cast and is checked below. A handler of any other type makes
        // the cast throw ClassCastException before anything is written.
        FirebaseRemoteConfigHandler firebaseRemoteConfigHandler = (FirebaseRemoteConfigHandler)RegistryService.getInstance().getApplicationUIService().getServiceData().getPlatformManager().getRemoteConfigHandler();

        builder.append(lineBreak).append(String.format("############## %s ##############", "Remote Config")).append(lineBreak);

        // With no handler the section has only its header and the closing breaks.
        if (firebaseRemoteConfigHandler != null) {
            firebaseRemoteConfigHandler.debugString(builder, lineBreak);
        }

        builder.append(lineBreak).append(lineBreak).append(lineBreak);
    }

    /**
     * Turns each stored entry "seconds,field,assetId" into a readable line. For example,
     * "1600000000,E12,abc" becomes the Timestamp text for 1600000000000 ms, then " E12 [assetId]
     * abc".
     */
    @Override
    public void logLastProvisioningErrors(StringBuilder builder, String lineBreak) {
        Application application = AppUtils.getApp();
        // Without an Application nothing is written, not even the header.
        if(application == null) return;
        SharedPreferences appPreferences = application.getSharedPreferences("APP", Context.MODE_PRIVATE);
        String provisioningErrors = appPreferences.getString(LAST_PROVISIONING_ERRORS_KEY, "");
        // An empty stored value means no section is written at all.
        if(provisioningErrors.length() == 0)return;
        builder.append(lineBreak).append(String.format("############## %s ##############", "Last provisioning errors")).append(lineBreak);
        // String.split drops trailing empty strings, but a leading or doubled ";" still yields
        // empty entries; those are skipped below.
        String[] eachErrorString = provisioningErrors.split(LAST_ERROR_VALUE_DELIMITER);

        for(String errorString: eachErrorString){
            if(errorString.length() == 0){
                continue;
            }
            String[] errorParams = errorString.split(LAST_ERROR_INTERNAL_LINE_DELIMITER);
            // The first field is seconds since the epoch and is multiplied by 1000 because
            // Timestamp takes milliseconds. A non-numeric first field throws
            // NumberFormatException, which ends the method with part of the section already
            // written.
            Timestamp timestamp = new Timestamp(Long.valueOf(errorParams[0]) * 1000);

            // String.replace swaps every occurrence of the seconds text in the entry, not only the
            // first field.
            String replacedTimeStamp = errorString.replace(errorParams[0], timestamp.toString());
            // Commas become spaces only after the timestamp is substituted, because errorParams[0]
            // was taken from the comma-split text.
            replacedTimeStamp = replacedTimeStamp.replace(LAST_ERROR_INTERNAL_LINE_DELIMITER, " ");
            String assetIdString = replacedTimeStamp;
            // The asset-id tag is added only when a third field exists; an entry with one or two
            // fields prints as it is.
            if(errorParams.length > 2) {
                assetIdString = replacedTimeStamp.replace(errorParams[2], "[assetId] " + errorParams[2]);
            }
            builder.append(assetIdString).append(lineBreak);
        }

        builder.append(lineBreak).append(lineBreak).append(lineBreak);
    }

    /**
     * Unlike the other sections, this one starts with no line break and ends with two breaks
     * instead of three.
     */
    @Override
    public void logAppMainConfig(StringBuilder builder, String lineBreak){
        builder.append("############## App Main ##############").append(lineBreak);
        final String isNewAppMainEnabled = AppUtils.isSojournAppMainEnabled() ? "yes" : "no";
        builder.append("---- Is new Sojourn AppMain enabled? ").append(isNewAppMainEnabled).append(lineBreak).append(lineBreak);
    }

    /**
     * Maps a ConnectedState to a display label. The default branch returns "Invalid" for any
     * constant other than the three listed.
     */
    private String getConnectedStateString(ConnectedState state) {
        switch (state) {
            case Unknown:
                return "Unknown";
            case True:
                return "Connected";
            case False:
                return "Not connected";
            default:
                return "Invalid";
        }
    }
}
