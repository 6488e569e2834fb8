@file:JvmName("ActivityNavigator")

package com.ixvetix.core.platform.base

import android.app.Activity
import com.ixvetix.common.ui.navigation.stack.FlowNavigationController

/** The flow navigator of an activity; null unless it is an IRobotBaseActivity that has one. */
val Activity.navigator: FlowNavigationController?
    get() = (this as? IRobotBaseActivity)?.navigator
