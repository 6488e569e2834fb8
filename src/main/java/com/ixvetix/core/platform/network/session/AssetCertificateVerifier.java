package com.ixvetix.core.platform.network.session;

import com.ixvetix.common.logging.Log;
import com.ixvetix.common.logging.LogUtils;
import com.ixvetix.core.AssetCapabilityUtils;
import com.ixvetix.core.AssetSSID;
import com.ixvetix.core.PMIApplicationService;
import com.ixvetix.core.SkuType;
import com.ixvetix.core.SkuUtils;
import com.ixvetix.core.platform.network.utils.NetworkUtils;
import com.ixvetix.core.platform.utils.PlatformUtils;

import java.security.cert.Certificate;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.security.auth.x500.X500Principal;

/**
 * The goal of this class is to verify the following:
 *
 * The Common Name in the asset's certificate matches our robot ID.
 */
public class AssetCertificateVerifier implements HostnameVerifier {
    private static final String LOG_TAG = LogUtils.generateLogTagName("AssetCertificateVerifier");

    /**
     * The ID that the certificate's common name must match.
     */
    private String mAssetId;


    /**
     * Creates a new AssetCertificateVerifier which compares the robot ids
     * listed in a robot's SSL certificate with its requested asset id.
     * @param assetId Asset ID of the asset being verified.
     */
    public AssetCertificateVerifier(String assetId) {
        mAssetId = assetId;
    }

    /**
     * Parse out the CN portion of the subject principal, as that's all we care about.
     * @param x500Principal X.500 principal to parse.
     * @return Common name from the subject principal.
     */
    private static String getCommonNameFromX500Principal(X500Principal x500Principal) {
        // Returns null when there is no "CN=". The CN runs to the next comma or to the end of
        // the name. For example, "CN=abc,O=x" gives "abc", and
        // "O=x,CN=abc" gives "abc".
        if (x500Principal != null) {
            String name = x500Principal.getName();
            if (name != null) {
                String cnLabel = "CN=";
                int cnLabelIndex = name.indexOf(cnLabel);
                if (cnLabelIndex != -1) {
                    int commonNameStart = cnLabelIndex + cnLabel.length();
                    int commonNameEnd = name.indexOf(",", commonNameStart);
                    if (commonNameEnd == -1) {
                        commonNameEnd = name.length();
                    }
                    return name.substring(commonNameStart, commonNameEnd);
                }
            }
        }
        return null;
    }

    /**
     * Verifies the Robot ID matches in the SSL certificate and
     * the Asset ID. Only the first certificate with a common name is checked.
     * @param hostname Hostname to verify.
     * @param sslSession SSL session to parse out certificates for verification.
     * @return True if the certificate matches the asset, false if verification failed.
     */
    @Override
    public synchronized boolean verify(String hostname, SSLSession sslSession) {
        // Starts false, so the exception path below rejects the peer.
        boolean verified = false;
        try {
            // Certificates are checked in chain order. The first X.509 certificate with a
            // parseable CN decides the result, and later ones are ignored.
            Certificate[] peerCertificates = sslSession.getPeerCertificates();
            for (Certificate certificate : peerCertificates)
            {
                if (certificate instanceof X509Certificate)
                {
                    X509Certificate x509 = (X509Certificate)certificate;
                    X500Principal subjectPrincipal = x509.getSubjectX500Principal();

                    // prefer the common name in the cert over the HTTP host name in the request
                    String certCommonName = AssetCertificateVerifier.getCommonNameFromX500Principal(subjectPrincipal);
                    if (certCommonName != null)
                    {
                        // Common Name must match the robot ID
                        AssetSSID assetSSID = AssetSSID.create(certCommonName);
                        // The hostname argument is never consulted; the result depends only on
                        // the CN matching mAssetId.
                        verified = assetSSID.matches(mAssetId);

                        // This value feeds only the log line below.
                        boolean isPMIDevice = AssetCapabilityUtils.isPMIAssetAwsEnabled(PMIApplicationService.getInstance().getAsset(mAssetId).getAssetInfo());

                        Log.d(LOG_TAG, "Rejecting cert validation because robot ids didn't match %s, not debug %s, pre-AWS %s", verified, true, !isPMIDevice);
                        return verified;
                    } // if (certCommonName != null)
                } // if (certificate is X509Certificate)
            } // for (Certificate certificate : peerCertificates)
            // No X.509 certificate with a parseable CN means rejection.
            return false;
        }
        catch (SSLPeerUnverifiedException e)
        {
            // A peer whose identity was not verified is rejected.
            e.printStackTrace();
            Log.e(LOG_TAG, "Certificate verification failed");
            return verified;
        }
    }

    /**
     * Returns "" for an invalid CN, or for an invalid SKU on the first branch. Example:
     * "aws-eng-foo.test x" gives the token "aws-eng-foo.test", then "eng-foo.test", then
     * "foo.test", and finally "foo".
     */
    private static String sanitizeCloudEnvName(String certCommonName, String assetId) {
        String cloudEnv = "";

        if (PlatformUtils.isValidString(certCommonName)) {
            if (certCommonName.equalsIgnoreCase("Roomba CA") || certCommonName.equalsIgnoreCase("Robot Signing Authority (BETA)")) {
                String sku = PMIApplicationService.getInstance().getAsset(assetId).getAssetInfo().getSku();
                if (!PlatformUtils.isValidString(sku)) {
                    Log.w(LOG_TAG, "Invalid SKU for asset ID " + assetId);
                    return cloudEnv;
                }

                if (SkuUtils.isSkuOfType(SkuType.China, sku)) {
                    cloudEnv = "prod-cn";
                } else {
                    cloudEnv = "prod";
                }
            } else if (certCommonName.equalsIgnoreCase("iRobot Sub CA")) {
                cloudEnv = "int-test";
            } else {

                // Only the first space-separated token is kept.
                String[] certCommonNameArr = certCommonName.split(" ");
                cloudEnv = certCommonNameArr[0];

                // Compares the whole CN, not just the first token, and the result still goes
                // through the prefix and suffix stripping below.
                if (certCommonName.equalsIgnoreCase("stage-cn")) {
                    cloudEnv = NetworkUtils.getSandboxedAwsEnvironmentByIndex(4);
                }
                // "aws-" is stripped before "eng-", so a name carrying both prefixes loses both
                // only in that order.
                if (cloudEnv.startsWith("aws-")) {
                    cloudEnv = cloudEnv.substring(4);
                }

                if (cloudEnv.startsWith("eng-")) {
                    cloudEnv = cloudEnv.substring(4);
                }

                if (cloudEnv.endsWith(".test")) {
                    // 5 is the length of ".test".
                    cloudEnv = cloudEnv.substring(0, cloudEnv.length() - 5);
                }
            }
        }

        return cloudEnv;
    }
}
