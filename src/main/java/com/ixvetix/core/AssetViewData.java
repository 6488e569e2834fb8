/*
 * Describes one asset as the rest of the app sees it: its identity (id, name, sku), whether it is
 * virtual, and a set of capability queries that answer either yes/no or with an int. AssetViewData
 * is the abstract type callers hold. Its only subclass here, CppProxy, keeps no Java-side data: it
 * stores a handle to a native object and forwards every call to a private native method, passing
 * that handle first. The native object's lifetime is tied to the proxy through NativeObjectManager
 * when the proxy is constructed.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * No logic lives at this level: every query is abstract, so all behaviour comes from the subclass,
 * here the final CppProxy.
 */
public abstract class AssetViewData {

    public abstract boolean isVirtual();

    public abstract String id();

    public abstract String name();

    /**
     * This overloads rather than overrides Object.equals, so HashSet, List.contains and other code
     * typed to Object still compare by reference unless the argument's static type is
     * AssetViewData.
     */
    public abstract boolean equals(AssetViewData assetViewData);

    public abstract boolean isSkuOfType(SkuType family);

    public abstract String sku();

    public abstract boolean supports(Capability capability);

    public abstract int getDockCapability(DockCapability dockCapability);

    /**
     * supportsAll and supportsAny take a concrete ArrayList rather than a List, so a caller
     * holding another List type must copy it into an ArrayList first.
     */
    public abstract boolean supportsAll(ArrayList<Capability> capabilities);

    public abstract boolean supportsAny(ArrayList<Capability> capabilities);

    public abstract boolean supportsSkuCapability(SkuCapabilities skuCapability);

    public abstract boolean supportsMapType(MapTypeSupported mapType);

    public abstract boolean supportsDockStatus();

    public abstract ScheduleTypeSupported scheduleType();

    public abstract boolean supportsLiveMap();

    public abstract int rawP2Maps();

    public abstract boolean supportsP2Maps();

    public abstract boolean supportsP2MapsFurniture();

    public abstract boolean supportsMapsRoomTypes();

    public abstract int mapMax();

    public abstract int cleaningProfiles();

    public abstract int ddAutomation();

    public abstract int p2MapsEditFeatures();

    public abstract int timeline();

    public abstract int matter();

    public abstract int floorTypeDetect();

    public abstract int dSpot();

    /**
     * Final, so no further subclass can change how calls reach the native object; its constructor
     * is private, so no Java code outside this class can create one.
     */
    public static final class CppProxy extends AssetViewData
    {
        /**
         * Handle of the native object; it is final and checked for non-zero before it is stored,
         * so every forwarded call passes the same non-zero value for the proxy's whole life.
         */
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // The zero check comes before the field is set and before registration, so a rejected
            // handle is never registered and no proxy with a zero handle can exist.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            // Registering the proxy with its handle gives the native object's cleanup to
            // NativeObjectManager; it runs only after the handle has been validated and stored.
            NativeObjectManager.register(this, nativeRef);
        }

        /**
         * Static and taking only the handle, so it can run without any live proxy instance.
         */
        public static native void nativeDestroy(long nativeRef);

        /**
         * This and every override below reads no Java field except nativeRef and caches nothing,
         * so each call asks the native object again and gets its current answer.
         */
        @Override
        public boolean isVirtual() {
            return native_isVirtual(this.nativeRef);
        }

        @Override
        public String id() {
            return native_id(this.nativeRef);
        }

        @Override
        public String name() {
            return native_name(this.nativeRef);
        }

        @Override
        public boolean equals(AssetViewData assetViewData) {
            // The other object is passed to native code as a Java reference, not unwrapped to its
            // handle here, and no null check happens on this side.
            return native_equals(this.nativeRef, assetViewData);
        }

        @Override
        public boolean isSkuOfType(SkuType family) {
            return native_isSkuOfType(this.nativeRef, family);
        }

        @Override
        public String sku() {
            return native_sku(this.nativeRef);
        }

        @Override
        public boolean supports(Capability capability) {
            return native_supports(this.nativeRef, capability);
        }

        @Override
        public int getDockCapability(DockCapability dockCapability) {
            return native_getDockCapability(this.nativeRef, dockCapability);
        }

        @Override
        public boolean supportsAll(ArrayList<Capability> capabilities) {
            // The list is handed across as the same ArrayList object; this method neither copies
            // nor inspects it.
            return native_supportsAll(this.nativeRef, capabilities);
        }

        @Override
        public boolean supportsAny(ArrayList<Capability> capabilities) {
            return native_supportsAny(this.nativeRef, capabilities);
        }

        @Override
        public boolean supportsSkuCapability(SkuCapabilities skuCapability) {
            return native_supportsSkuCapability(this.nativeRef, skuCapability);
        }

        @Override
        public boolean supportsMapType(MapTypeSupported mapType) {
            return native_supportsMapType(this.nativeRef, mapType);
        }

        @Override
        public boolean supportsDockStatus() {
            return native_supportsDockStatus(this.nativeRef);
        }

        @Override
        public ScheduleTypeSupported scheduleType() {
            return native_scheduleType(this.nativeRef);
        }

        @Override
        public boolean supportsLiveMap() {
            return native_supportsLiveMap(this.nativeRef);
        }

        @Override
        public int rawP2Maps() {
            return native_rawP2Maps(this.nativeRef);
        }

        @Override
        public boolean supportsP2Maps() {
            return native_supportsP2Maps(this.nativeRef);
        }

        @Override
        public boolean supportsP2MapsFurniture() {
            return native_supportsP2MapsFurniture(this.nativeRef);
        }

        @Override
        public boolean supportsMapsRoomTypes() {
            return native_supportsMapsRoomTypes(this.nativeRef);
        }

        @Override
        public int mapMax() {
            return native_mapMax(this.nativeRef);
        }

        @Override
        public int cleaningProfiles() {
            return native_cleaningProfiles(this.nativeRef);
        }

        @Override
        public int ddAutomation() {
            return native_ddAutomation(this.nativeRef);
        }

        @Override
        public int p2MapsEditFeatures() {
            return native_p2MapsEditFeatures(this.nativeRef);
        }

        @Override
        public int timeline() {
            return native_timeline(this.nativeRef);
        }

        @Override
        public int matter() {
            return native_matter(this.nativeRef);
        }

        @Override
        public int floorTypeDetect() {
            return native_floorTypeDetect(this.nativeRef);
        }

        @Override
        public int dSpot() {
            return native_dSpot(this.nativeRef);
        }

        /**
         * Each native_ method is an instance method yet also takes the handle explicitly; the
         * wrappers above always pass this.nativeRef and never another value.
         */
        private native boolean native_isVirtual(long _nativeRef);

        private native String native_id(long _nativeRef);

        private native String native_name(long _nativeRef);

        private native boolean native_equals(long _nativeRef, AssetViewData assetViewData);

        private native boolean native_isSkuOfType(long _nativeRef, SkuType family);

        private native String native_sku(long _nativeRef);

        private native boolean native_supports(long _nativeRef, Capability capability);

        private native int native_getDockCapability(long _nativeRef, DockCapability dockCapability);

        private native boolean native_supportsAll(long _nativeRef, ArrayList<Capability> capabilities);

        private native boolean native_supportsAny(long _nativeRef, ArrayList<Capability> capabilities);

        private native boolean native_supportsSkuCapability(long _nativeRef, SkuCapabilities skuCapability);

        private native boolean native_supportsMapType(long _nativeRef, MapTypeSupported mapType);

        private native boolean native_supportsDockStatus(long _nativeRef);

        private native ScheduleTypeSupported native_scheduleType(long _nativeRef);

        private native boolean native_supportsLiveMap(long _nativeRef);

        private native int native_rawP2Maps(long _nativeRef);

        private native boolean native_supportsP2Maps(long _nativeRef);

        private native boolean native_supportsP2MapsFurniture(long _nativeRef);

        private native boolean native_supportsMapsRoomTypes(long _nativeRef);

        private native int native_mapMax(long _nativeRef);

        private native int native_cleaningProfiles(long _nativeRef);

        private native int native_ddAutomation(long _nativeRef);

        private native int native_p2MapsEditFeatures(long _nativeRef);

        private native int native_timeline(long _nativeRef);

        private native int native_matter(long _nativeRef);

        private native int native_floorTypeDetect(long _nativeRef);

        private native int native_dSpot(long _nativeRef);
    }
}
