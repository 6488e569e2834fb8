/*
 * Holds one timeline entry as nineteen final fields: an identifier, an event kind, a node status
 * and sixteen optional String or Integer details, all set once by the constructor and read back
 * through getters. Value equality covers every field. The identifier and the two enum fields are
 * dereferenced without null checks, while the rest may be null. hashCode folds the same fields in
 * the same order, so equal entries hash alike, and toString lists each field under its field name.
 */
package com.ixvetix.core;

public final class GenericTimelineEntry {

    /**
     * Compared first in equals and hashed first in hashCode; it is dereferenced with no null
     * check, so a null identifier makes equals and hashCode throw NullPointerException.
     */
    final String mUid;

    /**
     * Required like mUid; equals compares it with ==, which is exact for enum constants because
     * each constant exists only once.
     */
    final GenericTimelineEventType mEventType;

    final GenericTimelineNodeType mNodeType;

    final String mTitle;

    final String mTimeText;

    final String mRegionId;

    final String mMapId;

    /**
     * Describes the area type.
     */
    final String mAreaType;

    /**
     * This and the other Integer fields are boxed so they can hold null; equals compares them by
     * value through Integer.equals, so two separately boxed 500s still match.
     */
    final Integer mPassCount;

    final Integer mTotalArea;

    final Integer mReason;

    final Integer mState;

    final Integer mFlAmt;

    final Integer mStatus;

    final Integer mErrorCode;

    final String mCommand;

    /**
     * The start timestamp.
     */
    final Integer mStartTimestamp;

    /**
     * The end timestamp.
     */
    final Integer mEndTimestamp;

    final Integer mOverrideDuration;

    /**
     * Stores every argument as given, with no validation or defaults; many String and Integer
     * parameters sit side by side, so a swapped pair still compiles, and positions must be checked
     * when adding or reordering arguments.
     */
    public GenericTimelineEntry(String uid, GenericTimelineEventType eventType, GenericTimelineNodeType nodeType, String title, String timeText, String regionId, String mapId, String areaType, Integer passCount, Integer totalArea, Integer reason, Integer state, Integer flAmt, Integer status, Integer errorCode, String command, Integer startTimestamp, Integer endTimestamp, Integer overrideDuration) {
        this.mUid = uid;
        this.mEventType = eventType;
        this.mNodeType = nodeType;
        this.mTitle = title;
        this.mTimeText = timeText;
        this.mRegionId = regionId;
        this.mMapId = mapId;
        this.mAreaType = areaType;
        this.mPassCount = passCount;
        this.mTotalArea = totalArea;
        this.mReason = reason;
        this.mState = state;
        this.mFlAmt = flAmt;
        this.mStatus = status;
        this.mErrorCode = errorCode;
        this.mCommand = command;
        this.mStartTimestamp = startTimestamp;
        this.mEndTimestamp = endTimestamp;
        this.mOverrideDuration = overrideDuration;
    }

    /**
     * Getters return the stored references directly; String and Integer values cannot be changed,
     * so callers cannot alter an entry through them.
     */
    public String getUid() {
        return mUid;
    }

    public GenericTimelineEventType getEventType() {
        return mEventType;
    }

    public GenericTimelineNodeType getNodeType() {
        return mNodeType;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getTimeText() {
        return mTimeText;
    }

    public String getRegionId() {
        return mRegionId;
    }

    public String getMapId() {
        return mMapId;
    }

    public String getAreaType() {
        return mAreaType;
    }

    public Integer getPassCount() {
        return mPassCount;
    }

    public Integer getTotalArea() {
        return mTotalArea;
    }

    public Integer getReason() {
        return mReason;
    }

    public Integer getState() {
        return mState;
    }

    public Integer getFlAmt() {
        return mFlAmt;
    }

    public Integer getStatus() {
        return mStatus;
    }

    public Integer getErrorCode() {
        return mErrorCode;
    }

    public String getCommand() {
        return mCommand;
    }

    public Integer getStartTimestamp() {
        return mStartTimestamp;
    }

    public Integer getEndTimestamp() {
        return mEndTimestamp;
    }

    public Integer getOverrideDuration() {
        return mOverrideDuration;
    }

    /**
     * Returns false for null or any argument that is not a GenericTimelineEntry, since instanceof
     * is false for null; this happens before any field is read.
     */
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof GenericTimelineEntry)) {
            return false;
        }
        GenericTimelineEntry casted = (GenericTimelineEntry) other;
        // Each optional field matches when both sides are null, or when both are non-null and
        // equal; a null on one side only is a mismatch. The && chain stops at the first differing
        // field.
        return
            mUid.equals(casted.mUid) &&
            mEventType == casted.mEventType &&
            mNodeType == casted.mNodeType &&
            (((mTitle == null) && (casted.mTitle == null)) || ((mTitle != null) && mTitle.equals(casted.mTitle))) &&
            (((mTimeText == null) && (casted.mTimeText == null)) || ((mTimeText != null) && mTimeText.equals(casted.mTimeText))) &&
            (((mRegionId == null) && (casted.mRegionId == null)) || ((mRegionId != null) && mRegionId.equals(casted.mRegionId))) &&
            (((mMapId == null) && (casted.mMapId == null)) || ((mMapId != null) && mMapId.equals(casted.mMapId))) &&
            (((mAreaType == null) && (casted.mAreaType == null)) || ((mAreaType != null) && mAreaType.equals(casted.mAreaType))) &&
            (((mPassCount == null) && (casted.mPassCount == null)) || ((mPassCount != null) && mPassCount.equals(casted.mPassCount))) &&
            (((mTotalArea == null) && (casted.mTotalArea == null)) || ((mTotalArea != null) && mTotalArea.equals(casted.mTotalArea))) &&
            (((mReason == null) && (casted.mReason == null)) || ((mReason != null) && mReason.equals(casted.mReason))) &&
            (((mState == null) && (casted.mState == null)) || ((mState != null) && mState.equals(casted.mState))) &&
            (((mFlAmt == null) && (casted.mFlAmt == null)) || ((mFlAmt != null) && mFlAmt.equals(casted.mFlAmt))) &&
            (((mStatus == null) && (casted.mStatus == null)) || ((mStatus != null) && mStatus.equals(casted.mStatus))) &&
            (((mErrorCode == null) && (casted.mErrorCode == null)) || ((mErrorCode != null) && mErrorCode.equals(casted.mErrorCode))) &&
            (((mCommand == null) && (casted.mCommand == null)) || ((mCommand != null) && mCommand.equals(casted.mCommand))) &&
            (((mStartTimestamp == null) && (casted.mStartTimestamp == null)) || ((mStartTimestamp != null) && mStartTimestamp.equals(casted.mStartTimestamp))) &&
            (((mEndTimestamp == null) && (casted.mEndTimestamp == null)) || ((mEndTimestamp != null) && mEndTimestamp.equals(casted.mEndTimestamp))) &&
            (((mOverrideDuration == null) && (casted.mOverrideDuration == null)) || ((mOverrideDuration != null) && mOverrideDuration.equals(casted.mOverrideDuration)));
    }

    /**
     * Uses exactly the fields that equals compares, so equal entries always get equal hashes; a
     * field added to equals must also be folded in here.
     */
    @Override
    public int hashCode() {
        // For each field, multiplies the running value by 31 and adds that field's hash, with int
        // overflow simply wrapping; after mUid the value is 31*17 + uid hash, that is 527 + uid
        // hash.
        int hashCode = 17;
        hashCode = (31*hashCode)+(mUid.hashCode());
        hashCode = (31*hashCode)+(mEventType.hashCode());
        hashCode = (31*hashCode)+(mNodeType.hashCode());
        // A null optional field adds 0, so it still shifts the later fields by one multiplication
        // by 31 and keeps the field order significant.
        hashCode = (31*hashCode)+((mTitle == null)? 0 :mTitle.hashCode());
        hashCode = (31*hashCode)+((mTimeText == null)? 0 :mTimeText.hashCode());
        hashCode = (31*hashCode)+((mRegionId == null)? 0 :mRegionId.hashCode());
        hashCode = (31*hashCode)+((mMapId == null)? 0 :mMapId.hashCode());
        hashCode = (31*hashCode)+((mAreaType == null)? 0 :mAreaType.hashCode());
        hashCode = (31*hashCode)+((mPassCount == null)? 0 :mPassCount .hashCode());
        hashCode = (31*hashCode)+((mTotalArea == null)? 0 :mTotalArea .hashCode());
        hashCode = (31*hashCode)+((mReason == null)? 0 :mReason .hashCode());
        hashCode = (31*hashCode)+((mState == null)? 0 :mState .hashCode());
        hashCode = (31*hashCode)+((mFlAmt == null)? 0 :mFlAmt .hashCode());
        hashCode = (31*hashCode)+((mStatus == null)? 0 :mStatus .hashCode());
        hashCode = (31*hashCode)+((mErrorCode == null)? 0 :mErrorCode .hashCode());
        hashCode = (31*hashCode)+((mCommand == null)? 0 :mCommand.hashCode());
        hashCode = (31*hashCode)+((mStartTimestamp == null)? 0 :mStartTimestamp .hashCode());
        hashCode = (31*hashCode)+((mEndTimestamp == null)? 0 :mEndTimestamp .hashCode());
        hashCode = (31*hashCode)+((mOverrideDuration == null)? 0 :mOverrideDuration .hashCode());
        return hashCode;
    }

    /**
     * Builds one line of the form GenericTimelineEntry{mUid=...,mEventType=...,...} in field
     * order; StringBuilder.append writes a null field as the text null, so this works even when
     * mUid is null.
     */
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("GenericTimelineEntry");
        stringBuilder.append("{");
        stringBuilder.append("mUid=");
        stringBuilder.append(mUid);
        stringBuilder.append(",");
        stringBuilder.append("mEventType=");
        stringBuilder.append(mEventType);
        stringBuilder.append(",");
        stringBuilder.append("mNodeType=");
        stringBuilder.append(mNodeType);
        stringBuilder.append(",");
        stringBuilder.append("mTitle=");
        stringBuilder.append(mTitle);
        stringBuilder.append(",");
        stringBuilder.append("mTimeText=");
        stringBuilder.append(mTimeText);
        stringBuilder.append(",");
        stringBuilder.append("mRegionId=");
        stringBuilder.append(mRegionId);
        stringBuilder.append(",");
        stringBuilder.append("mMapId=");
        stringBuilder.append(mMapId);
        stringBuilder.append(",");
        stringBuilder.append("mAreaType=");
        stringBuilder.append(mAreaType);
        stringBuilder.append(",");
        stringBuilder.append("mPassCount=");
        stringBuilder.append(mPassCount);
        stringBuilder.append(",");
        stringBuilder.append("mTotalArea=");
        stringBuilder.append(mTotalArea);
        stringBuilder.append(",");
        stringBuilder.append("mReason=");
        stringBuilder.append(mReason);
        stringBuilder.append(",");
        stringBuilder.append("mState=");
        stringBuilder.append(mState);
        stringBuilder.append(",");
        stringBuilder.append("mFlAmt=");
        stringBuilder.append(mFlAmt);
        stringBuilder.append(",");
        stringBuilder.append("mStatus=");
        stringBuilder.append(mStatus);
        stringBuilder.append(",");
        stringBuilder.append("mErrorCode=");
        stringBuilder.append(mErrorCode);
        stringBuilder.append(",");
        stringBuilder.append("mCommand=");
        stringBuilder.append(mCommand);
        stringBuilder.append(",");
        stringBuilder.append("mStartTimestamp=");
        stringBuilder.append(mStartTimestamp);
        stringBuilder.append(",");
        stringBuilder.append("mEndTimestamp=");
        stringBuilder.append(mEndTimestamp);
        stringBuilder.append(",");
        stringBuilder.append("mOverrideDuration=");
        stringBuilder.append(mOverrideDuration);
        stringBuilder.append("}");
        return stringBuilder.toString();
    }

}
