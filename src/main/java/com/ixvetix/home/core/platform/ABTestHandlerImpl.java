package com.ixvetix.home.core.platform;

import com.ixvetix.core.ABTestHandler;

/**
 * The app's A/B test source that the start hands to the PlatformManager.
 */
public class ABTestHandlerImpl extends ABTestHandler {
}
