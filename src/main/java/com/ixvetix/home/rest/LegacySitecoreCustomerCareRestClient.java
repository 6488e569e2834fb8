/*
 * Declares the single learn-more GET of the older content service: country and language fill the
 * path, and the body is decoded only by Gson. The root URL and error handler come from the
 * extended interfaces.
 */
package com.ixvetix.home.rest;

import com.ixvetix.home.model.rest.LearnMoreInfo;

import org.androidannotations.rest.spring.annotations.Get;
import org.androidannotations.rest.spring.annotations.Path;
import org.androidannotations.rest.spring.annotations.Rest;
import org.androidannotations.rest.spring.api.RestClientErrorHandling;
import org.androidannotations.rest.spring.api.RestClientRootUrl;
import org.springframework.http.converter.json.GsonHttpMessageConverter;

/**
 * The older Sitecore content service, rooted at the Sitecore URL the core hands out.
 */
@Deprecated
@Rest(converters = {GsonHttpMessageConverter.class})
public interface LegacySitecoreCustomerCareRestClient extends RestClientRootUrl, RestClientErrorHandling {

    @Get("/learnmore/{country}/{language}")
    LearnMoreInfo getLearnMoreInfo(@Path String country, @Path String language);
}
