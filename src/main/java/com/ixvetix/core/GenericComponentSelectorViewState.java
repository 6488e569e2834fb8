/*
 * Immutable value pairing a configuration state string with a component selector. It compares,
 * hashes and prints by both fields. The fields are set once in the constructor and only read
 * afterwards.
 */
package com.ixvetix.core;

/**
 * The view state for the generic component control screen.
 */
public final class GenericComponentSelectorViewState {
    /**
     * Known configuration values. The constructor accepts any string, and equals compares the
     * text, so a state built from an equal string literal matches these constants.
     */
    public static final String READY_CONFIGURATION = "Ready";

    public static final String LOADING_CONFIGURATION = "Loading";

    public static final String ERROR_CONFIGURATION = "Error";

    /** The configuration state. */
    final String mConfiguration;

    /** The component selector, if state is Ready. */
    final GenericComponentSelector mComponentSelector;

    /**
     * Both references are stored as given, with no check, so the caller owns the selector list it
     * passed in.
     */
    public GenericComponentSelectorViewState(
            String configuration,
            GenericComponentSelector componentSelector) {
        this.mConfiguration = configuration;
        this.mComponentSelector = componentSelector;
    }

    /** The configuration state. */
    public String getConfiguration() {
        return mConfiguration;
    }

    /** The component selector, if state is Ready. */
    public GenericComponentSelector getComponentSelector() {
        return mComponentSelector;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GenericComponentSelectorViewState))
            return false;
        GenericComponentSelectorViewState other = (GenericComponentSelectorViewState) obj;
        // Calls equals on this object's own fields, so both must be non-null here. A null field on
        // the other side simply yields false.
        return this.mConfiguration.equals(other.mConfiguration)
                && this.mComponentSelector.equals(other.mComponentSelector);
    }

    @Override
    public int hashCode() {
        // Combines the hashes of the same fields that equals uses, as
        // ((17*31)+h(config))*31+h(selector) = 16337 + 31*h(config) + h(selector), with int
        // overflow wrapping. Both fields must be non-null.
        int hashCode = 17;
        hashCode = hashCode * 31 + mConfiguration.hashCode();
        hashCode = hashCode * 31 + mComponentSelector.hashCode();
        return hashCode;
    }

    @Override
    public String toString() {
        // Produces text like
        // GenericComponentSelectorViewState{mConfiguration=Ready,mComponentSelector=...}, and
        // StringBuilder prints a null field as "null".
        StringBuilder builder = new StringBuilder();
        builder.append("GenericComponentSelectorViewState");
        builder.append("{");
        builder.append("mConfiguration=");
        builder.append(mConfiguration);
        builder.append(",");
        builder.append("mComponentSelector=");
        builder.append(mComponentSelector);
        builder.append("}");
        return builder.toString();
    }
}
