/*
 * Pairs an integer mode code with a title, and compares, hashes and prints the pair by value.
 */
package com.ixvetix.core;

/**Available options of supported operation modes.*/
public final class IntentOperationMode {

    final int mModeCode;

    final String mTitle;
    public IntentOperationMode(
            int mode_code,
            String title) {

        mModeCode = mode_code;

        mTitle = title;
    }

    public int getModeCode() {
        return mModeCode;
    }

    public String getTitle() {
        return mTitle;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof IntentOperationMode)) {
            return false;
        }

        IntentOperationMode other = (IntentOperationMode) o;
        return this.mModeCode == other.mModeCode
                && this.mTitle.equals(other.mTitle)
        ;
    }

    /**
     * The title must be non-null. Example: code 2 with title "A" gives 31*17+2 = 529, then
     * 31*529+65 = 16464.
     */
    @Override
    public int hashCode() {
        int ret = 17;
        ret = 31 * ret + mModeCode;
        ret = 31 * ret + mTitle.hashCode();
        return ret;
    }

    @Override
    public String toString() {
        return "IntentOperationMode{" +
                "mModeCode=" + mModeCode + "," +
                "mTitle=" + mTitle +
        "}";
    }
}
