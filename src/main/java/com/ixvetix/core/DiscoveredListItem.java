/*
 * Value object for one entry on the Discovery screen. It holds localized title and body, image and
 * optional badge icon ids, sku, optional blid and an int id. equals and hashCode cover all seven
 * fields.
 */
package com.ixvetix.core;

/**
 * Represents an entity that could be seen on Discovery screen
 */

@SuppressWarnings("WeakerAccess")
public final class DiscoveredListItem {

    final LocalizedStringDescriptor mTitle;
    final LocalizedStringDescriptor mBody;
    final String mImageId;
    /**
     * The badge icon id and blid are the only nullable fields here; every other reference must be
     * non-null or equals and hashCode throw.
     */
    final String mBadgeIconId;
    final String mSku;
    final String mBlid;
    final int mId;

    public LocalizedStringDescriptor getTitle() { return mTitle; }
    public LocalizedStringDescriptor getBody() { return mBody; }
    public String getImageId() { return mImageId; }
    public String getBadgeIconId() { return mBadgeIconId; }
    public String getSku() { return mSku; }
    public String getBlid() { return mBlid; }
    public int getId() { return mId; }

    public DiscoveredListItem(
        LocalizedStringDescriptor title,
        LocalizedStringDescriptor body,
        String imageId,
        String badgeIconId,
        String sku,
        String blid,
        int id) {
        this.mTitle = title;
        this.mBody = body;
        this.mImageId = imageId;
        this.mBadgeIconId = badgeIconId;
        this.mSku = sku;
        this.mBlid = blid;
        this.mId = id;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DiscoveredListItem)) {
            return false;
        }
        DiscoveredListItem other = (DiscoveredListItem) o;
        // Title and body are compared with LocalizedStringDescriptor.equals, so their equality
        // rules decide whether two items match.
        return this.mTitle.equals(other.mTitle)
            && this.mBody.equals(other.mBody)
            && this.mImageId.equals(other.mImageId)
            && ((this.mBadgeIconId == null && other.mBadgeIconId == null) || (this.mBadgeIconId != null && this.mBadgeIconId.equals(other.mBadgeIconId)))
            && this.mSku.equals(other.mSku)
            && ((this.mBlid == null && other.mBlid == null) || (this.mBlid != null && this.mBlid.equals(other.mBlid)))
            && this.mId == other.mId;
    }

    @Override
    public int hashCode() {
        // Starts at 17, then multiplies by 31 and adds each field's hash, with 0 for a null badge
        // or blid. mId is added raw, so items differing only in id, say 1 and 2, end with hashes
        // that differ by exactly 1.
        int h = 17;
        h = h * 31 + this.mTitle.hashCode();
        h = h * 31 + this.mBody.hashCode();
        h = h * 31 + this.mImageId.hashCode();
        h = h * 31 + ((this.mBadgeIconId == null) ? 0 : this.mBadgeIconId.hashCode());
        h = h * 31 + this.mSku.hashCode();
        h = h * 31 + ((this.mBlid == null) ? 0 : this.mBlid.hashCode());
        h = h * 31 + this.mId;
        return h;
    }

    @Override
    public String toString() {
        return "DiscoveredListItem{"
            + "mTitle=" + mTitle + ","
            + "mBody=" + mBody + ","
            + "mImageId=" + mImageId + ","
            + "mBadgeIconId=" + mBadgeIconId + ","
            + "mSku=" + mSku + ","
            + "mBlid=" + mBlid + ","
            + "mId=" + mId
            + "}";
    }

}
