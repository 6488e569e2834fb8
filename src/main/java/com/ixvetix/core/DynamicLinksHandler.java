/*
 * Abstract interface for opening URLs and resolving deep links; it has no native proxy, so an
 * implementation comes from subclassing on the Java side.
 */
package com.ixvetix.core;

public abstract class DynamicLinksHandler {

    public abstract void openURL(String url, String args);

    public abstract boolean isDynamicURLForBitly(String url);

    public abstract boolean getDeepLinkURL(DynamicLinksCallback dynamicLinksCallback, String url);

    public abstract boolean getDeepLinkURLForCustomURL(DynamicLinksCallback dynamicLinksCallback, String url);

}
