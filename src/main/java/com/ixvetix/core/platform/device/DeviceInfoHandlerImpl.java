/*
 * Answers the shared core's device queries on Android: the screen density bucket and OS release,
 * which listed third-party packages are installed along with their version and update time, heap
 * and storage headroom, connectivity, location state, random numbers, and the active network's
 * identifier and signal strength. Most methods fetch the application Context through
 * AppUtils.getApp() and return a fixed default when it is null. The two network methods share a
 * lazily cached ConnectivityManager, and the cellular path also caches a TelephonyManager, so
 * whichever call runs first fills these statics for later calls. Both installed-app methods look
 * up package names in one static table keyed by AppScanId.
 */
package com.ixvetix.core.platform.device;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrength;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.ixvetix.core.AppScanId;
import com.ixvetix.core.DefaultNetworkInterfaceInfo;
import com.ixvetix.core.DeviceInfo;
import com.ixvetix.core.DeviceInfoHandler;
import com.ixvetix.core.OperatingSystemType;
import com.ixvetix.core.SoftwareVersion;
import com.ixvetix.core.platform.application.AppUtils;
import com.ixvetix.core.platform.network.utils.NetworkUtils;

import java.io.File;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;

public class DeviceInfoHandlerImpl extends DeviceInfoHandler {
    /**
     * Reported as the interface name by defaultNetworkInterfaceInfo when the active network is
     * cellular, in place of a Wi-Fi BSSID.
     */
    final static String MobileNetworkID = "mobile";

    /**
     * Public and static, so outside code can install the check; while it stays null,
     * supportsNativeRenderer returns false.
     */
    @Keep
    public static NativeRendererSupportedDelegate rendererSupportedDelegate;

    /**
     * Filled on first use by currentSsid or defaultNetworkInterfaceInfo from the application
     * Context, then reused by both.
     */
    private static ConnectivityManager sCM;
    /**
     * Filled the first time defaultNetworkInterfaceInfo sees a cellular network; only that method
     * reads it.
     */
    private static TelephonyManager sTM;
    /**
     * Created on the first secureRand call and reused afterwards.
     */
    private static SecureRandom secureRandom;

    // Package names of the third-party apps that can be scanned for
    private static final HashMap<AppScanId, String> appScanIdApplications = new HashMap<AppScanId, String>() {
        {
            // The keys of this table are the full set that getAppsOnDevice checks; an AppScanId
            // with no entry gets null from get, which makes both lookup methods report the app as
            // absent.
            put(AppScanId.Ecobee, "com.ecobee.athenamobile");
            put(AppScanId.Life360, "com.life360.android.safetymapd");
            put(AppScanId.MyQ, "com.chamberlain.android.liftmaster.myq");
            put(AppScanId.August, "com.august.luna");
            put(AppScanId.WeMo, "com.belkin.wemoandroid");
            put(AppScanId.Wyze, "com.hualai");
            put(AppScanId.Leviton, "com.leviton.home");
            put(AppScanId.Ring, "com.ringapp");
            put(AppScanId.Arlo, "com.arlo.app");
            put(AppScanId.Nest, "com.nest.android");
            put(AppScanId.SimpliSafe, "com.simplisafe.mobile");
            put(AppScanId.ADTControl, "com.adt.adtcontrolalarm");
            put(AppScanId.ADTPulse, "com.adt.pulse");
            put(AppScanId.Vivint, "com.vivint.vivintsky");
            put(AppScanId.TmallGenie, "com.alibaba.ailabs.tg");
            put(AppScanId.Homey, "app.homey");
            put(AppScanId.Qrio, "me.qrio.smartlock");
            put(AppScanId.YaleAccess, "com.august.bennu");
            put(AppScanId.PhilipsHue, "com.philips.lighting.hue2");
            put(AppScanId.PhilipsHueBT, "com.signify.hue.blue");
            put(AppScanId.HomeAssistant, "io.homeassistant.companion.android");
            put(AppScanId.SamsungSmartThings, "com.samsung.android.oneconnect");
            put(AppScanId.LitterRobot, "com.autopets.whiskers.android");
            put(AppScanId.Alexa, "com.amazon.dee.app");
            put(AppScanId.GoogleHome, "com.google.android.apps.chromecast.app");
            put(AppScanId.GoogleAssistant, "com.google.android.apps.googleassistant");
            put(AppScanId.GoogleQuickSearch, "com.google.android.googlequicksearchbox");
            put(AppScanId.IFTTT, "com.ifttt.ifttt");
            put(AppScanId.Yonomi, "com.yonomi");
            put(AppScanId.Alibaba, "");
        }
    };

    /**
     * Maps screen density to a bucket name using upper bounds of 160, 240 and 320 dpi (the
     * DisplayMetrics medium, high and xhigh constants); anything above 320, or no Context at all,
     * keeps "xxhdpi". Example: 240 dpi gives "hdpi", 241 gives "xhdpi" and 420 gives "xxhdpi". The
     * OS version comes from Build.VERSION.RELEASE whether or not a Context exists.
     */
    @NonNull
    @Override
    public DeviceInfo deviceInfo() {
        Context context = AppUtils.getApp();
        String screenSize = "xxhdpi";
        if (context != null) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            int dpi = displayMetrics.densityDpi;
            if (dpi <= DisplayMetrics.DENSITY_MEDIUM) {
                screenSize = "mdpi";
            } else if (dpi <= DisplayMetrics.DENSITY_HIGH) {
                screenSize = "hdpi";
            } else if (dpi <= DisplayMetrics.DENSITY_XHIGH) {
                screenSize = "xhdpi";
            }
        }
        SoftwareVersion softwareVersion = SoftwareVersion.create(Build.VERSION.RELEASE);
        return DeviceInfo.create(OperatingSystemType.Android, softwareVersion, screenSize);
    }

    /**
     * Calls isAppOnDevice once per table key, so the installed-package list is fetched from
     * PackageManager once per key; the set holds only the keys whose package was found and is
     * empty when there is no Context.
     */
    @NonNull
    @Override
    public HashSet<AppScanId> getAppsOnDevice() {
        HashSet<AppScanId> foundApps = new HashSet<>();
        for (AppScanId scanId: appScanIdApplications.keySet()) {
            if (isAppOnDevice(scanId)) {
                foundApps.add(scanId);
            }
        }
        return foundApps;
    }

    /**
     * Returns a JSON string with the request id, the package's versionName and its lastUpdateTime
     * in epoch milliseconds, or an empty string when there is no Context, the id has no table
     * entry, or the package is not installed.
     */
    @NonNull
    @Override
    public String getAppScanReport(@NonNull AppScanId appScanId, @NonNull String scanRequestId) {
        String result = "";
        Context context = AppUtils.getApp();
        if (context != null) {
            PackageManager packageManager = context.getApplicationContext().getPackageManager();
            //method to return List of installed app packages on device(An app package is basically a ZIP file containing the APK, resources, assets and cert files.)
            List<ApplicationInfo> packages =packageManager.getInstalledApplications(PackageManager.GET_META_DATA);

            // The outer for acts as an if on the mapped name: the break below means it runs at
            // most once, and it does not run at all when get returns null.
            for (String packageName = appScanIdApplications.get(appScanId);packageName != null; ) {
                for (ApplicationInfo packageInfo : packages) {
                    if (packageName.equals(packageInfo.packageName)) {
                        JSONObject json = new JSONObject();
                        // If getPackageInfo throws, the exception is printed and the JSON is still
                        // returned with whatever keys were already added, for example only "id".
                        try {
                            json.put("id", scanRequestId);
                            PackageInfo packageinfo = packageManager.getPackageInfo(packageInfo.packageName, 0);
                            //version specified in AndroidManifest.xml -> <manifest ... android:versionName="1.2.3" ...>
                            final String version = packageinfo.versionName;
                            //UTC of app install or last update
                            long lastUpdateTime = packageinfo.lastUpdateTime;
                            json.put("app_version", version);
                            json.put("app_updated_ts", lastUpdateTime);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        result = json.toString();
                        return result;
                    }
                }
                break;
            }
        }
        return result;
    }

    /**
     * Compares the mapped package name with each installed application's packageName; returns
     * false when there is no Context or no table entry.
     */
    @Override
    public boolean isAppOnDevice(@NonNull AppScanId appScanId) {
        boolean result = false;
        Context context = AppUtils.getApp();
        if (context != null) {
            PackageManager packageManager = context.getApplicationContext().getPackageManager();
            //method to return List of installed app packages on device(An app package is basically a ZIP file containing the APK, resources, assets and cert files.)
            List<ApplicationInfo> packages =packageManager.getInstalledApplications(PackageManager.GET_META_DATA);

            // As in getAppScanReport, this loop body runs at most once and serves as a null check;
            // the inner break ends the search at the first match.
            for (String packageName = appScanIdApplications.get(appScanId);packageName != null; ) {
                for (ApplicationInfo packageInfo : packages) {
                    if (packageName.equals(packageInfo.packageName)) {
                        result = true;
                        break;
                    }
                }
                break;
            }
        }
        return result;
    }

    /**
     * Estimates how much more heap the process may still allocate: the ceiling minus what is in
     * use. Example: max 256 MB, total 64 MB and free 16 MB give 48 MB used and a result of 208 MB.
     */
    @Override
    public long getFreeHeapMemorySize() {
        long totalHeap = Runtime.getRuntime().totalMemory();
        long freeHeap = Runtime.getRuntime().freeMemory();
        long usedHeap = totalHeap - freeHeap;
        long maxHeap = Runtime.getRuntime().maxMemory();
        return maxHeap - usedHeap;
    }

    /**
     * Bytes on the data partition that applications may use, as reported by
     * StatFs.getAvailableBytes.
     */
    @Override
    public long getFreeStorageSize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getAbsolutePath());
        return stat.getAvailableBytes();
    }

    @Override
    public boolean isConnectedToWiFi() {
        return NetworkUtils.isConnectedToWifi();
    }

    @Override
    public boolean isConnectedToAnyNetwork() {
        return NetworkUtils.isDeviceConnectedToAnyNetwork();
    }

    /**
     * False when there is no Context; otherwise the system-wide location switch from
     * LocationManager.
     */
    @Override
    public boolean locationEnabled() {
        boolean isEnabled = false;
        Context context = AppUtils.getApp();
        if (context != null) {
            LocationManager locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
            isEnabled = locationManager.isLocationEnabled();
        }
        return isEnabled;
    }

    /**
     * Can return any int, including negative values.
     */
    @Override
    public int secureRand() {
        if (secureRandom == null) {
            secureRandom = new SecureRandom();
        }
        return secureRandom.nextInt();
    }

    @Override
    public boolean supportsNativeRenderer() {
        return rendererSupportedDelegate != null && rendererSupportedDelegate.nativeRendererSupported();
    }

    /**
     * This answer and needsLocationForWifiInfo are constants and do not depend on device state or
     * granted permissions.
     */
    @Override
    public boolean canDoWiFiPeerToPeerConnect() {
        return true;
    }

    /**
     * Reads the SSID only when the active network is Wi-Fi and is connected or connecting; every
     * other case, including no Context, yields an empty string. Android reports SSIDs wrapped in
     * double quotes, and stripSsidQuotes removes them.
     */
    @NonNull
    @Override
    public String currentSsid() {
        String ssid = "";
        Context context = AppUtils.getApp();
        if (context != null) {
            context = context.getApplicationContext();
            // Lazy fill of the shared static manager; defaultNetworkInterfaceInfo does the same,
            // so either method may initialise it.
            if (sCM == null) {
                sCM = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            }
            NetworkInfo activeNetwork = sCM != null ? sCM.getActiveNetworkInfo() : null;
            if (activeNetwork != null && activeNetwork.isConnectedOrConnecting() && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                WifiInfo wifiInfo = NetworkUtils.getCurrentWifiInfo();
                ssid = wifiInfo.getSSID();
            }
        }
        return stripSsidQuotes(ssid);
    }

    /**
     * Removes one leading and one trailing double quote, but only when both are present. Example:
     * Home wrapped in quotes becomes Home, an unquoted or half-quoted value comes back unchanged,
     * and null stays null.
     */
    public static String stripSsidQuotes(String ssid) {
        return (ssid != null
                && ssid.startsWith("\"") && ssid.endsWith("\"")) ? ssid.substring(1, ssid.length() - 1) : ssid;
    }

    /**
     * Identifies the active interface and its signal. On Wi-Fi it returns the BSSID and the RSSI
     * in dBm; on cellular it returns the fixed "mobile" name and the dBm of a registered cell;
     * otherwise it returns the placeholder "u" with 0.
     */
    @NonNull
    @Override
    public DefaultNetworkInterfaceInfo defaultNetworkInterfaceInfo() {
        String interfaceName = "u";
        int rssi = 0;
        Context context = AppUtils.getApp();
        if (context != null) {
            context = context.getApplicationContext();
            if (sCM == null) {
                sCM = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            }
            NetworkInfo activeNetwork = sCM != null ? sCM.getActiveNetworkInfo() : null;
            if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
                if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                    WifiInfo wifiInfo = NetworkUtils.getCurrentWifiInfo();
                    interfaceName = wifiInfo.getBSSID();
                    rssi = wifiInfo.getRssi();
                } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                    interfaceName = MobileNetworkID;
                    if (sTM == null) {
                        sTM = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    }
                    // Cell info is read only when both coarse and fine location are granted;
                    // without them, the name stays "mobile" and rssi stays 0.
                    if (sTM != null && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        List<CellInfo> allCells = sTM.getAllCellInfo();
                        if (allCells != null) {
                            CellSignalStrength signalStrength = null;
                            // Use the first registered cell only
                            for (CellInfo cellInfo : allCells) {
                                if (!cellInfo.isRegistered()) continue;
                                if (cellInfo instanceof CellInfoGsm) {
                                    signalStrength = ((CellInfoGsm)cellInfo).getCellSignalStrength();
                                } else if (cellInfo instanceof CellInfoCdma) {
                                    signalStrength = ((CellInfoCdma)cellInfo).getCellSignalStrength();
                                } else if (cellInfo instanceof CellInfoLte) {
                                    signalStrength = ((CellInfoLte)cellInfo).getCellSignalStrength();
                                } else if (cellInfo instanceof CellInfoWcdma) {
                                    signalStrength = ((CellInfoWcdma) cellInfo).getCellSignalStrength();
                                }
                                // The break comes after the type checks, so the first registered
                                // cell ends the loop even when its type is none of the four, which
                                // leaves signalStrength null and rssi 0.
                                break;
                            }
                            if (signalStrength != null) {
                                rssi = signalStrength.getDbm();
                            }
                        }
                    }
                }
            }
        }
        // A null BSSID falls back to the same "u" placeholder used when no network is active.
        return new DefaultNetworkInterfaceInfo(interfaceName != null ? interfaceName : "u", rssi);
    }

    @Override
    public boolean needsLocationForWifiInfo() {
        return true;
    }

}
