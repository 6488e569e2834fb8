/*
 * Ways a user enters on-demand OTA: requesting it or viewing it.
 */
package com.ixvetix.core;

/** OnDemandOTAEntryType values. */
public enum OnDemandOTAEntryType {
    RequestOnDemandOTA,
    ViewOnDemandOTA,
    ;
}
