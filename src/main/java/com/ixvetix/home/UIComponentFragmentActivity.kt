/*
 * Hosts one UI component in a fragment container, taking the component type, asset id and flow id
 * from required intent extras and an optional done payload. The registry builds the component. If
 * it offers a fragment, a FlowNavigationController is attached to the container. With the restart
 * flag set, a fresh component is stored and started with this activity as its context. Otherwise
 * the fragment starts a flow, and this activity listens for fragment destruction so it can close
 * once the stack empties.
 */
package com.ixvetix.home

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.ixvetix.common.ui.navigation.stack.FlowNavigationController
import com.ixvetix.common.ui.navigation.stack.OnBackPressed
import com.ixvetix.core.platform.base.IRobotBaseActivity
import com.ixvetix.core.platform.component.BaseUIComponent
import com.ixvetix.home.component.CommonUIComponentRegistry

class UIComponentFragmentActivity : IRobotBaseActivity(), FlowNavigationController.FlowFragmentLifecycleEventListener {

    private var uiComponent: BaseUIComponent? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ui_component_fragment)
        val componentId = getRequiredStringFromIntent("UI_COMPONENT_TYPE")
        val assetId = getRequiredStringFromIntent("ASSET_ID")
        val flowId = getRequiredStringFromIntent("FLOW_ID")
        val payload = intent.getStringExtra("UI_COMPONENT_DONE_PAYLOAD")
        val reStartIt = intent.getBooleanExtra("ui_component_restart", false)
        // A missing payload is passed as an empty string. This instance is used only to obtain the
        // fragment. With the restart flag, a second instance is created below.
        val uiComponent = CommonUIComponentRegistry.getInstance().createComponent(arrayListOf(assetId), componentId, payload?:"")
        uiComponent.getFragment()?.let { fragment ->
            navigator = FlowNavigationController(this, supportFragmentManager, R.id.fragmentContainer)
            if(reStartIt){
                this.uiComponent = CommonUIComponentRegistry.getInstance().createComponent(arrayListOf(assetId), componentId, payload?:"")
                // Only this branch sets the field, so onDestroy finishes a component only when the
                // activity was opened with the restart flag.
                this.uiComponent?.start(this)
            } else {
                navigator?.subscribeFragmentLifecycleEventListener(this)
                navigator?.startFlow(fragment, flowId)
            }
        }
        suppressEdgeToEdgeDisplaying()
    }

    override fun onDestroy() {
        super.onDestroy()
        uiComponent?.finish()
    }

    override fun onFragmentDestroyed(fragment: Fragment) {
        // The activity closes once the last fragment of the flow has been destroyed.
        if(navigator?.stackCount == 0 ) {
            finish()
        }
    }

    override fun onBackPressed() {
        // The return inside apply leaves onBackPressed. apply returns the navigator itself, so the
        // elvis finish runs only when navigator is null.
        navigator?.apply{
            val currentFragment = peekFragment()
            if   (currentFragment is OnBackPressed && currentFragment.onBackPressed())   {
                return
            } else if (!popScreen()) {
                finish()
            }
        } ?: finish()
    }

    override fun getRequiredStringFromIntent(name: String): String {
        // A missing extra throws AssertionError, so onCreate fails for a launch that lacks any of
        // the three required ids.
        return intent.getStringExtra(name) ?: throw AssertionError("$name required")
    }

}
