/*
 * Pairs a configuration string, either one of the three constants or any equal text, with the info
 * screen it shows. Both must be non-null, because equals and hashCode dereference them without
 * checks.
 */
package com.ixvetix.core;

public final class GenericInfoScreenViewState {
	public static final String LOADING_CONFIGURATION = "Loading";
    public static final String READY_CONFIGURATION = "Ready";
    public static final String DIALOG_CONFIGURATION = "ShowDialog";

	final String mConfiguration;
	final GenericInfoScreen mInfoScreen;

	public GenericInfoScreenViewState(String configuration, GenericInfoScreen infoScreen) {
		mConfiguration = configuration;
		mInfoScreen = infoScreen;
	}

	public String getConfiguration() {
		return mConfiguration;
	}
	public GenericInfoScreen getInfoScreen() {
		return mInfoScreen;
	}

	@Override
	public boolean equals(Object o) {
    	if(!(o instanceof GenericInfoScreenViewState))
    		return false;
    	
    	GenericInfoScreenViewState r = (GenericInfoScreenViewState)o;
    	// Two states match only when the configuration text and the whole screen, including its
    	// buttons and dialog, are both equal.
    	return mConfiguration.equals(r.mConfiguration)
    			&& mInfoScreen.equals(r.mInfoScreen);
	}
	
	@Override
    public int hashCode() {
	    int rc = 17;
	    rc = 31*rc + mConfiguration.hashCode();
	    rc = 31*rc + mInfoScreen.hashCode();
	    return rc;
	}
	
	@Override
	public String toString() {
		return "GenericInfoScreenViewState{"
				+ "mConfiguration=" + mConfiguration
				+ ",mInfoScreen=" + mInfoScreen
				+ "}";
	}

}
