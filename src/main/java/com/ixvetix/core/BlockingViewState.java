package com.ixvetix.core;

/** BlockingViewState record. */
public final class BlockingViewState {
    /*package*/ final String mConfiguration;

    public BlockingViewState(
            String configuration) {
        this.mConfiguration = configuration;
    }

    public String getConfiguration() {
        return mConfiguration;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof BlockingViewState)) {
            return false;
        }
        BlockingViewState other = (BlockingViewState) obj;
        return ((this.mConfiguration == null && other.mConfiguration == null) || (this.mConfiguration != null && this.mConfiguration.equals(other.mConfiguration)));
    }

    @Override
    public int hashCode() {
        int hash = 17;
        hash = hash * 31 + (mConfiguration == null ? 0 : mConfiguration.hashCode());
        return hash;
    }

    @Override
    public String toString() {
        return "BlockingViewState{" +
                "mConfiguration=" + mConfiguration +
                "}";
    }
}
