/*
 * Implements the content client on one Spring RestTemplate. Every interface method calls the
 * shared get helper with its path template, result class and path values in template order. get
 * prefixes the template with rootUrl, lets RestTemplate expand the placeholders, and returns the
 * decoded body. rootUrl and restErrorHandler are mutable state changed only through the setters,
 * and every call reads both.
 */
package com.ixvetix.home.rest;

import android.content.Context;

import com.ixvetix.home.model.rest.AppVersionItemList;
import com.ixvetix.home.model.rest.FirmwareUpdateItemList;
import com.ixvetix.home.model.rest.FirmwareUpdateItemListV2;
import com.ixvetix.home.model.rest.HelpInfo;
import com.ixvetix.home.model.rest.LanguagePackList;
import com.ixvetix.home.model.rest.NewFeatureInfo;
import com.ixvetix.home.model.rest.RobotFamilies;
import com.ixvetix.home.model.rest.RobotLanguagePackV2;
import com.ixvetix.home.model.rest.TermsInfo;

import org.androidannotations.rest.spring.api.RestErrorHandler;
import org.springframework.http.HttpMethod;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.http.converter.json.GsonHttpMessageConverter;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

/**
 * The client of CustomerCareRestClient as AndroidAnnotations generates it: each call is a GET of
 * rootUrl + the path with its variables filled in; with an error handler set, a failed call is
 * handed to it and answers null.
 */
public final class CustomerCareRestClient_ implements CustomerCareRestClient {
    private final RestTemplate restTemplate;
    private String rootUrl;
    private RestErrorHandler restErrorHandler;

    public CustomerCareRestClient_(Context context) {
        // Stays empty until setRootUrl is called, and until then concat leaves only the path as
        // the request URL.
        rootUrl = "";
        restTemplate = new RestTemplate();
        // The default converters are removed, so responses are read only by the two converters
        // added next, in the order added.
        restTemplate.getMessageConverters().clear();
        restTemplate.getMessageConverters().add(new GsonHttpMessageConverter());
        restTemplate.getMessageConverters().add(new StringHttpMessageConverter());
    }

    /**
     * Variables expand by position: with path "/firmware/{robotType}/{currentFW}" and values ("a",
     * "b"), the request goes to rootUrl + "/firmware/a/b". Only RestClientException is caught,
     * which with RestTemplate's default handling also covers HTTP error statuses.
     */
    private <T> T get(String path, Class<T> type, Object... variables) {
        try {
            return restTemplate.exchange(rootUrl.concat(path), HttpMethod.GET, null, type, variables).getBody();
        } catch (RestClientException e) {
            // Without a handler the exception reaches the caller; with one, it is reported there
            // and the call answers null, so callers that set a handler must check each result for
            // null.
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
            return null;
        }
    }

    @Override
    public LanguagePackList getLanguagePack(String deviceType, String language, String region) {
        // Values follow the placeholder order, which matters because expansion is by position, not
        // by name.
        return get("/languagepacks/{deviceType}/{language}/{region}", LanguagePackList.class, deviceType, language, region);
    }

    @Override
    public RobotLanguagePackV2 getLanguagePackV2(String language) {
        return get("/languagepacks/{language}", RobotLanguagePackV2.class, language);
    }

    @Override
    public FirmwareUpdateItemList getFirmwareUpdates(String robotType) {
        return get("/firmware/{robotType}", FirmwareUpdateItemList.class, robotType);
    }

    @Override
    public FirmwareUpdateItemListV2 getFirmwareUpdatesV2(String robotType, String currentFW) {
        return get("/firmware/{robotType}/{currentFW}", FirmwareUpdateItemListV2.class, robotType, currentFW);
    }

    @Override
    public FirmwareUpdateItemList getFirmwareUpdatesWithTrack(String robotType, String track) {
        return get("/firmware/{robotType}/track/{track}", FirmwareUpdateItemList.class, robotType, track);
    }

    @Override
    public HelpInfo getHelpInfo(String robotType, String deviceFamily, String language) {
        return get("/help/{robotType}/{deviceFamily}/{language}", HelpInfo.class, robotType, deviceFamily, language);
    }

    @Override
    public HelpInfo getHelpInfo(String robotType, String deviceFamily, String language, String track) {
        return get("/help/{robotType}/{deviceFamily}/{language}/{track}", HelpInfo.class, robotType, deviceFamily, language, track);
    }

    @Override
    public TermsInfo getTermsInfo(String client, String language, String version, String rootVersion) {
        return get("/terms/{client}/{language}/{version}/{rootVersion}", TermsInfo.class, client, language, version, rootVersion);
    }

    @Override
    public String getSupportedCountriesString() {
        // No values are passed because this template has no placeholders.
        return get("/countries", String.class);
    }

    @Override
    public NewFeatureInfo getNewFeatureInfo(String client, String language, String version) {
        return get("/newfeatures/{client}/{language}/{version}", NewFeatureInfo.class, client, language, version);
    }

    @Override
    public AppVersionItemList getAppVersionInfo(String deviceType, String version) {
        return get("/appversion/{deviceType}/{version}", AppVersionItemList.class, deviceType, version);
    }

    @Override
    public RobotFamilies getAdditionalFamilies(String multilang, String language) {
        return get("/families/{multilang}/{language}", RobotFamilies.class, multilang, language);
    }

    @Override
    public void setRootUrl(String rootUrl) {
        // Stored as given and concatenated with each path, so a trailing slash here yields a
        // double slash in every request.
        this.rootUrl = rootUrl;
    }

    @Override
    public String getRootUrl() {
        return rootUrl;
    }

    @Override
    public void setRestErrorHandler(RestErrorHandler restErrorHandler) {
        // Setting null restores the rethrow in get.
        this.restErrorHandler = restErrorHandler;
    }
}
