/*
 * States a network connection can be in, including Invalid and Error.
 */
package com.ixvetix.core;

/** NetworkState values. */
public enum NetworkState {
    Invalid,
    Connected,
    Connecting,
    Disconnected,
    Error,
    ;
}
