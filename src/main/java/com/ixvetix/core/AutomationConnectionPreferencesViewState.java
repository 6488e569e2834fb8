/*
 * Immutable snapshot of a connection-preferences screen: a configuration string, header and
 * description text, preference sections, two selectable string lists with their selected indices,
 * an update-in-progress flag and an optional error dialog. The four string constants name
 * configuration values, but the constructor accepts any string and checks nothing, including
 * whether each selected index lies within its list. equals and hashCode compare all ten fields,
 * treating only the error dialog as nullable.
 */
package com.ixvetix.core;

import java.util.ArrayList;

public final class AutomationConnectionPreferencesViewState {
    /*package*/ final String mConfiguration;
    /*package*/ final LocalizedStringDescriptor mHeaderTitle;
    /*package*/ final LocalizedStringDescriptor mViewDescriptionText;
    /*package*/ final ArrayList<ConnectionPreferenceSection> mConnectionPreferenceSectionList;
    /*package*/ final ArrayList<String> mDeviceSignalList;
    /*package*/ final int mDeviceSignalSelectedIndex;
    /*package*/ final ArrayList<String> mDeviceList;
    /*package*/ final int mDeviceSelectedIndex;
    /*package*/ final boolean mIsUpdateInProgress;
    /*package*/ final AlertDialogViewState mErrorDialog;

    /**
     * Nothing in this class compares mConfiguration with these values.
     */
    public static final String DEVICE_CONFIGURATION = "Device";

    public static final String DEVICE_SIGNAL_CONFIGURATION = "DeviceSignal";

    public static final String READY_CONFIGURATION = "Ready";

    public static final String ERROR_CONFIGURATION = "Error";

    public AutomationConnectionPreferencesViewState(
        String configuration,
        LocalizedStringDescriptor headerTitle,
        LocalizedStringDescriptor viewDescriptionText,
        ArrayList<ConnectionPreferenceSection> connectionPreferenceSectionList,
        ArrayList<String> deviceSignalList,
        int deviceSignalSelectedIndex,
        ArrayList<String> deviceList,
        int deviceSelectedIndex,
        boolean isUpdateInProgress,
        AlertDialogViewState errorDialog) {
        mConfiguration = configuration;
        mHeaderTitle = headerTitle;
        mViewDescriptionText = viewDescriptionText;
        // The lists are stored by reference, not copied, and the getters return the same objects,
        // so changing a list after construction also changes this object's equals and hashCode
        // results.
        mConnectionPreferenceSectionList = connectionPreferenceSectionList;
        mDeviceSignalList = deviceSignalList;
        // Stored as given: no check keeps it between 0 and mDeviceSignalList.size() - 1, so a
        // negative or past-the-end value survives until a caller indexes with it.
        mDeviceSignalSelectedIndex = deviceSignalSelectedIndex;
        mDeviceList = deviceList;
        mDeviceSelectedIndex = deviceSelectedIndex;
        mIsUpdateInProgress = isUpdateInProgress;
        mErrorDialog = errorDialog;
    }

    public String getConfiguration() { return mConfiguration; }

    public LocalizedStringDescriptor getHeaderTitle() { return mHeaderTitle; }

    public LocalizedStringDescriptor getViewDescriptionText() { return mViewDescriptionText; }

    public ArrayList<ConnectionPreferenceSection> getConnectionPreferenceSectionList() { return mConnectionPreferenceSectionList; }

    public ArrayList<String> getDeviceSignalList() { return mDeviceSignalList; }

    public int getDeviceSignalSelectedIndex() { return mDeviceSignalSelectedIndex; }

    public ArrayList<String> getDeviceList() { return mDeviceList; }

    public int getDeviceSelectedIndex() { return mDeviceSelectedIndex; }

    public boolean getIsUpdateInProgress() { return mIsUpdateInProgress; }

    public AlertDialogViewState getErrorDialog() { return mErrorDialog; }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AutomationConnectionPreferencesViewState)) {
            return false;
        }
        AutomationConnectionPreferencesViewState rhs = (AutomationConnectionPreferencesViewState) o;
        // Lists compare element by element with ArrayList.equals, so the same items in a different
        // order are unequal. Every field except mErrorDialog is dereferenced, so a null in one of
        // them on this object throws NullPointerException.
        return mConfiguration.equals(rhs.mConfiguration) && mHeaderTitle.equals(rhs.mHeaderTitle) && mViewDescriptionText.equals(rhs.mViewDescriptionText) && mConnectionPreferenceSectionList.equals(rhs.mConnectionPreferenceSectionList) && mDeviceSignalList.equals(rhs.mDeviceSignalList) && mDeviceSignalSelectedIndex == rhs.mDeviceSignalSelectedIndex && mDeviceList.equals(rhs.mDeviceList) && mDeviceSelectedIndex == rhs.mDeviceSelectedIndex && mIsUpdateInProgress == rhs.mIsUpdateInProgress && ((mErrorDialog == null && rhs.mErrorDialog == null) || (mErrorDialog!=null && mErrorDialog.equals(rhs.mErrorDialog)));
    }

    @Override
    public int hashCode() {
        int[] state = new int[] { 17, 0 };
        AddHashInt(state, mConfiguration.hashCode());
        AddHashInt(state, mHeaderTitle.hashCode());
        AddHashInt(state, mViewDescriptionText.hashCode());
        AddHashInt(state, mConnectionPreferenceSectionList.hashCode());
        AddHashInt(state, mDeviceSignalList.hashCode());
        // Int fields enter the hash unchanged and the boolean enters as 1 or 0. Two states that
        // differ only here (say index 2 versus 3) are one apart at this step, and the four later
        // fields then multiply that difference by 31 four more times.
        AddHashInt(state, mDeviceSignalSelectedIndex);
        AddHashInt(state, mDeviceList.hashCode());
        AddHashInt(state, mDeviceSelectedIndex);
        AddHashInt(state, mIsUpdateInProgress ? 1 : 0);
        // A null error dialog adds 0, so a null dialog and a dialog whose hashCode is 0 hash
        // alike, though equals still tells them apart.
        AddHashInt(state, mErrorDialog == null ? 0 : mErrorDialog.hashCode());
        return state[0];
    }

    @Override
    public String toString() {
        return "AutomationConnectionPreferencesViewState{"
            + "mConfiguration=" + mConfiguration
            + ",mHeaderTitle=" + mHeaderTitle
            + ",mViewDescriptionText=" + mViewDescriptionText
            + ",mConnectionPreferenceSectionList=" + mConnectionPreferenceSectionList
            + ",mDeviceSignalList=" + mDeviceSignalList
            + ",mDeviceSignalSelectedIndex=" + mDeviceSignalSelectedIndex
            + ",mDeviceList=" + mDeviceList
            + ",mDeviceSelectedIndex=" + mDeviceSelectedIndex
            + ",mIsUpdateInProgress=" + mIsUpdateInProgress
            + ",mErrorDialog=" + mErrorDialog
            + "}";
    }

    private static void AddHashInt(int[] state, int hash) {
        state[0] = 31 * state[0] + hash;
    }

}
