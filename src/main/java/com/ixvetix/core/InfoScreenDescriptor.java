/*
 * Immutable description of one information screen: an id plus an optional title, description,
 * bullet-point list, visual, hyperlink, asset id and payload. Only mId must be non-null; equals
 * and hashCode treat each of the other seven fields as nullable, matching null with null and
 * adding 0 to the hash.
 */
package com.ixvetix.core;

import java.util.ArrayList;

final public class InfoScreenDescriptor {

    final String mId;
    final String mTitleRscid;
    final String mDescriptionRscid;
    /**
     * The list is kept and returned as the same reference the caller passed, so adding or removing
     * entries later changes this object's equals and hashCode results.
     */
    final ArrayList<LocalizedStringDescriptor> mDescriptionBulletPointRscids;
    final ResourceDescriptor mVisual;
    final String mHyperlinkRscid;
    final String mAssetId;
    final String mPayload;

    public InfoScreenDescriptor(
        String id,
        String titleRscid,
        String descriptionRscid,
        ArrayList<LocalizedStringDescriptor> descriptionBulletPointRscids,
        ResourceDescriptor visual,
        String hyperlinkRscid,
        String assetId,
        String payload) {

        mId = id;
        mTitleRscid = titleRscid;
        mDescriptionRscid = descriptionRscid;
        mDescriptionBulletPointRscids = descriptionBulletPointRscids;
        mVisual = visual;
        mHyperlinkRscid = hyperlinkRscid;
        mAssetId = assetId;
        mPayload = payload;
    }

    public String getId() {
        return mId;
    }

    public String getTitleRscid() {
        return mTitleRscid;
    }

    public String getDescriptionRscid() {
        return mDescriptionRscid;
    }

    public ArrayList<LocalizedStringDescriptor> getDescriptionBulletPointRscids() {
        return mDescriptionBulletPointRscids;
    }

    public ResourceDescriptor getVisual() {
        return mVisual;
    }

    public String getHyperlinkRscid() {
        return mHyperlinkRscid;
    }

    public String getAssetId() {
        return mAssetId;
    }

    public String getPayload() {
        return mPayload;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof InfoScreenDescriptor)) {
            return false;
        }

        InfoScreenDescriptor that = (InfoScreenDescriptor) obj;
        // mId is compared directly and must be non-null; each nullable field matches when both
        // sides are null or this side's equals accepts the other, so a null on only one side
        // yields false.
        return this.mId.equals(that.mId) &&
            ((this.mTitleRscid == null && that.mTitleRscid == null) || (this.mTitleRscid != null && this.mTitleRscid.equals(that.mTitleRscid))) &&
            ((this.mDescriptionRscid == null && that.mDescriptionRscid == null) || (this.mDescriptionRscid != null && this.mDescriptionRscid.equals(that.mDescriptionRscid))) &&
            ((this.mDescriptionBulletPointRscids == null && that.mDescriptionBulletPointRscids == null) || (this.mDescriptionBulletPointRscids != null && this.mDescriptionBulletPointRscids.equals(that.mDescriptionBulletPointRscids))) &&
            ((this.mVisual == null && that.mVisual == null) || (this.mVisual != null && this.mVisual.equals(that.mVisual))) &&
            ((this.mHyperlinkRscid == null && that.mHyperlinkRscid == null) || (this.mHyperlinkRscid != null && this.mHyperlinkRscid.equals(that.mHyperlinkRscid))) &&
            ((this.mAssetId == null && that.mAssetId == null) || (this.mAssetId != null && this.mAssetId.equals(that.mAssetId))) &&
            ((this.mPayload == null && that.mPayload == null) || (this.mPayload != null && this.mPayload.equals(that.mPayload)));
    }

    @Override
    public int hashCode() {
        int hashCode = 17;
        // Example with only mId set and id hash h: the seven null fields each add 0, giving (17*31
        // + h)*31^7 in wrapping int arithmetic.
        hashCode = hashCode * 31 + mId.hashCode();
        hashCode = hashCode * 31 + (mTitleRscid == null ? 0 : mTitleRscid.hashCode());
        hashCode = hashCode * 31 + (mDescriptionRscid == null ? 0 : mDescriptionRscid.hashCode());
        // ArrayList.hashCode folds its elements in order, so the same bullet points in a different
        // order give a different hash, and ArrayList.equals then returns false.
        hashCode = hashCode * 31 + (mDescriptionBulletPointRscids == null ? 0 : mDescriptionBulletPointRscids.hashCode());
        hashCode = hashCode * 31 + (mVisual == null ? 0 : mVisual.hashCode());
        hashCode = hashCode * 31 + (mHyperlinkRscid == null ? 0 : mHyperlinkRscid.hashCode());
        hashCode = hashCode * 31 + (mAssetId == null ? 0 : mAssetId.hashCode());
        hashCode = hashCode * 31 + (mPayload == null ? 0 : mPayload.hashCode());
        return hashCode;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        // Nullable fields print as "null", and the list prints in ArrayList's bracketed,
        // comma-separated form using each element's toString.
        sb.append("InfoScreenDescriptor{")
            .append("mId=").append(mId).append(",")
            .append("mTitleRscid=").append(mTitleRscid).append(",")
            .append("mDescriptionRscid=").append(mDescriptionRscid).append(",")
            .append("mDescriptionBulletPointRscids=").append(mDescriptionBulletPointRscids).append(",")
            .append("mVisual=").append(mVisual).append(",")
            .append("mHyperlinkRscid=").append(mHyperlinkRscid).append(",")
            .append("mAssetId=").append(mAssetId).append(",")
            .append("mPayload=").append(mPayload)
            .append("}");
        return sb.toString();
    }
}
