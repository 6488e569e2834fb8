/*
 * Holds a list of timeline entries plus the raw command data string, with the same value semantics
 * as the history timeline holder: the list must be non-null and is shared with callers, while the
 * raw string may be null.
 */
package com.ixvetix.core;

import java.util.ArrayList;

public final class GenericTimeline {
	final ArrayList<GenericTimelineEntry> mEntries;
	final String mCmdDataRaw;
	
	public GenericTimeline(ArrayList<GenericTimelineEntry> entries, String rawData) {
		mEntries = entries;
		mCmdDataRaw = rawData;
	}

	public ArrayList<GenericTimelineEntry> getEntries() {
		return mEntries;
	}
	public String getCmdDataRaw() {
		return mCmdDataRaw;
	}
	
	@Override
	public boolean equals(Object o) {
    	if(!(o instanceof GenericTimeline))
    		return false;
    	GenericTimeline r = (GenericTimeline)o;
    	// List equality checks the entries pairwise and in order.
    	return mEntries.equals(r.mEntries)
    			&& ((mCmdDataRaw == null && r.mCmdDataRaw == null) || (mCmdDataRaw != null && mCmdDataRaw.equals(r.mCmdDataRaw)));
	}
	
	@Override
    public int hashCode() {
	    int rc = 17;
	    rc = 31*rc + mEntries.hashCode();
	    rc = 31*rc + ((mCmdDataRaw == null) ? 0 : mCmdDataRaw.hashCode());
	    return rc;
	}
	
	@Override
	public String toString() {
		return "GenericTimeline{"
				+ "mEntries=" + mEntries
				+ ",mCmdDataRaw=" + mCmdDataRaw
				+ "}";
	}
}
