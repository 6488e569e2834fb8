package com.ixvetix.home.model.rest;

/**
 * The customer care service's answer on an app version's new features.
 */
public class NewFeatureInfo {
}
