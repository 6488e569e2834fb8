/*
 * Sends local OTA update commands to a robot over HTTPS with a Basic Authorization header built
 * from the robot's stored password. getInstance keeps one client per blid and refreshes its
 * credentials on every call, and resetRobot builds the connection factory from a keystore loaded
 * through the app reference held by setApp. An upload runs in order: prepareForPackageUpload POSTs
 * to the control path until it gets 200, then polls it with GET and sets a ready flag;
 * sendPackageData then POSTs the whole package to the download path once. Meta mode swaps both
 * paths for their m-prefixed forms.
 */
package com.ixvetix.home.network.ota;

import android.accounts.NetworkErrorException;
import android.util.Base64;

import com.google.gson.Gson;
import com.ixvetix.common.logging.Log;
import com.ixvetix.core.LegacyAssetData;
import com.ixvetix.core.RegistryService;
import com.ixvetix.core.platform.network.exceptions.PasswordException;
import com.ixvetix.core.platform.network.session.SecureWifiConnectionFactory;
import com.ixvetix.home.IRobotApplication;
import com.ixvetix.home.R;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * Client for dispatching local OTA commands to robots.
 */
public class RobotOtaClient {

    /**
     * Attempts are spaced by RETRY_DELAY, so the control POST stage waits roughly 65 seconds plus
     * request time before giving up.
     */
    public static final int OTACTL_POST_TRIES = 65;
    /**
     * At one second apart, 180 GET polls allow about three minutes for the robot to report ready.
     */
    public static final int OTACTL_GET_TRIES = 180;

    private static final String TAG = "RobotOtaClient";

    /**
     * Holds one client per blid; getInstance reuses entries and the shown code never removes them.
     */
    private static final Map<String, RobotOtaClient> INSTANCES = new HashMap<String, RobotOtaClient>();

    private static final String OTACTL_PATH = "otactl";
    private static final String OTADL_PATH = "otadl";
    private static final String META_OTACTL_PATH = "motactl";
    private static final String META_OTADL_PATH = "motadl";
    private static final String authHeader = "Authorization";
    private static final int robotPort = 443;
    private static final int ROBOT_PASSWORD_LENGTH = 16;
    private static final int kHttpReadBufferSize = 256;
    private static final int kOtaCommandTimeout = 10000;             // 10 seconds
    /**
     * Used only for POSTs that carry a body, which in this class is the package upload.
     */
    private static final int kFileSendTimeout = 1000 * 60 * 60;      // 1 hour
    private String robotBlid;
    private final Gson gson = new Gson();
    /**
     * Rebuilt by resetRobot on every getInstance call, so a password changed in the registry is
     * picked up.
     */
    private String base64EncodedCredentials;
    private SecureWifiConnectionFactory mWifiConnectionFactory;
    /**
     * Static and shared by all instances; only the first setApp call stores it.
     */
    private static WeakReference<IRobotApplication> mAppReference;
    /**
     * Set only after both prepare stages return 200 and cleared by sendPackageData, so each
     * successful prepare allows one upload.
     */
    private boolean mIsReadyForPackageUpload;
    private boolean mMetaOtaMode;

    public static final int RETRY_DELAY = 1000;         //In milliseconds
/**
     * New instance of RobotOtaClient, use {@link #getInstance(String)} instead.
     */
    private RobotOtaClient() {
    }

    /**
     * The connection factory is built at most once per instance, while the credentials are
     * refreshed on every call; if the app is gone or the keystore fails to load, the factory stays
     * null and later commands throw NetworkErrorException.
     */
    private void resetRobot(String blid) {
        LegacyAssetData legacyAssetData;
        legacyAssetData = RegistryService.getInstance().getUpdateUIService(blid)
                .getLegacyAssetData();

        // A null password is written back as an empty string, giving the credentials "user:"
        // before encoding.
        if (legacyAssetData.getAssetPassword() == null) {
            legacyAssetData.setAssetPassword("");
        }
        this.robotBlid = blid;
        this.base64EncodedCredentials = "Basic "
                + Base64.encodeToString(("user:" + legacyAssetData.getAssetPassword()).getBytes(), Base64.NO_WRAP);

        // robotBlid is captured when the factory is created, so a later reset of the same instance
        // does not rebuild it.
        if (mWifiConnectionFactory == null) {
            IRobotApplication app = mAppReference.get();
            if (app == null) {
                Log.e(TAG, "Null App Encountered. Cannot set up local OTA for " + blid);
                return;
            }

            try {

                // Set up key store connection factory.
                KeyStore keystore = KeyStore.getInstance("BKS");
                InputStream ksdata = app.getResources().openRawResource(R.raw.irobotkeystore);
                int passwordResourceId = R.string.lss_cert_password;
                try {
                    keystore.load(ksdata, app.getString(passwordResourceId).toCharArray());
                } finally {
                    // Closing in finally releases the raw resource even when load throws.
                    ksdata.close();
                }
                mWifiConnectionFactory = new SecureWifiConnectionFactory(keystore, "roomba", robotBlid);
            } catch (Exception e) {
                // The exception is only logged, so mWifiConnectionFactory remains null for this
                // instance.
                Log.e(TAG, "Exception while creating Secure Wi-Fi Connection Factory for local OTA: " + e.getMessage());
            }
        }
    }

    /**
     * Get instance of RobotOtaClient for the specified robot.
     *
     * @param blid to identify the robot.
     * @return RobotOtaClient for the specified robot
     */
    public static RobotOtaClient getInstance(String blid) {
        if (INSTANCES.containsKey(blid)) {
            final RobotOtaClient found = INSTANCES.get(blid);
            found.resetRobot(blid);
            return found;
        }
        RobotOtaClient instance = new RobotOtaClient();
        instance.resetRobot(blid);
        INSTANCES.put(blid, instance);
        return instance;
    }

    /**
     * Later calls are ignored even if the first app has since been collected.
     */
    public static void setApp(IRobotApplication app) {
        if (mAppReference == null) {
            mAppReference = new WeakReference<IRobotApplication>(app);
        }
    }

    /**
     * Set this property to true to send meta OTA commands.
     *
     * @return true for meta commands false if not (default)
     */
    public boolean isMetaOtaMode() {
        return mMetaOtaMode;
    }

    /**
     * Set this property to true to send meta OTA commands.
     */
    public void setMetaOtaMode(boolean mode) {
        mMetaOtaMode = mode;
    }
    /**
     * Prepare the robot for package upload.
     *
     * @return last response from robot
     */

    public int prepareForPackageUpload() {
        int sRet = 0;
        mIsReadyForPackageUpload = false;
        try {
            // Issue the otactl command.
            int tries = RobotOtaClient.OTACTL_POST_TRIES;
            // The post-decrement test runs the body exactly OTACTL_POST_TRIES times, sleeping
            // after every non-200 result including the last.
            while (tries-- > 0) {
                sRet = postLocalOtaControl();
                Log.i(TAG, "Post otactl returned " + sRet);
                if (sRet == 200) {
                    break;
                }
                Thread.sleep(RETRY_DELAY);
            }
            // Only 503 or 500 can reach this point, because the control POST honors 500; any other
            // error code throws inside sendHttpRequest and ends up returning 0.
            if (sRet != 200) {
                Log.e(TAG, "Could not post otactl");
                return sRet;
            }

            // Get otactl status.
            tries = RobotOtaClient.OTACTL_GET_TRIES;
            // The GET poll does not honor 500, so only 503 is retried here. For example, 30
            // replies of 503 followed by 200 break out on the 31st try.
            while (tries-- > 0) {
                sRet = getLocalOtaControl();
                Log.i(TAG, "Get otactl returned " + sRet);
                if (sRet == 200) {
                    break;
                }
                Thread.sleep(RETRY_DELAY);
            }
            if (sRet != 200) {
                Log.e(TAG, "Did not get otactl OK.");
                return sRet;
            }
        } catch (InterruptedException | PasswordException |NetworkErrorException | IOException e) {
            Log.e(TAG, "prepareForPackageUpload exception: " + e.getMessage());
            return 0;
        }

        mIsReadyForPackageUpload = true;
        return sRet;
    }

    /**
     * Send the ota package data to the robot.
     *
     * @param stream input stream containing the package data
     * @return Last response from the robot
     */
    public int sendPackageData(InputStream stream) {
        // Returns 0 without any network I/O unless a prepare has succeeded since the last upload.
        if (!mIsReadyForPackageUpload) {
            return 0;
        }
        int sRet = 0;
        // Cleared before sending, so a failed upload needs a new prepare.
        mIsReadyForPackageUpload = false;
        try {
            DataInputStream dinput = new DataInputStream(stream);
            // The array is sized from available() at this moment, and readFully either fills
            // exactly that many bytes or throws EOFException.
            byte[] bytes = new byte[stream.available()];
            dinput.readFully(bytes);
            // The whole package goes in one POST; because data is non-null, it gets the one-hour
            // timeout, and a 500 reply throws.
            sRet = postLocalOtaDownload(bytes);
            Log.i(TAG, "Post otadl returned " + sRet);
        } catch (PasswordException |NetworkErrorException | IOException e) {
            Log.e(TAG, "sendPackageData exception: " + e.getMessage());
        }
        return sRet;
    }

    private int postLocalOtaControl()
            throws PasswordException, SSLException, NetworkErrorException {
        // A POST with no body uses the 10-second timeout and tolerates 500, which
        // prepareForPackageUpload then retries.
        return sendLocalOtaCommand(mMetaOtaMode? META_OTACTL_PATH : OTACTL_PATH, true, null, true);
    }

    private int getLocalOtaControl()
            throws PasswordException, SSLException, NetworkErrorException {
        // Same path as the POST, but a 500 reply becomes a NetworkErrorException.
        return sendLocalOtaCommand(mMetaOtaMode? META_OTACTL_PATH : OTACTL_PATH, false, null, false);
    }

    private int postLocalOtaDownload(byte[] data)
            throws PasswordException, SSLException, NetworkErrorException {
        return sendLocalOtaCommand(mMetaOtaMode? META_OTADL_PATH : OTADL_PATH, true, data, false);
    }

    private int sendLocalOtaCommand(String requestPath,
                                    boolean isPost, // true for POST, false for GET.
                                    byte[] data,
                                    boolean honor500) throws NetworkErrorException, SSLException, PasswordException {
        // Timeout values.
        int timeoutInMilliSeconds = kOtaCommandTimeout;
        // A POST without data, like the control POST, keeps the 10-second timeout.
        if (isPost) {
            if (data != null) {
                timeoutInMilliSeconds = kFileSendTimeout;
            }
        }

        if (mWifiConnectionFactory == null) {
            throw new NetworkErrorException("No secure connection factory for robot.");
        }
        HttpsURLConnection connection = mWifiConnectionFactory.getUrlConnection(requestPath, timeoutInMilliSeconds);
        if (connection == null) {
            throw new NetworkErrorException("Could not open a URL connection to robot.");
        }
        // Standard request headers.
        connection.setDoOutput(isPost);
        // The binary content type is set on every request, GETs included.
        connection.setRequestProperty("Content-Type", "binary");

        return sendHttpRequest(connection, data, honor500);
    }

    private int sendHttpRequest(final HttpsURLConnection connection, byte[] data, boolean honor500) throws NetworkErrorException, SSLException, PasswordException {
        int responseCode = 0;
        String jsonResponse = null;
        try {
            long start = System.currentTimeMillis();
            connection.setRequestProperty(authHeader, base64EncodedCredentials);
            // Writing to the output stream opens the connection and sends the request implicitly,
            // so connect is called explicitly only for requests without a body.
            if (data != null) {
                DataOutputStream outputStream = new DataOutputStream(connection.getOutputStream());
                outputStream.write(data, 0, data.length);
                outputStream.close();
            } else {
                connection.connect();
            }

            // Regardless of whether or not we are sending data, there is always a response.
            responseCode = connection.getResponseCode();

            // The body is read only for 200 and is used only in the debug log below, never
            // returned.
            if (responseCode == 200) {
                StringBuilder responseBuffer = new StringBuilder();
                InputStreamReader responseReader = new InputStreamReader(connection.getInputStream(), "UTF-8");
                char[] buffer = new char[kHttpReadBufferSize];
                int len;
                while ((len = responseReader.read(buffer, 0, kHttpReadBufferSize)) != -1) {
                    responseBuffer.append(buffer, 0, len);
                }
                responseReader.close();
                jsonResponse = responseBuffer.toString();
            }

            // Accepted codes are 200, 503, and 500 when honor500 is true. Every other code is
            // logged and then thrown.
            if (responseCode != 200
                    && responseCode != 503
                    && !(honor500 && responseCode == 500)) {
                Log.e(TAG, "HTTPS Error : " + connection.getResponseMessage() + " code " + responseCode);

                // 401 is mapped to PasswordException so callers can tell bad credentials apart
                // from other HTTP failures.
                if (responseCode == 401) {
                    throw new PasswordException("Unauthorized exception from https connection");
                }
                throw new NetworkErrorException("HTTPS Error : " + connection.getResponseMessage());
            }
            // jsonResponse is null here unless the code was 200.
            Log.d(TAG, String.format(Locale.US, "Request %s finished in %.2f seconds with %s",
                            connection.getURL().toString(), (System.currentTimeMillis() - start) / 1000.0f, jsonResponse));
        } catch (SSLPeerUnverifiedException pe) {
            // handled like SSLException but with different log messages
            Log.e(TAG, "SSLPeerUnverifiedException, restarting http client.");
            // The SSL handlers reset the factory's network and rethrow a new exception whose
            // message carries the original; the catch order matters because
            // SSLPeerUnverifiedException extends SSLException, which extends IOException.
            mWifiConnectionFactory.resetNetwork();
            Log.remotely(TAG, "SSLPeerUnverifiedException", pe);
            throw new SSLPeerUnverifiedException("SSLPeerUnverifiedException " + pe.getMessage());
        } catch (SSLException ex) {
            Log.e(TAG, "SSLException, restarting http client.");
            mWifiConnectionFactory.resetNetwork();
            Log.remotely(TAG, "SSLException", ex);
            throw new SSLException("SSLException " + ex.getMessage());
        } catch (IOException e) {
            Log.d(TAG, "IOException in sendHttpRequest");
            // Other I/O failures, such as timeouts, also reset the network and are reported as
            // NetworkErrorException.
            mWifiConnectionFactory.resetNetwork();
            throw new NetworkErrorException("Can't write to output : " + e.getMessage());
        } finally {
            if (connection != null) {
                // Disconnecting in finally releases the connection on success and on every thrown
                // error.
                connection.disconnect();
            }
        }

        // Only 200, 503 or, with honor500, 500 reach this return.
        return responseCode;
    }
}
