package com.ixvetix.irobotdata.foundation.config.interfaces

/**
 * A version as major.minor.patch.
 */
data class SemanticVersion(val major: Int, val minor: Int, val patch: Int)
