/*
 * Holds one row of the connected services list in final fields: a service type, a title, three
 * resource ids and a VoiceAssistantServicesViewModel. The constructor stores them once and getters
 * read them back. equals compares all six fields with null-safe checks, hashCode mixes fields with
 * the common 17 and 31 scheme, and toString builds a debugging text.
 */
package com.ixvetix.core;

/** ConnectedServiceListItem record. */
public final class ConnectedServiceListItem {
    /*package*/ final ConnectedServiceType mServiceType;
    /*package*/ final String mTitle;
    /*package*/ final String mDescriptionId;
    /*package*/ final String mIconId;
    /*package*/ final String mAccessoryImageId;
    /*package*/ final VoiceAssistantServicesViewModel mVoiceAssistantServicesViewModel;

    /**
     * Stores each argument as given, nulls included; nothing is copied or checked.
     */
    public ConnectedServiceListItem(
            ConnectedServiceType serviceType,
            String title,
            String descriptionId,
            String iconId,
            String accessoryImageId,
            VoiceAssistantServicesViewModel voiceAssistantServicesViewModel) {
        this.mServiceType = serviceType;
        this.mTitle = title;
        this.mDescriptionId = descriptionId;
        this.mIconId = iconId;
        this.mAccessoryImageId = accessoryImageId;
        this.mVoiceAssistantServicesViewModel = voiceAssistantServicesViewModel;
    }

    public ConnectedServiceType getServiceType() {
        return mServiceType;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescriptionId() {
        return mDescriptionId;
    }

    public String getIconId() {
        return mIconId;
    }

    public String getAccessoryImageId() {
        return mAccessoryImageId;
    }

    public VoiceAssistantServicesViewModel getVoiceAssistantServicesViewModel() {
        return mVoiceAssistantServicesViewModel;
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false. The class is final, so no
        // subclass can make the comparison one-sided.
        if (!(obj instanceof ConnectedServiceListItem)) {
            return false;
        }
        ConnectedServiceListItem other = (ConnectedServiceListItem) obj;
        // Each field matches when both sides are null or when the left value equals the right one.
        // A null on only one side never matches. The view model is compared through its own
        // equals.
        return ((this.mServiceType == null && other.mServiceType == null) || (this.mServiceType != null && this.mServiceType.equals(other.mServiceType))) &&
                ((this.mTitle == null && other.mTitle == null) || (this.mTitle != null && this.mTitle.equals(other.mTitle))) &&
                ((this.mDescriptionId == null && other.mDescriptionId == null) || (this.mDescriptionId != null && this.mDescriptionId.equals(other.mDescriptionId))) &&
                ((this.mIconId == null && other.mIconId == null) || (this.mIconId != null && this.mIconId.equals(other.mIconId))) &&
                ((this.mAccessoryImageId == null && other.mAccessoryImageId == null) || (this.mAccessoryImageId != null && this.mAccessoryImageId.equals(other.mAccessoryImageId))) &&
                ((this.mVoiceAssistantServicesViewModel == null && other.mVoiceAssistantServicesViewModel == null) || (this.mVoiceAssistantServicesViewModel != null && this.mVoiceAssistantServicesViewModel.equals(other.mVoiceAssistantServicesViewModel)));
    }

    @Override
    public int hashCode() {
        // Starts at 17 and takes service type, title, description id, icon id and view model in
        // turn, multiplying by 31 and adding the field's hash, or 0 for null. With all five null
        // the result is 17 × 31^5 = 486695567; larger values wrap in int arithmetic.
        int hash = 17;
        hash = hash * 31 + (mServiceType == null ? 0 : mServiceType.hashCode());
        hash = hash * 31 + (mTitle == null ? 0 : mTitle.hashCode());
        hash = hash * 31 + (mDescriptionId == null ? 0 : mDescriptionId.hashCode());
        hash = hash * 31 + (mIconId == null ? 0 : mIconId.hashCode());
        hash = hash * 31 + (mVoiceAssistantServicesViewModel == null ? 0 : mVoiceAssistantServicesViewModel.hashCode());
        return hash;
    }

    @Override
    public String toString() {
        return "ConnectedServiceListItem{" +
                "mServiceType=" + mServiceType + "," +
                "mTitle=" + mTitle + "," +
                "mDescriptionId=" + mDescriptionId + "," +
                "mIconId=" + mIconId + "," +
                "mVoiceAssistantServicesViewModel=" + mVoiceAssistantServicesViewModel +
                "}";
    }
}
