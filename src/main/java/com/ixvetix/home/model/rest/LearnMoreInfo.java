package com.ixvetix.home.model.rest;

/**
 * Links of the Sitecore "learn more" content.
 */
public class LearnMoreInfo {
    public String appRobotCompatibility;
}
