package com.ixvetix.core;

/**
 * The platform's A/B test source, handed to the PlatformManager.
 */
public abstract class ABTestHandler {
}
