/*
 * Bundles an Int text value, an icon, a click callback and an optional analytics event string into
 * one value.
 */
package com.ixvetix.home.midjob

import com.ixvetix.irobotui.util.ImageResource

/**
 * analyticsEvent may be null, and the generated equals compares the action lambda by identity.
 */
internal data class ButtonData(
    val text: Int,
    val icon: ImageResource,
    val action: () -> Unit,
    val analyticsEvent: String?,
)
