package com.ixvetix.core;

/**
 * The cloud services whose status the application use case reports.
 */
public enum CloudService {
    Gigya,
    ApiGateway;
}
