/*
 * Holds one firmware release entry as plain private fields, each with a getter and setter pair, so
 * it can be filled from the answer or built in code. Nothing is checked or derived: every getter
 * returns what its setter last stored, null included.
 */
package com.ixvetix.home.model.rest;

/**
 * One firmware entry of the V2 firmware update answer; each field stays null until the answer
 * sets it.
 */
public class FirmwareUpdateItemValueV2 {
    private String version;
    private String notes;
    private String releaseDate;
    private String downloadUrl;
    private String metapackageUrl;
    private String deploymentMetapackage;
    /**
     * A boxed Integer, so an absent priority reads as null here, while the int priority of
     * FirmwareUpdateItemValue reads as 0; unboxing this one to int throws when it is null.
     */
    private Integer otaPriority;
    /**
     * Boxed like otaPriority, so both expected times are null when the answer leaves them out.
     */
    private Integer expectedDownloadTime;
    private Integer expectedInstallationTime;

    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }
    public String getNotes() { return notes; }
    public void setNotes(String notes) { this.notes = notes; }
    public String getReleaseDate() { return releaseDate; }
    public void setReleaseDate(String releaseDate) { this.releaseDate = releaseDate; }
    public String getDownloadUrl() { return downloadUrl; }
    public void setDownloadUrl(String downloadUrl) { this.downloadUrl = downloadUrl; }
    public String getMetapackageUrl() { return metapackageUrl; }
    public void setMetapackageUrl(String metapackageUrl) { this.metapackageUrl = metapackageUrl; }
    public String getDeploymentMetapackage() { return deploymentMetapackage; }
    public void setDeploymentMetapackage(String deploymentMetapackage) { this.deploymentMetapackage = deploymentMetapackage; }
    public Integer getOtaPriority() { return otaPriority; }
    public void setOtaPriority(Integer otaPriority) { this.otaPriority = otaPriority; }
    public Integer getExpectedDownloadTime() { return expectedDownloadTime; }
    public void setExpectedDownloadTime(Integer expectedDownloadTime) { this.expectedDownloadTime = expectedDownloadTime; }
    public Integer getExpectedInstallationTime() { return expectedInstallationTime; }
    public void setExpectedInstallationTime(Integer expectedInstallationTime) { this.expectedInstallationTime = expectedInstallationTime; }
}
