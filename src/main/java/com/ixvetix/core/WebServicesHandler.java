/*
 * Declares the web requests the platform layer serves. Every method returns void and takes a
 * callback object, so results arrive later through that callback rather than as a return value.
 * Firmware can be looked up by SKU or by software version, and firmware bytes are fetched from a
 * url.
 */
package com.ixvetix.core;

/**
 * The platform's support web services: firmware, app version, legal texts.
 */
public abstract class WebServicesHandler {
    public abstract void requestFirmwareUpdatesForSku(String skuString, boolean useRaasTrack, WebServiceFirmwareUpdatesCallback callback);

    public abstract void requestFirmwareUpdatesForSoftwareVer(String softwareVer, String mascotSkuString, WebServiceFirmwareUpdatesCallback callback);

    public abstract void requestFirmwareDataFromUrl(String url, WebServiceFirmwareDataCallback callback);

    public abstract void requestLatestAppVersion(String skuString, WebServiceAppVersionCallback callback);

    /**
     * The four legal-text requests each take a country and a language and share one callback type,
     * which has a separate method for each text.
     */
    public abstract void requestTermsAndConditions(String country, String language, WebServiceLegalTermsCallback callback);

    public abstract void requestEULA(String country, String language, WebServiceLegalTermsCallback callback);

    public abstract void requestPrivacyPolicy(String country, String language, WebServiceLegalTermsCallback callback);

    public abstract void requestDataSecurity(String country, String language, WebServiceLegalTermsCallback callback);

    public abstract void requestMappingRobotsInfo(String country, String language, WebServiceMappingRobotsInfoCallback callback);

    public abstract void requestStandByModeInfo(String sku, OnRobotStandByInfoCallback callback);
}
