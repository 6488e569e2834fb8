/*
 * Value holder for one toast request: a localized message, a display duration, an optional media
 * resource and the name of the requesting component. Every field is final and set once in the
 * constructor, and the getters only return them. equals, hashCode and toString are written by hand
 * over all four fields, so two requests with the same contents compare equal.
 */
package com.ixvetix.core;

public final class ToastDescriptor {
    final LocalizedStringDescriptor mMessage;
    final ResourceDescriptor mMediaDescriptor;
    final String mRequesterComponent;
    final ToastDuration mDuration;

    public ToastDescriptor(LocalizedStringDescriptor message, ToastDuration duration, ResourceDescriptor mediaDescriptor, String requesterComponent) {
        this.mMessage = message;
        this.mDuration = duration;
        this.mMediaDescriptor = mediaDescriptor;
        this.mRequesterComponent = requesterComponent;
    }

    public LocalizedStringDescriptor getMessage() {
        return this.mMessage;
    }

    public ToastDuration getDuration() {
        return this.mDuration;
    }

    public ResourceDescriptor getMediaDescriptor() {
        return this.mMediaDescriptor;
    }

    public String getRequesterComponent() {
        return this.mRequesterComponent;
    }

    @Override // java.lang.Object
    public boolean equals(Object that) {
        // The class is final, so instanceof works as an exact type check; it is also false for
        // null, so equals(null) returns false.
        if (!(that instanceof ToastDescriptor)) {
            return false;
        }
        ToastDescriptor o = (ToastDescriptor) that;
        // mMessage is dereferenced and mDuration is compared by identity; the media descriptor and
        // requester are compared null-safely, with two nulls counting as equal.
        return this.mMessage.equals(o.mMessage) && this.mDuration == o.mDuration && ((this.mMediaDescriptor == null && o.mMediaDescriptor == null) || (this.mMediaDescriptor != null && this.mMediaDescriptor.equals(o.mMediaDescriptor))) && ((this.mRequesterComponent == null && o.mRequesterComponent == null) || (this.mRequesterComponent != null && this.mRequesterComponent.equals(o.mRequesterComponent)));
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Each step is previous * 31 + field hash, seeded with 17 * 31 = 527; a null optional
        // field adds 0, so with both null the result is ((527 + m) * 31 + d) * 961 for message
        // hash m and duration hash d.
        int hashCode = (17 * 31) + this.mMessage.hashCode();
        int i = (hashCode * 31) + this.mDuration.hashCode();
        ResourceDescriptor resourceDescriptor = this.mMediaDescriptor;
        int hashCode2 = (i * 31) + (resourceDescriptor == null ? 0 : resourceDescriptor.hashCode());
        String requesterComponent = this.mRequesterComponent;
        return (hashCode2 * 31) + (requesterComponent != null ? requesterComponent.hashCode() : 0);
    }

    @Override // java.lang.Object
    public String toString() {
        return "ToastDescriptor{mMessage=" + this.mMessage + ",mDuration=" + this.mDuration + ",mMediaDescriptor=" + this.mMediaDescriptor + ",mRequesterComponent=" + this.mRequesterComponent + "}";
    }
}
