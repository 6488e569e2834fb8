/*
 * Immutable screen state built from a configuration string, a title, a list of asset names and an
 * optional alert dialog. The four constants are the configuration values the constructor
 * documentation allows, and equals, hashCode and toString cover every field in constructor order.
 */
package com.ixvetix.core;

import java.util.ArrayList;

/**
 * Represents the view state for the Privacy Maps Select Asset screen
 **/
public final class PrivacyMapsSelectAssetViewState {
    /**
     * equals matches configurations by string content, so compare getConfiguration() against these
     * constants with equals rather than ==.
     */
    public static final String LOADING_CONFIGURATION = "Loading";

    public static final String READY_CONFIGURATION = "Ready";

    public static final String SETTING_ACTIVE_ASSET_CONFIGURATION = "SettingActiveAsset";

    public static final String DIALOG_CONFIGURATION = "ShowDialog";
    final String mConfiguration;
    final String mTitle;
    final ArrayList<String> mAssetNames;
    /**
     * The only field that equals and hashCode null-check; configuration, title and asset names are
     * dereferenced directly and must be non-null.
     */
    final AlertDialogViewState mAlertDialog;

    /**
     * param configuration
     *     One of Loading, Ready, SettingActiveAsset, ShowDialog
     * param alertDialog
     *     May be null
     **/
    public PrivacyMapsSelectAssetViewState(
            String configuration,
            String title,
            ArrayList<String> assetNames,
            AlertDialogViewState alertDialog) {
        this.mConfiguration = configuration;
        this.mTitle = title;
        // The asset name list is stored by reference, so later changes to the caller's list show
        // up in this object's equality and hash.
        this.mAssetNames = assetNames;
        this.mAlertDialog = alertDialog;
    }

    /**
     * One of Loading, Ready, SettingActiveAsset, ShowDialog
     **/
    public String getConfiguration() {
        return mConfiguration;
    }

    public String getTitle() {
        return mTitle;
    }

    public ArrayList<String> getAssetNames() {
        return mAssetNames;
    }

    /**
     * May be null
     **/
    public AlertDialogViewState getAlertDialog() {
        return mAlertDialog;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PrivacyMapsSelectAssetViewState)) {
            return false;
        }
        PrivacyMapsSelectAssetViewState other = (PrivacyMapsSelectAssetViewState) o;
        // Asset name lists match only with equal strings in the same order, so reordering assets
        // makes two states unequal.
        return this.mConfiguration.equals(other.mConfiguration)
                && this.mTitle.equals(other.mTitle)
                && this.mAssetNames.equals(other.mAssetNames)
                && ((this.mAlertDialog == null && other.mAlertDialog == null)
                        || (this.mAlertDialog != null && this.mAlertDialog.equals(other.mAlertDialog)));
    }

    @Override
    public int hashCode() {
        int ret = 17;
        ret = 31 * ret + this.mConfiguration.hashCode();
        ret = 31 * ret + this.mTitle.hashCode();
        ret = 31 * ret + this.mAssetNames.hashCode();
        // A null dialog adds 0 to the hash, so the result is 31 times the partial hash from the
        // first three fields.
        ret = 31 * ret + (mAlertDialog == null ? 0 : mAlertDialog.hashCode());
        return ret;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PrivacyMapsSelectAssetViewState");
        sb.append("{mConfiguration=").append(mConfiguration);
        sb.append(",mTitle=").append(mTitle);
        sb.append(",mAssetNames=").append(mAssetNames);
        sb.append(",mAlertDialog=").append(mAlertDialog);
        sb.append("}");
        return sb.toString();
    }
}
