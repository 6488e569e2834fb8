/*
 * Holds an immutable snapshot of the blocking screen: a configuration string, its BlockingStrings
 * and an email, each set once, with equals, hashCode and toString over all three.
 */
package com.ixvetix.core;

/** BlockingViewState record. */
public final class BlockingViewState {
    /*package*/ final String mConfiguration;

    /*package*/ final BlockingStrings mStrings;

    /*package*/ final String mEmail;

    public BlockingViewState(
            String configuration,
            BlockingStrings strings,
            String email) {
        this.mConfiguration = configuration;
        this.mStrings = strings;
        this.mEmail = email;
    }

    public String getConfiguration() {
        return mConfiguration;
    }

    public BlockingStrings getStrings() {
        return mStrings;
    }

    public String getEmail() {
        return mEmail;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof BlockingViewState)) {
            return false;
        }
        BlockingViewState other = (BlockingViewState) obj;
        // Nested strings compare through BlockingStrings.equals, so two states with equal
        // descriptors are equal even when they hold different objects.
        return ((this.mConfiguration == null && other.mConfiguration == null) || (this.mConfiguration != null && this.mConfiguration.equals(other.mConfiguration))) &&
                ((this.mStrings == null && other.mStrings == null) || (this.mStrings != null && this.mStrings.equals(other.mStrings))) &&
                ((this.mEmail == null && other.mEmail == null) || (this.mEmail != null && this.mEmail.equals(other.mEmail)));
    }

    @Override
    public int hashCode() {
        // Same 17 and 31 folding as the other records; a null field adds 0.
        int hash = 17;
        hash = hash * 31 + (mConfiguration == null ? 0 : mConfiguration.hashCode());
        hash = hash * 31 + (mStrings == null ? 0 : mStrings.hashCode());
        hash = hash * 31 + (mEmail == null ? 0 : mEmail.hashCode());
        return hash;
    }

    @Override
    public String toString() {
        // With all fields null this yields
        // BlockingViewState{mConfiguration=null,mStrings=null,mEmail=null}; a non-null mStrings
        // prints in Object's class-and-hash form because BlockingStrings has no toString.
        return "BlockingViewState{" +
                "mConfiguration=" + mConfiguration +
                "," + "mStrings=" + mStrings +
                "," + "mEmail=" + mEmail +
                "}";
    }
}
