package com.ixvetix.common.logging

/** The app-wide logger: [IRobotLogger] with the tags as they are given. */
class GlobalLogger : ScopedLogger(null)
