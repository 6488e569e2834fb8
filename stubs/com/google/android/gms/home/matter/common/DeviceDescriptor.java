/*
 * Stand-in for Play services' Matter device descriptor: the vendor and product ids of a device.
 */
package com.google.android.gms.home.matter.common;

public final class DeviceDescriptor {
    private final int vendorId;
    private final int productId;

    private DeviceDescriptor(Builder b) {
        vendorId = b.vendorId;
        productId = b.productId;
    }


    public static final class Builder {
        private int vendorId;
        private int productId;

        public Builder setVendorId(int vendorId) { this.vendorId = vendorId; return this; }
        public Builder setProductId(int productId) { this.productId = productId; return this; }
        public DeviceDescriptor build() { return new DeviceDescriptor(this); }
    }
}
