package com.ixvetix.core;

/**
 * Subscription types
 */
public enum SubscriptionType {
    /**
     * The Robot as a Service subscription
     */
    RaaS,

    /**
     * The SmartCare subscription
     */
    SmartCare,

    /**
     * The Odoa Lite subscription
     */
    OdoaLite

}
