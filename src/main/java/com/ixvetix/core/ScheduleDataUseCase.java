/*
 * Declares schedule operations that return Futures: fetching schedules for one asset or for all
 * assets, and creating, updating, toggling and removing a given schedule. Fetches yield a list of
 * ScheduleData and the other operations yield Unit. CppProxy holds a native handle and forwards
 * each call to native code, which produces the Future. The integer constants are error codes kept
 * next to these operations.
 */
package com.ixvetix.core;

import com.ixvetix.djinni.Future;
import com.ixvetix.djinni.Unit;
import com.snapchat.djinni.NativeObjectManager;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ScheduleDataUseCase extends CoreUseCase {
    /**
     * The only negative code, kept apart from the SCHEDULE_* codes, which run from 1 to 5.
     */
    static public final int NO_SERVICE_DATA_ERROR = -1;

    static public final int SCHEDULE_INTERNAL_ERROR = 1;
    static public final int SCHEDULE_SHOW_MAPPING_CONFLICT_ERROR = 2;
    static public final int SCHEDULE_SIMPLE_TIMEOUT_ERROR = 3;
    static public final int SCHEDULE_SHOW_CREATE_MAPPING_TIMEOUT_ERROR = 4;
    static public final int SCHEDULE_SHOW_MAPPING_TIMEOUT_ERROR = 5;

    /**
     * Holds the type name as a literal string, so renaming the class does not change this value.
     */
    public static final String TYPE_NAME = "ScheduleDataUseCase";

    /**
     * Fetch schedules by asset ID
     */
    public abstract Future<ArrayList<ScheduleData>> fetchMultipleScheduleForAsset(String assetId);

    /**
     * Fetch all schedules
     */
    public abstract Future<ArrayList<ScheduleData>> fetchMultipleSchedules();

    /**
     * Create a new schedule
     */
    public abstract Future<Unit> createMultipleSchedule(ScheduleData schedule);

    /**
     * Update an existing schedule
     */
    public abstract Future<Unit> updateMultipleSchedule(ScheduleData schedule);

    /**
     * Enable or disable a schedule
     */
    public abstract Future<Unit> toggleSchedule(boolean enable, ScheduleData schedule);

    /**
     * Remove a schedule
     */
    public abstract Future<Unit> removeSchedule(ScheduleData schedule);

    /**
     * Proxy over a native use-case object; it keeps only the handle and adds no logic of its own.
     */
    public static final class CppProxy extends ScheduleDataUseCase
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle is refused before registration, so every constructed proxy refers to a
            // native object.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            // Registration with NativeObjectManager links the native object's lifetime to this
            // proxy.
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        @Override
        public Future<ArrayList<ScheduleData>> fetchMultipleScheduleForAsset(String assetId)
        {
            // Each override passes the stored handle first, then its arguments, and returns the
            // native Future untouched, with no Java-side check of assetId or schedule.
            return native_fetchMultipleScheduleForAsset(this.nativeRef, assetId);
        }

        private native Future<ArrayList<ScheduleData>> native_fetchMultipleScheduleForAsset(long _nativeRef, String assetId);

        @Override
        public Future<ArrayList<ScheduleData>> fetchMultipleSchedules()
        {
            return native_fetchMultipleSchedules(this.nativeRef);
        }

        private native Future<ArrayList<ScheduleData>> native_fetchMultipleSchedules(long _nativeRef);

        @Override
        public Future<Unit> createMultipleSchedule(ScheduleData schedule)
        {
            return native_createMultipleSchedule(this.nativeRef, schedule);
        }

        private native Future<Unit> native_createMultipleSchedule(long _nativeRef, ScheduleData schedule);

        @Override
        public Future<Unit> updateMultipleSchedule(ScheduleData schedule)
        {
            return native_updateMultipleSchedule(this.nativeRef, schedule);
        }

        private native Future<Unit> native_updateMultipleSchedule(long _nativeRef, ScheduleData schedule);

        @Override
        public Future<Unit> toggleSchedule(boolean enable, ScheduleData schedule)
        {
            // Argument order is handle, then enable flag, then schedule, matching the native
            // declaration below.
            return native_toggleSchedule(this.nativeRef, enable, schedule);
        }

        private native Future<Unit> native_toggleSchedule(long _nativeRef, boolean enable, ScheduleData schedule);

        @Override
        public Future<Unit> removeSchedule(ScheduleData schedule)
        {
            return native_removeSchedule(this.nativeRef, schedule);
        }

        private native Future<Unit> native_removeSchedule(long _nativeRef, ScheduleData schedule);
    }
}
