/*
 * Holds a list of history timeline entries together with the raw command data string they came
 * with, and compares them by value.
 */
package com.ixvetix.core;

import java.util.ArrayList;

public final class GenericHistoryTimeline {
	/**
	 * The list passed in is stored and returned as is, so changes made through getEntries alter
	 * this object and its hash.
	 */
	final ArrayList<GenericHistoryTimelineEntry> mEntries;
	final String mCmdDataRaw;
	
	public GenericHistoryTimeline(ArrayList<GenericHistoryTimelineEntry> entries, String rawData) {
		mEntries = entries;
		mCmdDataRaw = rawData;
	}

	public ArrayList<GenericHistoryTimelineEntry> getEntries() {
		return mEntries;
	}
	public String getCmdDataRaw() {
		return mCmdDataRaw;
	}
	
	@Override
	public boolean equals(Object o) {
    	if(!(o instanceof GenericHistoryTimeline))
    		return false;
    	GenericHistoryTimeline r = (GenericHistoryTimeline)o;
    	return mEntries.equals(r.mEntries)
    			&& ((mCmdDataRaw == null && r.mCmdDataRaw == null) || (mCmdDataRaw != null && mCmdDataRaw.equals(r.mCmdDataRaw)));
	}
	
	/**
	 * Example: an empty list (hash 1) and a null raw string give 31*17+1 = 528, then 31*528+0 =
	 * 16368.
	 */
	@Override
    public int hashCode() {
	    int rc = 17;
	    rc = 31*rc + mEntries.hashCode();
	    rc = 31*rc + ((mCmdDataRaw == null) ? 0 : mCmdDataRaw.hashCode());
	    return rc;
	}
	
	@Override
	public String toString() {
		return "GenericHistoryTimeline{"
				+ "mEntries=" + mEntries
				+ ",mCmdDataRaw=" + mCmdDataRaw
				+ "}";
	}
}
