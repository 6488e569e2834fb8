/*
 * Value record pairing an icon id with a localized banner text, compared and hashed by both
 * fields.
 */
package com.ixvetix.core;

/** BannerDescriptor record. */
public final class BannerDescriptor {
    /*package*/ final String mIconId;
    /*package*/ final LocalizedStringDescriptor mBannerText;

    public BannerDescriptor(
            String iconId,
            LocalizedStringDescriptor bannerText) {
        // Both values are stored as given, with no null check.
        this.mIconId = iconId;
        this.mBannerText = bannerText;
    }

    public String getIconId() {
        return mIconId;
    }

    public LocalizedStringDescriptor getBannerText() {
        return mBannerText;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof BannerDescriptor)) {
            return false;
        }
        BannerDescriptor other = (BannerDescriptor) obj;
        // Each field matches when both sides are null or equals agrees; a null on only one side
        // makes the descriptors unequal.
        return ((this.mIconId == null && other.mIconId == null) || (this.mIconId != null && this.mIconId.equals(other.mIconId))) &&
                ((this.mBannerText == null && other.mBannerText == null) || (this.mBannerText != null && this.mBannerText.equals(other.mBannerText)));
    }

    @Override
    public int hashCode() {
        int hash = 17;
        // Hash is (17 * 31 + iconId hash) * 31 + text hash, with null counted as 0; with both
        // fields null that is 527 * 31 = 16337.
        hash = hash * 31 + (mIconId == null ? 0 : mIconId.hashCode());
        hash = hash * 31 + (mBannerText == null ? 0 : mBannerText.hashCode());
        return hash;
    }

    @Override
    public String toString() {
        return "BannerDescriptor{" +
                "mIconId=" + mIconId + "," +
                "mBannerText=" + mBannerText +
                "}";
    }
}
