package com.ixvetix.home.model.rest;

/**
 * One firmware entry of the firmware update answer; each field stays null until the answer sets
 * it, but priority, which is 0 then.
 */
public class FirmwareUpdateItemValue {
    private String version;
    private String notes;
    private String releaseDate;
    private String downloadUrl;
    private String deploymentMetapackage;
    private int priority;
    private Integer expectedDownloadTime;
    private Integer expectedInstallationTime;

    public String getVersion() { return version; }
    public String getNotes() { return notes; }
    public String getReleaseDate() { return releaseDate; }
    public String getDownloadUrl() { return downloadUrl; }
    public String getDeploymentMetapackage() { return deploymentMetapackage; }
    public int getPriority() { return priority; }
    public Integer getExpectedDownloadTime() { return expectedDownloadTime; }
    public Integer getExpectedInstallationTime() { return expectedInstallationTime; }
}
