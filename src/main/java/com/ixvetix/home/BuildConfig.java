package com.ixvetix.home;

/**
 * Build facts of the app. The build type is "release", the one IRUtils.isDebugBuild fixes too.
 */
public final class BuildConfig {
    public static final String BUILD_TYPE = "release";
}
