/*
 * Holds one set of dock update values as a mutable bean: a track and a version string plus three
 * Integer settings, each read and written only through its plain getter and setter, with no checks
 * on the values.
 */
package com.ixvetix.home.model.rest;

public class DockUpdateValue {
    private String track;
    private String version;
    /**
     * The three numeric fields are boxed Integers, so each stays null until set, and a caller
     * unboxing one into an int must check for null first.
     */
    private Integer otaPriority;
    private Integer provisioningPriority;
    private Integer expectedInstallationTime;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public Integer getProvisioningPriority() {
        return provisioningPriority;
    }

    public void setProvisioningPriority(Integer provisioningPriority) {
        this.provisioningPriority = provisioningPriority;
    }

    public Integer getOtaPriority() {
        return otaPriority;
    }

    public void setOtaPriority(Integer otaPriority) {
        this.otaPriority = otaPriority;
    }


    public String getTrack() {
        return track;
    }

    public void setTrack(String track) {
        this.track = track;
    }

    public Integer getExpectedInstallationTime() {
        return expectedInstallationTime;
    }

    public void setExpectedInstallationTime(Integer expectedInstallationTime) {
        this.expectedInstallationTime = expectedInstallationTime;
    }
}
