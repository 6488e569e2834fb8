package com.ixvetix.core;

/**
 * Information about the status, if any, of a pending OTA for a dock
 */
public final class DockOtaUpdateInfo {
    /** Whether a better version available for this dock */
    final boolean mNeedsUpdate;
    /** The priority of this update */
    final Priority mPriority;

    /**
     * priority must not be null, because hashCode dereferences it; needsUpdate has no such limit.
     */
    public DockOtaUpdateInfo(
            boolean needsUpdate,
            Priority priority) {
        this.mNeedsUpdate = needsUpdate;
        this.mPriority = priority;
    }

    public boolean getNeedsUpdate() {
        return this.mNeedsUpdate;
    }

    public Priority getPriority() {
        return this.mPriority;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof DockOtaUpdateInfo)) {
            return false;
        }
        DockOtaUpdateInfo other = (DockOtaUpdateInfo) obj;
        // Priority is compared with ==, so two infos are equal only when they hold the very same
        // Priority instance.
        return this.mNeedsUpdate == other.mNeedsUpdate
            && this.mPriority == other.mPriority;
    }

    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + (mNeedsUpdate ? 1 : 0);
        result = 31 * result + mPriority.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "DockOtaUpdateInfo"
            + "{"
                + "mNeedsUpdate=" + this.mNeedsUpdate + ","
                + "mPriority=" + this.mPriority
                    + "}";
    }
}
