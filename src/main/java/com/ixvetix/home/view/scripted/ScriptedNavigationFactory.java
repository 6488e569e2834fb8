/*
 * Chooses the scripted navigation controller for a flow by testing whether the item id contains
 * one of several flow name strings. The checks run in a fixed order and the first match wins, so
 * an id containing two of the strings gets the earlier controller. An id that matches none of them
 * gets the base ScriptedNavigationController. The day-1 onboarding, provisioning and
 * troubleshooting controllers also receive the parent id; the others do not.
 */
package com.ixvetix.home.view.scripted;

import android.content.Context;

import com.ixvetix.home.coaching.scriptednavigation.day1onboarding.Day1OnboardingScriptedNavigationController;
import com.ixvetix.home.coaching.scriptednavigation.messagecenter.MessageCenterScriptedNavController;
import com.ixvetix.home.coaching.scriptednavigation.troubleshooting.TroubleshootingScriptedNavigationController;
import com.ixvetix.home.smarthome.scriptednav.AutomationSetupScriptedNavController;
import com.ixvetix.home.ui.provisioning.ProvisioningScriptedNavigationController;
import com.ixvetix.scriptednavigation.interfaces.ScriptedNavigationController;
import com.ixvetix.scriptednavigation.interfaces.ScriptedNavigationControllerFactory;

public class ScriptedNavigationFactory implements ScriptedNavigationControllerFactory {
    public static final String AUTOMATION_SETUP_FLOW_PREFIX = "automation_setup_scripted_nav";
    public static final String DAY1_ONBOARDING_FLOW_PREFIX = "day1_onboarding";
    public static final String PROVISIONING_FLOW_PREFIX = "provisioning";
    public static final String NOTIFICATION_CENTER_FLOW_PREFIX = "notification_center";
    public static final String TROUBLESHOOTING_FLOW_PREFIX = "troubleshooting";
    public static final String HOME_MONITORING_SETUP_FLOW_PREFIX = "home_monitoring_setup";

    public static final String CLEANING_PREFERENCES_EDUCATION = "cleaning_preferences_education";
    public static final String DEMO_FLOW_ID = "demo_scripted_nav_flow";

    @Override
    public ScriptedNavigationController getScriptedController(Context context, String itemId, ScriptedNavigationController.ScriptedNavigationClient client, String requesterId, String parentId) {
            // These are substring checks, not prefix checks, so the string may appear anywhere in
            // itemId; for example, "x_troubleshooting_1" goes to the troubleshooting controller.
            if (itemId.contains(AUTOMATION_SETUP_FLOW_PREFIX))
                return new AutomationSetupScriptedNavController(context, itemId, client, requesterId);
            if (itemId.contains(DAY1_ONBOARDING_FLOW_PREFIX))
                return new Day1OnboardingScriptedNavigationController(context, itemId, client, requesterId, parentId);
            if (itemId.contains(NOTIFICATION_CENTER_FLOW_PREFIX))
                return new MessageCenterScriptedNavController(context, itemId, client, requesterId);
            if (itemId.contains(PROVISIONING_FLOW_PREFIX))
                return new ProvisioningScriptedNavigationController(context, itemId, client, requesterId, parentId);
            if (itemId.contains(TROUBLESHOOTING_FLOW_PREFIX))
                return new TroubleshootingScriptedNavigationController(context, itemId, client, requesterId, parentId);
            // Fallback for ids that match none of the checks above; parentId is not passed on.
            return new ScriptedNavigationController(context, itemId, client, requesterId);

    }
}
