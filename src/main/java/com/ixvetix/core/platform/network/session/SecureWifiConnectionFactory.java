package com.ixvetix.core.platform.network.session;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.ixvetix.common.logging.Log;
import com.ixvetix.core.RegistryService;
import com.ixvetix.core.platform.application.AppUtils;

import java.io.IOException;
import java.net.URL;
import java.security.KeyStore;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * A factory class for creating secure connection/socket with LSS defaults for a given robot
 *
 */
public class SecureWifiConnectionFactory {
    private final String TAG = SecureWifiConnectionFactory.class.getSimpleName();

    // Constants
    private static final int kHttpsPort = 443;

    private final static int kConnectionTimeout = 3000;

    private SSLSocketFactory socketFactory = null;
    private String mAssetType;
    private final String mRobotBlid;

    @SuppressWarnings("unused")
    SSLContext sslContext;
    private Network wifiNetwork;

    /**
     * assetType must not be null. It is lower-cased with Locale.US so the result does not depend
     * on the device locale.
     */
    public SecureWifiConnectionFactory(KeyStore keyStore, String assetType, String robotBlid) {
        mAssetType = assetType.toLowerCase(Locale.US);
        mRobotBlid = robotBlid;

        try {
            // Create a trust manager that trusts certificates in KeyStore
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);

            //create SSlSocketFactory from trustManager
            sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, tmf.getTrustManagers(), null);
            socketFactory = sslContext.getSocketFactory();

        } catch (Exception e) {
            // On failure socketFactory stays null and construction goes on; the Wi-Fi lookup still
            // runs.
            Log.e("SecureWifiConnectionFactory",
                    "Exception while creating Secure Wi-Fi Connection Factory: " + e.getMessage());
        }

        // find the network
        resetNetwork();
    }


    /**
     * Clears/nullifies the Network object
     */
    public void clearNetwork() {
        wifiNetwork = null;
    }

    /**
     * Gets the https URL connection for a specific path
     * @param path The URL path to encapsulate in the URL object
     * @param timeout Read timeout for the connection, in milliseconds
     * @return the URL connection object
     */
    public HttpsURLConnection getUrlConnection(String path, int timeout) {
        HttpsURLConnection urlConnection = null;

        try {
            // The host is looked up on every call, so a changed robot address is used without
            // rebuilding this factory.
            String networkAddress = RegistryService.getInstance().getNetworkUIService(mRobotBlid)
                    .getServiceData()
                    .getNetworkAddress()
                    .networkAddress()
                    .host();
            // With no known host, null is returned and no network lookup is done.
            if (!TextUtils.isEmpty(networkAddress)) {
                URL url = new URL("https",
                        networkAddress,
                        kHttpsPort,
                        path);
                        // A cleared network is searched for again here; if Wi-Fi is still absent,
                        // null is returned.
                        if (wifiNetwork == null) {
                        resetNetwork();
                    }

                    if(wifiNetwork != null) {
                        // Opening through the Network binds the connection to Wi-Fi rather than
                        // the default route, so it reaches the robot even when another network is
                        // the default.
                        urlConnection = (HttpsURLConnection) wifiNetwork.openConnection(url);
                    }
            }
        }catch (IOException ioException) {
            Log.e(TAG, "Could not create secure Wi-Fi URL connection: " + ioException.getMessage());
        }

        // now set options on the urlConnection
        if (urlConnection != null) {
            // openConnection does not connect, so these settings apply as long as the caller has
            // not connected yet.
            urlConnection.setHostnameVerifier(
                    new AssetCertificateVerifier(mRobotBlid));
            urlConnection.setSSLSocketFactory(socketFactory);
            // The connect timeout is fixed at 3000 ms; only the read timeout comes from the
            // caller.
            urlConnection.setConnectTimeout(kConnectionTimeout);
            urlConnection.setReadTimeout(timeout);
            urlConnection.setUseCaches(false);
        }
        return urlConnection;
    }

    /**
     * Reset/find the network and initialize the Network object for building connections with
     */
    public void resetNetwork(){
        // Cleared first, so a failed search leaves the network null rather than stale.
        clearNetwork();
        ConnectivityManager cm = (ConnectivityManager) AppUtils.getApp()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            Network[] networks = cm.getAllNetworks();

            for (Network network : networks) {
                NetworkInfo networkInfo = cm.getNetworkInfo(network);
                // The first Wi-Fi network in getAllNetworks order is chosen; later matches are
                // ignored.
                if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    wifiNetwork = network;
                    break;
                }
            }
        }
    }
}
