package com.ixvetix.core;

import java.util.HashMap;

/**
 * The platform's HTTPS client for signed requests; answers through an HttpCallback.
 */
public abstract class AuthenticatedHttpsRequestor {
    public abstract void performRequest(String url, HashMap<RequestAttributeKey, RequestAttribute> attributes, HttpCallback callback);

    public abstract void setCountryCode(String countryCode);
}
