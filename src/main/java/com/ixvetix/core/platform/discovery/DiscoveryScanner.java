package com.ixvetix.core.platform.discovery;

/**
 * A scan that was handed its callback when it was made.
 */
public interface DiscoveryScanner {

    /**
     * Starts the scan in the background; false if it could not start.
     */
    boolean start();

    /**
     * Starts the scan and returns once it has finished; false if it could not start.
     */
    boolean startAndWait();

    void finish();
}
