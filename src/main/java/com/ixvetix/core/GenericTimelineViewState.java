/*
 * Pairs a configuration string with a GenericTimeline as one value object. The class offers two
 * configuration constants, and equality and hashing depend on both fields.
 */
package com.ixvetix.core;

public final class GenericTimelineViewState {

    /**
     * Configuration value while the timeline is loading.
     */
    public final static String LOADING_CONFIGURATION = "Loading";
    /**
     * Configuration value once the timeline is ready.
     */
    public final static String READY_CONFIGURATION = "Ready";

    /**
     * This value represents the view state of the timeline.
     */
    final String mConfiguration;

    /**
     * The timeline
     */
    final GenericTimeline mTimeline;

    /**
     * Stores both arguments as given; nothing checks that configuration is one of the two
     * constants, and equals and hashCode dereference both fields, so neither may be null.
     */
    public GenericTimelineViewState(String configuration, GenericTimeline timeline) {
        this.mConfiguration = configuration;
        this.mTimeline = timeline;
    }

    public String getConfiguration() {
        return mConfiguration;
    }

    public GenericTimeline getTimeline() {
        return mTimeline;
    }

    /**
     * Compares mConfiguration with String.equals, so text equal to "Loading" matches
     * LOADING_CONFIGURATION even when it is a different String object; the timeline check
     * delegates to GenericTimeline.equals.
     */
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof GenericTimelineViewState)) {
            return false;
        }
        GenericTimelineViewState casted = (GenericTimelineViewState) other;
        return
            mConfiguration.equals(casted.mConfiguration) &&
            mTimeline.equals(casted.mTimeline);
    }

    /**
     * Hashes the same two fields that equals compares, so equal view states always get equal
     * hashes.
     */
    @Override
    public int hashCode() {
        int hashCode = 17;
        hashCode = (31*hashCode)+(mConfiguration.hashCode());
        hashCode = (31*hashCode)+(mTimeline.hashCode());
        return hashCode;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("GenericTimelineViewState");
        stringBuilder.append("{");
        stringBuilder.append("mConfiguration=");
        stringBuilder.append(mConfiguration);
        stringBuilder.append(",");
        stringBuilder.append("mTimeline=");
        stringBuilder.append(mTimeline);
        stringBuilder.append("}");
        return stringBuilder.toString();
    }

}
