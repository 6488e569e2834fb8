/*
 * Stand-in for Play services' Matter share-device request: the device, its name and the
 * commissioning window it is shared through.
 */
package com.google.android.gms.home.matter.commissioning;

import com.google.android.gms.home.matter.common.DeviceDescriptor;

/**
 * Only the device name can be read back in this stub; the Play services request also returns its
 * window and descriptor.
 */
public final class ShareDeviceRequest {
    private final CommissioningWindow commissioningWindow;
    private final DeviceDescriptor deviceDescriptor;
    private final String deviceName;

    private ShareDeviceRequest(Builder b) {
        commissioningWindow = b.commissioningWindow;
        deviceDescriptor = b.deviceDescriptor;
        deviceName = b.deviceName;
    }

    public static Builder builder() { return new Builder(); }

    public String getDeviceName() { return deviceName; }

    public static final class Builder {
        private CommissioningWindow commissioningWindow;
        private DeviceDescriptor deviceDescriptor;
        private String deviceName;

        public Builder setCommissioningWindow(CommissioningWindow window) { this.commissioningWindow = window; return this; }
        public Builder setDeviceDescriptor(DeviceDescriptor descriptor) { this.deviceDescriptor = descriptor; return this; }
        public Builder setDeviceName(String deviceName) { this.deviceName = deviceName; return this; }
        public ShareDeviceRequest build() { return new ShareDeviceRequest(this); }
    }
}
