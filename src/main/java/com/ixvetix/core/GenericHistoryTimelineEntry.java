/*
 * Describes one event on a history timeline: an id, three enum classifications, display time text,
 * region, map and area type strings, and a set of optional Integer values, codes and start and end
 * timestamps. The object is filled once by an eighteen-argument constructor and read through
 * getters. equals, hashCode and toString cover every field.
 */
package com.ixvetix.core;

public final class GenericHistoryTimelineEntry {
	/**
	 * mUid must be non-null, since equals and hashCode both dereference it.
	 */
	final String mUid;
	/**
	 * equals compares the three enum fields with ==, which accepts null. hashCode, however, calls
	 * hashCode on each, so a null enum there throws NullPointerException.
	 */
	final GenericHistoryTimelineEventType mEventType;
	final GenericHistoryTimelineEntryType mEntryType;
	final GenericHistoryTimelineNodeType mNodeType;
	final String mTimeText;
	final String mRegionId;
	final String mMapId;
	final String mAreaType;
	/**
	 * Boxed Integers let each number be absent. null and 0 are different values for equals, though
	 * both add 0 to the hash.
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
	 * These timestamps are Integer, so their values are limited to the 32-bit signed range.
	 */
	final Integer mStartTimestamp;
	final Integer mEndTimestamp;

	/**
	 * Arguments are stored in order without checks. Adjacent parameters of the same type, such as
	 * the Integers, can be swapped without a compile error, so callers must keep the declared
	 * order.
	 */
	public GenericHistoryTimelineEntry(String uid, GenericHistoryTimelineEventType eventType, GenericHistoryTimelineEntryType entryType, GenericHistoryTimelineNodeType nodeType, String timeText, String regionId, String mapId, String areaType, Integer passCount, Integer totalArea,
                                       Integer reason, Integer state, Integer flAmt, Integer status, Integer errorCode, String command, Integer startTimestamp, Integer endTimestamp) {
		mUid = uid;
		mEventType = eventType;
		mEntryType = entryType;
		mNodeType = nodeType;
		mTimeText = timeText;
		mRegionId = regionId;
		mMapId = mapId;
		mAreaType = areaType;
		mPassCount = passCount;
		mTotalArea = totalArea;
		mReason = reason;
		mState = state;
		mFlAmt = flAmt;
		mStatus = status;
		mErrorCode = errorCode;
		mCommand = command;
		mStartTimestamp = startTimestamp;
		mEndTimestamp = endTimestamp;
	}

	public String getUid() {
		return mUid;
	}
	public GenericHistoryTimelineEventType getEventType() {
		return mEventType;
	}
	public GenericHistoryTimelineEntryType getEntryType() {
		return mEntryType;
	}
	public GenericHistoryTimelineNodeType getNodeType() {
		return mNodeType;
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

	/**
	 * Every field takes part in the comparison. The null-tolerant pattern treats two nulls as
	 * equal and one null as unequal. uid is compared first, so differing ids return false without
	 * checking the rest.
	 */
	@Override
	public boolean equals(Object o) {
    	if(!(o instanceof GenericHistoryTimelineEntry))
    		return false;
    	GenericHistoryTimelineEntry r = (GenericHistoryTimelineEntry)o;
    	return mUid.equals(r.mUid)
    			&& (mEventType == r.mEventType)
    			&& (mEntryType == r.mEntryType)
    			&& (mNodeType == r.mNodeType)
    			&& ((mTimeText == null && r.mTimeText == null) || (mTimeText != null && mTimeText.equals(r.mTimeText)))
    			&& ((mRegionId == null && r.mRegionId == null) || (mRegionId != null && mRegionId.equals(r.mRegionId)))
    			&& ((mMapId == null && r.mMapId == null) || (mMapId != null && mMapId.equals(r.mMapId)))
    			&& ((mAreaType == null && r.mAreaType == null) || (mAreaType != null && mAreaType.equals(r.mAreaType)))
    			&& ((mPassCount == null && r.mPassCount == null) || (mPassCount != null && mPassCount.equals(r.mPassCount)))
    			&& ((mTotalArea == null && r.mTotalArea == null) || (mTotalArea != null && mTotalArea.equals(r.mTotalArea)))
    			&& ((mReason == null && r.mReason == null) || (mReason != null && mReason.equals(r.mReason)))
    			&& ((mState == null && r.mState == null) || (mState != null && mState.equals(r.mState)))
    			&& ((mFlAmt == null && r.mFlAmt == null) || (mFlAmt != null && mFlAmt.equals(r.mFlAmt)))
    			&& ((mStatus == null && r.mStatus == null) || (mStatus != null && mStatus.equals(r.mStatus)))
    			&& ((mErrorCode == null && r.mErrorCode == null) || (mErrorCode != null && mErrorCode.equals(r.mErrorCode)))
    			&& ((mCommand == null && r.mCommand == null) || (mCommand != null && mCommand.equals(r.mCommand)))
    			&& ((mStartTimestamp == null && r.mStartTimestamp == null) || (mStartTimestamp != null && mStartTimestamp.equals(r.mStartTimestamp)))
    			&& ((mEndTimestamp == null && r.mEndTimestamp == null) || (mEndTimestamp != null && mEndTimestamp.equals(r.mEndTimestamp)));
	}
	
	/**
	 * Enum hashCode is the identity hash of the constant, so this value can differ between runs of
	 * the program and should not be persisted. Within one run it agrees with equals.
	 */
	@Override
    public int hashCode() {
	    int rc = 17;
	    rc = 31*rc + mUid.hashCode();
	    rc = 31*rc + mEventType.hashCode();
	    rc = 31*rc + mEntryType.hashCode();
	    rc = 31*rc + mNodeType.hashCode();
	    rc = 31*rc + ((mTimeText == null) ? 0 : mTimeText.hashCode());
	    rc = 31*rc + ((mRegionId == null) ? 0 : mRegionId.hashCode());
	    rc = 31*rc + ((mMapId == null) ? 0 : mMapId.hashCode());
	    rc = 31*rc + ((mAreaType == null) ? 0 : mAreaType.hashCode());
	    // Example of one step: with rc at 100 and mPassCount 3, rc becomes 31*100+3 = 3103.
	    // Overflow wraps around, as int arithmetic does.
	    rc = 31*rc + ((mPassCount == null) ? 0 : mPassCount.hashCode());
	    rc = 31*rc + ((mTotalArea == null) ? 0 : mTotalArea.hashCode());
	    rc = 31*rc + ((mReason == null) ? 0 : mReason.hashCode());
	    rc = 31*rc + ((mState == null) ? 0 : mState.hashCode());
	    rc = 31*rc + ((mFlAmt == null) ? 0 : mFlAmt.hashCode());
	    rc = 31*rc + ((mStatus == null) ? 0 : mStatus.hashCode());
	    rc = 31*rc + ((mErrorCode == null) ? 0 : mErrorCode.hashCode());
	    rc = 31*rc + ((mCommand == null) ? 0 : mCommand.hashCode());
	    rc = 31*rc + ((mStartTimestamp == null) ? 0 : mStartTimestamp.hashCode());
	    rc = 31*rc + ((mEndTimestamp == null) ? 0 : mEndTimestamp.hashCode());
	    return rc;
	}
	
	/**
	 * String concatenation prints absent fields as null and prints each enum by its constant name.
	 */
	@Override
	public String toString() {
		return "GenericHistoryTimelineEntry{"
				+ "mUid=" + mUid
				+ ",mEventType=" + mEventType
				+ ",mEntryType=" + mEntryType
				+ ",mNodeType=" + mNodeType
				+ ",mTimeText=" + mTimeText
				+ ",mRegionId=" + mRegionId
				+ ",mMapId=" + mMapId
				+ ",mAreaType=" + mAreaType
				+ ",mPassCount=" + mPassCount
				+ ",mTotalArea=" + mTotalArea
				+ ",mReason=" + mReason
				+ ",mState=" + mState
				+ ",mFlAmt=" + mFlAmt
				+ ",mStatus=" + mStatus
				+ ",mErrorCode=" + mErrorCode
				+ ",mCommand=" + mCommand
				+ ",mStartTimestamp=" + mStartTimestamp
				+ ",mEndTimestamp=" + mEndTimestamp
				+ "}";
	}
}
