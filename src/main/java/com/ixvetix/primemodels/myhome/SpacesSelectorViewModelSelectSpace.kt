/*
 * Handles a space chosen in the selector. For a click made while a selection already exists, it
 * restarts the screen analytics and, when the same asset is chosen again, also emits element load
 * events for robot details and special offers. It then shares the space, updates the index and
 * saves the choice.
 */
package com.ixvetix.primemodels.myhome

import com.ixvetix.home.analytics.AnalyticsProfileHandler
import com.ixvetix.home.analytics.ElementLoadEvent
import com.ixvetix.home.analytics.MyHomeScreenStartedEvent
import com.ixvetix.home.analytics.MyHomeScreenStoppedEvent
import com.ixvetix.primeui.modules.myhome.components.spacesselector.contracts.SpaceItem
import kotlinx.coroutines.launch

/**
 * Handles user space selection. Updates shared selection state, emits analytics, and triggers [spaceSelectedLoad].
 */
internal suspend fun SpacesSelectorViewModel.selectSpace(
    space: SpaceItem,
    fromClick: Boolean
) {
    val sspVmId = id
    val sharedId = System.identityHashCode(sharedSelection)
    logSpacesSelector("User selected space: $space from spaces selector vm: $sspVmId, sharedSelection=$sharedId")
    if (fromClick) {
        val selected = sharedSelection.selectedOption.value
        if (selected != null) {
            screenAnalytics.emit(MyHomeScreenStoppedEvent)
            screenAnalytics.emit(MyHomeScreenStartedEvent)
            if (selected.assetId == space.assetId) {
                screenAnalytics.emit(ElementLoadEvent(AnalyticsProfileHandler.ScreenElement.ROBOT_DETAILS))
                screenAnalytics.emit(ElementLoadEvent(AnalyticsProfileHandler.ScreenElement.SPECIAL_OFFERS))
            }
        }
    }

    sharedSelection.selectedOption.emit(space)
    changeSelectedIndex(space)
    // Launched separately on repositoryDispatcher, so saving doesn't delay the caller and may
    // finish after it returns.
    viewModelScope.launch(repositoryDispatcher) {
        spaceSelectedLoad(space)
    }
}
