/*
 * Exposes update state held by native code to Java callers. Getters read statuses, errors,
 * priorities, versions, expected times and dock values, while setters push inputs such as update
 * bytes, a track, a language pack or a preference. UpdateUIServiceData declares that contract. Its
 * nested CppProxy fulfils every method by passing its stored native handle to a matching private
 * native method and returning the result unchanged, so nothing is computed or cached in Java.
 * getStateChangelist reports UpdateUIServiceState constants, many of which share names with
 * getters here. A proxy can only exist with a non-zero handle and is registered with
 * NativeObjectManager.
 */
package com.ixvetix.core;

import com.snapchat.djinni.NativeObjectManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Every member is abstract, so there are no Java-side defaults; CppProxy below supplies each one
 * through a JNI call.
 */
public abstract class UpdateUIServiceData {
    /**
     * Local OTA status and error come from two separate native calls. Nothing in Java pairs them,
     * so a status read and the error read after it need not describe the same moment.
     */
    public abstract LocalOtaStatus getLocalOTAStatus();

    public abstract LocalOtaError getLocalOTAError();

    /**
     * Hands the update bytes to native code in one call. This side checks neither null nor length,
     * and the array reference itself is what crosses into the native method.
     */
    public abstract void setLocalOTAData(byte[] update);

    /**
     * On-demand OTA status, error and the two boolean flags below are separate native reads; the
     * flags are not derived in Java from the status value.
     */
    public abstract OtaUpdateStatus getOnDemandOTAStatus();

    public abstract OnDemandOTAError getOnDemandOTAError();

    public abstract boolean getIsOnDemandOTACompleted();

    public abstract boolean getIsOnDemandOTACommError();

    /**
     * Returns UpdateUIServiceState constants such as LocalOTAStatus or SoftwareVersion, whose
     * names match getters here. Native code decides whether the list is empty, ordered or has
     * repeats, since the proxy returns its result directly.
     */
    public abstract ArrayList<UpdateUIServiceState> getStateChangelist();

    /**
     * Setters take one input and return nothing. This interface has no matching getter for the
     * path type, tracks, language pack, asset info or preference, so those inputs cannot be read
     * back through it.
     */
    public abstract void setOnDemandOTAPathType(OnDemandOTAPathType pathType);

    public abstract ExpeditedOtaStatus getExpeditedOtaStatus();

    public abstract SoftwareUpdateStatus getSoftwareUpdateStatus();

    public abstract SoftwareUpdatePriority getSoftwareUpdatePriority();

    /**
     * Expected download and installation times are plain ints passed through with no unit
     * conversion or range check, so their unit and range come from native code.
     */
    public abstract int getSoftwareUpdateExpectedDownloadTime();

    public abstract int getSoftwareUpdateExpectedInstallationTime();

    /**
     * The version is offered as a SoftwareVersion object and as a String through two native calls.
     * This code does not build one from the other, so keeping them consistent is left to native
     * code.
     */
    public abstract SoftwareVersion getSoftwareVersion();

    public abstract String getSoftwareVersionString();

    public abstract Date getSoftwareVersionUpdateDate();

    public abstract int getAudioVersion();

    public abstract void setPreAwsAssetForUpdate(PMIAssetInfo info);

    public abstract void setTrackForOnDemandOTA(String track);

    /**
     * Returns a boolean computed natively. setTrackForOnDemandOTA above is a separate call, and
     * this class keeps no field linking the two.
     */
    public abstract boolean isTrackUpdateNecessary();

    public abstract void setLanguagePackForOnDemandOTA(RobotLanguagePackV2 pack);

    public abstract OnDemandOTAStartError getOTAStartError();

    public abstract boolean getOTAStartConnectionStateMet();

    public abstract String getTimeOutEventTag();

    /**
     * Firmware availability and the OTA and provisioning priorities have dock counterparts further
     * down that come from their own native methods, so firmware and dock values are independent
     * reads.
     */
    public abstract Availability getFirmwareAvailability();

    public abstract Priority getOTAPriority();

    public abstract Priority getProvisioningPriority();

    public abstract void setTrackToFetchFirmwareStatus(OtaTrack status);

    public abstract void setTrackForOTAUpdate(OtaTrack track);

    public abstract void setPreferenceForOTAUpdate(OtaPreference pref);

    public abstract OtaUpdateStatus getGenericOtaUpdateStatus();

    /**
     * This flag and shouldForceToFetchFirmwareAvailability are the only setter here with a reading
     * counterpart. The class has no field for it, so any stored value lives behind the native
     * handle.
     */
    public abstract void setForceToFetchFirmwareAvailability(boolean value);

    public abstract boolean shouldForceToFetchFirmwareAvailability();

    public abstract Availability getDockAvailability();

    public abstract Priority getDockOTAPriority();

    public abstract Priority getDockProvisioningPriority();

    public abstract String getDockVersion();

    public abstract String getDockTrack();

    public abstract int getDockExpectedInstallationTime();

    public abstract boolean getDockNeedsUpdate();

    /**
     * The class is final and its fields are private and final, so subclassing cannot alter it.
     * Every read and write reaches native code through the handle.
     */
    public static final class CppProxy extends UpdateUIServiceData {
        /**
         * Set once in the constructor and never changed; every native call receives this exact
         * value.
         */
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * Private, so no other Java class can build a proxy. A zero handle is refused with
         * RuntimeException before the field is set or the proxy is registered, so every registered
         * proxy carries a non-zero handle. NativeObjectManager.register receives both the proxy
         * and its handle.
         */
        private CppProxy(long nativeRef) {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        /**
         * Static and taking only the handle, so releasing the native object needs just the long
         * value, not a reachable proxy instance.
         */
        public static native void nativeDestroy(long nativeRef);

        @Override
        public LocalOtaStatus getLocalOTAStatus() {
            // Each override reads this.nativeRef on every call, so all calls on one proxy reach
            // the same native object.
            return native_getLocalOTAStatus(this.nativeRef);
        }

        private native LocalOtaStatus native_getLocalOTAStatus(long _nativeRef);

        @Override
        public LocalOtaError getLocalOTAError() {
            return native_getLocalOTAError(this.nativeRef);
        }

        private native LocalOtaError native_getLocalOTAError(long _nativeRef);

        @Override
        public void setLocalOTAData(byte[] update) {
            // The byte array reference is handed to native code as given; an empty or null array
            // is not filtered here.
            native_setLocalOTAData(this.nativeRef, update);
        }

        private native void native_setLocalOTAData(long _nativeRef, byte[] update);

        @Override
        public OtaUpdateStatus getOnDemandOTAStatus() {
            return native_getOnDemandOTAStatus(this.nativeRef);
        }

        private native OtaUpdateStatus native_getOnDemandOTAStatus(long _nativeRef);

        @Override
        public OnDemandOTAError getOnDemandOTAError() {
            return native_getOnDemandOTAError(this.nativeRef);
        }

        private native OnDemandOTAError native_getOnDemandOTAError(long _nativeRef);

        @Override
        public boolean getIsOnDemandOTACompleted() {
            return native_getIsOnDemandOTACompleted(this.nativeRef);
        }

        private native boolean native_getIsOnDemandOTACompleted(long _nativeRef);

        @Override
        public boolean getIsOnDemandOTACommError() {
            return native_getIsOnDemandOTACommError(this.nativeRef);
        }

        private native boolean native_getIsOnDemandOTACommError(long _nativeRef);

        @Override
        public ArrayList<UpdateUIServiceState> getStateChangelist() {
            // The ArrayList comes straight from the native call. The proxy keeps no reference to
            // it, so a caller's edits do not touch anything the proxy holds.
            return native_getStateChangelist(this.nativeRef);
        }

        private native ArrayList<UpdateUIServiceState> native_getStateChangelist(long _nativeRef);

        @Override
        public void setOnDemandOTAPathType(OnDemandOTAPathType pathType) {
            native_setOnDemandOTAPathType(this.nativeRef, pathType);
        }

        private native void native_setOnDemandOTAPathType(long _nativeRef, OnDemandOTAPathType pathType);

        @Override
        public ExpeditedOtaStatus getExpeditedOtaStatus() {
            return native_getExpeditedOtaStatus(this.nativeRef);
        }

        private native ExpeditedOtaStatus native_getExpeditedOtaStatus(long _nativeRef);

        @Override
        public SoftwareUpdateStatus getSoftwareUpdateStatus() {
            return native_getSoftwareUpdateStatus(this.nativeRef);
        }

        private native SoftwareUpdateStatus native_getSoftwareUpdateStatus(long _nativeRef);

        @Override
        public SoftwareUpdatePriority getSoftwareUpdatePriority() {
            return native_getSoftwareUpdatePriority(this.nativeRef);
        }

        private native SoftwareUpdatePriority native_getSoftwareUpdatePriority(long _nativeRef);

        @Override
        public int getSoftwareUpdateExpectedDownloadTime() {
            return native_getSoftwareUpdateExpectedDownloadTime(this.nativeRef);
        }

        private native int native_getSoftwareUpdateExpectedDownloadTime(long _nativeRef);

        @Override
        public int getSoftwareUpdateExpectedInstallationTime() {
            return native_getSoftwareUpdateExpectedInstallationTime(this.nativeRef);
        }

        private native int native_getSoftwareUpdateExpectedInstallationTime(long _nativeRef);

        @Override
        public SoftwareVersion getSoftwareVersion() {
            return native_getSoftwareVersion(this.nativeRef);
        }

        private native SoftwareVersion native_getSoftwareVersion(long _nativeRef);

        @Override
        public String getSoftwareVersionString() {
            return native_getSoftwareVersionString(this.nativeRef);
        }

        private native String native_getSoftwareVersionString(long _nativeRef);

        @Override
        public Date getSoftwareVersionUpdateDate() {
            return native_getSoftwareVersionUpdateDate(this.nativeRef);
        }

        private native Date native_getSoftwareVersionUpdateDate(long _nativeRef);

        @Override
        public int getAudioVersion() {
            return native_getAudioVersion(this.nativeRef);
        }

        private native int native_getAudioVersion(long _nativeRef);

        @Override
        public void setPreAwsAssetForUpdate(PMIAssetInfo info) {
            native_setPreAwsAssetForUpdate(this.nativeRef, info);
        }

        private native void native_setPreAwsAssetForUpdate(long _nativeRef, PMIAssetInfo info);

        @Override
        public void setTrackForOnDemandOTA(String track) {
            native_setTrackForOnDemandOTA(this.nativeRef, track);
        }

        private native void native_setTrackForOnDemandOTA(long _nativeRef, String track);

        @Override
        public boolean isTrackUpdateNecessary() {
            return native_isTrackUpdateNecessary(this.nativeRef);
        }

        private native boolean native_isTrackUpdateNecessary(long _nativeRef);

        @Override
        public void setLanguagePackForOnDemandOTA(RobotLanguagePackV2 pack) {
            native_setLanguagePackForOnDemandOTA(this.nativeRef, pack);
        }

        private native void native_setLanguagePackForOnDemandOTA(long _nativeRef, RobotLanguagePackV2 pack);

        @Override
        public OnDemandOTAStartError getOTAStartError() {
            return native_getOTAStartError(this.nativeRef);
        }

        private native OnDemandOTAStartError native_getOTAStartError(long _nativeRef);

        @Override
        public boolean getOTAStartConnectionStateMet() {
            return native_getOTAStartConnectionStateMet(this.nativeRef);
        }

        private native boolean native_getOTAStartConnectionStateMet(long _nativeRef);

        @Override
        public String getTimeOutEventTag() {
            return native_getTimeOutEventTag(this.nativeRef);
        }

        private native String native_getTimeOutEventTag(long _nativeRef);

        @Override
        public Availability getFirmwareAvailability() {
            return native_getFirmwareAvailability(this.nativeRef);
        }

        private native Availability native_getFirmwareAvailability(long _nativeRef);

        @Override
        public Priority getOTAPriority() {
            return native_getOTAPriority(this.nativeRef);
        }

        private native Priority native_getOTAPriority(long _nativeRef);

        @Override
        public Priority getProvisioningPriority() {
            return native_getProvisioningPriority(this.nativeRef);
        }

        private native Priority native_getProvisioningPriority(long _nativeRef);

        @Override
        public void setTrackToFetchFirmwareStatus(OtaTrack status) {
            native_setTrackToFetchFirmwareStatus(this.nativeRef, status);
        }

        private native void native_setTrackToFetchFirmwareStatus(long _nativeRef, OtaTrack status);

        @Override
        public void setTrackForOTAUpdate(OtaTrack track) {
            native_setTrackForOTAUpdate(this.nativeRef, track);
        }

        private native void native_setTrackForOTAUpdate(long _nativeRef, OtaTrack track);

        @Override
        public void setPreferenceForOTAUpdate(OtaPreference pref) {
            native_setPreferenceForOTAUpdate(this.nativeRef, pref);
        }

        private native void native_setPreferenceForOTAUpdate(long _nativeRef, OtaPreference pref);

        @Override
        public OtaUpdateStatus getGenericOtaUpdateStatus() {
            return native_getGenericOtaUpdateStatus(this.nativeRef);
        }

        private native OtaUpdateStatus native_getGenericOtaUpdateStatus(long _nativeRef);

        @Override
        public void setForceToFetchFirmwareAvailability(boolean value) {
            native_setForceToFetchFirmwareAvailability(this.nativeRef, value);
        }

        private native void native_setForceToFetchFirmwareAvailability(long _nativeRef, boolean value);

        @Override
        public boolean shouldForceToFetchFirmwareAvailability() {
            return native_shouldForceToFetchFirmwareAvailability(this.nativeRef);
        }

        private native boolean native_shouldForceToFetchFirmwareAvailability(long _nativeRef);

        @Override
        public Availability getDockAvailability() {
            return native_getDockAvailability(this.nativeRef);
        }

        private native Availability native_getDockAvailability(long _nativeRef);

        @Override
        public Priority getDockOTAPriority() {
            return native_getDockOTAPriority(this.nativeRef);
        }

        private native Priority native_getDockOTAPriority(long _nativeRef);

        @Override
        public Priority getDockProvisioningPriority() {
            return native_getDockProvisioningPriority(this.nativeRef);
        }

        private native Priority native_getDockProvisioningPriority(long _nativeRef);

        @Override
        public String getDockVersion() {
            return native_getDockVersion(this.nativeRef);
        }

        private native String native_getDockVersion(long _nativeRef);

        @Override
        public String getDockTrack() {
            return native_getDockTrack(this.nativeRef);
        }

        private native String native_getDockTrack(long _nativeRef);

        @Override
        public int getDockExpectedInstallationTime() {
            // Returns the dock's expected installation time as a raw int from native code, with no
            // conversion. It is read independently of getSoftwareUpdateExpectedInstallationTime.
            return native_getDockExpectedInstallationTime(this.nativeRef);
        }

        private native int native_getDockExpectedInstallationTime(long _nativeRef);

        @Override
        public boolean getDockNeedsUpdate() {
            return native_getDockNeedsUpdate(this.nativeRef);
        }

        private native boolean native_getDockNeedsUpdate(long _nativeRef);
    }
}
