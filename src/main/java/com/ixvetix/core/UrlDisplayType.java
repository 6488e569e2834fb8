/*
 * Three display types; reordering them changes each constant's ordinal.
 */
package com.ixvetix.core;

/** UrlDisplayType values. */
public enum UrlDisplayType {
    DeepLink,
    ExternalBrowser,
    WebViewComponent,
    ;
}
