/*
 * Immutable value record for a debug view: a configuration label, two lists of boolean indicator
 * flags and optional debug text. The constructor sets the four final references, and the getters
 * return them as they are. equals and hashCode compare all four fields by value. The debug text is
 * the only field they allow to be null.
 */
package com.ixvetix.core;

import java.util.ArrayList;

public final class AppMainDebugViewState {
    
    final String mConfiguration;
    
    final ArrayList<Boolean> mStatusIndicatorValues;
    
    final String mDebugInfo;
    
    final ArrayList<Boolean> mEchoMechanismIndicatorValues;

    /**
     * LOADING_CONFIGURATION and READY_CONFIGURATION are values to compare the configuration
     * against; the constructor does not limit configuration to them.
     */
    public static final String LOADING_CONFIGURATION = "Loading";


    public static final String READY_CONFIGURATION = "Ready";

    /**
     * References are stored without copying or null checks; configuration and both lists must be
     * non-null, or equals and hashCode throw NullPointerException.
     */
    public AppMainDebugViewState(
            String configuration,
            ArrayList<Boolean> statusIndicatorValues,
            String debugInfo,
            ArrayList<Boolean> echoMechanismIndicatorValues) {
        this.mConfiguration = configuration;
        this.mStatusIndicatorValues = statusIndicatorValues;
        this.mDebugInfo = debugInfo;
        this.mEchoMechanismIndicatorValues = echoMechanismIndicatorValues;
    }

    public String getConfiguration() {
        return mConfiguration;
    }

    /**
     * The stored list itself is returned, so a caller's change to it also changes this object's
     * equality and hash.
     */
    public ArrayList<Boolean> getStatusIndicatorValues() {
        return mStatusIndicatorValues;
    }

    public String getDebugInfo() {
        return mDebugInfo;
    }

    public ArrayList<Boolean> getEchoMechanismIndicatorValues() {
        return mEchoMechanismIndicatorValues;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof is false for a null argument, so equals(null) returns false without a
        // separate check.
        if (!(o instanceof AppMainDebugViewState)) {
            return false;
        }
        AppMainDebugViewState other = (AppMainDebugViewState) o;
        // Only mDebugInfo is compared null-safely: two nulls count as equal, while null on one
        // side only is unequal.
        return this.mConfiguration.equals(other.mConfiguration)
            && this.mStatusIndicatorValues.equals(other.mStatusIndicatorValues)
            && ((this.mDebugInfo == null && other.mDebugInfo == null) || (this.mDebugInfo != null && this.mDebugInfo.equals(other.mDebugInfo)))
            && this.mEchoMechanismIndicatorValues.equals(other.mEchoMechanismIndicatorValues);
    }

    @Override
    public int hashCode() {
        // The 17/31 scheme takes the fields in the same order as equals; a null mDebugInfo
        // contributes 0, so the first step gives 31*17 + configuration hash = 527 + h.
        int __result = 17;
        __result = 31 * __result + mConfiguration.hashCode();
        __result = 31 * __result + mStatusIndicatorValues.hashCode();
        __result = 31 * __result + (mDebugInfo == null ? 0 : mDebugInfo.hashCode());
        __result = 31 * __result + mEchoMechanismIndicatorValues.hashCode();
        return __result;
    }

    @Override
    public String toString() {
        return "AppMainDebugViewState{" +
                "mConfiguration=" + mConfiguration +
        ",mStatusIndicatorValues=" + mStatusIndicatorValues +
        ",mDebugInfo=" + mDebugInfo +
        ",mEchoMechanismIndicatorValues=" + mEchoMechanismIndicatorValues +
        "}";
    }
}
