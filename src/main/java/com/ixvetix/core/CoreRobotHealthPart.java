/*
 * Describes one robot health part: an id, a counter number, the kind of count it tracks, optional
 * remaining and used counts, a counter category and what it is reset by. The object is immutable,
 * and equals and hashCode cover all seven fields.
 */
package com.ixvetix.core;

public final class CoreRobotHealthPart {
    /**
     * Must be non-null, like the count type, category and reset-by fields, since hashCode
     * dereferences each of them.
     */
    final String mId;

    final int mCounter;

    final CoreRobotHealthCountType mCountType;

    /**
     * Boxed and nullable, like mCountUsed; equals treats two nulls as equal, and hashCode adds 0
     * for a null.
     */
    final Long mCountRemaining;

    final Long mCountUsed;

    final CoreRobotHealthCounterCategory mCounterCategory;

    final CoreRobotHealthResetBy mResetBy;

    public CoreRobotHealthPart(
            String id,
            int counter,
            CoreRobotHealthCountType countType,
            Long countRemaining,
            Long countUsed,
            CoreRobotHealthCounterCategory counterCategory,
            CoreRobotHealthResetBy resetBy) {
        mId = id;
        mCounter = counter;
        mCountType = countType;
        mCountRemaining = countRemaining;
        mCountUsed = countUsed;
        mCounterCategory = counterCategory;
        mResetBy = resetBy;
    }

    public String getId() {
        return mId;
    }

    public int getCounter() {
        return mCounter;
    }

    public CoreRobotHealthCountType getCountType() {
        return mCountType;
    }

    public Long getCountRemaining() {
        return mCountRemaining;
    }

    public Long getCountUsed() {
        return mCountUsed;
    }

    public CoreRobotHealthCounterCategory getCounterCategory() {
        return mCounterCategory;
    }

    public CoreRobotHealthResetBy getResetBy() {
        return mResetBy;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CoreRobotHealthPart)) {
            return false;
        }
        CoreRobotHealthPart other = (CoreRobotHealthPart) o;
        // The count type, category and reset-by fields are compared with ==, while the id and the
        // two Long counts go through equals, so a count of 500 held in two separate Long objects
        // still matches.
        return this.mId.equals(other.mId)
            && this.mCounter == other.mCounter
            && this.mCountType == other.mCountType
            && ((mCountRemaining == null && other.mCountRemaining == null)
            || (mCountRemaining != null && mCountRemaining.equals(other.mCountRemaining)))
            && ((mCountUsed == null && other.mCountUsed == null)
            || (mCountUsed != null && mCountUsed.equals(other.mCountUsed)))
            && this.mCounterCategory == other.mCounterCategory
            && this.mResetBy == other.mResetBy;
    }

    @Override
    public int hashCode() {
        int h = 17;
        h = h * 31 + mId.hashCode();
        // The int counter is added as is rather than hashed, so raising it by 1 adds 31^5 to the
        // final hash (five more multiply steps follow), with int overflow wrapping.
        h = h * 31 + mCounter;
        h = h * 31 + mCountType.hashCode();
        h = h * 31 + (mCountRemaining == null ? 0 : mCountRemaining.hashCode());
        h = h * 31 + (mCountUsed == null ? 0 : mCountUsed.hashCode());
        h = h * 31 + mCounterCategory.hashCode();
        h = h * 31 + mResetBy.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "CoreRobotHealthPart"
            + "{"
            + "mId=" + mId
            + ","
            + "mCounter=" + mCounter
            + ","
            + "mCountType=" + mCountType
            + ","
            + "mCountRemaining=" + mCountRemaining
            + ","
            + "mCountUsed=" + mCountUsed
            + ","
            + "mCounterCategory=" + mCounterCategory
            + ","
            + "mResetBy=" + mResetBy
            + "}";
    }
}
