/*
 * Immutable content for an automation setup success screen: localized title and body, image and
 * button text ids, and a flag for resetting the primary view; equals and hashCode compare all five
 * fields.
 */
package com.ixvetix.core;

public final class AutomationSetupSuccessViewState {
    /*package*/ final LocalizedStringDescriptor mTitle;
    /*package*/ final LocalizedStringDescriptor mBody;
    /*package*/ final String mImageId;
    /*package*/ final String mButtonTextId;
    /*package*/ final boolean mResetPrimaryView;

    /**
     * No argument is checked. A null title, body, image id or button text id is stored, but equals
     * and hashCode then throw NullPointerException when called on this object.
     */
    public AutomationSetupSuccessViewState(
        LocalizedStringDescriptor title,
        LocalizedStringDescriptor body,
        String imageId,
        String buttonTextId,
        boolean resetPrimaryView) {
        mTitle = title;
        mBody = body;
        mImageId = imageId;
        mButtonTextId = buttonTextId;
        mResetPrimaryView = resetPrimaryView;
    }

    public LocalizedStringDescriptor getTitle() { return mTitle; }

    public LocalizedStringDescriptor getBody() { return mBody; }

    public String getImageId() { return mImageId; }

    public String getButtonTextId() { return mButtonTextId; }

    public boolean getResetPrimaryView() { return mResetPrimaryView; }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AutomationSetupSuccessViewState)) {
            return false;
        }
        AutomationSetupSuccessViewState rhs = (AutomationSetupSuccessViewState) o;
        // The boolean is compared with ==, while the other four fields use their own equals, so
        // title and body equality depends on LocalizedStringDescriptor.equals.
        return mTitle.equals(rhs.mTitle) && mBody.equals(rhs.mBody) && mImageId.equals(rhs.mImageId) && mButtonTextId.equals(rhs.mButtonTextId) && mResetPrimaryView == rhs.mResetPrimaryView;
    }

    @Override
    public int hashCode() {
        int[] state = new int[] { 17, 0 };
        AddHashInt(state, mTitle.hashCode());
        AddHashInt(state, mBody.hashCode());
        AddHashInt(state, mImageId.hashCode());
        AddHashInt(state, mButtonTextId.hashCode());
        // The flag adds 1 or 0 at the last step, so two states differing only in it have hashes
        // exactly 1 apart.
        AddHashInt(state, mResetPrimaryView ? 1 : 0);
        return state[0];
    }

    @Override
    public String toString() {
        return "AutomationSetupSuccessViewState{"
            + "mTitle=" + mTitle
            + ",mBody=" + mBody
            + ",mImageId=" + mImageId
            + ",mButtonTextId=" + mButtonTextId
            + ",mResetPrimaryView=" + mResetPrimaryView
            + "}";
    }

    private static void AddHashInt(int[] state, int hash) {
        state[0] = 31 * state[0] + hash;
    }

}
