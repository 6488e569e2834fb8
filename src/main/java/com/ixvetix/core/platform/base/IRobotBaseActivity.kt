package com.ixvetix.core.platform.base

import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.ixvetix.common.ui.navigation.stack.FlowNavigationController

/**
 * Base of the app's activities that show fragment flows: holds the flow navigator the activity
 * sets up, and on request keeps a newly delivered intent as the activity's intent, so the shown
 * fragments read the latest one.
 */
open class IRobotBaseActivity : AppCompatActivity() {

    var navigator: FlowNavigationController? = null

    private var listensToIntent = false

    fun shouldListenToIntent(listen: Boolean) {
        listensToIntent = listen
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (listensToIntent) {
            setIntent(intent)
        }
    }
}

/**
 * The flow navigator of an [IRobotBaseActivity]; null for any other activity.
 */
fun Activity.getNavigator(): FlowNavigationController? = (this as? IRobotBaseActivity)?.navigator

/**
 * [getNavigator] as a property.
 */
@get:JvmName("navigatorOf")
val Activity.navigator: FlowNavigationController?
    get() = getNavigator()
