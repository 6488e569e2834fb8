/*
 * Declares the main screen's view-model: loading, reading the current AppMainViewState,
 * new-mission and asset-selection input, and the active asset's info. CppProxy implements every
 * operation by passing its stored nativeRef and the arguments to a matching private native method.
 * It returns the native result unchanged. The inherited CoreViewModel operations (type, observers,
 * saved state, component delegates, dialog responses) are forwarded the same way. The Java side
 * keeps no state, checks or call ordering beyond the handle.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AppMainViewModel extends CoreViewModel {
    public abstract void load();

    public abstract AppMainViewState currentState();

    public abstract void newMissionPressed();

    public abstract void newMissionAction();

    public abstract void assetSelected(int index);

    public abstract AssetInfo getActiveAssetInfo();

    public abstract void selectNewCleanJob();

    /**
     * getTypeName is static and needs no instance, unlike getType, which goes through a proxy's
     * handle.
     */
    public static native String getTypeName();

    public static final class CppProxy extends AppMainViewModel
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * The constructor is private, so callers outside this class cannot create proxies. A zero
         * handle throws before registration, and every nonzero handle is registered with this
         * proxy in NativeObjectManager.
         */
        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        /**
         * nativeDestroy is static and takes the raw handle, so it can run without a live proxy
         * instance.
         */
        public static native void nativeDestroy(long nativeRef);
        @Override
        public void load()
        {
            // Each forwarding method passes this.nativeRef first, so every call reaches the native
            // object this proxy was built around.
            native_load(this.nativeRef);
        }
        private native void native_load(long _nativeRef);

        @Override
        public AppMainViewState currentState()
        {
            return native_currentState(this.nativeRef);
        }
        private native AppMainViewState native_currentState(long _nativeRef);

        @Override
        public void newMissionPressed()
        {
            native_newMissionPressed(this.nativeRef);
        }
        private native void native_newMissionPressed(long _nativeRef);

        @Override
        public void newMissionAction()
        {
            native_newMissionAction(this.nativeRef);
        }
        private native void native_newMissionAction(long _nativeRef);

        @Override
        public void assetSelected(int index)
        {
            // The index goes through unchanged, with no Java-side bounds check against the state's
            // asset lists.
            native_assetSelected(this.nativeRef, index);
        }
        private native void native_assetSelected(long _nativeRef, int index);

        @Override
        public AssetInfo getActiveAssetInfo()
        {
            return native_getActiveAssetInfo(this.nativeRef);
        }
        private native AssetInfo native_getActiveAssetInfo(long _nativeRef);

        @Override
        public void selectNewCleanJob()
        {
            native_selectNewCleanJob(this.nativeRef);
        }
        private native void native_selectNewCleanJob(long _nativeRef);

        @Override
        public String getType()
        {
            return native_getType(this.nativeRef);
        }
        private native String native_getType(long _nativeRef);

        @Override
        public void registerObserver(CoreViewModelCallback observer)
        {
            // The observer reference is handed to native code as is, and unregisterObserver
            // forwards its argument the same way.
            native_registerObserver(this.nativeRef, observer);
        }
        private native void native_registerObserver(long _nativeRef, CoreViewModelCallback observer);

        @Override
        public void unregisterObserver(CoreViewModelCallback observer)
        {
            native_unregisterObserver(this.nativeRef, observer);
        }
        private native void native_unregisterObserver(long _nativeRef, CoreViewModelCallback observer);

        @Override
        public String saveState()
        {
            // The saved state comes back as a native-produced String and is returned without
            // parsing.
            return native_saveState(this.nativeRef);
        }
        private native String native_saveState(long _nativeRef);

        @Override
        public void setComponentEventDelegate(UIComponent component, UIComponentEventDelegate delegate)
        {
            native_setComponentEventDelegate(this.nativeRef, component, delegate);
        }
        private native void native_setComponentEventDelegate(long _nativeRef, UIComponent component, UIComponentEventDelegate delegate);

        @Override
        public void alertDialogResponse(String identifier, String response)
        {
            // The dialog identifier and response are forwarded as two separate strings.
            native_alertDialogResponse(this.nativeRef, identifier, response);
        }
        private native void native_alertDialogResponse(long _nativeRef, String identifier, String response);
    }
}
