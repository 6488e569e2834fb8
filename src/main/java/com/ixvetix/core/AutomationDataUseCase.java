/*
 * Gives Java the native smart home automation use case. Each call forwards to the native object
 * behind the CppProxy and returns a Future, through which the result comes: lists of Routine for
 * the three fetch calls, an AutomationConnectionItem for a given AutomationType, and Unit when a
 * routine is created.
 */
package com.ixvetix.core;

import com.ixvetix.djinni.Future;
import com.ixvetix.djinni.Unit;

import com.snapchat.djinni.NativeObjectManager;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The native use case of smart home automations (routines).
 */
public abstract class AutomationDataUseCase extends CoreUseCase {
    /**
     * Unit means the Future carries no data; only its completion matters to callers.
     */
    public abstract Future<Unit> createAutomationRoutine(Routine routine);

    public abstract Future<ArrayList<Routine>> fetchAllAutomations();

    /**
     * Takes an asset id, while the other two list fetches take no arguments, so any narrowing
     * there is decided natively.
     */
    public abstract Future<ArrayList<Routine>> fetchAutomationsForAsset(String assetId);

    public abstract Future<ArrayList<Routine>> fetchAllSmartCleanAutomations();

    /**
     * The item comes back as an opaque AutomationConnectionItem with no methods, usable only as a
     * handle for other native calls.
     */
    public abstract Future<AutomationConnectionItem> fetchActiveAutomationConnectionItem(AutomationType automationType);

    public static final class CppProxy extends AutomationDataUseCase
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero pointer is refused, so the forwarding methods always have a native target.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            // NativeObjectManager frees the native use case through nativeDestroy once this proxy
            // is collected.
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public Future<Unit> createAutomationRoutine(Routine routine)
        {
            return native_createAutomationRoutine(this.nativeRef, routine);
        }
        private native Future<Unit> native_createAutomationRoutine(long _nativeRef, Routine routine);

        @Override
        public Future<ArrayList<Routine>> fetchAllAutomations()
        {
            return native_fetchAllAutomations(this.nativeRef);
        }
        private native Future<ArrayList<Routine>> native_fetchAllAutomations(long _nativeRef);

        @Override
        public Future<ArrayList<Routine>> fetchAutomationsForAsset(String assetId)
        {
            return native_fetchAutomationsForAsset(this.nativeRef, assetId);
        }
        private native Future<ArrayList<Routine>> native_fetchAutomationsForAsset(long _nativeRef, String assetId);

        @Override
        public Future<ArrayList<Routine>> fetchAllSmartCleanAutomations()
        {
            return native_fetchAllSmartCleanAutomations(this.nativeRef);
        }
        private native Future<ArrayList<Routine>> native_fetchAllSmartCleanAutomations(long _nativeRef);

        @Override
        public Future<AutomationConnectionItem> fetchActiveAutomationConnectionItem(AutomationType automationType)
        {
            return native_fetchActiveAutomationConnectionItem(this.nativeRef, automationType);
        }
        private native Future<AutomationConnectionItem> native_fetchActiveAutomationConnectionItem(long _nativeRef, AutomationType automationType);
    }
}
