/*
 * Value object describing a resource, where type and id are required and playback, view size and
 * background color may be null. equals compares type by reference, id by String.equals, and the
 * three optional fields with null-aware checks that count two nulls as equal. hashCode mirrors
 * this, substituting 0 for a null optional field, so descriptors that are equal also hash alike.
 */
package com.ixvetix.core;

@SuppressWarnings("UnusedDeclaration")
public final class ResourceDescriptor {
    
    /**
     * Must be non-null: hashCode calls mType.hashCode() directly, although equals alone would
     * accept a null through ==.
     */
    final ResourceType mType;

    /**
     * Must be non-null, since both equals and hashCode call methods on it.
     */
    final String mId;

    final PlaybackDescriptor mPlayback;

    final SizeDescriptor mViewSize;

    final String mBackgroundColor;

    public ResourceDescriptor(
            ResourceType type,
            String id,
            PlaybackDescriptor playback,
            SizeDescriptor viewSize,
            String backgroundColor) {
        this.mType = type;
        this.mId = id;
        this.mPlayback = playback;
        this.mViewSize = viewSize;
        this.mBackgroundColor = backgroundColor;
    }

    public ResourceType getType() {
        return mType;
    }

    public String getId() {
        return mId;
    }

    public PlaybackDescriptor getPlayback() {
        return mPlayback;
    }

    public SizeDescriptor getViewSize() {
        return mViewSize;
    }

    public String getBackgroundColor() {
        return mBackgroundColor;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ResourceDescriptor)) {
            return false;
        }
        ResourceDescriptor other = (ResourceDescriptor) obj;

        // Each optional field uses the same two-branch test; when this side is null and the other
        // is not, both branches fail and the result is false. Checks short-circuit, so the first
        // mismatch ends the comparison.
        return this.mType == other.mType && this.mId.equals(other.mId) && ((this.mPlayback == null && other.mPlayback == null) || (this.mPlayback != null && this.mPlayback.equals(other.mPlayback))) && ((this.mViewSize == null && other.mViewSize == null) || (this.mViewSize != null && this.mViewSize.equals(other.mViewSize))) && ((this.mBackgroundColor == null && other.mBackgroundColor == null) || (this.mBackgroundColor != null && this.mBackgroundColor.equals(other.mBackgroundColor)));
    }

    @Override
    public int hashCode() {
        int h = 17;
        h = 31 * h + this.mType.hashCode();

        h = 31 * h + this.mId.hashCode();

        // A null optional field contributes 0, matching equals, which treats two nulls as equal.
        h = 31 * h + (this.mPlayback == null ? 0 : this.mPlayback.hashCode());

        h = 31 * h + (this.mViewSize == null ? 0 : this.mViewSize.hashCode());

        h = 31 * h + (this.mBackgroundColor == null ? 0 : this.mBackgroundColor.hashCode());

        return h;
    }

    @Override
    public String toString() {
        return "ResourceDescriptor{" +
            "mType=" + mType + "," +
            "mId=" + mId + "," +
            "mPlayback=" + mPlayback + "," +
            "mViewSize=" + mViewSize + "," +
            "mBackgroundColor=" + mBackgroundColor + "}";
    }
}
