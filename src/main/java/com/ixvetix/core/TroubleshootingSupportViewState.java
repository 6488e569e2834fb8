/*
 * Value object holding the text and settings for a troubleshooting support view: a configuration
 * string, an image name, header and info text, two optional button titles and an optional customer
 * care phone number. Every field is final and set once in the constructor, and the getters only
 * return them. equals and hashCode cover every field in the same order, treating the first four as
 * required and the last three as nullable. toString lists every field by name.
 */
package com.ixvetix.core;

public final class TroubleshootingSupportViewState {
    /**
     * Public configuration string constants; the constructor does not check that its configuration
     * argument matches either one.
     */
    public static final String LOADING_CONFIGURATION = "loading";
    public static final String READY_CONFIGURATION = "ready";
    final String mConfiguration;
    final String mCustomerCarePhone;
    final String mHeaderText;
    final String mImageName;
    final String mInfoText;
    final String mPrimaryButtonTitle;
    final String mSecondaryButtonTitle;

    /**
     * configuration, imageName, headerText and infoText must be non-null because equals and
     * hashCode call methods on them; the button titles and the phone may be null.
     */
    public TroubleshootingSupportViewState(String configuration, String imageName, String headerText, String infoText, String primaryButtonTitle, String secondaryButtonTitle, String customerCarePhone) {
        this.mConfiguration = configuration;
        this.mImageName = imageName;
        this.mHeaderText = headerText;
        this.mInfoText = infoText;
        this.mPrimaryButtonTitle = primaryButtonTitle;
        this.mSecondaryButtonTitle = secondaryButtonTitle;
        this.mCustomerCarePhone = customerCarePhone;
    }

    public String getConfiguration() {
        return this.mConfiguration;
    }

    public String getImageName() {
        return this.mImageName;
    }

    public String getHeaderText() {
        return this.mHeaderText;
    }

    public String getInfoText() {
        return this.mInfoText;
    }

    public String getPrimaryButtonTitle() {
        return this.mPrimaryButtonTitle;
    }

    public String getSecondaryButtonTitle() {
        return this.mSecondaryButtonTitle;
    }

    public String getCustomerCarePhone() {
        return this.mCustomerCarePhone;
    }

    @Override // java.lang.Object
    public boolean equals(Object that) {
        if (!(that instanceof TroubleshootingSupportViewState)) {
            return false;
        }
        TroubleshootingSupportViewState o = (TroubleshootingSupportViewState) that;
        // Required fields are compared with equals directly; each nullable one matches only when
        // both sides are null or both hold equal strings, so a null title never equals a non-null
        // one.
        return this.mConfiguration.equals(o.mConfiguration) && this.mImageName.equals(o.mImageName) && this.mHeaderText.equals(o.mHeaderText) && this.mInfoText.equals(o.mInfoText) && ((this.mPrimaryButtonTitle == null && o.mPrimaryButtonTitle == null) || (this.mPrimaryButtonTitle != null && this.mPrimaryButtonTitle.equals(o.mPrimaryButtonTitle))) && (((this.mSecondaryButtonTitle == null && o.mSecondaryButtonTitle == null) || (this.mSecondaryButtonTitle != null && this.mSecondaryButtonTitle.equals(o.mSecondaryButtonTitle))) && ((this.mCustomerCarePhone == null && o.mCustomerCarePhone == null) || (this.mCustomerCarePhone != null && this.mCustomerCarePhone.equals(o.mCustomerCarePhone))));
    }

    @Override // java.lang.Object
    public int hashCode() {
        int hashCode = (17 * 31) + this.mConfiguration.hashCode();
        int hashCode2 = (hashCode * 31) + this.mImageName.hashCode();
        int hashCode3 = (hashCode2 * 31) + this.mHeaderText.hashCode();
        // i holds the phone's contribution and stays 0 when the phone is null, the same 0 used for
        // the null titles.
        int i = 0;
        int hashCode4 = (hashCode3 * 31) + this.mInfoText.hashCode();
        int hashCode5 = hashCode4 * 31;
        int hashCode6 = this.mPrimaryButtonTitle != null ? this.mPrimaryButtonTitle.hashCode() : 0;
        // The primary title hash is added before multiplying, which keeps the usual order: each
        // step is previous * 31 + field hash, with null fields adding 0.
        int hashCode7 = (hashCode6 + hashCode5) * 31;
        String secondaryButtonTitle = this.mSecondaryButtonTitle;
        int hashCode8 = hashCode7 + (secondaryButtonTitle != null ? secondaryButtonTitle.hashCode() : 0);
        int hashCode9 = hashCode8 * 31;
        String customerCarePhone = this.mCustomerCarePhone;
        if (customerCarePhone != null) {
            i = customerCarePhone.hashCode();
        }
        return hashCode9 + i;
    }

    @Override // java.lang.Object
    public String toString() {
        return "TroubleshootingSupportViewState{mConfiguration=" + this.mConfiguration + ",mImageName=" + this.mImageName + ",mHeaderText=" + this.mHeaderText + ",mInfoText=" + this.mInfoText + ",mPrimaryButtonTitle=" + this.mPrimaryButtonTitle + ",mSecondaryButtonTitle=" + this.mSecondaryButtonTitle + ",mCustomerCarePhone=" + this.mCustomerCarePhone + "}";
    }
}
