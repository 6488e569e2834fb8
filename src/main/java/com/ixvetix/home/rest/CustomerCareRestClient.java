/*
 * Declares the GET endpoints of the customer care content service as annotated methods. Each
 * {name} placeholder in a path is filled from the @Path parameter of the same name. The body is
 * turned into the return type by the Gson converter, or kept as text by the String converter. The
 * root URL and the error handler come from the two extended interfaces, and both are set on the
 * implementing client.
 */
package com.ixvetix.home.rest;

import com.ixvetix.home.model.rest.AppVersionItemList;
import com.ixvetix.home.model.rest.FirmwareUpdateItemList;
import com.ixvetix.home.model.rest.FirmwareUpdateItemListV2;
import com.ixvetix.home.model.rest.HelpInfo;
import com.ixvetix.home.model.rest.LanguagePackList;
import com.ixvetix.home.model.rest.NewFeatureInfo;
import com.ixvetix.home.model.rest.RobotFamilies;
import com.ixvetix.home.model.rest.RobotLanguagePackV2;
import com.ixvetix.home.model.rest.TermsInfo;

import org.androidannotations.rest.spring.annotations.Get;
import org.androidannotations.rest.spring.annotations.Path;
import org.androidannotations.rest.spring.annotations.Rest;
import org.androidannotations.rest.spring.api.RestClientErrorHandling;
import org.androidannotations.rest.spring.api.RestClientRootUrl;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.http.converter.json.GsonHttpMessageConverter;

/**
 * The customer care content service (help, terms, firmware, language packs), rooted at the
 * content stack URL the core hands out. CustomerCareRestClient_ is its generated client.
 */
@Rest(converters = {GsonHttpMessageConverter.class, StringHttpMessageConverter.class})
public interface CustomerCareRestClient extends RestClientRootUrl, RestClientErrorHandling {

    // Three path segments scope a pack list by device type, language and region; the V2 form below
    // keys on language alone and returns a different model.
    @Get("/languagepacks/{deviceType}/{language}/{region}")
    LanguagePackList getLanguagePack(@Path String deviceType, @Path String language, @Path String region);

    @Get("/languagepacks/{language}")
    RobotLanguagePackV2 getLanguagePackV2(@Path String language);

    @Get("/firmware/{robotType}")
    FirmwareUpdateItemList getFirmwareUpdates(@Path String robotType);

    // Unlike getFirmwareUpdates, the robot's current firmware is part of the path, so the answer
    // can depend on what is installed.
    @Get("/firmware/{robotType}/{currentFW}")
    FirmwareUpdateItemListV2 getFirmwareUpdatesV2(@Path String robotType, @Path String currentFW);

    @Get("/firmware/{robotType}/track/{track}")
    FirmwareUpdateItemList getFirmwareUpdatesWithTrack(@Path String robotType, @Path String track);

    @Get("/help/{robotType}/{deviceFamily}/{language}")
    HelpInfo getHelpInfo(@Path String robotType, @Path String deviceFamily, @Path String language);

    // Overload of the three-argument form: the track becomes a fourth path segment.
    @Get("/help/{robotType}/{deviceFamily}/{language}/{track}")
    HelpInfo getHelpInfo(@Path String robotType, @Path String deviceFamily, @Path String language, @Path String track);

    @Get("/terms/{client}/{language}/{version}/{rootVersion}")
    TermsInfo getTermsInfo(@Path String client, @Path String language, @Path String version, @Path String rootVersion);

    // The only call that returns a raw String: with no model type, the body is kept as text for
    // the caller to parse.
    @Get("/countries")
    String getSupportedCountriesString();

    @Get("/newfeatures/{client}/{language}/{version}")
    NewFeatureInfo getNewFeatureInfo(@Path String client, @Path String language, @Path String version);

    @Get("/appversion/{deviceType}/{version}")
    AppVersionItemList getAppVersionInfo(@Path String deviceType, @Path String version);

    @Get("/families/{multilang}/{language}")
    RobotFamilies getAdditionalFamilies(@Path String multilang, @Path String language);
}
