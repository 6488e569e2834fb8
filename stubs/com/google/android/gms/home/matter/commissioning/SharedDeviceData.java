/*
 * Stand-in for Play services' Matter shared-device result: what the share activity hands back in
 * its result intent's extras.
 */
package com.google.android.gms.home.matter.commissioning;

import android.content.Intent;

public final class SharedDeviceData {
    public static final String EXTRA_VENDOR_ID = "vendor_id";
    public static final String EXTRA_PRODUCT_ID = "product_id";
    public static final String EXTRA_DEVICE_NAME = "device_name";
    public static final String EXTRA_ROOM_NAME = "room_name";

    private final int vendorId;
    private final int productId;
    private final String deviceName;
    private final String roomName;

    private SharedDeviceData(int vendorId, int productId, String deviceName, String roomName) {
        this.vendorId = vendorId;
        this.productId = productId;
        this.deviceName = deviceName;
        this.roomName = roomName;
    }

    public static SharedDeviceData fromIntent(Intent intent) {
        if (!intent.hasExtra(EXTRA_VENDOR_ID) || !intent.hasExtra(EXTRA_PRODUCT_ID)) {
            throw new IllegalArgumentException("Intent carries no shared device");
        }
        return new SharedDeviceData(
                intent.getIntExtra(EXTRA_VENDOR_ID, 0),
                intent.getIntExtra(EXTRA_PRODUCT_ID, 0),
                intent.getStringExtra(EXTRA_DEVICE_NAME),
                intent.getStringExtra(EXTRA_ROOM_NAME));
    }

    public int getVendorId() { return vendorId; }
    public int getProductId() { return productId; }
    public String getDeviceName() { return deviceName; }
    public String getRoomName() { return roomName; }
}
