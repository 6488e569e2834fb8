package com.ixvetix.core.platform.device;

/**
 * Tells whether the map renderer can run natively on this device; the app sets one on
 * DeviceInfoHandlerImpl.
 */
public interface NativeRendererSupportedDelegate {
    boolean nativeRendererSupported();
}
