package com.ixvetix.home.smarthome.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;

import com.ixvetix.common.logging.Log;
import com.ixvetix.common.logging.LogUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Formatter;
import java.util.HashMap;
import java.util.Map;

/**
 * Checks an app-flip caller in two steps. First, the package name must be a key of VALID_CALLERS.
 * Second, the SHA-256 digest of its first signing certificate must equal the value stored for that
 * key. Results go only to the optional callback; the boolean checks stay private.
 */
public class AppFlipVerifier {

    private static final String LOG_TAG = LogUtils.generateLogTagName("AppFlipVerifier");

    /**
     * Maps caller package name to the expected certificate digest. The digest is written as
     * uppercase hex byte pairs joined by colons, the same form convertByteToHex produces. Matching
     * is plain string equality, so case and separators must be exact. The map is filled once in
     * the static block and only read afterwards.
     */
    private static final Map<String, String> VALID_CALLERS = new HashMap<>();

    /** Optional callback to deliver results to. */
    private AppFlipCallback mCallbackDelegate;

    /** Callback interface for app flip authorization. */
    public interface AppFlipCallback {
        /** Notifies caller that the calling app passed verification. */
        void onValidCaller();

        /** Notifies caller of an error during the verification process. */
        void onError(int category, int errorCode, String errorMessage);
    }

    static {
        // Each value is split over two literals; together they must form one unbroken digest
        // string, or that caller never matches.
        VALID_CALLERS.put(
            "com.google.samples.ejf.appflipdriver",
            "8C:6E:EA:BF:9C:2B:CB:7A:BE:F0:CA:59:0E:A3:E0:CD:AE:86:58:72:D5:43:14:B1:A8:57:52:23:2E:1D:53" +
                    ":4E");

        VALID_CALLERS.put(
            "com.google.android.googlequicksearchbox",
            "F0:FD:6C:5B:41:0F:25:CB:25:C3:B5:33:46:C8:97:2F:AE:30:F8:EE:74:11:DF:91:04:80:AD:6B:2D:60:DB" +
                    ":83");

        VALID_CALLERS.put(
                "com.google.android.apps.googleassistant",
                "F0:FD:6C:5B:41:0F:25:CB:25:C3:B5:33:46:C8:97:2F:AE:30:F8:EE:74:11:DF:91:04:80:AD:6B:2D:60:DB" +
                        ":83");

        VALID_CALLERS.put(
                "com.google.android.apps.chromecast.app",
                "3D:7A:12:23:01:9A:A3:9D:9E:A0:E3:43:6A:B7:C0:89:6B:FB:4F:B6:79:F4:DE:5F:E7:C2:3F:32:6C:8F" +
                        ":99:4A");
    }

    /**
     * The callback may be null; verification still runs, but its results and errors are then
     * dropped.
     */
    public AppFlipVerifier(AppFlipCallback callbackDelegate) {
        mCallbackDelegate = callbackDelegate;
    }

    /**
     * Verifies that the calling app is a valid caller and notifies the callback when the package
     * and certificate checks succeed. Error callbacks are signalled for errors in caller package
     * identification and signature validity.
     * @param context Top level callback context.
     * @param callingPackage Caller package.
     */
    public void verifyCallingApp(Context context, String callingPackage) {

        if (callingPackage == null) {
            sendError(1, 1,
                    "Calling package null. Use startForResult().");
            return;
        }

        // The && short-circuit runs the certificate check only for a package already found in
        // VALID_CALLERS, and isValidCertificate relies on that for its lookup. onValidCaller fires
        // only when both checks pass. A failing check has already sent its own error.
        if (isValidLaunchingPackage(callingPackage) && isValidCertificate(context, callingPackage)) {
            if (mCallbackDelegate != null) {
                mCallbackDelegate.onValidCaller();
            }
        }
    }

    /**
     * Checks the {@see VALID_CALLERS} list to verify that the caller is a supported app.
     * @param callingPackage Caller package.
     * @return True if valid, false otherwise.
     */
    private boolean isValidLaunchingPackage(String callingPackage) {
        Log.d(LOG_TAG, "Verify calling package: %s...", callingPackage);

        // A null package never matches, because String.equals(null) is false.
        for (String validCaller : VALID_CALLERS.keySet()) {
            if (validCaller.equals(callingPackage)) {
                return true;
            }
        }
        Log.e(LOG_TAG, "Failed to find valid source package.");
        // Category 1, code 8 is also sent for a certificate mismatch, so the code alone does not
        // tell the two failures apart.
        sendError(1,
                8, "Invalid client package");

        return false;
    }

    /**
     * Retrieves the signature certificate for the specified calling package and verifies that it
     * matches the expected value from {@see VALID_CALLERS}.
     * @param context Top level callback context.
     * @param callingPackage Caller package.
     * @return True when the signature is correct, false otherwise.
     */
    private boolean isValidCertificate(Context context, String callingPackage) {
        Log.d(LOG_TAG, "Verify calling package signature...");

        String signatureHash = "";

        PackageManager pm = context.getPackageManager();

        try {
            byte[] signatureArray = getSignatureByteArray(pm, callingPackage);
            // Null means the package could not be found; getSignatureByteArray has already sent
            // error code 9, so nothing more is reported here.
            if (signatureArray == null) {
                return false;
            }

            InputStream is = new ByteArrayInputStream(signatureArray);
            X509Certificate cert =
                (X509Certificate) CertificateFactory.getInstance("X509").generateCertificate(is);

            // The digest covers the certificate's whole DER encoding and is always 32 bytes.
            // convertByteToHex turns that into 95 characters: 32 pairs plus 31 colons.
            byte[] signatureBytes = MessageDigest.getInstance("SHA-256").digest(cert.getEncoded());
            signatureHash = convertByteToHex(signatureBytes);
        }
        catch (CertificateException e) {
            Log.e(LOG_TAG, "Failure to get certificate factory: " + e.getMessage());
            e.printStackTrace();
            sendError(1,
                    5, "Could not retrieve certificate factory.");
            return false;
        }
        catch (NoSuchAlgorithmException e) {
            Log.e(LOG_TAG, "Failure to retrieve signature: " + e.getMessage());
            e.printStackTrace();
            sendError(1,
                    5, "Could not process client certificate.");
            return false;
        }

        // The lookup has an entry because this method is only reached after
        // isValidLaunchingPackage accepted the same package.
        boolean isMatchFound = VALID_CALLERS.get(callingPackage).equals(signatureHash);
        if (!isMatchFound) {
            sendError(1, 8,
                    "Client certificate failed to match expected.");
        }

        return isMatchFound;
    }

    /** Gets the signature byte array from the PackageManager using deprecated methods. */
    private byte[] getSignatureByteArrayDeprecated(PackageManager pm, String callingPackage) {
        byte[] signatureArray = null;

        try {
            @SuppressLint("PackageManagerGetSignatures")
            Signature[] signatures = pm.getPackageInfo(callingPackage,
                    PackageManager.GET_SIGNATURES).signatures;
            signatureArray = signatures[0].toByteArray();
        }
        catch (PackageManager.NameNotFoundException e) {
            Log.e(LOG_TAG, "Failure to get package info: " + e.getMessage());
            e.printStackTrace();
            sendError(1,
                    9, "Could not get client package.");
        }
        return signatureArray;
    }

    /**
     * Reads the first APK contents signer from SigningInfo, which needs GET_SIGNING_CERTIFICATES
     * (API 28 and up). Any further signers are not compared. Returns null after sending error code
     * 9 when the package is not found.
     */
    private byte[] getSignatureByteArray(PackageManager pm, String callingPackage) {
        byte[] signatureArray = null;

        try {
            SigningInfo signInfo = pm.getPackageInfo(callingPackage,
                            PackageManager.GET_SIGNING_CERTIFICATES)
                    .signingInfo;

            signatureArray = signInfo.getApkContentsSigners()[0].toByteArray();
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(LOG_TAG, "Failure to get package info: " + e.getMessage());
            e.printStackTrace();
            sendError(1,
                    9, "Could not get client package.");
        }

        return signatureArray;
    }

    /** Formats the signature bytes to a common hex format. */
    private String convertByteToHex(byte[] bytes) {
        // Confirm we have data to convert.
        if (bytes == null || bytes.length == 0) {
            return "";
        }

        // Example: bytes {0x0a, (byte) 0xff} give "0a:" from the loop and "ff" for the last byte,
        // so the result is "0A:FF". %02x prints a negative byte as its unsigned two-digit form.
        final int lastIndex = bytes.length - 1;

        final Formatter formatter = new Formatter();
        // Stops one byte short so the final pair is written without a trailing colon.
        for (int i = 0; i < lastIndex; ++i) {
            formatter.format("%02x:", bytes[i]);
        }
        formatter.format("%02x", bytes[lastIndex]);

        // Uppercased to match the stored digests in VALID_CALLERS.
        return formatter.toString().toUpperCase();
    }

    /** Convenience method for error notifications. */
    private void sendError(int category, int errorCode, String errorMessage) {
        if (mCallbackDelegate != null) {
            mCallbackDelegate.onError(category, errorCode, errorMessage);
        }
    }

}
