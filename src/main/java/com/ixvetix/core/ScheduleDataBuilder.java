/*
 * Builds ScheduleData objects entirely in native code. create returns a builder, optionally seeded
 * from an existing schedule. Each setter records one field and returns a builder so calls can be
 * chained, and build returns the ScheduleData made from whatever the native builder holds at that
 * moment. CppProxy implements the class by keeping a native handle and forwarding every call to a
 * private native method, passing the handle as the first argument.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Build ScheduleData instances
 */
public abstract class ScheduleDataBuilder {
    /**
     * Native factory that makes the returned builder on the native side, starting from
     * existingSchedule; nothing in Java checks that argument first.
     */
    public static native ScheduleDataBuilder create(ScheduleData existingSchedule);

    public abstract ScheduleData build();

    public abstract ScheduleDataBuilder setScheduleFrequency(ScheduleFrequency frequency);

    public abstract ScheduleDataBuilder setEnabled(boolean enabled);

    /**
     * Days travel as a list of Integer values, with no range or duplicate check in Java before
     * they reach native code.
     */
    public abstract ScheduleDataBuilder setDays(ArrayList<Integer> days);

    /**
     * Hour and minute are not range-checked here; the int goes straight to the native builder.
     */
    public abstract ScheduleDataBuilder setHour(int hour);

    public abstract ScheduleDataBuilder setMinute(int minute);

    public abstract ScheduleDataBuilder setGenericCommandDefString(String genericCommandDefString);

    public abstract ScheduleDataBuilder setCommandDefString(String commandDefString);

    public abstract ScheduleDataBuilder setScheduleId(String scheduleId);

    public abstract ScheduleDataBuilder setAssetId(String assetId);

    /**
     * Java side of a native builder: it holds only the handle and adds no logic of its own.
     */
    public static final class CppProxy extends ScheduleDataBuilder
    {
        /**
         * Handle to the native builder; it is never zero once construction succeeds, and every
         * native call receives it.
         */
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Rejecting zero before registering keeps an empty handle away from
            // NativeObjectManager and from every native method.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            // Hands this proxy and its handle to NativeObjectManager, which links the native
            // object's release to this Java object.
            NativeObjectManager.register(this, nativeRef);
        }

        /**
         * Releases the native object behind a handle; it is static, so it needs no live proxy
         * instance.
         */
        public static native void nativeDestroy(long nativeRef);

        @Override
        public ScheduleData build()
        {
            // Every override follows this pattern: pass the stored handle and the arguments to the
            // matching private native method, and return its result unchanged.
            return native_build(this.nativeRef);
        }

        private native ScheduleData native_build(long _nativeRef);

        @Override
        public ScheduleDataBuilder setScheduleFrequency(ScheduleFrequency frequency)
        {
            return native_setScheduleFrequency(this.nativeRef, frequency);
        }

        private native ScheduleDataBuilder native_setScheduleFrequency(long _nativeRef, ScheduleFrequency frequency);

        @Override
        public ScheduleDataBuilder setEnabled(boolean enabled)
        {
            return native_setEnabled(this.nativeRef, enabled);
        }

        private native ScheduleDataBuilder native_setEnabled(long _nativeRef, boolean enabled);

        @Override
        public ScheduleDataBuilder setDays(ArrayList<Integer> days)
        {
            return native_setDays(this.nativeRef, days);
        }

        private native ScheduleDataBuilder native_setDays(long _nativeRef, ArrayList<Integer> days);

        @Override
        public ScheduleDataBuilder setHour(int hour)
        {
            return native_setHour(this.nativeRef, hour);
        }

        private native ScheduleDataBuilder native_setHour(long _nativeRef, int hour);

        @Override
        public ScheduleDataBuilder setMinute(int minute)
        {
            return native_setMinute(this.nativeRef, minute);
        }

        private native ScheduleDataBuilder native_setMinute(long _nativeRef, int minute);

        @Override
        public ScheduleDataBuilder setGenericCommandDefString(String genericCommandDefString)
        {
            return native_setGenericCommandDefString(this.nativeRef, genericCommandDefString);
        }

        private native ScheduleDataBuilder native_setGenericCommandDefString(long _nativeRef, String genericCommandDefString);

        @Override
        public ScheduleDataBuilder setCommandDefString(String commandDefString)
        {
            return native_setCommandDefString(this.nativeRef, commandDefString);
        }

        private native ScheduleDataBuilder native_setCommandDefString(long _nativeRef, String commandDefString);

        @Override
        public ScheduleDataBuilder setScheduleId(String scheduleId)
        {
            return native_setScheduleId(this.nativeRef, scheduleId);
        }

        private native ScheduleDataBuilder native_setScheduleId(long _nativeRef, String scheduleId);

        @Override
        public ScheduleDataBuilder setAssetId(String assetId)
        {
            return native_setAssetId(this.nativeRef, assetId);
        }

        private native ScheduleDataBuilder native_setAssetId(long _nativeRef, String assetId);
    }
}
