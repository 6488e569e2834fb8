/*
 * Names a localized string by id together with the ordered arguments to fill into it, and compares
 * and hashes the pair by value.
 */
package com.ixvetix.core;

import java.util.ArrayList;

public final class LocalizedStringDescriptor {

    final String mId;

    final ArrayList<String> mArgs;
    public LocalizedStringDescriptor(
            String id,
            ArrayList<String> args) {

        mId = id;

        mArgs = args;
    }

    public String getId() {
        return mId;
    }

    public ArrayList<String> getArgs() {
        return mArgs;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof LocalizedStringDescriptor)) {
            return false;
        }

        LocalizedStringDescriptor other = (LocalizedStringDescriptor) o;
        return this.mId.equals(other.mId)
                && this.mArgs.equals(other.mArgs)
        ;
    }

    /**
     * Both fields must be non-null. Example: id "A" with an empty argument list gives 31*17+65 =
     * 592, then 31*592+1 = 18353, since an empty list hashes to 1.
     */
    @Override
    public int hashCode() {
        int ret = 17;
        ret = 31 * ret + mId.hashCode();
        ret = 31 * ret + mArgs.hashCode();
        return ret;
    }

    @Override
    public String toString() {
        return "LocalizedStringDescriptor{" +
                "mId=" + mId + "," +
                "mArgs=" + mArgs +
        "}";
    }
}
