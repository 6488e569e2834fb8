package com.ixvetix.core;

/**
 * Information about item to link
 */
public final class SmartHomeItem {
    /**
     * The name of the integration
     */
    final SmartHomeIntegrationNames mName;

    /**
     * True if the integration is iOS link capable
     */
    final boolean mIsiOSLinkCapable;

    /**
     * App URL used for iOS linking
     */
    final String mIOSLinkingAppURL;

    /**
     * Fallback URL used for iOS linking
     */
    final String mIOSLinkingFallbackURL;

    /**
     * iOS App Store URL
     */
    final String mIOSAppStoreURL;

    /**
     * True if the integration is android link capable
     */
    final boolean mIsAndroidLinkCapable;

    /**
     * App URL used for android linking
     */
    final String mAndroidLinkingAppURL;

    /**
     * Fallback URL used for android linking
     */
    final String mAndroidLinkingFallbackURL;

    /**
     * Android app store URL
     */
    final String mAndroidAppStoreURL;

    /**
     * Activity feed URL
     */
    final String mActivityFeedURL;

    /**
     * The identifier for the icon that corresponds to the integration.
     */
    final String mIconId;

    /**
     * True if the item is found on the device
     */
    final boolean mIsFoundOnDevice;

    /**
     * Linked status of the account, if any
     */
    final AccountLinkedStatus mLinkedStatus;

    /**
     * True if capable of voice control
     */
    final boolean mVoiceCapable;

    /**
     * Every argument is stored as given, with no checks. name and all String arguments must be
     * non-null, because equals and hashCode call methods on them. linkedStatus is the only
     * reference that may be null.
     */
    public SmartHomeItem(
            SmartHomeIntegrationNames name,
            boolean isiOSLinkCapable,
            String iOSLinkingAppURL,
            String iOSLinkingFallbackURL,
            String iOSAppStoreURL,
            boolean isAndroidLinkCapable,
            String androidLinkingAppURL,
            String androidLinkingFallbackURL,
            String androidAppStoreURL,
            String activityFeedURL,
            String iconId,
            boolean isFoundOnDevice,
            AccountLinkedStatus linkedStatus,
            boolean voiceCapable) {
        this.mName = name;
        // The link-capable flags are not tied to the URL fields. An item can be marked capable or
        // not capable whatever URL strings it carries.
        this.mIsiOSLinkCapable = isiOSLinkCapable;
        this.mIOSLinkingAppURL = iOSLinkingAppURL;
        this.mIOSLinkingFallbackURL = iOSLinkingFallbackURL;
        this.mIOSAppStoreURL = iOSAppStoreURL;
        this.mIsAndroidLinkCapable = isAndroidLinkCapable;
        this.mAndroidLinkingAppURL = androidLinkingAppURL;
        this.mAndroidLinkingFallbackURL = androidLinkingFallbackURL;
        this.mAndroidAppStoreURL = androidAppStoreURL;
        this.mActivityFeedURL = activityFeedURL;
        this.mIconId = iconId;
        // Found-on-device and linked status are separate values. Nothing here derives one from the
        // other.
        this.mIsFoundOnDevice = isFoundOnDevice;
        this.mLinkedStatus = linkedStatus;
        this.mVoiceCapable = voiceCapable;
    }

    /**
     * @return The name of the integration
     */
    public SmartHomeIntegrationNames getName() {
        return mName;
    }

    /**
     * @return True if the integration is iOS link capable
     */
    public boolean getIsiOSLinkCapable() {
        return mIsiOSLinkCapable;
    }

    /**
     * @return App URL used for iOS linking
     */
    public String getIOSLinkingAppURL() {
        return mIOSLinkingAppURL;
    }

    /**
     * @return Fallback URL used for iOS linking
     */
    public String getIOSLinkingFallbackURL() {
        return mIOSLinkingFallbackURL;
    }

    /**
     * @return iOS App Store URL
     */
    public String getIOSAppStoreURL() {
        return mIOSAppStoreURL;
    }

    /**
     * @return True if the integration is android link capable
     */
    public boolean getIsAndroidLinkCapable() {
        return mIsAndroidLinkCapable;
    }

    /**
     * @return App URL used for android linking
     */
    public String getAndroidLinkingAppURL() {
        return mAndroidLinkingAppURL;
    }

    /**
     * @return Fallback URL used for android linking
     */
    public String getAndroidLinkingFallbackURL() {
        return mAndroidLinkingFallbackURL;
    }

    /**
     * @return Android app store URL
     */
    public String getAndroidAppStoreURL() {
        return mAndroidAppStoreURL;
    }

    /**
     * @return Activity feed URL
     */
    public String getActivityFeedURL() {
        return mActivityFeedURL;
    }

    /**
     * @return The identifier for the icon that corresponds to the integration.
     */
    public String getIconId() {
        return mIconId;
    }

    /**
     * @return True if the item is found on the device
     */
    public boolean getIsFoundOnDevice() {
        return mIsFoundOnDevice;
    }

    /**
     * @return Linked status of the account, if any
     */
    public AccountLinkedStatus getLinkedStatus() {
        // May return null when there is no linked status.
        return mLinkedStatus;
    }

    /**
     * @return True if capable of voice control
     */
    public boolean getVoiceCapable() {
        return mVoiceCapable;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SmartHomeItem)) {
            return false;
        }
        SmartHomeItem other = (SmartHomeItem)o;
        // Every field takes part in equality. The same integration before and after linking or
        // detection on the device compares unequal. name is compared by reference with ==, while
        // linkedStatus uses equals with null handling.
        return this.mName == other.mName
            && this.mIsiOSLinkCapable == other.mIsiOSLinkCapable
            && this.mIOSLinkingAppURL.equals(other.mIOSLinkingAppURL)
            && this.mIOSLinkingFallbackURL.equals(other.mIOSLinkingFallbackURL)
            && this.mIOSAppStoreURL.equals(other.mIOSAppStoreURL)
            && this.mIsAndroidLinkCapable == other.mIsAndroidLinkCapable
            && this.mAndroidLinkingAppURL.equals(other.mAndroidLinkingAppURL)
            && this.mAndroidLinkingFallbackURL.equals(other.mAndroidLinkingFallbackURL)
            && this.mAndroidAppStoreURL.equals(other.mAndroidAppStoreURL)
            && this.mActivityFeedURL.equals(other.mActivityFeedURL)
            && this.mIconId.equals(other.mIconId)
            && this.mIsFoundOnDevice == other.mIsFoundOnDevice
            && ((this.mLinkedStatus == null && other.mLinkedStatus == null) || (this.mLinkedStatus != null && this.mLinkedStatus.equals(other.mLinkedStatus)))
            && this.mVoiceCapable == other.mVoiceCapable
            ;
    }

    @Override
    public int hashCode() {
        // Each field is folded in as hash * 31 + fieldHash in declaration order, and booleans add
        // 1 or 0. Reordering these lines changes every hash value.
        int hash = 17;
        hash = hash * 31 + mName.hashCode();
        hash = hash * 31 + (mIsiOSLinkCapable ? 1 : 0);
        hash = hash * 31 + mIOSLinkingAppURL.hashCode();
        hash = hash * 31 + mIOSLinkingFallbackURL.hashCode();
        hash = hash * 31 + mIOSAppStoreURL.hashCode();
        hash = hash * 31 + (mIsAndroidLinkCapable ? 1 : 0);
        hash = hash * 31 + mAndroidLinkingAppURL.hashCode();
        hash = hash * 31 + mAndroidLinkingFallbackURL.hashCode();
        hash = hash * 31 + mAndroidAppStoreURL.hashCode();
        hash = hash * 31 + mActivityFeedURL.hashCode();
        hash = hash * 31 + mIconId.hashCode();
        hash = hash * 31 + (mIsFoundOnDevice ? 1 : 0);
        // A null linkedStatus contributes 0, matching equals, where two null statuses are equal.
        hash = hash * 31 + (mLinkedStatus == null ? 0 : mLinkedStatus.hashCode());
        hash = hash * 31 + (mVoiceCapable ? 1 : 0);
        return hash;
    }

    @Override
    public String toString() {
        // Fields are appended without escaping, so a comma inside a URL makes the text ambiguous
        // to split on commas.
        StringBuilder stringRepresentation = new StringBuilder()
            .append("SmartHomeItem")
            .append("{")
            .append("mName=")
            .append(this.mName)
            .append(",")
            .append("mIsiOSLinkCapable=")
            .append(this.mIsiOSLinkCapable)
            .append(",")
            .append("mIOSLinkingAppURL=")
            .append(this.mIOSLinkingAppURL)
            .append(",")
            .append("mIOSLinkingFallbackURL=")
            .append(this.mIOSLinkingFallbackURL)
            .append(",")
            .append("mIOSAppStoreURL=")
            .append(this.mIOSAppStoreURL)
            .append(",")
            .append("mIsAndroidLinkCapable=")
            .append(this.mIsAndroidLinkCapable)
            .append(",")
            .append("mAndroidLinkingAppURL=")
            .append(this.mAndroidLinkingAppURL)
            .append(",")
            .append("mAndroidLinkingFallbackURL=")
            .append(this.mAndroidLinkingFallbackURL)
            .append(",")
            .append("mAndroidAppStoreURL=")
            .append(this.mAndroidAppStoreURL)
            .append(",")
            .append("mActivityFeedURL=")
            .append(this.mActivityFeedURL)
            .append(",")
            .append("mIconId=")
            .append(this.mIconId)
            .append(",")
            .append("mIsFoundOnDevice=")
            .append(this.mIsFoundOnDevice)
            .append(",")
            .append("mLinkedStatus=")
            .append(this.mLinkedStatus)
            .append(",")
            .append("mVoiceCapable=")
            .append(this.mVoiceCapable)
            .append("}")
            ;
        return stringRepresentation.toString();
    }
}
