/*
 * Stand-in for Play services' Matter commissioning client: without the Home module, sharing a
 * device fails, and the caller's failure listener runs.
 */
package com.google.android.gms.home.matter.commissioning;

import android.content.Context;
import android.content.IntentSender;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class CommissioningClient {
    private final Context context;

    public CommissioningClient(Context context) {
        this.context = context;
    }

    public Task<IntentSender> shareDevice(ShareDeviceRequest request) {
        return Tasks.forException(new UnsupportedOperationException(
                "Sharing " + request.getDeviceName() + " needs Play services' Home module, which this build does not have"));
    }
}
