package com.ixvetix.home.protocol;

/**
 * The network a message queue sends over.
 */
public enum NetworkType {
}
