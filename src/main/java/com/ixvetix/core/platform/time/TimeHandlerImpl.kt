package com.ixvetix.core.platform.time

import com.ixvetix.core.TimeHandler

/**
 * The platform's time source that the start hands to the core's TimeService.
 */
class TimeHandlerImpl : TimeHandler()
