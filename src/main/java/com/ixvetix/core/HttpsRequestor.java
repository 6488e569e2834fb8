/*
 * Declares no native proxy, so implementations come from Java; each call maps a URL and attributes
 * keyed by RequestAttributeKey to an HttpResponse.
 */
package com.ixvetix.core;

import java.util.HashMap;

/**
 * The platform's HTTPS client.
 */
public abstract class HttpsRequestor {
    public abstract HttpResponse performRequest(String url, HashMap<RequestAttributeKey, RequestAttribute> attributes);

    public abstract HttpResponse performRequestAndIncludeError(String url, HashMap<RequestAttributeKey, RequestAttribute> attributes);
}
