/*
 * Stand-in for Google Play services' Matter API (com.google.android.gms.home.matter, not served by
 * any registry): hands out the commissioning client the Matter share flow calls. The Home module
 * that shares a device with another ecosystem is a device service that can't be had here.
 */
package com.google.android.gms.home.matter;

import android.content.Context;
import com.google.android.gms.home.matter.commissioning.CommissioningClient;

public final class Matter {
    private Matter() {}

    public static CommissioningClient getCommissioningClient(Context context) {
        return new CommissioningClient(context);
    }
}
