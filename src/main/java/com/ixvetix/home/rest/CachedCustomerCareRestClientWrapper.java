/*
 * Implements the customer care REST client by delegating to two generated clients: one at its
 * default root URL, and one pointed at the V2 content stack URL from the application service. Most
 * calls pass straight through to one of them. Help info adds a cache keyed by robot type, device
 * family and language, which all instances share through static fields. On a miss it tries V2 with
 * the app's major.minor legal track, then V2 without a track, then the first client, keeping the
 * first answer that is non-null and, when required, has other content.
 */
package com.ixvetix.home.rest;

import android.content.Context;

import com.ixvetix.common.logging.Log;
import com.ixvetix.core.ApplicationUIService;
import com.ixvetix.core.ContentStackURLVersion;
import com.ixvetix.core.RegistryService;
import com.ixvetix.core.SoftwareVersion;
import com.ixvetix.core.platform.application.AppUtils;
import com.ixvetix.home.model.rest.AppVersionItemList;
import com.ixvetix.home.model.rest.FirmwareUpdateItemList;
import com.ixvetix.home.model.rest.FirmwareUpdateItemListV2;
import com.ixvetix.home.model.rest.HelpInfo;
import com.ixvetix.home.model.rest.LanguagePackList;
import com.ixvetix.home.model.rest.NewFeatureInfo;
import com.ixvetix.home.model.rest.RobotFamilies;
import com.ixvetix.home.model.rest.RobotLanguagePackV2;
import com.ixvetix.home.model.rest.TermsInfo;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.androidannotations.rest.spring.api.RestErrorHandler;

public class CachedCustomerCareRestClientWrapper implements CustomerCareRestClient {
    private final static String TAG = CachedCustomerCareRestClientWrapper.class.getSimpleName();

    private final CustomerCareRestClient mRestClient;
    private final CustomerCareRestClient mRestClientV2;
    private final Context mContext;
    /**
     * This is static, so the cache outlives any single wrapper; all access synchronizes on this
     * map.
     */
    static private final Map<String, HelpInfo> mHelpInfo = new HashMap<>();
    /**
     * One timestamp covers the whole cache and is reset on every fetch. For example, if key A is
     * cached at 0 min and key B is fetched at 50 min, A is still served at 100 min.
     */
    static private long mTimestamp;
    /**
     * This equals 3,600,000 ms.
     */
    private final static long INVALIDATION_TIME = 3600*1000; // 1 hour

    public CachedCustomerCareRestClientWrapper(Context context) {
        mContext = context;
        mRestClient = new CustomerCareRestClient_(context);
        ApplicationUIService applicationUIService = RegistryService.getInstance().getApplicationUIService();
        // This uses the same generated client type, redirected below to the V2 content stack root.
        mRestClientV2 = new CustomerCareRestClient_(context);
        String rootUrl = applicationUIService.getServiceData().getContentStackURL(ContentStackURLVersion.V2);
        mRestClientV2.setRootUrl(rootUrl);
    }

    @Override
    public LanguagePackList getLanguagePack(String deviceType, String language, String region) {
        return mRestClient.getLanguagePack(deviceType, language, region);
    }

    @Override
    public RobotLanguagePackV2 getLanguagePackV2(String language) {
        return mRestClientV2.getLanguagePackV2(language);
    }

    @Override
    public FirmwareUpdateItemList getFirmwareUpdates(String robotType) {
        return mRestClient.getFirmwareUpdates(robotType);
    }

    @Override
    public FirmwareUpdateItemListV2 getFirmwareUpdatesV2(String robotType, String currentFW) {
        return mRestClientV2.getFirmwareUpdatesV2(robotType, currentFW);
    }

    @Override
    public FirmwareUpdateItemList getFirmwareUpdatesWithTrack(String robotType, String track) {
        return mRestClientV2.getFirmwareUpdatesWithTrack(robotType, track);
    }

    @Override
    public HelpInfo getHelpInfo(String robotType, String deviceFamily, String language) {
        // The interface form always requires non-empty other content before accepting an answer.
        return getHelpInfo(robotType, deviceFamily, language, true);
    }

    public HelpInfo getHelpInfo(String robotType, String deviceFamily, String language,
                                boolean checkMobileAppVersion){
        // For example, robotType "r", family "f" and language "en" give the key "r/f/en".
        String key = robotType + "/" + deviceFamily + "/" + language;
        synchronized (mHelpInfo) {
            HelpInfo hi = mHelpInfo.get(key);
            // A hit needs a non-null entry and a shared timestamp at most one hour old; a cached
            // null counts as a miss.
            if (hi != null && System.currentTimeMillis() - mTimestamp <= INVALIDATION_TIME) {
                Log.d(TAG, "Took help info from cache for: " + key);
            } else {
                try {
                    SoftwareVersion version = SoftwareVersion.create(AppUtils.getLegalTrack(mContext));
                    // A legal track parsed as version 3.12.x becomes "3.12"; Locale.US fixes the
                    // digit formatting.
                    String track = String.format(Locale.US, "%d.%d", version.major(), version.minor());
                    hi = getHelpInfo(robotType, deviceFamily, language, track);
                    Log.d(TAG, "Got help first request: " + key + " with track: " + track + " urls:: " +
                            (hi != null ? hi.primeCustomerCareWeb : "null") + " " +
                            (hi != null ? hi.primeStoreUrl : "null"));

                    // This falls back to V2 without a track when nothing came back, or when other
                    // content was required but is missing or empty.
                    if(hi == null || (checkMobileAppVersion && (hi.otherContent == null || hi.otherContent.isEmpty()))) {
                        hi = mRestClientV2.getHelpInfo(robotType, deviceFamily, language);
                        Log.d(TAG, "Got help second request: " + key + " without track: " + track +" urls:: " +
                                (hi != null ? hi.primeCustomerCareWeb : "null") + " " +
                                (hi != null ? hi.primeStoreUrl : "null"));
                    }
                } catch (Exception e) {
                    // Any exception in the V2 steps, including parsing the track, is logged and
                    // swallowed so the first client still gets a try.
                    Log.d(TAG, "Got exception: " + e.getMessage() + ". Trying to fallback to v1 of content stack.");
                }
                if(hi == null || (checkMobileAppVersion && (hi.otherContent == null || hi.otherContent.isEmpty()))) {
                    // This call is outside the try, so an exception here reaches the caller and
                    // leaves the cache and timestamp unchanged.
                    hi = mRestClient.getHelpInfo(robotType, deviceFamily, language);
                    Log.d(TAG, "Got help third request: " + key +
                            " urls:: " +
                            (hi != null ? hi.primeCustomerCareWeb : "null") + " " +
                            (hi != null ? hi.primeStoreUrl : "null"));
                }

                // The result is stored even when null, and the shared timestamp is refreshed for
                // all keys.
                mHelpInfo.put(key, hi);
                mTimestamp = System.currentTimeMillis();

                if (hi != null && hi.otherContent != null) Log.d(TAG, "Other help content: " + hi.otherContent);
            }
            return hi;
        }
    }

    @Override
    public HelpInfo getHelpInfo(String robotType, String deviceFamily, String language, String track) {
        // The track variant is served only by the V2 client.
        return mRestClientV2.getHelpInfo(robotType, deviceFamily, language, track);
    }

    @Override
    public TermsInfo getTermsInfo(String client, String language, String version, String rootVersion) {
        return mRestClient.getTermsInfo(client, language, version, rootVersion);
    }

    @Override
    public String getSupportedCountriesString() {
        return mRestClient.getSupportedCountriesString();
    }

    @Override
    public NewFeatureInfo getNewFeatureInfo(String client, String language, String version) {
        return mRestClient.getNewFeatureInfo(client, language, version);
    }

    @Override
    public AppVersionItemList getAppVersionInfo(String deviceType, String version) {
        return mRestClient.getAppVersionInfo(deviceType, version);
    }

    @Override
    public RobotFamilies getAdditionalFamilies(String multilang, String language) {
        return mRestClient.getAdditionalFamilies(multilang, language);
    }

    @Override
    public void setRootUrl(String rootUrl) {
        // This changes only the first client; the V2 client keeps the content stack root set in
        // the constructor.
        mRestClient.setRootUrl(rootUrl);
    }

    @Override
    public String getRootUrl() {
        return mRestClient.getRootUrl();
    }

    @Override
    public void setRestErrorHandler(RestErrorHandler restErrorHandler) {
        mRestClient.setRestErrorHandler(restErrorHandler);
        // Both clients get the handler, since calls can go to either.
        mRestClientV2.setRestErrorHandler(restErrorHandler);
    }
}
