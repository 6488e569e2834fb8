package com.ixvetix.core.platform.base

import android.app.Activity
import com.ixvetix.common.ui.navigation.stack.FlowNavigationController
import com.ixvetix.core.NavigationHandler

/**
 * The flow navigator of an activity; null unless it is an IRobotBaseActivity that has one.
 */
fun Activity.getNavigator(): FlowNavigationController? = (this as? IRobotBaseActivity)?.navigator

/**
 * The coordinators' navigation handler of an activity; null unless it is an IRobotBaseActivity that
 * has one.
 */
fun getNavigationHandler(activity: Activity): NavigationHandler? = (activity as? IRobotBaseActivity)?.navigationHandler

/** The form callers use with the activity as argument. */
@JvmName("getNavigatorOf")
fun getNavigator(activity: Activity): FlowNavigationController? = activity.getNavigator()
