/*
 * Network scenarios: HTTP requests, a local connection and a local SSL handshake.
 */
package com.ixvetix.core;

/** NetworkScenarios values. */
public enum NetworkScenarios {
    HttpRequestor,
    LocalConnect,
    LocalSSLHandshake,
    ;
}
