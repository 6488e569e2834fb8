/*
 * Implements the learn-more call on its own RestTemplate with only the Gson converter. The request
 * URL is rootUrl plus the template, with country and language expanded into it by position. An
 * unset root URL leaves only the path, and a set error handler turns a failure into a null result.
 */
package com.ixvetix.home.rest;

import android.content.Context;

import com.ixvetix.home.model.rest.LearnMoreInfo;

import org.androidannotations.rest.spring.api.RestErrorHandler;
import org.springframework.http.HttpMethod;
import org.springframework.http.converter.json.GsonHttpMessageConverter;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

/**
 * The client of LegacySitecoreCustomerCareRestClient as AndroidAnnotations generates it.
 */
public final class LegacySitecoreCustomerCareRestClient_ implements LegacySitecoreCustomerCareRestClient {
    private final RestTemplate restTemplate;
    private String rootUrl;
    private RestErrorHandler restErrorHandler;

    public LegacySitecoreCustomerCareRestClient_(Context context) {
        rootUrl = "";
        restTemplate = new RestTemplate();
        // With the defaults cleared, Gson is the only converter, so a body it cannot read ends in
        // a RestClientException rather than a text fallback.
        restTemplate.getMessageConverters().clear();
        restTemplate.getMessageConverters().add(new GsonHttpMessageConverter());
    }

    @Override
    public LearnMoreInfo getLearnMoreInfo(String country, String language) {
        try {
            return restTemplate.exchange(rootUrl.concat("/learnmore/{country}/{language}"), HttpMethod.GET, null, LearnMoreInfo.class, country, language).getBody();
        } catch (RestClientException e) {
            // Rethrows when no handler is set; otherwise the handler sees the failure and the
            // caller gets null.
            if (restErrorHandler == null) {
                throw e;
            }
            restErrorHandler.onRestClientExceptionThrown(e);
            return null;
        }
    }

    @Override
    public void setRootUrl(String rootUrl) {
        this.rootUrl = rootUrl;
    }

    @Override
    public String getRootUrl() {
        return rootUrl;
    }

    @Override
    public void setRestErrorHandler(RestErrorHandler restErrorHandler) {
        this.restErrorHandler = restErrorHandler;
    }
}
