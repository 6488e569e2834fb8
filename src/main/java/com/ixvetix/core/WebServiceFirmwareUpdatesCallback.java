/*
 * Abstract callback that delivers a list of firmware update items plus one dock update item. The
 * nested CppProxy forwards each call to native code through a handle held as a long.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class WebServiceFirmwareUpdatesCallback {
    public abstract void onFirmwareUpdatesReceived(ArrayList<FirmwareUpdateItem> firwareUpdates, DockUpdateItem dockFirwareUpdate);

    public static final class CppProxy extends WebServiceFirmwareUpdatesCallback {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            // A zero handle is rejected with a RuntimeException before registration, so every
            // constructed proxy carries a non-zero handle.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            // Registers this proxy with NativeObjectManager under its handle. nativeDestroy is the
            // static native entry point that takes such a handle.
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public void onFirmwareUpdatesReceived(ArrayList<FirmwareUpdateItem> firwareUpdates, DockUpdateItem dockFirwareUpdate) {
            native_onFirmwareUpdatesReceived(this.nativeRef, firwareUpdates, dockFirwareUpdate);
        }
        private native void native_onFirmwareUpdatesReceived(long _nativeRef, ArrayList<FirmwareUpdateItem> firwareUpdates, DockUpdateItem dockFirwareUpdate);
    }
}
