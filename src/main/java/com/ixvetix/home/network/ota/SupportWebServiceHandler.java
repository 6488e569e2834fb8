/*
 * Answers the WebServicesHandler requests for firmware updates, the latest app version, legal
 * document URLs, robot-compatibility and standby help links by querying customer-care REST clients
 * and turning the REST models into core types passed to callbacks. Each request builds a fresh
 * client through generateRestClient or generateSitecoreRestClient from the weakly held
 * Application; either helper throws AssertionError once that Application is gone. Incomplete
 * response entries are logged and dropped, and missing answers fall back to empty lists, empty
 * strings or -1, so a callback fires unless an AssertionError is thrown first. The four
 * legal-document requests run on AsyncTask's executor, while the others run on the caller's
 * thread.
 */
package com.ixvetix.home.network.ota;

import android.app.Application;
import android.os.AsyncTask;

import com.ixvetix.common.logging.Log;
import com.ixvetix.core.DockUpdateItem;
import com.ixvetix.core.FirmwareUpdateItem;
import com.ixvetix.core.OnRobotStandByInfoCallback;
import com.ixvetix.core.Priority;
import com.ixvetix.core.SkuType;
import com.ixvetix.core.SkuUtils;
import com.ixvetix.core.SoftwareUpdatePriorityUtil;
import com.ixvetix.core.WebServiceAppVersionCallback;
import com.ixvetix.core.WebServiceFirmwareDataCallback;
import com.ixvetix.core.WebServiceFirmwareUpdatesCallback;
import com.ixvetix.core.WebServiceLegalTermsCallback;
import com.ixvetix.core.WebServiceMappingRobotsInfoCallback;
import com.ixvetix.core.WebServicesHandler;
import com.ixvetix.core.platform.application.AppUtils;
import com.ixvetix.core.platform.locale.LocaleUtils;
import com.ixvetix.core.platform.utils.PlatformUtils;
import com.ixvetix.home.model.rest.AppVersionItemList;
import com.ixvetix.home.model.rest.DockUpdateValue;
import com.ixvetix.home.model.rest.FirmwareUpdateItemList;
import com.ixvetix.home.model.rest.FirmwareUpdateItemListV2;
import com.ixvetix.home.model.rest.FirmwareUpdateItemValue;
import com.ixvetix.home.model.rest.FirmwareUpdateItemValueV2;
import com.ixvetix.home.model.rest.HelpInfo;
import com.ixvetix.home.model.rest.LearnMoreInfo;
import com.ixvetix.home.model.rest.TermsInfo;
import com.ixvetix.home.rest.CustomerCareRestClient;
import com.ixvetix.home.rest.LegacySitecoreCustomerCareRestClient;
import com.ixvetix.home.util.DownloadUtils;
import com.ixvetix.home.util.IRUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.androidannotations.rest.spring.api.RestErrorHandler;
import org.springframework.core.NestedRuntimeException;

public class SupportWebServiceHandler extends WebServicesHandler {
    private static final String TAG = "SupportWebServiceHandler";
    /**
     * Version string reported to WebServiceAppVersionCallback when the server gives no usable
     * Android version; it is always sent together with the -1 priority below.
     */
    private static final String LATEST_APP_VERSION_NOT_AVAILABLE = "";
    private static final int LATEST_APP_PRIORITY_NOT_AVAILABLE = -1;
    /**
     * Track name passed to getFirmwareUpdatesWithTrack when the caller sets useRaasTrack.
     */
    private static final String RAAS_TRACK_VALUE = "raas";

    /**
     * Held weakly so this handler does not keep the Application alive; every client creation and
     * every legal-document task reads it and fails with AssertionError if it has been cleared.
     */
    private WeakReference<Application> mAppReference;

    public SupportWebServiceHandler(Application app) {
        mAppReference = new WeakReference<>(app);
    }

    /**
     * Blocks the calling thread on the REST call, then calls back synchronously. useRaasTrack
     * picks the tracked endpoint, otherwise the plain one. Entries missing version, notes, release
     * date, download URL or deployment metapackage are logged and skipped; the rest are copied in
     * order. With no response the callback still gets an empty list.
     */
    @Override
    public void requestFirmwareUpdatesForSku(String skuString, boolean useRaasTrack, WebServiceFirmwareUpdatesCallback callback) {
        ArrayList<FirmwareUpdateItem> firmwareUpdateItems = new ArrayList<>();
        CustomerCareRestClient restClient = generateRestClient();
        if (restClient != null) {
            FirmwareUpdateItemList restFirmwareUpdateItems;
            if (useRaasTrack) {
                restFirmwareUpdateItems = restClient.getFirmwareUpdatesWithTrack(skuString, RAAS_TRACK_VALUE);
            } else {
                restFirmwareUpdateItems = restClient.getFirmwareUpdates(skuString);
            }

            if (restFirmwareUpdateItems != null) {
                for (FirmwareUpdateItemValue item : restFirmwareUpdateItems.firmwareUpdateItems) {
                    // Do not allow incomplete data into our data model.
                    if (item.getVersion() == null ||
                            item.getNotes() == null ||
                            item.getReleaseDate() == null ||
                            item.getDownloadUrl() == null ||
                            item.getDeploymentMetapackage() == null) {
                        Log.getGlobalLogger().e(TAG, "firmwareUpdateItems JSON response contains null data!");
                    } else {
                        // The fifth argument, which the V2 path fills with getMetapackageUrl, is
                        // an empty string here. The server priority is translated by
                        // SoftwareUpdatePriorityUtil rather than mapPriority, and both trailing
                        // priorities are None.
                        firmwareUpdateItems.add(new FirmwareUpdateItem(
                                item.getVersion(),
                                item.getNotes(),
                                item.getReleaseDate(),
                                item.getDownloadUrl(),
                                "",
                                item.getDeploymentMetapackage(),
                                SoftwareUpdatePriorityUtil.getSoftwarePriority(item.getPriority()),
                                item.getExpectedDownloadTime(),
                                item.getExpectedInstallationTime(),
                                new ArrayList<String>(),
                                Priority.None,
                                Priority.None));
                    }
                }
            }
        }

        // This endpoint carries no dock data, so the dock argument is always null.
        callback.onFirmwareUpdatesReceived(firmwareUpdateItems, null);
    }

    /**
     * Checks its inputs before any network call: an invalid version or SKU string, or a SKU that
     * is neither Ningbo nor Marconi, is logged and thrown as AssertionError, which is an Error, so
     * catch blocks written for Exception will not stop it. Valid requests query the V2 endpoint by
     * SKU and software version and return both firmware items and an optional dock update.
     */
    @Override
    public void requestFirmwareUpdatesForSoftwareVer(
            final String softwareVer, final String mascotSkuString, final WebServiceFirmwareUpdatesCallback callback) {
        if (!PlatformUtils.isValidString(softwareVer)) {
            Log.getGlobalLogger().e(TAG, "Invalid softwareVer string.");
            throw new AssertionError("Invalid softwareVer string.");
        }

        if (!PlatformUtils.isValidString(mascotSkuString)) {
            Log.getGlobalLogger().e(TAG, "Invalid sku string.");
            throw new AssertionError("Invalid sku string.");
        }

        // Both type checks must fail to reject the SKU, so a SKU matching either type passes.
        if (!SkuUtils.isSkuOfType(SkuType.Ningbo, mascotSkuString) &&
            !SkuUtils.isSkuOfType(SkuType.Marconi, mascotSkuString)) {
            Log.getGlobalLogger().e(TAG, "Only Ningbo or Marconi robots are currently supported.");
            throw new AssertionError("Only Ningbo or Marconi robots are currently supported.");
        }

        ArrayList<FirmwareUpdateItem> firmwareUpdateItems = new ArrayList<>();
        DockUpdateItem dockUpdateItem = null;

        CustomerCareRestClient restClient = generateRestClient();
        if (restClient != null) {
            FirmwareUpdateItemListV2 restFirmwareUpdateItems =
                    restClient.getFirmwareUpdatesV2(mascotSkuString, softwareVer);

            if (restFirmwareUpdateItems != null) {
                // Same filter as the v1 path, plus a required metapackage URL, which this path
                // keeps in the item.
                for (FirmwareUpdateItemValueV2 item : restFirmwareUpdateItems.firmware) {
                    // Do not allow incomplete data into our data model.
                    if (item.getVersion() == null ||
                            item.getNotes() == null ||
                            item.getReleaseDate() == null ||
                            item.getDownloadUrl() == null ||
                            item.getMetapackageUrl() == null ||
                            item.getDeploymentMetapackage() == null) {
                        Log.getGlobalLogger().e(TAG, "firmware JSON response contains null data!");
                    } else {
                        firmwareUpdateItems.add(new FirmwareUpdateItem(
                                item.getVersion(),
                                item.getNotes(),
                                item.getReleaseDate(),
                                item.getDownloadUrl(),
                                item.getMetapackageUrl(),
                                item.getDeploymentMetapackage(),
                                SoftwareUpdatePriorityUtil.getSoftwarePriority(item.getOtaPriority()),
                                item.getExpectedDownloadTime(),
                                item.getExpectedInstallationTime(),
                                new ArrayList<String>(),
                                Priority.None,
                                Priority.None));
                    }
                }

                // A dock section is optional; even when present, parseDockUpdate can still yield
                // null, so callers must accept a null dock.
                if (restFirmwareUpdateItems.dock != null) {
                    dockUpdateItem = parseDockUpdate(restFirmwareUpdateItems.dock);
                }
            }
        }

        callback.onFirmwareUpdatesReceived(firmwareUpdateItems, dockUpdateItem);
    }

    /**
     * Turns a raw dock priority into Priority: 3 gives Highest, 2 High, 1 Regular. Null, 0,
     * negatives and anything above 3 give None; for example 4 maps to None.
     */
    private static Priority mapPriority(Integer priorityToMap) {
        if (priorityToMap == null) {
            return Priority.None;
        }

        switch (priorityToMap) {
            case 3:
                return Priority.Highest;
            case 2:
                return Priority.High;
            case 1:
                return Priority.Regular;
            default:
                return Priority.None;
        }
    }

    /**
     * All five dock fields are required; if any is null the whole dock update is dropped with a
     * warning rather than an error. Both priorities go through mapPriority, while firmware items
     * use SoftwareUpdatePriorityUtil.
     */
    private DockUpdateItem parseDockUpdate(DockUpdateValue dock) {
        if (dock.getVersion() == null ||
                dock.getProvisioningPriority() == null ||
                dock.getOtaPriority() == null ||
                dock.getTrack() == null ||
                dock.getExpectedInstallationTime() == null) {
            Log.getGlobalLogger().w(TAG, "Dock JSON response contains null data!");
            return null;
        }

        return new DockUpdateItem(
                dock.getVersion(),
                mapPriority(dock.getProvisioningPriority()),
                mapPriority(dock.getOtaPriority()),
                dock.getTrack(),
                dock.getExpectedInstallationTime());
    }

    /**
     * Delegates entirely to DownloadUtils; no REST client is built, so this path does not depend
     * on the held Application.
     */
    @Override
    public void requestFirmwareDataFromUrl(String url, WebServiceFirmwareDataCallback callback) {
        DownloadUtils.downloadFirmwareWithCallback(url, callback);
    }

    @Override
    // Gracefully fail for the clients if there is a failure to receive this info from the net.
    public void requestLatestAppVersion(String skuString,
                                        WebServiceAppVersionCallback callback) {
        // Queries the fixed "prod-prime" track for the given SKU.
        CustomerCareRestClient restClient = generateRestClient();
        AppVersionItemList appVersionItemList = null;
        if (restClient != null) {
            appVersionItemList = restClient.getAppVersionInfo(skuString, "prod-prime");
        }

        // A missing response, which covers failed calls, or a response without an Android section,
        // yields the not-available pair.
        if (appVersionItemList == null || appVersionItemList.android == null) {
            callback.onLatestAppVersionReceived(
                    LATEST_APP_VERSION_NOT_AVAILABLE, LATEST_APP_PRIORITY_NOT_AVAILABLE);
        } else {
            if (appVersionItemList.android.version == null) {
                Log.getGlobalLogger().e(TAG, "android.version string is null!");
                callback.onLatestAppVersionReceived(
                        LATEST_APP_VERSION_NOT_AVAILABLE, LATEST_APP_PRIORITY_NOT_AVAILABLE);
            } else {
                // The server's priority is passed through unmapped, unlike firmware priorities.
                callback.onLatestAppVersionReceived(appVersionItemList.android.version, appVersionItemList.android.priority);
            }
        }
    }

    /**
     * Runs on AsyncTask's background executor, so the callback arrives off the calling thread. If
     * the Application is gone, the callback first gets an empty URL and then AssertionError is
     * thrown on the worker thread. The other three legal-document methods follow the same pattern
     * with the same query and differ only in the TermsInfo field they read.
     */
    @Override
    public void requestTermsAndConditions(final String country, final String language, final WebServiceLegalTermsCallback callback) {
        AsyncTask.execute(() -> {
            Application app = mAppReference.get();
            if (app == null) {
                Log.getGlobalLogger().e(TAG, "Failed to retrieve application while creating rest client.");
                callback.onTermsAndConditionsUrlReceived("");
                throw new AssertionError("Failed to retrieve application while creating rest client.");
            }
            CustomerCareRestClient restClient = generateRestClient();
            TermsInfo termsInfo = null;
            if (restClient != null) {
                // The legal track comes from AppUtils for the current Application, so the document
                // set can vary by app track as well as by country and language.
                termsInfo = restClient.getTermsInfo(country, language, "R980020", AppUtils.getLegalTrack(app));
            }
            String url = "";
            // A null response or an invalid tosUrl leaves the empty-string fallback in place.
            if (termsInfo != null && PlatformUtils.isValidString(termsInfo.tosUrl)) {
                url = termsInfo.tosUrl;
            }
            callback.onTermsAndConditionsUrlReceived(url);
        });
    }

    /**
     * Same flow as requestTermsAndConditions, but reports eulaUrl through onEULAUrlReceived.
     */
    @Override
    public void requestEULA(final String country, final String language, final WebServiceLegalTermsCallback callback) {
        AsyncTask.execute(() -> {
            Application app = mAppReference.get();
            if (app == null) {
                Log.getGlobalLogger().e(TAG, "Failed to retrieve application while creating rest client.");
                callback.onEULAUrlReceived("");
                throw new AssertionError("Failed to retrieve application while creating rest client.");
            }
            CustomerCareRestClient restClient = generateRestClient();
            TermsInfo termsInfo = null;
            if (restClient != null) {
                termsInfo = restClient.getTermsInfo(country, language, "R980020", AppUtils.getLegalTrack(app));
            }
            String url = "";
            if (termsInfo != null && PlatformUtils.isValidString(termsInfo.eulaUrl)) {
                url = termsInfo.eulaUrl;
            }
            callback.onEULAUrlReceived(url);
        });
    }

    /**
     * Same flow as requestTermsAndConditions, but reports privacyUrl through
     * onPrivacyPolicyUrlReceived.
     */
    @Override
    public void requestPrivacyPolicy(final String country, final String language, final WebServiceLegalTermsCallback callback) {
        AsyncTask.execute(() -> {
            Application app = mAppReference.get();
            if (app == null) {
                Log.getGlobalLogger().e(TAG, "Failed to retrieve application while creating rest client.");
                callback.onPrivacyPolicyUrlReceived("");
                throw new AssertionError("Failed to retrieve application while creating rest client.");
            }
            CustomerCareRestClient restClient = generateRestClient();
            TermsInfo termsInfo = null;
            if (restClient != null) {
                termsInfo = restClient.getTermsInfo(country, language, "R980020", AppUtils.getLegalTrack(app));
            }
            String url = "";
            if (termsInfo != null && PlatformUtils.isValidString(termsInfo.privacyUrl)) {
                url = termsInfo.privacyUrl;
            }
            callback.onPrivacyPolicyUrlReceived(url);
        });
    }

    /**
     * Same flow as requestTermsAndConditions, but reports the dataSecurity field through
     * onDataSecurityUrlReceived.
     */
    @Override
    public void requestDataSecurity(final String country, final String language, final WebServiceLegalTermsCallback callback) {
        AsyncTask.execute(() -> {
            Application app = mAppReference.get();
            if (app == null) {
                Log.getGlobalLogger().e(TAG, "Failed to retrieve application while creating rest client.");
                callback.onDataSecurityUrlReceived("");
                throw new AssertionError("Failed to retrieve application while creating rest client.");
            }
            CustomerCareRestClient restClient = generateRestClient();
            TermsInfo termsInfo = null;
            if (restClient != null) {
                termsInfo = restClient.getTermsInfo(country, language, "R980020", AppUtils.getLegalTrack(app));
            }
            String url = "";
            if (termsInfo != null && PlatformUtils.isValidString(termsInfo.dataSecurity)) {
                url = termsInfo.dataSecurity;
            }
            callback.onDataSecurityUrlReceived(url);
        });
    }

    /**
     * Unlike the legal documents, this uses the legacy Sitecore client and runs synchronously on
     * the caller's thread. An empty string is reported when the lookup fails or
     * appRobotCompatibility is invalid.
     */
    @Override
    public void requestMappingRobotsInfo(String country, String language, WebServiceMappingRobotsInfoCallback callback) {
        LegacySitecoreCustomerCareRestClient sitecoreCareRestClient = generateSitecoreRestClient();
        LearnMoreInfo learnMoreInfo = null;
        if (sitecoreCareRestClient != null) {
            learnMoreInfo = sitecoreCareRestClient.getLearnMoreInfo(country, language);
        }

        String url = "";
        if (learnMoreInfo != null && PlatformUtils.isValidString(learnMoreInfo.appRobotCompatibility)) {
            url = learnMoreInfo.appRobotCompatibility;
        }
        callback.onMappingRobotsUrlReceived(url);
    }

    /**
     * Builds a new client on every call from the held Application through IRUtils and installs a
     * logging error handler. Throws AssertionError when the Application has been collected, so
     * every public method that calls this can throw it.
     */
    private CustomerCareRestClient generateRestClient() {
        Application app = mAppReference.get();
        if (app == null) {
            Log.getGlobalLogger().e(TAG, "Failed to retrieve application while creating rest client.");
            throw new AssertionError("Failed to retrieve application while creating rest client.");
        }

        CustomerCareRestClient restClient = IRUtils.getUpdatedCustomerCareRestClient(app);
        // With AndroidAnnotations REST clients, a set error handler receives the failing call's
        // exception and the call returns null instead of throwing, which is why callers null-check
        // every response.
        restClient.setRestErrorHandler(new RestErrorHandler() {
            @Override
            public void onRestClientExceptionThrown(NestedRuntimeException e) {
                Log.getGlobalLogger().e(TAG, "Rest client exception: " + e.getMessage());
            }
        });
        return restClient;
    }

    /**
     * Same as generateRestClient, but for the legacy Sitecore client used only by
     * requestMappingRobotsInfo.
     */
    private LegacySitecoreCustomerCareRestClient generateSitecoreRestClient() {
        Application app = mAppReference.get();
        if (app == null) {
            Log.getGlobalLogger().e(TAG, "Failed to retrieve application while creating rest client.");
            throw new AssertionError("Failed to retrieve application while creating rest client.");
        }

        LegacySitecoreCustomerCareRestClient restClient = IRUtils.getLegacyCustomerCareRestClient(app);
        restClient.setRestErrorHandler(new RestErrorHandler() {
            @Override
            public void onRestClientExceptionThrown(NestedRuntimeException e) {
                Log.getGlobalLogger().e(TAG, "Rest client exception: " + e.getMessage());
            }
        });
        return restClient;
    }

    @Override
    public void requestStandByModeInfo(String sku, OnRobotStandByInfoCallback callback) {
        // Language comes from the device default locale, while country comes from the value
        // LocaleUtils has stored, so the two can disagree.
        Locale locale = Locale.getDefault();
        String language = LocaleUtils.getLanguageTag(locale);

        CustomerCareRestClient restClient = generateRestClient();

        HelpInfo helpInfo = null;
        if (restClient != null) {
            // getHelpInfo takes language before country, the reverse of getTermsInfo.
            helpInfo = restClient.getHelpInfo(language, LocaleUtils.getStoredCountry(), sku);
        }
        String standByUrl = "";
        if (helpInfo != null && PlatformUtils.isValidString(helpInfo.standbyModeLink)) {
            standByUrl = helpInfo.standbyModeLink;
        }

        // Called synchronously with an empty string when the lookup fails or standbyModeLink is
        // invalid.
        callback.onStandbyInfoReceived(standByUrl);
    }
}
