package com.ixvetix.core.platform.network.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.util.Patterns;

import androidx.annotation.NonNull;

import com.ixvetix.common.logging.LogUtils;
import com.ixvetix.core.AssetSSID;
import com.ixvetix.core.NetworkState;
import com.ixvetix.core.platform.application.AppUtils;
import com.ixvetix.core.platform.locale.LocaleUtils;
import com.ixvetix.core.platform.network.wifi.WiFiHandlerHolder;

import java.util.Locale;

/**
 * NetworkUtils class contains the utility functions related to network information
 */
public class NetworkUtils {
    private static final String DEFAULT_SITECORE_ENVIRONMENT_NAME = "prod";
    private static final String DEFAULT_SERVICE_DISCOVERY_ENVIRONMENT_NAME = "prod";

    private static final String LOG_TAG = "NetworkUtils";

    public static final String EMPTY_NA = "Empty/NA";

    /**
     * Returns a description of the active network: its ID, type, subtype and connection state.
     * @return description of the active network; an empty String if the connectivity service is unavailable.
     */
    @NonNull
    public static String getActiveWifiNetworkInfo() {
        ConnectivityManager connectivityManager =
                        (ConnectivityManager) AppUtils.getSystemService(
                                        Context.CONNECTIVITY_SERVICE);

        StringBuilder sb = new StringBuilder();
        if (connectivityManager != null) {
            Network network = connectivityManager.getActiveNetwork();
            String activeNetworkInfo = "";

            // "ID: " is always written; the network and its trailing ", " are added only when
            // there is an active network.
            sb.append("ID: ").append(network != null ? activeNetworkInfo + network.toString() + ", " : activeNetworkInfo);

            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // Type and state are added only when the active network reports NetworkInfo.
            if (networkInfo != null) {
                sb.append("type: ").append(networkInfo.getTypeName()).append("[").append(networkInfo.getSubtypeName()).append("], state: ");
                sb.append(networkInfo.getState()).append("/").append(networkInfo.getDetailedState());
            }
        }

        return sb.toString();
    }

    /**
     * returns information about networks known to the phone, and the type of said network, and current connection state.
     *
     * example return string:
     *  Available network: ID: 101, type: WIFI[], state: DISCONNECTED/DISCONNECTED
     *  Available network: ID: 103, type: MOBILE[CDMA - EvDo rev. B], state: DISCONNECTED/DISCONNECTED
     * @return one line per network; an empty String if the connectivity service is unavailable.
     */
    @NonNull
    public static String getAvailableWifiNetworksInfo(){
        ConnectivityManager connectivityManager =
                (ConnectivityManager) AppUtils.getSystemService(
                        Context.CONNECTIVITY_SERVICE);

        // The 4 skips the "eng-" prefix and the region ends at the first '.', so
        // "eng-sand-07.test" gives "sand-07" and "axlite-sand-07.test.iot.example". Without a '.',
        // indexOf returns -1 and substring throws.
        StringBuilder sb = new StringBuilder();
        String delimeter = System.getProperty("line.separator"); // next line

        if (connectivityManager != null) {
            Network[] networkArray = connectivityManager.getAllNetworks();
            // No networks gives an empty String.
            for (Network network : networkArray) {

                sb.append("Available network: ID: ").append(network.toString()).append(", ");

                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);

                if (networkInfo != null) {
                    sb.append("type: ").append(networkInfo.getTypeName()).append("[").append(networkInfo.getSubtypeName()).append("], state: ");
                    sb.append(networkInfo.getState()).append("/").append(networkInfo.getDetailedState()).append(delimeter);
                }

            }

        }

        return sb.toString();
    }

    /**
     * Gets DHCP info for current network
     * @return DhcpInfo for current network, null if unable to retrieve info.
     */
    private static DhcpInfo getCurrentDhcpInfo() {
        WifiManager wm = (WifiManager) AppUtils.getSystemService(Context.WIFI_SERVICE);

        // Stays null when the Wi-Fi service is unavailable; callers then report EMPTY_NA.
        DhcpInfo dhcpInfo = null;

        if (wm != null) {
            dhcpInfo = wm.getDhcpInfo();
        }

        return dhcpInfo;
    }


    public static WifiInfo getCurrentWifiInfo() {
        return WiFiHandlerHolder.get(AppUtils.getApp()).getCurrentWifiInfo();
    }

    /**
     * Returns the current service discovery environment name that was saved into the shared
     * preferences by the developer settings option.
     * If no environment name has been set yet, a name resolved from the device country is returned.
     * @return a String which represents the current service discovery environment name.
     */
    public static String getEnvironmentName() {
        // Note: By default, this is production
        String environmentName = DEFAULT_SERVICE_DISCOVERY_ENVIRONMENT_NAME;

        Context app = AppUtils.getApp();

        // With no app reference the plain "prod" default is returned, not the country-resolved
        // name, so a device in China gets "prod" here rather than "prod-cn".
        if (app == null) {
            LogUtils.logToCrashlytics(Log.ERROR, "App reference is null in initializeServiceDiscoveryEnvironmentName()");
        }
        else {
            // The same "DEVEL" preferences file holds both the service discovery and the sitecore
            // environment names. The country fallback is resolved on every call, even when a saved
            // name exists.
            SharedPreferences prefs = app.getSharedPreferences("DEVEL", Context.MODE_PRIVATE);
            // Note: If the app does not find the shared preferences for this given instance of the app,
            //       resolve and return a reasonable service environment name
            environmentName = prefs.getString("service_discovery_environment_name", resolveServiceDiscoveryEnvironmentName());
        }

        return environmentName;
    }

    /**
     * Returns phone's wifi lease time
     *
     * @return Lease time of current wifi connection in seconds
     */
    public static String getPhoneWifiDHCPLease() {
        String dhcpLeaseTime = EMPTY_NA;

        DhcpInfo dHCPinfo = NetworkUtils.getCurrentDhcpInfo();

        if (dHCPinfo != null) {
            // An int count of seconds, written as its decimal text.
            dhcpLeaseTime = String.valueOf(dHCPinfo.leaseDuration);
        }

        return dhcpLeaseTime;
    }

    /**
     * Returns phone's wifi gateway address
     *
     * @return Gateway address of current wifi connection
     */
    public static String getPhoneWifiGateway() {
        String phoneWifiGateway = EMPTY_NA;

        DhcpInfo dHCPinfo = NetworkUtils.getCurrentDhcpInfo();

        if (dHCPinfo != null) {
            phoneWifiGateway = Formatter.formatIpAddress(dHCPinfo.gateway);
        }

        return phoneWifiGateway;
    }

    /**
     * Returns phone's wifi ip address.
     *
     * @return current IP address of phone.
     */
    public static String getPhoneWifiIPAddr() {
        String phoneWifiIPAddr = EMPTY_NA;

        DhcpInfo dHCPinfo = getCurrentDhcpInfo();

        if(dHCPinfo != null) {
            phoneWifiIPAddr = Formatter.formatIpAddress(dHCPinfo.ipAddress);
        }

        return phoneWifiIPAddr;
    }

    /**
     * Get current phone WiFi connection SSID.
     * @return SSID if it exists; 'Empty/NA' if SSID is empty
     */
    public static String getPhoneWifiSsid(){
        String phoneWifiSSID = EMPTY_NA;

        WifiInfo wifiInfo = NetworkUtils.getCurrentWifiInfo();

        if(wifiInfo != null) {
            String wifiSSID = wifiInfo.getSSID();
            // The SSID is passed on exactly as WifiInfo returns it, including any surrounding
            // quotes or a placeholder such as "<unknown ssid>". Only an empty or null value falls
            // back to EMPTY_NA.
            if(!TextUtils.isEmpty(wifiSSID)) {
                phoneWifiSSID = wifiSSID;
            }
        }

        return phoneWifiSSID;
    }

    /**
     * Returns the Sandboxed AWS environment based on number ranging from 01 to 29
     *
     * @param nAwsEnvNumber the number to be mapped to an aws environment
     * @return aws environment
     */
    public static String getSandboxedAwsEnvironmentByIndex(int nAwsEnvNumber) {
        String sEnv = "";
        // Only 1 to 29 map to an environment; anything else yields an empty String.
        if ((nAwsEnvNumber >= 1) && (nAwsEnvNumber <= 29)) {

            Object[] messageArgsSandbox = new Object[1];
            // Zero-pads to two digits, so 7 becomes "07" and the result is "eng-sand-07.test". The
            // "eng-" prefix is what getAxedaSimulatorHostname looks for.
            messageArgsSandbox[0] = String.format(Locale.US, "%02d", nAwsEnvNumber);
            sEnv = String.format(Locale.US, "eng-sand-%s.test", messageArgsSandbox);
        }

        return sEnv;
    }

    /**
     * Returns the current sitecore environment name that was saved into
     * the shared preferences by the developer settings option.
     * If no environment name has been set yet, production is returned.
     * @return a String which represents the current sitecore environment name.
     */
    @NonNull
    public static String getSiteCoreEnvironmentName() {
        String environmentName = DEFAULT_SITECORE_ENVIRONMENT_NAME;

        Context app = AppUtils.getApp();

        if (app == null) {
            LogUtils.logToCrashlytics(Log.ERROR, "App reference is null in initializeSiteCoreEnvironmentName()");
        }
        else {
            SharedPreferences prefs = app.getSharedPreferences("DEVEL", Context.MODE_PRIVATE);
            environmentName = prefs.getString("sitecore_environment_name", DEFAULT_SITECORE_ENVIRONMENT_NAME);
        }

        return environmentName;
    }

    /**
     * Checks if the app is connected to the local network
     *
     * @return True if the app is connected to the local network, otherwise false.
     */
    public static boolean isConnectedToWifi() {
        // Check if the app is connected to a wifi connection
        WifiInfo wifiInfo = getCurrentWifiInfo();

        // A WifiInfo can exist without an assigned address, so an IP of 0 counts as not connected.
        return (wifiInfo != null && wifiInfo.getIpAddress() != 0);
    }

    /**
     * Check if phone is connected to any network.
     * Make sure to register <uses-permission android:name="android.permission.ACCESS_NETWORK_STATE"/>
     * in AndroidManifest.xml
     *
     * @return True if the device is connected to a mobile data or Wi-Fi network; false otherwise.
     */
    public static boolean isDeviceConnectedToAnyNetwork() {
        Context app = AppUtils.getApp();
        if (app == null) {
            LogUtils.logToCrashlytics(Log.ERROR, "isDeviceConnectedToAnyNetwork(): App reference is null");
            return false;
        }

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            Network nw = cm.getActiveNetwork();
            if (nw == null) {
                return false;
            }

            NetworkCapabilities nwCap = cm.getNetworkCapabilities(nw);
            if (nwCap != null) {
                // Both capabilities are required, so a network whose internet access has not been
                // validated reports false even while connected.
                return nwCap.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                        nwCap.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            }
        }

        return false;
    }

    /**
     * Checks if the phone is connected to a robot AP network
     *
     * @return the network state that is connected (Connected/Disconnected); Invalid if network info
     * cannot be retrieved.
     */
    public static NetworkState isPhoneConnectedToRobotSoftAP() {
        NetworkState networkState = NetworkState.Invalid;

        WifiInfo wifiInfo = getCurrentWifiInfo();

        // A missing WifiInfo or empty SSID gives Invalid, not Disconnected. Any other SSID,
        // including a placeholder, is classified by isRobotSsid.
        if (null != wifiInfo && !TextUtils.isEmpty(wifiInfo.getSSID())) {
            networkState = isRobotSsid(wifiInfo.getSSID()) ? NetworkState.Connected : NetworkState.Disconnected;
        }

        return networkState;
    }

    public static boolean isRobotSsid(String wifiSSID) {
        return AssetSSID.create(wifiSSID).isAssetSoftAPNetwork();
    }

    /**
     * Checks if the url is valid http/https url and perform common sanity checks
     */
    public static boolean isValidUrl(String url) {
        boolean isValidUrl = false;

        if (null != url) {
            // matches() requires the whole string to fit the pattern. A null url gives false.
            isValidUrl = Patterns.WEB_URL.matcher(url).matches();
        }

        return isValidUrl;
    }

    /**
     * Prepends a given String (prefix) if it does not already start with the given prefix.
     *
     * @param input String to prepend
     * @param prefix to prepend
     * @return result of prepending the given String with the given prefix if it does not start with the given prefix; otherwise, the given input String unaltered.
     */
    public static String prependIfMissing(String input, String prefix) {
        String output = input;
        boolean bUpdateNeeded = ((null != input) && !TextUtils.isEmpty(prefix)) && !input.startsWith(prefix);

        if (bUpdateNeeded) {
            output = prefix + input;
        }

        return output;
    }

    /**
     * Returns the preferred service discovery environment based on the device country.
     * @return the preferred service discovery environment name.
     */
    @NonNull
    public static String resolveServiceDiscoveryEnvironmentName() {
        String resolvedEnvName = DEFAULT_SERVICE_DISCOVERY_ENVIRONMENT_NAME;

        // Only a device country of China selects "prod-cn"; every other country uses the default.
        if (LocaleUtils.isDeviceCountryChina()) {
            resolvedEnvName = "prod-cn";
        }

        return resolvedEnvName;
    }

    public static String getAxedaSimulatorHostname()
    {
        // Used for "prod", "prod-cn" and any other name that is neither "int-test" nor "eng-"
        // prefixed.
        String hostname = "axlite-prod.iot.example";

        String env = getEnvironmentName();
        // Only "int-test" is matched ignoring case; the "eng-" prefix test is case-sensitive.
        if(env.equalsIgnoreCase("int-test"))
            hostname = "axlite-int-test.iot.example";
        else if(env.startsWith("eng-"))
        {
            String region = env.substring(4, env.indexOf("."));

            Object[] args = {region};
            hostname = String.format(Locale.US, "axlite-%s.test.iot.example", args);
        }

        return hostname;
    }

    /**
     * Return true if the given SSID is a valid SSID. An empty SSID or the error string
     * &quot;&lt;unknown ssid&gt;&quot; are possible signifiers an SSID is not valid.
     *
     * @param ssid the String to check if its the SSID of a network,
     * @return true if the supplied String is an SSID of a network; false otherwise,
     */
    public static boolean isValidSsid(String ssid) {
        // An empty or null SSID, or the exact "<unknown ssid>" text, gives false.
        return !TextUtils.isEmpty(ssid) && !"<unknown ssid>".equals(ssid);
    }
}
