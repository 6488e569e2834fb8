/*
 * A value holder for the help content of one sku: guided tour pages, fifteen link and contact
 * strings, a map of help links keyed by string, seven question lists for the help sections, and
 * the sku string. The constructor stores every argument by reference, and each getter hands back
 * the stored object unchanged. The equals, hashCode and toString methods all walk the fields in
 * the same declaration order. The fifteen strings may be null, but the list, map and sku fields
 * must be non-null, because equals and hashCode call methods on them directly.
 */
package com.ixvetix.core;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Immutable class that encapsulates info about a help content.
 */
public final class HelpContentInfo {

    /**
     * Ordered pages, compared with List.equals, so two instances match only if the pages are equal
     * element by element in the same order.
     */
    final ArrayList<GuidedTourInfo> mGuidedTourPages;
    /**
     * First of fifteen nullable strings, ending with mPrimeCustomerCareWeb, that equals and
     * hashCode treat explicitly: null matches only null and hashes as 0.
     */
    final String mWarranty;
    final String mOwnersManual;
    final String mInteractiveOwnersManual;
    final String mQuickStart;
    final String mSafetyGuide;
    final String mStoreUrl;
    final String mCustomerCarePhone;
    final String mCustomerCareEmail;
    final String mCustomerCareWeb;
    final String mSelectSubscriberCarePhone;
    final String mSelectSubscriberCareEmail;
    final String mStandbyModeLink;
    final String mMyServicePlansUrl;
    final String mPrimeStoreUrl;
    final String mPrimeCustomerCareWeb;

    /**
     * Help links keyed by string; HashMap.equals compares entry sets, so insertion order does not
     * affect equality or the hash.
     */
    final HashMap<String, String> mRobotErrorHelpLinks;

    /**
     * One of seven question lists, one per help section; each is compared in order, element by
     * element, and must be non-null for equals and hashCode.
     */
    final ArrayList<CommonHelpQuestion> mCommonQuestions;

    final ArrayList<CommonHelpQuestion> mGettingStarted;

    final ArrayList<CommonHelpQuestion> mPreparingHome;

    final ArrayList<CommonHelpQuestion> mHowRobotWorks;

    final ArrayList<CommonHelpQuestion> mVoiceAssistance;

    final ArrayList<CommonHelpQuestion> mTroubleshooting;

    final ArrayList<CommonHelpQuestion> mCareAndMaintenance;

    /**
     * Unlike the fifteen strings above, the sku has no null guard in equals, hashCode or
     * toString's neighbours, so a null sku makes equals and hashCode throw NullPointerException.
     */
    final String mSku;

    /**
     * Takes twenty-five arguments in field order with no validation or copying; many are adjacent
     * Strings, so swapping two of them compiles silently and only shows up as wrong content.
     */
    public HelpContentInfo(ArrayList<GuidedTourInfo> guidedTourPages, String warranty,
            String ownersManual, String interactiveOwnersManual, String quickStart, String safetyGuide, String storeUrl,
            String customerCarePhone, String customerCareEmail, String customerCareWeb,
            String selectSubscriberCarePhone, String selectSubscriberCareEmail,
            String standbyModeLink, String myServicePlansUrl, String primeStoreUrl,
            String primeCustomerCareWeb,
            HashMap<String, String> robotErrorHelpLinks,
            ArrayList<CommonHelpQuestion> commonQuestions,
            ArrayList<CommonHelpQuestion> gettingStarted,
            ArrayList<CommonHelpQuestion> preparingHome,
            ArrayList<CommonHelpQuestion> howRobotWorks,
            ArrayList<CommonHelpQuestion> voiceAssistance,
            ArrayList<CommonHelpQuestion> troubleshooting,
            ArrayList<CommonHelpQuestion> careAndMaintenance,
            String sku) {

        // Each assignment keeps the caller's reference, so any later change the caller makes to a
        // passed list or map is visible through this object and changes its equals and hashCode
        // results.
        this.mGuidedTourPages = guidedTourPages;
        this.mWarranty = warranty;
        this.mOwnersManual = ownersManual;
        this.mInteractiveOwnersManual = interactiveOwnersManual;
        this.mQuickStart = quickStart;
        this.mSafetyGuide = safetyGuide;
        this.mStoreUrl = storeUrl;
        this.mCustomerCarePhone = customerCarePhone;
        this.mCustomerCareEmail =customerCareEmail;
        this.mCustomerCareWeb = customerCareWeb;
        this.mSelectSubscriberCarePhone = selectSubscriberCarePhone;
        this.mSelectSubscriberCareEmail = selectSubscriberCareEmail;
        this.mStandbyModeLink = standbyModeLink;
        this.mMyServicePlansUrl = myServicePlansUrl;
        this.mPrimeStoreUrl = primeStoreUrl;
        this.mPrimeCustomerCareWeb = primeCustomerCareWeb;
        this.mRobotErrorHelpLinks = robotErrorHelpLinks;
        this.mCommonQuestions = commonQuestions;
        this.mGettingStarted = gettingStarted;
        this.mPreparingHome = preparingHome;
        this.mHowRobotWorks = howRobotWorks;
        this.mVoiceAssistance = voiceAssistance;
        this.mTroubleshooting = troubleshooting;
        this.mCareAndMaintenance = careAndMaintenance;
        this.mSku = sku;

    }

    /**
     * Returns the stored list itself; edits made through it change this instance as well.
     */
    public ArrayList<GuidedTourInfo> getGuidedTourPages() { return mGuidedTourPages; }

    public String getWarranty() { return mWarranty; }

    public String getOwnersManual() { return mOwnersManual; }

    public String getInteractiveOwnersManual() { return mInteractiveOwnersManual; }

    public String getQuickStart() { return mQuickStart; }

    public String getSafetyGuide() { return mSafetyGuide; }

    /**
     * These link and contact getters may return null when null was passed to the constructor.
     */
    public String getStoreUrl() { return mStoreUrl; }
    public String getCustomerCarePhone() { return mCustomerCarePhone; }
    public String getCustomerCareEmail() { return mCustomerCareEmail; }
    public String getCustomerCareWeb() { return mCustomerCareWeb; }
    public String getSelectSubscriberCarePhone() { return mSelectSubscriberCarePhone; }
    public String getSelectSubscriberCareEmail() { return mSelectSubscriberCareEmail; }

    public String getStandbyModeLink() { return mStandbyModeLink; }
    public String getMyServicePlansUrl() { return mMyServicePlansUrl; }
    public String getPrimeStoreUrl() { return mPrimeStoreUrl; }
    public String getPrimeCustomerCareWeb() { return mPrimeCustomerCareWeb; }

    /**
     * The returned map is the stored instance, so a caller adding an entry alters equality and the
     * hash of this object.
     */
    public HashMap<String, String> getRobotErrorHelpLinks() { return mRobotErrorHelpLinks; }


    public ArrayList<CommonHelpQuestion> getCommonQuestions() { return mCommonQuestions; }
    public ArrayList<CommonHelpQuestion> getGettingStarted() { return mGettingStarted; }
    public ArrayList<CommonHelpQuestion> getPreparingHome() { return mPreparingHome; }
    public ArrayList<CommonHelpQuestion> getHowRobotWorks() { return mHowRobotWorks; }
    public ArrayList<CommonHelpQuestion> getVoiceAssistance() { return mVoiceAssistance; }
    public ArrayList<CommonHelpQuestion> getTroubleshooting() { return mTroubleshooting; }
    public ArrayList<CommonHelpQuestion> getCareAndMaintenance() { return mCareAndMaintenance; }

    public String getSku() { return mSku; }

    /**
     * Compares every field in declaration order and returns false at the first mismatch, so cheap
     * string checks are interleaved with list and map comparisons rather than done first.
     */
    @Override
    public boolean equals(Object obj) {
        // A null argument fails instanceof and returns false; since the class is final, instanceof
        // also excludes any subtype.
        if (!(obj instanceof HelpContentInfo)) {
            return false;
        }

        HelpContentInfo other = (HelpContentInfo) obj;
        // Throws NullPointerException if this instance's page list is null; a null list in other
        // just yields false.
        if (!mGuidedTourPages.equals(other.mGuidedTourPages)) {
            return false;
        }

        // Null-safe pattern repeated for each string: both null passes, one null fails, otherwise
        // String.equals decides; for example null against "x" fails via the first clause and "x"
        // against null fails via the second.
        if ((mWarranty == null && other.mWarranty != null)
                || (mWarranty != null && !mWarranty.equals(other.mWarranty))) {
            return false;
        }

        if ((mOwnersManual == null && other.mOwnersManual != null)
                || (mOwnersManual != null && !mOwnersManual.equals(other.mOwnersManual))) {
            return false;
        }

        if ((mInteractiveOwnersManual == null && other.mInteractiveOwnersManual != null)
            || (mInteractiveOwnersManual != null && !mInteractiveOwnersManual.equals(other.mInteractiveOwnersManual)))
        {
            return false;
        }

        if ((mQuickStart == null && other.mQuickStart != null)
                || (mQuickStart != null && !mQuickStart.equals(other.mQuickStart))) {
            return false;
        }

        if ((mSafetyGuide == null && other.mSafetyGuide != null)
                || (mSafetyGuide != null && !mSafetyGuide.equals(other.mSafetyGuide))) {
            return false;
        }

        if ((mStoreUrl == null && other.mStoreUrl != null)
                || (mStoreUrl != null && !mStoreUrl.equals(other.mStoreUrl))) {
            return false;
        }
        if ((mCustomerCarePhone == null && other.mCustomerCarePhone != null)
                || (mCustomerCarePhone != null && !mCustomerCarePhone.equals(other.mCustomerCarePhone))) {
            return false;
        }
        if ((mCustomerCareEmail == null && other.mCustomerCareEmail != null)
                || (mCustomerCareEmail != null && !mCustomerCareEmail.equals(other.mCustomerCareEmail))) {
            return false;
        }
        if ((mCustomerCareWeb == null && other.mCustomerCareWeb != null)
                || (mCustomerCareWeb != null && !mCustomerCareWeb.equals(other.mCustomerCareWeb))) {
            return false;
        }
        if ((mSelectSubscriberCarePhone == null && other.mSelectSubscriberCarePhone != null)
                || (mSelectSubscriberCarePhone != null && !mSelectSubscriberCarePhone.equals(other.mSelectSubscriberCarePhone))) {
            return false;
        }
        if ((mSelectSubscriberCareEmail == null && other.mSelectSubscriberCareEmail != null)
                || (mSelectSubscriberCareEmail != null && !mSelectSubscriberCareEmail.equals(other.mSelectSubscriberCareEmail))) {
            return false;
        }
        if ((mStandbyModeLink == null && other.mStandbyModeLink != null)
                || (mStandbyModeLink != null && !mStandbyModeLink.equals(other.mStandbyModeLink))) {
            return false;
        }
        if ((mMyServicePlansUrl == null && other.mMyServicePlansUrl != null)
                || (mMyServicePlansUrl != null && !mMyServicePlansUrl.equals(other.mMyServicePlansUrl))) {
            return false;
        }
        if ((mPrimeStoreUrl == null && other.mPrimeStoreUrl != null)
                || (mPrimeStoreUrl != null && !mPrimeStoreUrl.equals(other.mPrimeStoreUrl))) {
            return false;
        }
        if ((mPrimeCustomerCareWeb == null && other.mPrimeCustomerCareWeb != null)
                || (mPrimeCustomerCareWeb != null && !mPrimeCustomerCareWeb.equals(other.mPrimeCustomerCareWeb))) {
            return false;
        }

        // From here on the fields are compared without null guards on this side, matching the
        // non-null requirement for collections and sku.
        if (!mRobotErrorHelpLinks.equals(other.mRobotErrorHelpLinks)) {
            return false;
        }

        if (!mCommonQuestions.equals(other.mCommonQuestions)) {
            return false;
        }

        if (!mGettingStarted.equals(other.mGettingStarted)) {
            return false;
        }

        if (!mPreparingHome.equals(other.mPreparingHome)) {
            return false;
        }

        if (!mHowRobotWorks.equals(other.mHowRobotWorks)) {
            return false;
        }

        if (!mVoiceAssistance.equals(other.mVoiceAssistance)) {
            return false;
        }

        if (!mTroubleshooting.equals(other.mTroubleshooting)) {
            return false;
        }

        if (!mCareAndMaintenance.equals(other.mCareAndMaintenance)) {
            return false;
        }

        // Last check; reaching the return below means all twenty-five fields matched.
        if (!mSku.equals(other.mSku)) {
            return false;
        }

        return true;
    }

    /**
     * Combines the same twenty-five fields as equals, so equal instances always produce equal
     * hashes.
     */
    @Override
    public int hashCode() {
        // Starts from 17 and folds each field as hash = 31 * hash + fieldHash; after the first
        // field the value is 527 plus the page list's hash, and int overflow simply wraps.
        int hash = 17;
        hash = 31 * hash + mGuidedTourPages.hashCode();
        // Null strings contribute 0, which keeps the hash consistent with equals treating two
        // nulls as equal.
        hash = 31 * hash + (mWarranty == null ? 0 : mWarranty.hashCode());
        hash = 31 * hash + (mOwnersManual == null ? 0 : mOwnersManual.hashCode());
        hash = 31 * hash + (mInteractiveOwnersManual == null ? 0 : mInteractiveOwnersManual.hashCode());
        hash = 31 * hash + (mQuickStart == null ? 0 : mQuickStart.hashCode());
        hash = 31 * hash + (mSafetyGuide == null ? 0 : mSafetyGuide.hashCode());
        hash = 31 * hash + (mStoreUrl == null ? 0 : mStoreUrl.hashCode());
        hash = 31 * hash + (mCustomerCarePhone == null ? 0 : mCustomerCarePhone.hashCode());
        hash = 31 * hash + (mCustomerCareEmail == null ? 0 : mCustomerCareEmail.hashCode());
        hash = 31 * hash + (mCustomerCareWeb == null ? 0 : mCustomerCareWeb.hashCode());
        hash = 31 * hash + (mSelectSubscriberCarePhone == null ? 0 : mSelectSubscriberCarePhone.hashCode());
        hash = 31 * hash + (mSelectSubscriberCareEmail == null ? 0 : mSelectSubscriberCareEmail.hashCode());
        hash = 31 * hash + (mStandbyModeLink == null ? 0 : mStandbyModeLink.hashCode());
        hash = 31 * hash + (mMyServicePlansUrl == null ? 0 : mMyServicePlansUrl.hashCode());
        hash = 31 * hash + (mPrimeStoreUrl == null ? 0 : mPrimeStoreUrl.hashCode());
        hash = 31 * hash + (mPrimeCustomerCareWeb == null ? 0 : mPrimeCustomerCareWeb.hashCode());

        // Map and list hashes come from their standard implementations, which depend on the
        // contents of the entries and elements.
        hash = 31 * hash + mRobotErrorHelpLinks.hashCode();

        hash = 31 * hash + mCommonQuestions.hashCode();

        hash = 31 * hash + mGettingStarted.hashCode();

        hash = 31 * hash + mPreparingHome.hashCode();

        hash = 31 * hash + mHowRobotWorks.hashCode();

        hash = 31 * hash + mVoiceAssistance.hashCode();

        hash = 31 * hash + mTroubleshooting.hashCode();

        hash = 31 * hash + mCareAndMaintenance.hashCode();

        // Dereferenced directly, so a null sku throws here just as it does in equals.
        hash = 31 * hash + mSku.hashCode();

        return hash;
    }

    /**
     * Builds a single-line dump of all fields in declaration order for logging or debugging.
     */
    @Override
    public String toString() {
        // Prefixes with the simple class name, giving output that starts
        // "HelpContentInfo{mGuidedTourPages=".
        final StringBuilder sb = new StringBuilder(this.getClass().getSimpleName());
        // StringBuilder.append writes "null" for null fields, and lists and maps render through
        // their own toString methods.
        sb.append("{mGuidedTourPages=").append(mGuidedTourPages);
        sb.append(",mWarranty=").append(mWarranty);
        sb.append(",mOwnersManual=").append(mOwnersManual);
        sb.append(",mInteractiveOwnersManual=").append(mInteractiveOwnersManual);
        sb.append(",mQuickStart=").append(mQuickStart);
        sb.append(",mSafetyGuide=").append(mSafetyGuide);
        sb.append(",mStoreUrl=").append(mStoreUrl);
        sb.append(",mCustomerCarePhone=").append(mCustomerCarePhone);
        sb.append(",mCustomerCareEmail=").append(mCustomerCareEmail);
        sb.append(",mCustomerCareWeb=").append(mCustomerCareWeb);
        sb.append(",mSelectSubscriberCarePhone=").append(mSelectSubscriberCarePhone);
        sb.append(",mSelectSubscriberCareEmail=").append(mSelectSubscriberCareEmail);
        sb.append(",mStandbyModeLink=").append(mStandbyModeLink);
        sb.append(",mMyServicePlansUrl=").append(mMyServicePlansUrl);
        sb.append(",mPrimeStoreUrl=").append(mPrimeStoreUrl);
        sb.append(",mPrimeCustomerCareWeb=").append(mPrimeCustomerCareWeb);
        sb.append(",mRobotErrorHelpLinks=").append(mRobotErrorHelpLinks);
        sb.append(",mCommonQuestions=").append(mCommonQuestions);
        sb.append(",mGettingStarted=").append(mGettingStarted);
        sb.append(",mPreparingHome=").append(mPreparingHome);
        sb.append(",mHowRobotWorks=").append(mHowRobotWorks);
        sb.append(",mVoiceAssistance=").append(mVoiceAssistance);
        sb.append(",mTroubleshooting=").append(mTroubleshooting);
        sb.append(",mCareAndMaintenance=").append(mCareAndMaintenance);
        sb.append(",mSku=").append(mSku);
        sb.append("}");
        return sb.toString();
    }
}
