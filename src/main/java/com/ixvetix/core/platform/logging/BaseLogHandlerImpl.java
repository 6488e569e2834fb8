/*
 * Assembles a plain-text diagnostic report for the app. appLogString returns a setup block
 * followed by the raw log file. The setup block writes the app version, device, environment,
 * country, language and account details, then calls six abstract hooks in a fixed order, each
 * appending its own section to the same StringBuilder. getHistoricalExitReasons separately lists
 * the process exits the system has recorded.
 */
package com.ixvetix.core.platform.logging;

import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.content.Context;
import android.os.Build;

import com.ixvetix.common.logging.IRobotLogger;
import com.ixvetix.core.DeviceInfoHandler;
import com.ixvetix.core.LogHandler;
import com.ixvetix.core.NetworkDiagnosticRoutines;
import com.ixvetix.core.RegistryService;
import com.ixvetix.core.platform.application.AppUtils;
import com.ixvetix.core.platform.device.DeviceInfoHandlerImpl;
import com.ixvetix.core.platform.locale.LocaleConstants;
import com.ixvetix.core.platform.locale.LocaleUtils;
import com.ixvetix.core.platform.network.utils.NetworkUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public abstract class BaseLogHandlerImpl extends LogHandler {
    protected static final String LINE_SEPARATOR;
    /**
     * Used with String.format: for example, "App Version" becomes "############## App Version
     * ##############".
     */
    protected static final String HEADER_FORMAT = "############## %s ##############";
    protected static final String SUB_HEADER_FORMAT = "------------- %s --------------";

    static {
        // Read once at class load; used as the separator by the headers, the setup lines and the
        // hooks.
        LINE_SEPARATOR = System.getProperty("line.separator");
    }

    //////////
    // Return the last known Exit Errors
    ///////
    public String getHistoricalExitReasons() {
        Context context = AppUtils.getApp().getApplicationContext();
        ActivityManager activityManager = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));

        // A pid of 0 and a maximum of 0 ask ActivityManager for records of every process of this
        // package, with no limit on the count.
        List<ApplicationExitInfo> exitInfo = activityManager.getHistoricalProcessExitReasons(context.getPackageName(), 0, 0);

        StringBuilder builder = new StringBuilder();

        builder.append(String.format(HEADER_FORMAT, "Android historical exit reasons")).append(LINE_SEPARATOR);

        // Writes one record per line via its toString; an empty list leaves just the header and a
        // trailing blank line.
        for (ApplicationExitInfo info : exitInfo) {
            builder.append(info.toString()).append(LINE_SEPARATOR);
        }

        builder.append(LINE_SEPARATOR);

        return builder.toString();
    }


    //////////
    // Read the Log File, and convert it into a string
    ///////////
    private String readLogFile(HashMap<NetworkDiagnosticRoutines, String> inTraceroutes) {
        String lineSeperator = System.getProperty("line.separator");

        StringBuilder stringBuilder = new StringBuilder();

        // Begin by setting the device details to the log.
        stringBuilder.append(buildSetupInfoString(inTraceroutes));

        // Get the log files
        File logFile = new File(IRobotLogger.getLogConfig().getLogFilePath());
        // File.length also gives 0 for a missing file, so a missing log reports "Log file is
        // empty." rather than reaching the not-found branch.
        int size = (int) logFile.length();
        if (size == 0) {
            stringBuilder.append("Log file is empty.").append(lineSeperator);
            return stringBuilder.toString();
        }

        if (size > 0) {
            // The whole file is buffered in memory, read until the buffer is full or the file
            // ends.
            byte[] bytes = new byte[size];
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(logFile);
                int offset = 0;
                int count;
                // read may return fewer bytes than requested, so the loop accumulates until the
                // buffer is full or the stream ends. If the file shrank meanwhile, only the bytes
                // actually read are decoded.
                while (offset < bytes.length
                        && (count = fis.read(bytes, offset, bytes.length - offset)) != -1) {
                    offset += count;
                }
                // Decoded with the platform default charset.
                stringBuilder.append(new String(bytes, 0, offset));
            } catch (FileNotFoundException e) {
                stringBuilder.append("Log file not found.").append(lineSeperator);
            } catch (IOException e) {
                stringBuilder.append("Log file could not be read.").append(lineSeperator);
            } finally {
                // Closed in finally so the stream is released on every path; a failing close is
                // only printed and does not change the returned text.
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return stringBuilder.toString();
    }

    //////////
    // Read the Log File, and convert it into a string
    ///////
    @Override
    public String appLogString(HashMap<NetworkDiagnosticRoutines, String> inTraceroutes) {
        return readLogFile(inTraceroutes);
    }


    //////////
    // Build the setup info string, so we have a record of all the setup items
    ///////
    public String buildSetupInfoString(HashMap<NetworkDiagnosticRoutines, String> inTraceroutes) {

        Context context = AppUtils.getApp().getApplicationContext();

        final StringBuilder sb = new StringBuilder();

        sb.append(LINE_SEPARATOR).append(String.format(HEADER_FORMAT, "App Version"))
                .append(LINE_SEPARATOR);
        sb.append(AppUtils.getAppVersion(context)).append(LINE_SEPARATOR);

        sb.append(LINE_SEPARATOR).append(String.format(HEADER_FORMAT, "App Info"))
                .append(LINE_SEPARATOR);
        sb.append("[Device]\t\t\t" + Build.MANUFACTURER + " " + Build.MODEL + LINE_SEPARATOR);

        // A fresh DeviceInfoHandlerImpl supplies the OS version and the renderer choice.
        DeviceInfoHandler deviceInfoHandler = new DeviceInfoHandlerImpl();
        sb.append("[OS]\t\t\t\tAndroid " + deviceInfoHandler.deviceInfo().operatingSystemVersion().toString() + LINE_SEPARATOR);
        sb.append("[AWS Sandbox]\t\t" + NetworkUtils.getEnvironmentName() + LINE_SEPARATOR);
        sb.append("[Sitecore Env]\t\t" + NetworkUtils.getSiteCoreEnvironmentName() + LINE_SEPARATOR);
        sb.append("[Renderer]\t\t\t" + ((deviceInfoHandler.supportsNativeRenderer()) ? "Native" : "Legacy") + LINE_SEPARATOR);
        // Always written as "Disabled"; no state is consulted.
        sb.append("[Developer Menu]\tDisabled" + LINE_SEPARATOR);
        sb.append("[Logging Enabled]\t" + ((IRobotLogger.hasLoggers()) ? "Yes" : "No") + LINE_SEPARATOR);
        sb.append("[Country]\t\t\t" + LocaleUtils.getStoredCountry() + LINE_SEPARATOR);

        // A stored "auto" yields a locale whose display language is the bare code "auto", since no
        // name exists for it. That triggers the device-locale suffix below.
        Locale userLocale = LocaleUtils.getLocaleFromStoredLanguageTag(context);
        String displayLanguage = userLocale.getDisplayLanguage();
        sb.append("[Language]\t\t\t" + displayLanguage);

        if (LocaleConstants.AUTOMATIC_LANGUAGE_TAG.equals(displayLanguage)) {
            sb.append(", device is:").append(Locale.getDefault()).append(LINE_SEPARATOR);
        } else {
            sb.append(LINE_SEPARATOR);
        }

        String awsCognitoToken = RegistryService.getInstance().getAccountService().getLastKnownAwsCognitoToken();
        // The token from the account service must be non-null here. Its line gets no separator of
        // its own because the next statement starts with two.
        if (!awsCognitoToken.isEmpty()) {
            sb.append("[Cognito id]\t\t").append(awsCognitoToken);
        }

        sb.append(LINE_SEPARATOR).append(LINE_SEPARATOR)
                .append(String.format(HEADER_FORMAT, "Asset(s)")).append(LINE_SEPARATOR);
        // Hook order: assets, device network state, network diagnostics with the caller's
        // traceroutes, remote config, last provisioning errors, then main config.
        logAssets(sb, LINE_SEPARATOR);

        // Log Network Diagnostic
        logDeviceNetworkState(sb, LINE_SEPARATOR);

        logNetworkDiagnostic(inTraceroutes, sb, LINE_SEPARATOR);

        logRemoteConfig(sb, LINE_SEPARATOR);

        logLastProvisioningErrors(sb, LINE_SEPARATOR);

        logAppMainConfig(sb, LINE_SEPARATOR);

        return sb.toString();
    }

    /**
     * Subclass hooks: each appends its section to sb using the given separator, which
     * buildSetupInfoString passes as LINE_SEPARATOR.
     */
    public abstract void logLastProvisioningErrors(StringBuilder sb, String lineSeperator);

    public abstract void logNetworkDiagnostic(HashMap<NetworkDiagnosticRoutines, String> inTraceroutes, StringBuilder sb, String lineSeperator);

    public abstract void logDeviceNetworkState(StringBuilder sb, String lineSeperator);

    public abstract void logAssets(StringBuilder sb, String lineSeperator);

    public abstract void logRemoteConfig(StringBuilder sb, String lineSeperator);

    public abstract void logAppMainConfig(StringBuilder sb, String lineSeperator);
}
