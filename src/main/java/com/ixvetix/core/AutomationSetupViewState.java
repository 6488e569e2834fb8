package com.ixvetix.core;

/** AutomationSetupViewState record. */
public final class AutomationSetupViewState {
    /*package*/ final String mNavigationFlowId;
    /*package*/ final String mNavigationScript;

    public AutomationSetupViewState(
            String navigationFlowId,
            String navigationScript) {
        this.mNavigationFlowId = navigationFlowId;
        this.mNavigationScript = navigationScript;
    }

    public String getNavigationFlowId() {
        return mNavigationFlowId;
    }

    public String getNavigationScript() {
        return mNavigationScript;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AutomationSetupViewState)) {
            return false;
        }
        AutomationSetupViewState other = (AutomationSetupViewState) obj;
        return ((this.mNavigationFlowId == null && other.mNavigationFlowId == null) || (this.mNavigationFlowId != null && this.mNavigationFlowId.equals(other.mNavigationFlowId))) &&
                ((this.mNavigationScript == null && other.mNavigationScript == null) || (this.mNavigationScript != null && this.mNavigationScript.equals(other.mNavigationScript)));
    }

    @Override
    public int hashCode() {
        int hash = 17;
        hash = hash * 31 + (mNavigationFlowId == null ? 0 : mNavigationFlowId.hashCode());
        hash = hash * 31 + (mNavigationScript == null ? 0 : mNavigationScript.hashCode());
        return hash;
    }

    @Override
    public String toString() {
        return "AutomationSetupViewState{" +
                "mNavigationFlowId=" + mNavigationFlowId + "," +
                "mNavigationScript=" + mNavigationScript +
                "}";
    }
}
