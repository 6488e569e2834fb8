/*
 * Keys naming each attribute a network session can be opened with.
 */
package com.ixvetix.core;

/** NetworkSessionAttributeKey values. */
public enum NetworkSessionAttributeKey {
    AssetId,
    AwsIoTSessionAttributes,
    Callback,
    ConnectionTimeout,
    ListOfSubscriptionTopics,
    NetworkAddress,
    Password,
    ;
}
