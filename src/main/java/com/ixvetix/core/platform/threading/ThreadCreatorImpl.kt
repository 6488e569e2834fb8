package com.ixvetix.core.platform.threading

import com.ixvetix.core.ThreadCreator

/**
 * The platform's thread source that the start hands to Core (Core.setThreadCreator).
 */
class ThreadCreatorImpl : ThreadCreator()
