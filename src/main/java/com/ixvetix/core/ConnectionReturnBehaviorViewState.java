/*
 * Carries what the Connection Return Behavior screen shows: a configuration string, a header title
 * id and the behaviour sections, all set once by the constructor. Only toString is overridden, so
 * equality is object identity.
 */
package com.ixvetix.core;

import java.util.ArrayList;

/** ConnectionReturnBehaviorViewState record: the return behaviours an automation connection offers. */
public final class ConnectionReturnBehaviorViewState {
    /**
     * Holds the literal Ready. Compare configurations to it with equals, since a string coming
     * from native code need not be this same instance.
     */
    public static final String READY_CONFIGURATION = "Ready";

    /*package*/ final String mConfiguration;

    /*package*/ final String mHeaderTitleId;

    /** One section per group of behaviours; the chosen one carries an accessory image. */
    /*package*/ final ArrayList<ReturnBehaviorSection> mReturnBehaviorSectionList;

    /**
     * Stores the arguments as given, nulls included.
     */
    public ConnectionReturnBehaviorViewState(
            String configuration,
            String headerTitleId,
            ArrayList<ReturnBehaviorSection> returnBehaviorSectionList) {
        this.mConfiguration = configuration;
        this.mHeaderTitleId = headerTitleId;
        this.mReturnBehaviorSectionList = returnBehaviorSectionList;
    }

    public String getConfiguration() {
        return mConfiguration;
    }

    public String getHeaderTitleId() {
        return mHeaderTitleId;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public ArrayList<ReturnBehaviorSection> getReturnBehaviorSectionList() {
        return mReturnBehaviorSectionList;
    }

    @Override
    public String toString() {
        return "ConnectionReturnBehaviorViewState{" +
                "mConfiguration=" + mConfiguration +
                "," + "mHeaderTitleId=" + mHeaderTitleId +
                "," + "mReturnBehaviorSectionList=" + mReturnBehaviorSectionList +
                "}";
    }
}
