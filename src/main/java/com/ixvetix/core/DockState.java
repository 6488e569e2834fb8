package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The constants fall into bands by prefix: DOCK_ codes in the 300s, FLUID_REPLENISHMENT_ in the
 * 400s, PAD_WASH_ in the 600s and PAD_DRY_ in the 700s. Within each band the status codes come
 * first and the fault codes start at 350, 449, 649 and 749. DOCK_NO_COMMON_ERROR is 0, and the
 * heat settings 1 to 3 are levels, not states, so PAD_WASH_NORMAL_HEATED_WATER and
 * PAD_DRY_UNHEATED_AIR share the value 2. Compare a code only against constants of its own group.
 * The int accessors below return plain ints with no range check in Java, so an unlisted code
 * passes through unchanged.
 */
public abstract class DockState {
    /**
     * Dock evacuation is in progress
     */
    public static final int DOCK_EVACUATION_IN_PROGRESS = 302;
    /**
     * Dock evacuation is complete
     */
    public static final int DOCK_EVACUATION_COMPLETE = 303;
    /**
     * Dock is evacuating but was requested to stop
     */
    public static final int DOCK_EVACUATION_STOPPING = 304;
    /**
     * Dock is in the evacuation state and a firmware upgrade is ongoing.
     */
    public static final int DOCK_EVACUATION_UPGRADING = 305;
    /**
     * Dock status unknown
     */
    public static final int DOCK_UNKNOWN = 300;
    /**
     * Dock is ready
     */
    public static final int DOCK_READY = 301;
    /**
     * Dock has reported no errors
     */
    public static final int DOCK_NO_COMMON_ERROR = 0;
    /**
     * Dock is missing the dirt bag
     */
    public static final int DOCK_BAG_MISSING = 350;
    /**
     * Dock has obstruction in airflow channel
     */
    public static final int DOCK_CLOGGED = 351;
    /**
     * Dock cannot create suction
     */
    public static final int DOCK_VACUUM_INOPERABLE = 352;
    /**
     * Dock dust bag is full
     */
    public static final int DOCK_BAG_FULL = 353;
    /**
     * Dock has a motor failure
     */
    public static final int DOCK_MOTOR_FAILURE = 354;
    /**
     * Dock has a partial airflow channel clog
     */
    public static final int DOCK_PARTIAL_CLOG = 355;
    /**
     * Dock reports error in all reports
     */
    public static final int DOCK_ALL_REPORTS_ERROR = 363;
    /**
     * Dock has a communication failure
     */
    public static final int DOCK_COMMUNICATION_FAILURE = 360;
    /**
     * Dock failed to report an evacuation event
     */
    public static final int DOCK_EVACUATION_REPORT_ERROR = 361;
    /**
     * Dock failed to report lifetime data.
     */
    public static final int DOCK_LIFETIME_DATA_REPORT_ERROR = 362;
    /**
     * Dock is reporting hardware issue.
     */
    public static final int DOCK_HARDWARE_ISSUE_ERROR = 365;
    /**
     * Fluid replenishment has no issues.
     */
    public static final int FLUID_REPLENISHMENT_OKAY = 401;
    /**
     * The fluid replenishment state couldn't be reported and is unknown.
     */
    public static final int FLUID_REPLENISHMENT_UNKNOWN = 400;
    /**
     * The dock is filling the robot's tank.
     */
    public static final int FLUID_REPLENISHMENT_IN_PROGRESS = 403;
    /**
     * The dock has filled the robot's tank.
     */
    public static final int FLUID_REPLENISHMENT_COMPLETE = 404;
    /**
     * Replenishment completed, but there was not enough water
     */
    public static final int FLUID_REPLENISHMENT_COMPLETE_NOT_ENOUGH_WATER = 405;
    /**
     * Dock is not able to be communicated with
     */
    public static final int FLUID_REPLENISHMENT_COMMUNICATION_FAILURE_ERROR = 457;
    /**
     * The dock has started filling the robot's tank
     */
    public static final int FLUID_REPLENISHMENT_STARTED = 402;
    /**
     * The dock is in an invalid state for fluid replenishment.
     */
    public static final int FLUID_REPLENISHMENT_INVALID_DOCK_STATE_ERROR = 449;
    /**
     * Attempting to start replenishment when Dock tank is missing
     */
    public static final int FLUID_REPLENISHMENT_TANK_MISSING_ERROR = 450;
    /**
     * Dock tank level is too low.
     */
    public static final int FLUID_REPLENISHMENT_TANK_LEVEL_TOO_LOW_ERROR = 451;
    /**
     * Dock tank level sensor issue.
     */
    public static final int FLUID_REPLENISHMENT_TANK_LEVEL_SENSOR_ISSUE_ERROR = 452;
    /**
     * Fluid replenishment can't insert the snorkel
     */
    public static final int FLUID_REPLENISHMENT_COULDNT_INSERT_SNORKEL_ERROR = 453;
    /**
     * A clog has occurred during fluid replenishment.
     */
    public static final int FLUID_REPLENISHMENT_CLOG_ERROR = 454;
    /**
     * Pump failure within the fluid replenishment module.
     */
    public static final int FLUID_REPLENISHMENT_PUMP_FAILURE_ERROR = 455;
    /**
     * Fluid replenishment - Incorrect robot tank reported
     */
    public static final int FLUID_REPLENISHMENT_INCORRECT_ROBOT_TANK_ERROR = 456;
    /**
     * The snorkel couldn't be extended
     */
    public static final int FLUID_REPLENISHMENT_COULDNT_EXTEND_SNORKEL_ERROR = 458;
    /**
     * The snorkel couldn't be retracted
     */
    public static final int FLUID_REPLENISHMENT_COULDNT_RETRACT_SNORKEL_ERROR = 459;
    /**
     * Codes are not declared in numeric order here (463 comes before 461, and 363 before 360
     * above), so look a code up by value, not by position. A new code must avoid every value
     * already taken from 449 to 464.
     */
    public static final int FLUID_REPLENISHMENT_DOCK_TANK_LEVEL_NOT_DECREASING_ERROR = 460;
    public static final int FLUID_REPLENISHMENT_DOCK_TANK_LEVEL_DECREASING_ERROR = 463;
    public static final int FLUID_REPLENISHMENT_ROBOT_TANK_LEVEL_NOT_INCREASING_ERROR = 461;
    public static final int FLUID_REPLENISHMENT_HARDWARE_ISSUE_ERROR = 462;
    public static final int FLUID_REPLENISHMENT_ROBOT_TANK_FILLING_TIMEOUT_ERROR = 464;
    /** The pad wash state couldn't be reported and is unknown. */
    public static final int PAD_WASH_UNKNOWN = 600;
    /** There's no issues with the pad wash. */
    public static final int PAD_WASH_OKAY = 601;
    /** The pad wash process has begun. */
    public static final int PAD_WASH_IN_PROGRESS = 602;
    /** Pad wash completed successfully. */
    public static final int PAD_WASH_COMPLETE_WITH_SUCCESS = 603;
    /** Pad wetting is in progress */
    public static final int PAD_WET_IN_PROGRESS = 604;
    /** Pad wetting is complete. */
    public static final int PAD_WET_COMPLETE = 605;
    /** Pad wash is not available while the dock is updating. */
    public static final int PAD_WASH_NOT_AVAILABLE_DOCK_UPDATING = 606;
    /** The sluice is being flushed. */
    public static final int PAD_WASH_FLUSHING_SLUICE = 607;
    /** The sluice flush is complete. */
    public static final int PAD_WASH_SLUICE_FLUSH_COMPLETE = 608;
    /** Pad Wash - Invalid state of dock for wash */
    public static final int PAD_WASH_INVALID_DOCK_STATE_ERROR = 649;
    /** Pad wash - Clear fluid tank missing */
    public static final int PAD_WASH_CLEAR_FLUID_TANK_MISSING_ERROR = 650;
    /** Pad wash - Clear fluid tank level too low */
    public static final int PAD_WASH_CLEAR_FLUID_TANK_LEVEL_TOO_LOW_ERROR = 651;
    /** Pad wash - Clear fluid tank level sensor issue */
    public static final int PAD_WASH_CLEAR_FLUID_TANK_LEVEL_SENSOR_ISSUE_ERROR = 652;
    /** Pad wash - Grey water tank missing */
    public static final int PAD_WASH_GREY_WATER_TANK_MISSING_ERROR = 653;
    /** Pad wash - Grey water tank is too full. */
    public static final int PAD_WASH_GREY_WATER_TANK_LEVEL_TOO_FULL_ERROR = 654;
    /** Pad wash - Hardware error in dock */
    public static final int PAD_WASH_HARDWARE_ERROR = 655;
    /** pad wash - Communication failure error */
    public static final int PAD_WASH_COMMUNICATION_FAILURE_ERROR = 660;
    /** Grey water tank level is not decreasing. */
    public static final int PAD_WASH_GREY_WATER_TANK_LEVEL_NOT_DECREASING_ERROR = 661;
    /** Grey water tank level is not increasing. */
    public static final int PAD_WASH_GREY_WATER_TANK_LEVEL_NOT_INCREASING_ERROR = 662;
    /** Grey water tank level is decreasing. */
    public static final int PAD_WASH_GREY_WATER_TANK_LEVEL_DECREASING_ERROR = 663;
    /** PadWash - Dock is reporting a hardware issue */
    public static final int PAD_WASH_HARDWARE_ISSUE_ERROR = 665;
    /** Pad not picked up and attached */
    public static final int PAD_WASH_NO_PAD_ATTACHED_ERROR = 668;
    /** Pad actuator stalled. */
    public static final int PAD_WASH_PAD_ACTUATOR_STALL_ERROR = 669;
    /** Maximum heated water. */
    public static final int PAD_WASH_MAX_HEATED_WATER = 3;
    /** Normal heated water. */
    public static final int PAD_WASH_NORMAL_HEATED_WATER = 2;
    /** Unheated water. */
    public static final int PAD_WASH_UNHEATED_WATER = 1;
    /** Unknown pad dry state */
    public static final int PAD_DRY_UNKNOWN = 700;
    /** There's no issues with the pad dry. */
    public static final int PAD_DRY_OKAY = 701;
    /** Pad dry is drying pads. */
    public static final int PAD_DRY_IN_PROGRESS = 702;
    /** Pad dry completed with success. */
    public static final int PAD_DRY_COMPLETE_WITH_SUCCESS = 703;
    /** Pad dry has been interrupted by the robot. */
    public static final int PAD_DRY_INTERRUPT_BY_ROBOT = 704;
    /** Pad dry has been interrupted by a mission. */
    public static final int PAD_DRY_INTERRUPT_BY_MISSION = 705;
    /** Pad dry has been interrupted by the user. */
    public static final int PAD_DRY_INTERRUPT_BY_USER = 706;
    /** Pad dry is not available while the dock is updating. */
    public static final int PAD_DRY_NOT_AVAILABLE_DOCK_UPDATING = 707;
    /** Pad Dry - Invalid dock state */
    public static final int PAD_DRY_INVALID_STATE_ERROR = 749;
    /** Pad Dry - Motor stall error */
    public static final int PAD_DRY_MOTOR_STALL_ERROR = 750;
    /** Pad Dry - failed to start motor error */
    public static final int PAD_DRY_MOTOR_FAIL_TO_START_ERROR = 751;
    /** Pad Dry - Actuator stall error */
    public static final int PAD_DRY_ACTUATOR_STALL_ERROR = 752;
    /** Pad wash never finished or is in an incomplete state */
    public static final int PAD_DRY_PAD_NOT_WASHED_ERROR = 753;
    /** Pad Dry - Motor FET fault */
    public static final int PAD_DRY_MOTOR_F_E_T_FAULT_ERROR = 754;
    /** Pad Dry - Dock is reporting a hardware issue */
    public static final int PAD_DRY_HARDWARE_ISSUE_ERROR = 755;
    /** Pad Dry - No pad attached */
    public static final int PAD_DRY_NO_PAD_ATTACHED_ERROR = 756;
    /** Pad Dry - Communication failure error */
    public static final int PAD_DRY_COMMUNICATION_FAILURE_ERROR = 757;
    /** Unheated air */
    public static final int PAD_DRY_UNHEATED_AIR = 2;
    /** Heated air */
    public static final int PAD_DRY_HEATED_AIR = 3;

    /**
     * Implemented natively, so which codes count as errors is decided there, not by the names of
     * these constants.
     */
    public static native boolean isErrorState(int state);

    public abstract String sku();

    public abstract boolean isDockKnown();

    public abstract int state();

    public abstract String dockId();

    public abstract String firmwareVersion();

    public abstract String firmwareVersionSec();

    public abstract String hardwareRevision();

    public abstract String partNumber();

    public abstract int fluidReplenishmentState();

    public abstract int padWashState();

    public abstract int padDryState();

    public abstract int padDryEndTimeEstimates();

    /**
     * A HashMap lookup for a capability that is absent returns null, and unboxing that into an int
     * throws NullPointerException.
     */
    public abstract HashMap<DockCapability,Integer> capabilities();

    public abstract int tankLevel();

    /**
     * Boxed, unlike tankLevel, so the type allows null; unboxing a null Short throws
     * NullPointerException.
     */
    public abstract Short gwTankLevel();

    public abstract int error();

    /**
     * This overloads rather than overrides Object.equals, and hashCode is not overridden, so
     * collections, Objects.equals and any call through an Object-typed reference still compare by
     * identity.
     */
    public abstract boolean equals(DockState dockState);

    public abstract String rawDockJson();

    /**
     * Holds only a native handle. Every accessor crosses into native code on each call and nothing
     * is cached here, so each value is whatever the native side returns at call time.
     */
    public static final class CppProxy extends DockState
    {
        /**
         * Fixed for the proxy's lifetime and, by the constructor check, never zero.
         */
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * Private, so proxies are only made inside this class or from native code.
         */
        private CppProxy(long nativeRef)
        {
            // A zero handle is rejected up front so every later native_ call receives a nonzero
            // reference.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            // Registered only after the zero check, so NativeObjectManager never receives a zero
            // handle.
            NativeObjectManager.register(this, nativeRef);
        }

        /**
         * Static and taking a raw handle, so it can release a native object without a live proxy
         * instance.
         */
        public static native void nativeDestroy(long nativeRef);

        @Override
        public boolean isDockKnown()
        {
            return native_isDockKnown(this.nativeRef);
        }
        private native boolean native_isDockKnown(long _nativeRef);

        @Override
        public String sku()
        {
            return native_sku(this.nativeRef);
        }
        private native String native_sku(long _nativeRef);

        @Override
        public int state()
        {
            return native_state(this.nativeRef);
        }
        private native int native_state(long _nativeRef);

        @Override
        public String dockId()
        {
            return native_dockId(this.nativeRef);
        }
        private native String native_dockId(long _nativeRef);

        @Override
        public String firmwareVersion()
        {
            return native_firmwareVersion(this.nativeRef);
        }
        private native String native_firmwareVersion(long _nativeRef);

        @Override
        public String firmwareVersionSec()
        {
            return native_firmwareVersionSec(this.nativeRef);
        }
        private native String native_firmwareVersionSec(long _nativeRef);

        @Override
        public String hardwareRevision()
        {
            return native_hardwareRevision(this.nativeRef);
        }
        private native String native_hardwareRevision(long _nativeRef);

        @Override
        public String partNumber()
        {
            return native_partNumber(this.nativeRef);
        }
        private native String native_partNumber(long _nativeRef);

        @Override
        public int fluidReplenishmentState()
        {
            return native_fluidReplenishmentState(this.nativeRef);
        }
        private native int native_fluidReplenishmentState(long _nativeRef);

        @Override
        public int padWashState()
        {
            return native_padWashState(this.nativeRef);
        }
        private native int native_padWashState(long _nativeRef);

        @Override
        public int padDryState()
        {
            return native_padDryState(this.nativeRef);
        }
        private native int native_padDryState(long _nativeRef);

        @Override
        public int padDryEndTimeEstimates()
        {
            return native_padDryEndTimeEstimates(this.nativeRef);
        }
        private native int native_padDryEndTimeEstimates(long _nativeRef);

        @Override
        public HashMap<DockCapability,Integer> capabilities()
        {
            return native_capabilities(this.nativeRef);
        }
        private native HashMap<DockCapability,Integer> native_capabilities(long _nativeRef);

        @Override
        public int tankLevel()
        {
            return native_tankLevel(this.nativeRef);
        }
        private native int native_tankLevel(long _nativeRef);

        @Override
        public Short gwTankLevel()
        {
            return native_gwTankLevel(this.nativeRef);
        }
        private native Short native_gwTankLevel(long _nativeRef);

        @Override
        public int error()
        {
            return native_error(this.nativeRef);
        }
        private native int native_error(long _nativeRef);

        @Override
        public boolean equals(DockState dockState)
        {
            // The other state crosses as the Java object itself, not its handle, so a non-proxy
            // DockState or null reaches native code as is.
            return native_equals(this.nativeRef, dockState);
        }
        private native boolean native_equals(long _nativeRef, DockState dockState);

        @Override
        public String rawDockJson()
        {
            return native_rawDockJson(this.nativeRef);
        }
        private native String native_rawDockJson(long _nativeRef);
    }
}
