/*
 * Exposes one schedule as read-only getters for the frequency, enabled flag, days, hour, minute,
 * location type, two command definition strings, schedule id and asset id. There are no setters on
 * the Java side. CppProxy answers every getter by calling a native method with its stored pointer,
 * so each read goes back to the native object and Java caches nothing. Two calls can therefore
 * return different values if the native object changes between them.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * ScheduleData describes all the information associated with a particular schedule.
 */
public abstract class ScheduleData
{
    public abstract ScheduleFrequency getScheduleFrequency();

    public abstract boolean isEnabled();

    /**
     * Days come back as a list of boxed Integers; the day numbering is set natively and is not
     * checked here.
     */
    public abstract ArrayList<java.lang.Integer> getDays();

    /**
     * Hour and minute are plain ints with no range check in Java.
     */
    public abstract int getHour();

    public abstract int getMinute();

    public abstract ScheduleLocationType getLocationType();

    public abstract String getGenericCommandDefString();

    public abstract String getCommandDefString();

    public abstract String getScheduleId();

    public abstract String getAssetId();

    /**
     * Neither ScheduleData nor this proxy overrides equals or hashCode. Two proxies are therefore
     * equal only if they are the same Java object, even when both wrap the same native pointer.
     */
    public static final class CppProxy extends ScheduleData
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero pointer aborts construction with a RuntimeException before registration.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            // After registration NativeObjectManager owns cleanup, releasing the native schedule
            // through nativeDestroy when this proxy is collected.
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public ScheduleFrequency getScheduleFrequency()
        {
            return native_getScheduleFrequency(this.nativeRef);
        }
        private native ScheduleFrequency native_getScheduleFrequency(long nativeRef);

        @Override
        public boolean isEnabled()
        {
            return native_isEnabled(this.nativeRef);
        }
        private native boolean native_isEnabled(long nativeRef);

        @Override
        public ArrayList<java.lang.Integer> getDays()
        {
            return native_getDays(this.nativeRef);
        }
        private native ArrayList<java.lang.Integer> native_getDays(long nativeRef);

        @Override
        public int getHour()
        {
            return native_getHour(this.nativeRef);
        }
        private native int native_getHour(long nativeRef);

        @Override
        public int getMinute()
        {
            return native_getMinute(this.nativeRef);
        }
        private native int native_getMinute(long nativeRef);

        @Override
        public ScheduleLocationType getLocationType()
        {
            return native_getLocationType(this.nativeRef);
        }
        private native ScheduleLocationType native_getLocationType(long nativeRef);

        @Override
        public String getGenericCommandDefString()
        {
            return native_getGenericCommandDefString(this.nativeRef);
        }
        private native String native_getGenericCommandDefString(long nativeRef);

        @Override
        public String getCommandDefString()
        {
            // This and getGenericCommandDefString are separate native calls; on the Java side
            // neither result is derived from the other.
            return native_getCommandDefString(this.nativeRef);
        }
        private native String native_getCommandDefString(long nativeRef);

        @Override
        public String getScheduleId()
        {
            return native_getScheduleId(this.nativeRef);
        }
        private native String native_getScheduleId(long nativeRef);

        @Override
        public String getAssetId()
        {
            return native_getAssetId(this.nativeRef);
        }
        private native String native_getAssetId(long nativeRef);
    }
}
