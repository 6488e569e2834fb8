/*
 * Transport kinds a network session can use, from cloud services to Bluetooth.
 */
package com.ixvetix.core;

/** NetworkSessionType values. */
public enum NetworkSessionType {
    AwsApiGateway,
    AwsIoTService,
    Ble,
    LocalHttps,
    LocalSecureSocket,
    RemoteHttps,
    ;
}
