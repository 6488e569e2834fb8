package com.ixvetix.core;

/**
 * Enumeration of the cloud user service types.
 */
public enum CloudUserServiceType {

    /**
     * E-Commerce.
     */
    ECommerce,

    /**
     * E-Commerce Beta.
     */
    ECommerceBeta,

    /**
     * Environmental Data Monitoring.
     */
    EnvironmentalDataMonitoring;
}
