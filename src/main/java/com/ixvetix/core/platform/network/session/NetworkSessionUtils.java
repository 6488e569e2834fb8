package com.ixvetix.core.platform.network.session;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.ixvetix.common.logging.Log;
import com.ixvetix.common.logging.LogUtils;
import com.ixvetix.core.platform.R;
import com.ixvetix.core.platform.application.AppUtils;
import com.ixvetix.core.platform.network.utils.NetworkUtils;
import com.ixvetix.core.platform.network.wifi.WiFiHandlerHolder;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * Utility class for helping with network session.
 *
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class NetworkSessionUtils {
    /**
     * Class name for logging.
     */
    private static final String TAG = NetworkSessionUtils.class.getSimpleName();


    /**
     * Dumps current Android network configuration and status to the logger.
     */
    public static void dumpNetworkInfo() {
        // This method only logs and changes nothing. Each system service may be null, so each
        // block is skipped on its own.
        Log.d(TAG, "######### dumpNetworkInfo: start ######### ");

        ConnectivityManager cm
                = (ConnectivityManager) AppUtils.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm != null) {
            //Fetch available Network info
            Network[] networks = cm.getAllNetworks();

            //Fetch active info
            NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                Log.d(TAG, "Active network info: " + activeNetworkInfo.toString());
            }

            //Print all available network
            for (Network network : networks) {
                Log.d(TAG, "Available network: " + network.toString());
                // getNetworkInfo can return null for a network that went away between
                // getAllNetworks and this call.
                NetworkInfo networkInfo = cm.getNetworkInfo(network);
                if (networkInfo != null) {
                    Log.d(TAG, "Available network: " + " " + networkInfo.toString());
                }
            }
        }

        // Dump current Wi-Fi connection information
        WifiInfo connectionInfo = NetworkUtils.getCurrentWifiInfo();
        if (connectionInfo != null) {
            String connectionDump = "Wifi connection info: " + connectionInfo;
            // The Wi-Fi and DHCP dumps hold IP addresses, so Log.pii gets both the full text and a
            // copy with them hidden by LogUtils.hideIpAddress.
            Log.pii(TAG, connectionDump, LogUtils.hideIpAddress(connectionDump));
        }

        // Dump current Wi-Fi Dhcp connection
        WifiManager wm =
                (WifiManager) AppUtils.getSystemService(Context.WIFI_SERVICE);
        if (wm != null) {
            DhcpInfo dhcpInfo = wm.getDhcpInfo();
            if (dhcpInfo != null) {
                String dhcpDump = "Wifi dhcp info: " + dhcpInfo;
                Log.pii(TAG, dhcpDump, LogUtils.hideIpAddress(dhcpDump));
            }
        }

        Log.d(TAG, "######### dumpNetworkInfo: end ######### ");
    }

    /**
     * Gets the key store with the trusted certificates for establishing a secure
     * connection with the robot.
     *
     * @param context Application context
     *
     * @return KeyStore with the trusted certificates for establishing a secure
     * socket connection with the robot.
     */
    public static KeyStore getKeyStore(Context context) {
        // Opened before the try, so the close below runs after the load attempt whether the load
        // succeeded or threw.
        InputStream in = context.getResources().openRawResource(R.raw.irobotkeystore);

        KeyStore keyStore = null;
        try {
            // The raw resource must be in BKS format and must match the password kept in the
            // string resource.
            keyStore = KeyStore.getInstance("BKS");
            keyStore.load(in, context.getString(R.string.lss_cert_password).toCharArray());
        } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException e) {
            Log.e(TAG, "Failed to load network session trust store.", e);
            Log.remotely(TAG, "Failed to load network session trust store.", e);
        }

        try {
            in.close();
        } catch (IOException e) {
            Log.e(TAG, "Failed to close the input stream opened for key store", e);
            Log.remotely(TAG, "Failed to close the input stream opened for key store", e);
        }
        return keyStore;
    }

    /**
     * Gets the socket factory to allow application to open the necessary socket connection
     * with the configured key store.
     *
     * @param keyStore To be used when configuring the socket factory to establish the socket
     *                 connection.
     * @return SocketFactory trusting the key store, or null on failure.
     */
    public static SSLSocketFactory getSocketFactory(KeyStore keyStore) {
        try {
            //create a trust manager that trusts certificates in KeyStore
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm());
            // The trust managers come from the certificates in keyStore.
            tmf.init(keyStore);

            //create SSlSocketFactory from trustManager
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // No key managers, so no client certificate is presented; a null SecureRandom lets the
            // provider use its default.
            sslContext.init(
                    null, tmf.getTrustManagers(), null);
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            Log.e(TAG, "Exception while creating LocalMqttSocketClient" + e.getMessage());
            return null;
        }

    }

    /**
     * Helper method to return the Android wi-fi network element
     *
     * @return Network instance
     */
    public static Network getWifiNetwork() {
        return WiFiHandlerHolder.get(AppUtils.getApp()).getWifiNetwork();
    }
}
