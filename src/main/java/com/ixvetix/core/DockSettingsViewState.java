/*
 * Holds the dock settings screen's configuration name, an optional title and the list of menu
 * items, and compares and hashes instances by all three values, treating two null titles as equal.
 */
package com.ixvetix.core;

import java.util.ArrayList;

/**
 * Used to bind dock settings screen to UI
 */
public final class DockSettingsViewState {
    /** States of the configuration that could be set by native */
    public static final String READY_CONFIGURATION = "Ready";
    public static final String TERMINAL_CONFIGURATION = "Terminal";

    /** The name of the configuration */
    final String mConfiguration;
    /** The title of the dock settings screen */
    final LocalizedStringDescriptor mTitle;
    /** A list of the particular options that will be displayed */
    final ArrayList<MenuItemDescriptor> mDockSettings;

    /**
     * Stores the given references as they are, so the caller's list stays shared with this object.
     */
    public DockSettingsViewState(
            String configuration,
            LocalizedStringDescriptor title,
            ArrayList<MenuItemDescriptor> dockSettings) {
        this.mConfiguration = configuration;
        this.mTitle = title;
        this.mDockSettings = dockSettings;
    }

    public String getConfiguration() {
        return this.mConfiguration;
    }

    public LocalizedStringDescriptor getTitle() {
        return this.mTitle;
    }

    /**
     * Returns the stored list itself; changing it changes this state's equality and hash code.
     */
    public ArrayList<MenuItemDescriptor> getDockSettings() {
        return this.mDockSettings;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof DockSettingsViewState)) {
            return false;
        }
        DockSettingsViewState other = (DockSettingsViewState) obj;
        // Configuration and settings list must be non-null here and in hashCode, since both are
        // dereferenced directly; only the title is checked for null.
        return this.mConfiguration.equals(other.mConfiguration)
            && (this.mTitle == null && other.mTitle == null || this.mTitle != null && this.mTitle.equals(other.mTitle))
            && this.mDockSettings.equals(other.mDockSettings);
    }

    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + mConfiguration.hashCode();
        // A null title adds 0, so states that equals treats as equal also hash alike.
        result = 31 * result + (mTitle == null ? 0 : mTitle.hashCode());
        result = 31 * result + mDockSettings.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "DockSettingsViewState"
            + "{"
                + "mConfiguration=" + this.mConfiguration + ","
                + "mTitle=" + this.mTitle + ","
                + "mDockSettings=" + this.mDockSettings
                    + "}";
    }
}
