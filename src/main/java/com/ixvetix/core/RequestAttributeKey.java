/*
 * Thirteen request attribute kinds; each constant's ordinal follows its place in this list, so
 * inserting one shifts the ordinals after it.
 */
package com.ixvetix.core;

/** RequestAttributeKey values. */
public enum RequestAttributeKey {
    BinaryResponse,
    Body,
    ConnectTimeout,
    Header,
    HttpRequestMethod,
    Logging,
    NetworkAddress,
    OverallTimeout,
    PriorityRequest,
    RequestIdentifier,
    RequestKey,
    Topic,
    UseCache,
    ;
}
