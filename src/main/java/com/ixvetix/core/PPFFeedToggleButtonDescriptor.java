/*
 * Immutable description of a toggle button: a title, an image ResourceDescriptor and an action
 * state, with value-based equals, hashCode and toString.
 */
package com.ixvetix.core;

public final class PPFFeedToggleButtonDescriptor {
    
    final String mTitle;
    
    final ResourceDescriptor mImageDescriptor;
    
    final ToggleButtonAvailableActionState mActionState;

    public PPFFeedToggleButtonDescriptor(
        String title,
        ResourceDescriptor imageDescriptor,
        ToggleButtonAvailableActionState actionState) {
        this.mTitle = title;
        this.mImageDescriptor = imageDescriptor;
        this.mActionState = actionState;
    }

    public String getTitle() {
        return mTitle;
    }

    public ResourceDescriptor getImageDescriptor() {
        return mImageDescriptor;
    }

    public ToggleButtonAvailableActionState getActionState() {
        return mActionState;
    }

    @Override
    public boolean equals(Object o) {
        if(!(o instanceof PPFFeedToggleButtonDescriptor))
            return false;

        PPFFeedToggleButtonDescriptor other = (PPFFeedToggleButtonDescriptor) o;

        // The title and image descriptor are compared with equals and the action state by
        // reference; none of the three may be null, since each is dereferenced here or in
        // hashCode.
        return this.mTitle.equals(other.mTitle) &&
                this.mImageDescriptor.equals(other.mImageDescriptor) &&
                this.mActionState == other.mActionState;
    }

    @Override
    public int hashCode() {
        // Starts at 17 and folds in the title, image descriptor and action state hashes with a
        // factor of 31, matching the fields that equals uses.
        int __hash_result = 17;
        __hash_result = 31 * __hash_result + mTitle.hashCode();
        __hash_result = 31 * __hash_result + mImageDescriptor.hashCode();
        __hash_result = 31 * __hash_result + mActionState.hashCode();
        return __hash_result;
    }

    @Override
    public String toString() {
        return "PPFFeedToggleButtonDescriptor{" +
            "mTitle=" + mTitle +
            "," + "mImageDescriptor=" + mImageDescriptor +
            "," + "mActionState=" + mActionState +
            "}";
    }
}
