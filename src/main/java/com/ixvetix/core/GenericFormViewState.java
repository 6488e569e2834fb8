/*
 * Bundles one snapshot of a form screen: a configuration string, normally one of the five
 * constants below, plus the form and an optional dialog, toast and two activity indicators. All
 * fields are final and set once by the constructor, so any change means building a new state.
 * equals and hashCode compare by value, so two snapshots built separately from equal parts count
 * as the same state.
 */
package com.ixvetix.core;

public final class GenericFormViewState {
	/**
	 * The configuration is a plain string compared with equals, so any string with the same text
	 * matches one of these constants.
	 */
	public static final String LOADING_CONFIGURATION = "Loading";
    public static final String READY_CONFIGURATION = "Ready";
    public static final String DIALOG_CONFIGURATION = "ShowDialog";
    public static final String PROCESSING_CONFIGURATION = "Processing";
    public static final String PROCESSING_COMPLETE_CONFIGURATION = "ProcessingComplete";

	/**
	 * mConfiguration and mForm must be non-null, because equals and hashCode call methods on them
	 * directly and would throw NullPointerException. The other four parts may be null.
	 */
	final String mConfiguration;
	final GenericForm mForm;
	final AlertDialogViewState mAlertDialog;
	final ToastDescriptor mToastDescriptor;
	final ResourceDescriptor mActivityIndicator;
	final ResourceDescriptor mActivityCompleteIndicator;

	public GenericFormViewState(String configuration, GenericForm form, AlertDialogViewState alertDialog, 
			ToastDescriptor toast, ResourceDescriptor activityIndicator, ResourceDescriptor activityCompleteIndicator) {
		mConfiguration = configuration;
		mForm = form;
		mAlertDialog = alertDialog;
		mToastDescriptor = toast;
		mActivityIndicator = activityIndicator;
		mActivityCompleteIndicator = activityCompleteIndicator;
	}

	public String getConfiguration() {
		return mConfiguration;
	}
	public GenericForm getForm() {
		return mForm;
	}
	public AlertDialogViewState getAlertDialog() {
		return mAlertDialog;
	}
	public ToastDescriptor getToastDescriptor() {
		return mToastDescriptor;
	}
	public ResourceDescriptor getActivityIndicator() {
		return mActivityIndicator;
	}
	public ResourceDescriptor getActivityCompleteIndicator() {
		return mActivityCompleteIndicator;
	}

	/**
	 * The four optional parts are compared field by field, tolerating null: two nulls count as
	 * equal, one null does not. A null argument fails the instanceof test, so the result is false.
	 */
	@Override
	public boolean equals(Object o) {
    	if(!(o instanceof GenericFormViewState))
    		return false;
    	
    	GenericFormViewState r = (GenericFormViewState)o;
    	return mConfiguration.equals(r.mConfiguration)
    			&& mForm.equals(r.mForm)
    			&& ((mAlertDialog == null && r.mAlertDialog == null) || (mAlertDialog != null && mAlertDialog.equals(r.mAlertDialog)))
    			&& ((mToastDescriptor == null && r.mToastDescriptor == null) || (mToastDescriptor != null && mToastDescriptor.equals(r.mToastDescriptor)))
    			&& ((mActivityIndicator == null && r.mActivityIndicator == null) || (mActivityIndicator != null && mActivityIndicator.equals(r.mActivityIndicator)))
    			&& ((mActivityCompleteIndicator == null && r.mActivityCompleteIndicator == null) || (mActivityCompleteIndicator != null && mActivityCompleteIndicator.equals(r.mActivityCompleteIndicator)));
	}
	
	/**
	 * Folds all six fields into the hash in declaration order with the 17/31 pattern, adding 0 for
	 * each null optional part, so the hash matches what equals compares.
	 */
	@Override
    public int hashCode() {
	    int rc = 17;
	    rc = 31*rc + mConfiguration.hashCode();
	    rc = 31*rc + mForm.hashCode();
	    rc = 31*rc + ((mAlertDialog == null) ? 0 : mAlertDialog.hashCode());
	    rc = 31*rc + ((mToastDescriptor == null) ? 0 : mToastDescriptor.hashCode());
	    rc = 31*rc + ((mActivityIndicator == null) ? 0 : mActivityIndicator.hashCode());
	    rc = 31*rc + ((mActivityCompleteIndicator == null) ? 0 : mActivityCompleteIndicator.hashCode());
	    return rc;
	}
	
	@Override
	public String toString() {
		return "GenericFormViewState{"
				+ "mConfiguration=" + mConfiguration
				+ ",mForm=" + mForm
				+ ",mAlertDialog=" + mAlertDialog
				+ ",mToastDescriptor=" + mToastDescriptor
				+ ",mActivityIndicator=" + mActivityIndicator
				+ ",mActivityCompleteIndicator=" + mActivityCompleteIndicator
				+ "}";
	}

}
