package com.ixvetix.core;

import java.util.ArrayList;

/**
 * Immutable firmware update entry, as SupportWebServiceHandler builds it from the update server's
 * answer and hands it to the core; the two priorities follow DockUpdateItem's provisioning and OTA
 * priorities.
 */
public final class FirmwareUpdateItem {
    public FirmwareUpdateItem(
            /*package*/ String mVersion,
            /*package*/ String mNotes,
            /*package*/ String mReleaseDate,
            /*package*/ String mDownloadUrl,
            /*package*/ String mMetapackageUrl,
            /*package*/ String mDeploymentMetapackage,
            /*package*/ SoftwareUpdatePriority mPriority,
            /*package*/ Integer mExpectedDownloadTime,
            /*package*/ Integer mExpectedInstallationTime,
            /*package*/ ArrayList<String> mTracks,
            /*package*/ Priority mProvisioningPriority,
            /*package*/ Priority mOtaPriority) {
        this.mVersion = mVersion;
        this.mNotes = mNotes;
        this.mReleaseDate = mReleaseDate;
        this.mDownloadUrl = mDownloadUrl;
        this.mMetapackageUrl = mMetapackageUrl;
        this.mDeploymentMetapackage = mDeploymentMetapackage;
        this.mPriority = mPriority;
        this.mExpectedDownloadTime = mExpectedDownloadTime;
        this.mExpectedInstallationTime = mExpectedInstallationTime;
        this.mTracks = mTracks;
        this.mProvisioningPriority = mProvisioningPriority;
        this.mOtaPriority = mOtaPriority;
    }

    final String mVersion;
    final String mNotes;
    final String mReleaseDate;
    final String mDownloadUrl;
    final String mMetapackageUrl;
    final String mDeploymentMetapackage;
    final SoftwareUpdatePriority mPriority;
    final Integer mExpectedDownloadTime;
    final Integer mExpectedInstallationTime;
    final ArrayList<String> mTracks;
    final Priority mProvisioningPriority;
    final Priority mOtaPriority;
}
