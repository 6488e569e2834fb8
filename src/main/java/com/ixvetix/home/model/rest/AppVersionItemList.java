package com.ixvetix.home.model.rest;

/**
 * The latest app version per platform.
 */
public class AppVersionItemList {
    public AppVersionItem android;

    public static class AppVersionItem {
        public String version;
        public int priority;
    }
}
