/*
 * Describes an information screen: optional visual media, title and body text, a list of buttons,
 * an optional activity indicator and an optional dialog. Values are set once in the constructor
 * and compared by value, so the button list counts toward equality element by element.
 */
package com.ixvetix.core;

import java.util.ArrayList;

public final class GenericInfoScreen {
	final ResourceDescriptor mVisualMedia;
	final String mTitle;
	final String mBody;
	/**
	 * mButtons is the only part that must be non-null, because equals and hashCode call it
	 * directly. The other five parts may be null.
	 */
	final ArrayList<ButtonDescriptor> mButtons;
	final ActivityIndicatorDescriptor mActivityIndicatorDescriptor;
	final AlertDialogViewState mDialogViewState;

	/**
	 * The buttons list is kept by reference, so later changes to it show through getButtons and
	 * change the results of equals and hashCode.
	 */
	public GenericInfoScreen(ResourceDescriptor visualMedia, String title, String body, ArrayList<ButtonDescriptor> buttons, ActivityIndicatorDescriptor activityIndicator, AlertDialogViewState dialog) {
		mVisualMedia = visualMedia;
		mTitle = title;
		mBody = body;
		mButtons = buttons;
		mActivityIndicatorDescriptor = activityIndicator;
		mDialogViewState = dialog;
	}

	public ResourceDescriptor getVisualMedia() {
		return mVisualMedia;
	}
	public String getTitle() {
		return mTitle;
	}
	public String getBody() {
		return mBody;
	}
	public ArrayList<ButtonDescriptor> getButtons() {
		return mButtons;
	}
	public ActivityIndicatorDescriptor getActivityIndicatorDescriptor() {
		return mActivityIndicatorDescriptor;
	}
	public AlertDialogViewState getDialogViewState() {
		return mDialogViewState;
	}

	/**
	 * List equals compares buttons pairwise in order, so the same buttons in a different order
	 * make two screens unequal.
	 */
	@Override
	public boolean equals(Object o) {
    	if(!(o instanceof GenericInfoScreen))
    		return false;
    	
    	GenericInfoScreen r = (GenericInfoScreen)o;
    	return ((mVisualMedia == null && r.mVisualMedia == null) || (mVisualMedia != null && mVisualMedia.equals(r.mVisualMedia)))
    			&& ((mTitle == null && r.mTitle == null) || (mTitle != null && mTitle.equals(r.mTitle)))
    			&& ((mBody == null && r.mBody == null) || (mBody != null && mBody.equals(r.mBody)))
    			&& mButtons.equals(r.mButtons)
    			&& ((mActivityIndicatorDescriptor == null && r.mActivityIndicatorDescriptor == null) || (mActivityIndicatorDescriptor != null && mActivityIndicatorDescriptor.equals(r.mActivityIndicatorDescriptor)))
    			&& ((mDialogViewState == null && r.mDialogViewState == null) || (mDialogViewState != null && mDialogViewState.equals(r.mDialogViewState)));
	}
	
	/**
	 * Null parts add 0. With everything null and an empty button list, the first four steps give
	 * 527, 16337, 506447 and 15699858.
	 */
	@Override
    public int hashCode() {
	    int rc = 17;
	    rc = 31*rc + ((mVisualMedia == null) ? 0 : mVisualMedia.hashCode());
	    rc = 31*rc + ((mTitle == null) ? 0 : mTitle.hashCode());
	    rc = 31*rc + ((mBody == null) ? 0 : mBody.hashCode());
	    rc = 31*rc + mButtons.hashCode();
	    rc = 31*rc + ((mActivityIndicatorDescriptor == null) ? 0 : mActivityIndicatorDescriptor.hashCode());
	    rc = 31*rc + ((mDialogViewState == null) ? 0 : mDialogViewState.hashCode());
	    return rc;
	}
	
	@Override
	public String toString() {
		return "GenericInfoScreen{"
				+ "mVisualMedia=" + mVisualMedia
				+ ",mTitle=" + mTitle
				+ ",mBody=" + mBody
				+ ",mButtons=" + mButtons
				+ ",mActivityIndicatorDescriptor=" + mActivityIndicatorDescriptor
				+ ",mDialogViewState=" + mDialogViewState
				+ "}";
	}
}
