/*
 * Immutable value record for the main screen. It holds a configuration label, lists of asset ids
 * and names, and the active asset as both id and index. It also has a general component-type list,
 * side-menu and main navigation row lists, a device-selector flag, an optional spotlight
 * descriptor and two accessibility texts. It is built once through the constructor and read
 * through getters. equals and hashCode cover all twelve fields.
 */
package com.ixvetix.core;

import java.util.ArrayList;

public final class AppMainViewState {
    
    final String mConfiguration;
    
    final ArrayList<String> mAssetIds;
    
    final ArrayList<String> mAssetNames;
    
    final String mActiveAssetId;
    
    /**
     * Stored exactly as given; nothing here ties this index to mAssetIds' size or to
     * mActiveAssetId.
     */
    final int mActiveAssetIndex;
    
    final ArrayList<String> mComponentTypes;
    
    final boolean mShowDeviceSelector;
    
    /**
     * The only reference field that equals and hashCode treat as nullable.
     */
    final ImageLabelDescriptor mSpotlightItemDescriptor;
    
    final String mIRobotLogoAccessibilityText;
    
    final String mCreateNewJobAccessibilityHintText;
    
    final ArrayList<String> mComponentTypesSideMenuNavRows;
    
    final ArrayList<String> mComponentTypesMainNavRows;

    /**
     * These values are for comparing with configuration; the constructor accepts any string.
     */
    public static final String LOADING_CONFIGURATION = "Loading";


    public static final String READY_CONFIGURATION = "Ready";

    /**
     * References are stored without copying. Every reference argument except
     * spotlightItemDescriptor must be non-null, or equals and hashCode throw NullPointerException.
     */
    public AppMainViewState(
            String configuration,
            ArrayList<String> assetIds,
            ArrayList<String> assetNames,
            String activeAssetId,
            int activeAssetIndex,
            ArrayList<String> componentTypes,
            boolean showDeviceSelector,
            ImageLabelDescriptor spotlightItemDescriptor,
            String iRobotLogoAccessibilityText,
            String createNewJobAccessibilityHintText,
            ArrayList<String> componentTypesSideMenuNavRows,
            ArrayList<String> componentTypesMainNavRows) {
        this.mConfiguration = configuration;
        this.mAssetIds = assetIds;
        this.mAssetNames = assetNames;
        this.mActiveAssetId = activeAssetId;
        this.mActiveAssetIndex = activeAssetIndex;
        this.mComponentTypes = componentTypes;
        this.mShowDeviceSelector = showDeviceSelector;
        this.mSpotlightItemDescriptor = spotlightItemDescriptor;
        this.mIRobotLogoAccessibilityText = iRobotLogoAccessibilityText;
        this.mCreateNewJobAccessibilityHintText = createNewJobAccessibilityHintText;
        this.mComponentTypesSideMenuNavRows = componentTypesSideMenuNavRows;
        this.mComponentTypesMainNavRows = componentTypesMainNavRows;
    }

    public String getConfiguration() {
        return mConfiguration;
    }

    /**
     * List getters return the stored list, so editing it changes this state's equality and hash
     * code.
     */
    public ArrayList<String> getAssetIds() {
        return mAssetIds;
    }

    public ArrayList<String> getAssetNames() {
        return mAssetNames;
    }

    public String getActiveAssetId() {
        return mActiveAssetId;
    }

    public int getActiveAssetIndex() {
        return mActiveAssetIndex;
    }

    public ArrayList<String> getComponentTypes() {
        return mComponentTypes;
    }

    public boolean getShowDeviceSelector() {
        return mShowDeviceSelector;
    }

    public ImageLabelDescriptor getSpotlightItemDescriptor() {
        return mSpotlightItemDescriptor;
    }

    public String getIRobotLogoAccessibilityText() {
        return mIRobotLogoAccessibilityText;
    }

    public String getCreateNewJobAccessibilityHintText() {
        return mCreateNewJobAccessibilityHintText;
    }

    public ArrayList<String> getComponentTypesSideMenuNavRows() {
        return mComponentTypesSideMenuNavRows;
    }

    public ArrayList<String> getComponentTypesMainNavRows() {
        return mComponentTypesMainNavRows;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof rejects null and any other class, including AppMainDebugViewState, even
        // though both declare the same configuration constants.
        if (!(o instanceof AppMainViewState)) {
            return false;
        }
        AppMainViewState other = (AppMainViewState) o;
        // int and boolean fields are compared with ==, and objects with equals. The && chain stops
        // at the first mismatch.
        return this.mConfiguration.equals(other.mConfiguration)
            && this.mAssetIds.equals(other.mAssetIds)
            && this.mAssetNames.equals(other.mAssetNames)
            && this.mActiveAssetId.equals(other.mActiveAssetId)
            && this.mActiveAssetIndex == other.mActiveAssetIndex
            && this.mComponentTypes.equals(other.mComponentTypes)
            && this.mShowDeviceSelector == other.mShowDeviceSelector
            && ((this.mSpotlightItemDescriptor == null && other.mSpotlightItemDescriptor == null) || (this.mSpotlightItemDescriptor != null && this.mSpotlightItemDescriptor.equals(other.mSpotlightItemDescriptor)))
            && this.mIRobotLogoAccessibilityText.equals(other.mIRobotLogoAccessibilityText)
            && this.mCreateNewJobAccessibilityHintText.equals(other.mCreateNewJobAccessibilityHintText)
            && this.mComponentTypesSideMenuNavRows.equals(other.mComponentTypesSideMenuNavRows)
            && this.mComponentTypesMainNavRows.equals(other.mComponentTypesMainNavRows);
    }

    @Override
    public int hashCode() {
        int __result = 17;
        __result = 31 * __result + mConfiguration.hashCode();
        __result = 31 * __result + mAssetIds.hashCode();
        __result = 31 * __result + mAssetNames.hashCode();
        __result = 31 * __result + mActiveAssetId.hashCode();
        // The int index is added directly, and the boolean adds 1 or 0. With index 2, this step
        // yields 31 * previous + 2.
        __result = 31 * __result + mActiveAssetIndex;
        __result = 31 * __result + mComponentTypes.hashCode();
        __result = 31 * __result + (mShowDeviceSelector ? 1 : 0);
        // A null spotlight adds 0, matching equals, where two null spotlights count as equal.
        __result = 31 * __result + (mSpotlightItemDescriptor == null ? 0 : mSpotlightItemDescriptor.hashCode());
        __result = 31 * __result + mIRobotLogoAccessibilityText.hashCode();
        __result = 31 * __result + mCreateNewJobAccessibilityHintText.hashCode();
        __result = 31 * __result + mComponentTypesSideMenuNavRows.hashCode();
        __result = 31 * __result + mComponentTypesMainNavRows.hashCode();
        return __result;
    }

    @Override
    public String toString() {
        // Lists print through their own toString, and an absent spotlight prints as "null".
        return "AppMainViewState{" +
                "mConfiguration=" + mConfiguration +
        ",mAssetIds=" + mAssetIds +
        ",mAssetNames=" + mAssetNames +
        ",mActiveAssetId=" + mActiveAssetId +
        ",mActiveAssetIndex=" + mActiveAssetIndex +
        ",mComponentTypes=" + mComponentTypes +
        ",mShowDeviceSelector=" + mShowDeviceSelector +
        ",mSpotlightItemDescriptor=" + mSpotlightItemDescriptor +
        ",mIRobotLogoAccessibilityText=" + mIRobotLogoAccessibilityText +
        ",mCreateNewJobAccessibilityHintText=" + mCreateNewJobAccessibilityHintText +
        ",mComponentTypesSideMenuNavRows=" + mComponentTypesSideMenuNavRows +
        ",mComponentTypesMainNavRows=" + mComponentTypesMainNavRows +
        "}";
    }
}
