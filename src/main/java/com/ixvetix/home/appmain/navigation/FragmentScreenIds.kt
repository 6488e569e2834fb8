/*
 * Maps fragment simple class names to parent screen id strings. Two fragments map to
 * "connectedServices". Because the map is mutable, callers can add or replace entries at run time.
 */
package com.ixvetix.home.appmain.navigation

import com.ixvetix.common.ui.navigation.stack.ModalFlowRootBottomFragment

val contextualMessageParentScreens = mutableMapOf<String, String>(
    Pair("AppMainMenuFragment", "appHome"),
    Pair("MyHomeFragment", "smartHome"),
    Pair(
        "ConnectedServicesFragment",
        "connectedServices"
    ),
    Pair(
        "IFTTTConnectedServiceFragment",
        "IFTTTSetup"
    ),
    Pair(
        "SmartHomePartnerFragment",
        "partnerSetup"
    ),
    Pair(
        "SelectAutomationTypeFragment",
        "automations"
    ),
    Pair(
        "SelectAutomationConnectionFragment",
        "connectedServices"
    ),

    // Modal flow roots use their own class name as the screen id
    Pair(ModalFlowRootBottomFragment::class.java.simpleName, ModalFlowRootBottomFragment::class.java.simpleName)
)
