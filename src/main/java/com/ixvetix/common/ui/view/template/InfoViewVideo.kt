/*
 * Holds a video's resource name and whether it loops, which is off by default.
 */
package com.ixvetix.common.ui.view.template

data class InfoViewVideo(val name: String, val loop: Boolean = false)
