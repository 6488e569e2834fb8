/*
 * Holds an optional id and content pair, both null by default.
 */
package com.ixvetix.home.model.rest

data class RobotErrorHelpContent(
    @JvmField var id: String? = null,
    @JvmField var content: String? = null,
)
