/*
 * Declares the robot-health operations, each keyed by a robot serial number, plus the integer
 * error codes reported when they fail. Four operations return a Future that completes
 * asynchronously, and the other two register or drop a JSON callback for critical-part updates.
 * CppProxy implements every operation by passing its stored native handle and the caller's
 * arguments to a matching native method. The native handle is fixed at construction, so each call
 * works on the same native object.
 */
package com.ixvetix.core;

import com.ixvetix.djinni.Future;
import com.snapchat.djinni.NativeObjectManager;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class RobotHealthUseCase extends CoreUseCase {
    public static final String TYPE_NAME = "RobotHealthUseCase";

    public abstract Future<GetRobotParts> getRobotPartsF(String serialNumber);

    /**
     * The deviceOnly flag is passed unchanged to the implementation, which decides what it limits.
     */
    public abstract Future<ArrayList<CoreRobotHealthPart>> getRobotHealthPartsF(String serialNumber, boolean deviceOnly);

    public abstract Future<Boolean> resetRobotHealthF(String serialNumber, String partId);

    public abstract Future<CoreSerialNumberData> getRobotHealthSerialNumberDataF(String serialNumber, boolean deviceOnly);

    /**
     * The callback is handed to the implementation with the serial number, and
     * unsubscribeCriticalPartObservers takes only a serial number, so removal is requested per
     * serial number rather than per callback.
     */
    public abstract void observeCriticalPart(String serialNumber, ObservableUseCaseJsonCallback criticalPartCallback);

    public abstract void unsubscribeCriticalPartObservers(String serialNumber);

    // Indicates that no service data is available.
    public static final int NO_SERVICE_DATA = -1;

    /*
    * ErrorCode returned when loading Robot Parts fails.
    */
    public static final int ROBOT_PARTS_LOAD_FAILED = -1;

    /*
    * ErrorCode returned when loading Robot Health Parts fails.
    */
    public static final int ROBOT_HEALTH_PARTS_LOAD_FAILED = -2;

    /*
    * ErrorCode returned when resetting a Robot Health Part fails.
    */
    public static final int ROBOT_HEALTH_RESET_PART_FAILED = -3;

    /*
   * ErrorCode returned when the Critical Part Status is "failed".
   */
    public static final int ROBOT_HEALTH_CRITICAL_PART_STATUS_FAILED = -4;

    /*
    * ErrorCode returned when requesting the registration date fails.
    */
    public static final int ROBOT_HEALTH_REG_DATE_REQUEST_FAILED = -5;

    /*
    * ErrorCode returned when requesting the Serial number data fails.
    */
    public static final int ROBOT_HEALTH_SERIAL_NUMBER_DATA_REQUEST_FAILED = -6;

    /**
     * Its constructor is private, so instances are built only from code that already holds a valid
     * native handle, not by ordinary Java callers.
     */
    public static final class CppProxy extends RobotHealthUseCase {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            // A zero handle is rejected before registration, so a proxy never holds a handle that
            // points at no native object.
            if (nativeRef == 0) {
                throw new RuntimeException("nativeRef is zero");
            }
            this.nativeRef = nativeRef;
            // Registering the proxy with its handle lets NativeObjectManager release the native
            // object when this proxy is garbage collected.
            NativeObjectManager.register(this, nativeRef);
        }

        /**
         * This is static and takes only the raw handle, so the native object can be freed without
         * a live proxy instance.
         */
        public static native void nativeDestroy(long nativeRef);

        @Override
        public Future<GetRobotParts> getRobotPartsF(String serialNumber) {
            // This call returns the Future right away, and the robot parts arrive when the native
            // side completes it.
            return native_getRobotPartsF(this.nativeRef, serialNumber);
        }

        private native Future<GetRobotParts> native_getRobotPartsF(long _nativeRef, String serialNumber);

        @Override
        public Future<ArrayList<CoreRobotHealthPart>> getRobotHealthPartsF(String serialNumber, boolean deviceOnly) {
            return native_getRobotHealthPartsF(this.nativeRef, serialNumber, deviceOnly);
        }

        private native Future<ArrayList<CoreRobotHealthPart>> native_getRobotHealthPartsF(long _nativeRef, String serialNumber, boolean deviceOnly);

        @Override
        public Future<Boolean> resetRobotHealthF(String serialNumber, String partId) {
            // The Boolean result arrives through the Future and does not mean the reset has
            // already finished when this method returns.
            return native_resetRobotHealthF(this.nativeRef, serialNumber, partId);
        }

        private native Future<Boolean> native_resetRobotHealthF(long _nativeRef, String serialNumber, String partId);

        @Override
        public Future<CoreSerialNumberData> getRobotHealthSerialNumberDataF(String serialNumber, boolean deviceOnly) {
            return native_getRobotHealthSerialNumberDataF(this.nativeRef, serialNumber, deviceOnly);
        }

        private native Future<CoreSerialNumberData> native_getRobotHealthSerialNumberDataF(long _nativeRef, String serialNumber, boolean deviceOnly);

        @Override
        public void observeCriticalPart(String serialNumber, ObservableUseCaseJsonCallback criticalPartCallback) {
            native_observeCriticalPart(this.nativeRef, serialNumber, criticalPartCallback);
        }

        private native void native_observeCriticalPart(long _nativeRef, String serialNumber, ObservableUseCaseJsonCallback criticalPartCallback);

        @Override
        public void unsubscribeCriticalPartObservers(String serialNumber) {
            native_unsubscribeCriticalPartObservers(this.nativeRef, serialNumber);
        }

        private native void native_unsubscribeCriticalPartObservers(long _nativeRef, String serialNumber);
    }
}
