/*
 * Holds one maintenance part's description as fifteen final references that the constructor sets
 * once and the getters read back, with value equality, hashing and a debug string over all of
 * them. Twelve fields are dereferenced without a null check in hashCode, so they must be non-null.
 * mGuideUrl, mScriptedId and mBuyUrl may be null and match only another null. The part category is
 * compared by reference identity rather than by equals.
 */
package com.ixvetix.core;

public final class MaintenancePartV2 {
    final String mPartId;
    final String mPartName;
    final String mPartNameId;
    final String mCleanInterval;
    final String mCleanIntervalTextId;
    final String mReplaceInterval;
    final String mReplaceIntervalTextId;
    final String mImage;
    final String mGuideUrl;
    final String mRobotHealthImage;
    final String mRobotHealthDescriptionId;
    final String mSfccId;
    final String mScriptedId;
    final PartCategoryItem mPartCategory;
    final String mBuyUrl;

    /**
     * Stores each argument as given, with no validation or null checks. A null in any field other
     * than pGuideUrl, pScriptedId or pBuyUrl is accepted here but makes hashCode throw
     * NullPointerException later, and makes equals throw too when the null sits on the receiver's
     * side.
     */
    public MaintenancePartV2(
            String pPartId,
            String pPartName,
            String pPartNameId,
            String pCleanInterval,
            String pCleanIntervalTextId,
            String pReplaceInterval,
            String pReplaceIntervalTextId,
            String pImage,
            String pGuideUrl,
            String pRobotHealthImage,
            String pRobotHealthDescriptionId,
            String pSfccId,
            String pScriptedId,
            PartCategoryItem pPartCategory,
            String pBuyUrl) {
        this.mPartId = pPartId;
        this.mPartName = pPartName;
        this.mPartNameId = pPartNameId;
        this.mCleanInterval = pCleanInterval;
        this.mCleanIntervalTextId = pCleanIntervalTextId;
        this.mReplaceInterval = pReplaceInterval;
        this.mReplaceIntervalTextId = pReplaceIntervalTextId;
        this.mImage = pImage;
        this.mGuideUrl = pGuideUrl;
        this.mRobotHealthImage = pRobotHealthImage;
        this.mRobotHealthDescriptionId = pRobotHealthDescriptionId;
        this.mSfccId = pSfccId;
        this.mScriptedId = pScriptedId;
        this.mPartCategory = pPartCategory;
        this.mBuyUrl = pBuyUrl;
    }

    public String getPartId() {
        return this.mPartId;
    }

    public String getPartName() {
        return this.mPartName;
    }

    public String getPartNameId() {
        return this.mPartNameId;
    }

    public String getCleanInterval() {
        return this.mCleanInterval;
    }

    public String getCleanIntervalTextId() {
        return this.mCleanIntervalTextId;
    }

    public String getReplaceInterval() {
        return this.mReplaceInterval;
    }

    public String getReplaceIntervalTextId() {
        return this.mReplaceIntervalTextId;
    }

    public String getImage() {
        return this.mImage;
    }

    public String getGuideUrl() {
        return this.mGuideUrl;
    }

    public String getRobotHealthImage() {
        return this.mRobotHealthImage;
    }

    public String getRobotHealthDescriptionId() {
        return this.mRobotHealthDescriptionId;
    }

    public String getSfccId() {
        return this.mSfccId;
    }

    public String getScriptedId() {
        return this.mScriptedId;
    }

    public PartCategoryItem getPartCategory() {
        return this.mPartCategory;
    }

    public String getBuyUrl() {
        return this.mBuyUrl;
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false before any field is touched.
        // Because the class is final, no subclass can make the comparison asymmetric.
        if (!(obj instanceof MaintenancePartV2)) {
             return false;
        }
        MaintenancePartV2 other = (MaintenancePartV2) obj;
        // Compares field by field with short-circuit &&, stopping at the first mismatch. For the
        // three nullable strings the pattern is true when both sides are null, or when this side
        // is non-null and equals the other. So null against "x" is false in either order, since
        // String.equals(null) returns false. mPartCategory uses ==, so two distinct but otherwise
        // equal category objects do not match.
        return this.mPartId.equals(other.mPartId) &&
            this.mPartName.equals(other.mPartName) &&
            this.mPartNameId.equals(other.mPartNameId) &&
            this.mCleanInterval.equals(other.mCleanInterval) &&
            this.mCleanIntervalTextId.equals(other.mCleanIntervalTextId) &&
            this.mReplaceInterval.equals(other.mReplaceInterval) &&
            this.mReplaceIntervalTextId.equals(other.mReplaceIntervalTextId) &&
            this.mImage.equals(other.mImage) &&
            ((this.mGuideUrl == null && other.mGuideUrl == null) || (this.mGuideUrl != null && this.mGuideUrl.equals(other.mGuideUrl))) &&
            this.mRobotHealthImage.equals(other.mRobotHealthImage) &&
            this.mRobotHealthDescriptionId.equals(other.mRobotHealthDescriptionId) &&
            this.mSfccId.equals(other.mSfccId) &&
            ((this.mScriptedId == null && other.mScriptedId == null) || (this.mScriptedId != null && this.mScriptedId.equals(other.mScriptedId))) &&
            this.mPartCategory == other.mPartCategory &&
            ((this.mBuyUrl == null && other.mBuyUrl == null) || (this.mBuyUrl != null && this.mBuyUrl.equals(other.mBuyUrl)));
    }

    @Override
    public int hashCode() {
        // Folds all fifteen fields in declaration order with the 17/31 scheme, so every field that
        // takes part in equals also feeds the hash. Worked example for two fields whose hashes are
        // 1 and 2: (17*31+1)*31+2 = 528*31+2 = 16370. Int overflow simply wraps.
        int hash = 17;
        hash = hash * 31 + this.mPartId.hashCode();
        hash = hash * 31 + this.mPartName.hashCode();
        hash = hash * 31 + this.mPartNameId.hashCode();
        hash = hash * 31 + this.mCleanInterval.hashCode();
        hash = hash * 31 + this.mCleanIntervalTextId.hashCode();
        hash = hash * 31 + this.mReplaceInterval.hashCode();
        hash = hash * 31 + this.mReplaceIntervalTextId.hashCode();
        hash = hash * 31 + this.mImage.hashCode();
        // A null guide URL adds 0, matching equals, which treats two null guide URLs as equal.
        hash = hash * 31 + (mGuideUrl == null ? 0 : this.mGuideUrl.hashCode());
        hash = hash * 31 + this.mRobotHealthImage.hashCode();
        hash = hash * 31 + this.mRobotHealthDescriptionId.hashCode();
        hash = hash * 31 + this.mSfccId.hashCode();
        hash = hash * 31 + (mScriptedId == null ? 0 : this.mScriptedId.hashCode());
        // Equals matches the category by ==, so equal parts share the same category instance and
        // therefore get the same hash here. This call throws if the category is null.
        hash = hash * 31 + this.mPartCategory.hashCode();
        hash = hash * 31 + (mBuyUrl == null ? 0 : this.mBuyUrl.hashCode());
        return hash;
    }

    @Override
    public String toString() {
        // Builds a one-line debug form such as MaintenancePartV2{mPartId=...,mBuyUrl=...}.
        // StringBuilder.append writes the text null for null fields, so this never throws on
        // nulls, unlike equals and hashCode.
        StringBuilder sb = new StringBuilder();
        sb.append("MaintenancePartV2");
        sb.append("{");
        sb.append("mPartId=");
        sb.append(this.mPartId);
        sb.append(",mPartName=");
        sb.append(this.mPartName);
        sb.append(",mPartNameId=");
        sb.append(this.mPartNameId);
        sb.append(",mCleanInterval=");
        sb.append(this.mCleanInterval);
        sb.append(",mCleanIntervalTextId=");
        sb.append(this.mCleanIntervalTextId);
        sb.append(",mReplaceInterval=");
        sb.append(this.mReplaceInterval);
        sb.append(",mReplaceIntervalTextId=");
        sb.append(this.mReplaceIntervalTextId);
        sb.append(",mImage=");
        sb.append(this.mImage);
        sb.append(",mGuideUrl=");
        sb.append(this.mGuideUrl);
        sb.append(",mRobotHealthImage=");
        sb.append(this.mRobotHealthImage);
        sb.append(",mRobotHealthDescriptionId=");
        sb.append(this.mRobotHealthDescriptionId);
        sb.append(",mSfccId=");
        sb.append(this.mSfccId);
        sb.append(",mScriptedId=");
        sb.append(this.mScriptedId);
        sb.append(",mPartCategory=");
        sb.append(this.mPartCategory);
        sb.append(",mBuyUrl=");
        sb.append(this.mBuyUrl);
        sb.append("}");
        return sb.toString();
    }
}
