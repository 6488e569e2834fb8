/*
 * Value describing a navigation position by flow id, step id, a NavigationAction and a data string
 * that may be null, with equality, hashing and a string form.
 */
package com.ixvetix.core;

public final class NavigationState {
    final String mFlowId;

    final String mStepId;

    final NavigationAction mNavigationAction;

    final String mData;

    public NavigationState (String flowId,
                            String stepId,
                            NavigationAction navigationAction,
                            String data)
    {
        this.mFlowId = flowId;
        this.mStepId = stepId;
        this.mNavigationAction = navigationAction;
        this.mData = data;
    }

    public String getFlowId() {
        return mFlowId;
    }

    public String getStepId() {
        return mStepId;
    }

    public NavigationAction getNavigationAction() {
        return mNavigationAction;
    }

    public String getData() {
        return mData;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NavigationState)) {
            return false;
        }
        NavigationState other = (NavigationState) o;
        // Only mData may be null here, and two null values count as equal; the other fields are
        // dereferenced, and the NavigationAction is compared by reference with == rather than
        // equals.
        return this.mFlowId.equals(other.mFlowId)
                && this.mStepId.equals(other.mStepId)
                && this.mNavigationAction == other.mNavigationAction
                && (this.mData == null ? (other.mData == null)
                : this.mData.equals(other.mData));
    }

    @Override
    public int hashCode() {
        int h = 17;
        h = h * 31 + mFlowId.hashCode();
        h = h * 31 + mStepId.hashCode();
        h = h * 31 + mNavigationAction.hashCode();
        // A null mData contributes 0, which keeps equal objects' hashes equal; a null flow id,
        // step id or action throws NullPointerException.
        h = h * 31 + (mData == null ? 0 : mData.hashCode());
        return h;
    }

    @Override
    public String toString() {
        return "NavigationState{"
                + "mFlowId=" + mFlowId +
                ",mStepId=" + mStepId +
                ",mNavigationAction=" + mNavigationAction +
                ",mData=" + mData +
                "}";
    }
}
