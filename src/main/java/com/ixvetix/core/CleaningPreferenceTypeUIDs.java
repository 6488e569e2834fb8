package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Identifiers of the common cleaning preference types (like vacuum power or liquid amount).
 */
public abstract class CleaningPreferenceTypeUIDs {
    
    /**
     * Vacuum power.
     */
    public static final String PREF_TYPE_VACUUM_POWER = "vacuum_power";
    
    /**
     * Edge cleaning.
     */
    public static final String PREF_TYPE_EDGE_CLEAN = "edge_clean";
    
    /**
     * Wet mopping behavior.
     */
    public static final String PREF_TYPE_WET_MOPPING_BEHAVIOR = "wet_mopping_behavior";
    
    /**
     * Software scrub.
     */
    public static final String PREF_TYPE_SOFTWARE_SCRUB = "software_scrub";
    
    /**
     * Liquid amount.
     */
    public static final String PREF_TYPE_LIQUID_AMOUNT = "liquid_amount";
    
    /**
     * Combined liquid amount.
     */
    public static final String PREF_TYPE_COMBO_LIQUID_AMOUNT = "combo_liquid_amount";
    
    /**
     * Whether to wash pad after cleaning.
     */
    public static final String PREF_TYPE_PAD_WASH_AFTER = "pad_wash_after";
    
    /**
     * Number of cleaning passes.
     */
    public static final String PREF_TYPE_CLEANING_PASSES = "cleaning_passes";
    
    /**
     * Careful Drive mode.
     */
    public static final String PREF_TYPE_CAREFUL_DRIVE = "careful_drive";
    
    /**
     * Obstacle detection.
     */
    public static final String PREF_TYPE_OBSTACLE_DETECTION = "obstacle_detection";
    
    /**
     * Cleaning mode.
     */
    public static final String PREF_TYPE_CLEANING_MODE = "cleaning_mode";
    
    /**
     * Mop-only cleaning mode.
     */
    public static final String PREF_TYPE_CLEANING_MODE_MOP_ONLY = "cleaning_mode_mop_only";
    
    /**
     * Vacuum-then-mop cleaning mode.
     */
    public static final String PREF_TYPE_CLEANING_MODE_VAC_THEN_MOP = "cleaning_mode_vac_then_mop";

    /**
     * Java proxy for a native object, registered with the native object manager.
     */
    public static final class CppProxy extends CleaningPreferenceTypeUIDs {
        private final AtomicBoolean destroyed = new AtomicBoolean(false);
        private final long nativeRef;

        /**
         * Private, so no Java code outside this class can create a proxy.
         */
        private CppProxy(long nativeRef) {
            // A zero reference is rejected before registration, so the manager never tracks an
            // empty handle.
            if (nativeRef == 0L) {
                throw new RuntimeException("nativeRef is zero");
            }
            this.nativeRef = nativeRef;
            // Registration hands the native reference to the manager so the native object can be
            // released once this proxy becomes unreachable.
            NativeObjectManager.register(this, nativeRef);
        }

        /**
         * Static and given the reference explicitly, so it can run without a proxy instance.
         */
        public static native void nativeDestroy(long nativeRef);
    }
}
