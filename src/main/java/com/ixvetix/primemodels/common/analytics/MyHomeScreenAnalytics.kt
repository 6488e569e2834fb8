/*
 * Routes the My Home screen's analytics events to one of two sinks. Click, offer and error events
 * become mixpanel events through the private sendEvent. Load-lifecycle events drive the
 * AnalyticsProfileHandler screen-load profile under the event name "profileSpaceOverview".
 * MyHomeScreenStartedEvent opens that profile with seven elements, and later events mark each
 * element as finished, failed or skipped. MyHomeScreenStoppedEvent then stops it.
 */
package com.ixvetix.primemodels.common.analytics

import com.ixvetix.home.analytics.AddRobotCardClickEvent
import com.ixvetix.home.analytics.AnalyticsEvent
import com.ixvetix.home.analytics.AnalyticsProfileHandler
import com.ixvetix.home.analytics.AnalyticsProfileHandler.AssetContainer.Multiple
import com.ixvetix.home.analytics.AnalyticsProfileHandler.ScreenElement
import com.ixvetix.home.analytics.ElementLoadEvent
import com.ixvetix.home.analytics.ElementLoadFailedEvent
import com.ixvetix.home.analytics.LoadErrorEvent
import com.ixvetix.home.analytics.MapReviewClickEvent
import com.ixvetix.home.analytics.MapWidgetClickEvent
import com.ixvetix.home.analytics.MidMissionControlsClickEvent
import com.ixvetix.home.analytics.MissionHistoryLinkClickEvent
import com.ixvetix.home.analytics.MyHomeScreenConfigEvent
import com.ixvetix.home.analytics.MyHomeScreenSpaceSelectedEvent
import com.ixvetix.home.analytics.MyHomeScreenStartedEvent
import com.ixvetix.home.analytics.MyHomeScreenStoppedEvent
import com.ixvetix.home.analytics.QuickStartRoutinesClickEvent
import com.ixvetix.home.analytics.RobotCardClickEvent
import com.ixvetix.home.analytics.SpacesSelectorClickEvent
import com.ixvetix.home.analytics.SpecialOffersClickEvent
import com.ixvetix.home.analytics.SpecialOffersLinkClickedEvent
import com.ixvetix.home.analytics.SpecialOffersOpenedEvent
import com.ixvetix.primemodels.common.primelogger

/**
 * Analytics coordinator for the My Home screen.
 *
 * Keeps all event handling for the screen in one place.
 */
class MyHomeScreenAnalytics : ScreenAnalyticsCoordinator {
 /**
  * ScreenAnalytics prints this value in its debug logs when it sets or replaces a coordinator.
  */
 override val screenName: String = AnalyticsProperties.ScreenName.myHome

 override fun onEvent(event: AnalyticsEvent) {
  // Dispatch is by runtime type, and an event that matches no branch does nothing.
  // QuickStartRoutinesClickEvent and SpacesSelectorClickEvent pass their detail through
  // missionAction, so it is stored under "clickDetail" like the other click details.
  when (event) {
   is AddRobotCardClickEvent -> sendEvent(
    clickElement = event.clickElement.value,
    cardType = event.cardType?.value
   )
   is MapReviewClickEvent -> sendEvent(
    clickElement = event.clickElement.value,
    assetId = event.assetId,
    pmapId = event.pmapId,
    cardType = event.cardType?.value
   )
   is MapWidgetClickEvent -> sendEvent(
    assetId = event.assetId,
    pmapId = event.pmapId,
    clickElement = event.clickElement.value
   )
   is MidMissionControlsClickEvent -> sendEvent(
    clickElement = event.clickElement.value,
    assetId = event.assetId,
    pmapId = event.pmapId,
    missionAction = event.missionAction?.value
   )
   is QuickStartRoutinesClickEvent -> sendEvent(
    clickElement = event.clickElement.value,
    assetId = event.assetId,
    pmapId = event.pmapId,
    missionAction = event.quickStart?.value
   )
   is SpacesSelectorClickEvent -> sendEvent(
    clickElement = event.clickElement.value,
    assetId = event.assetId,
    pmapId = event.pmapId,
    missionAction = event.cardType?.value
   )
   is RobotCardClickEvent -> sendEvent(
    clickElement = event.clickElement.value,
    assetId = event.assetId,
    pmapId = event.pmapId,
    robotStatus = event.robotStatus
   )
   is SpecialOffersClickEvent -> sendEvent(
    clickElement = event.clickElement.value,
    assetId = event.assetId,
    pmapId = event.pmapId,
    campaignID = event.campaignID
   )
   is SpecialOffersOpenedEvent -> sendEvent(
    event = event.event,
    screen = event.screen,
    assetId = event.assetId,
    openedCampaignID = event.campaignID,
    forAnalytics = true
   )
   is SpecialOffersLinkClickedEvent -> sendEvent(
    event = event.event,
    screen = event.screen,
    assetId = event.assetId,
    openedCampaignID = event.campaignID,
    forAnalytics = true
   )
   is MissionHistoryLinkClickEvent -> sendEvent(
    clickElement = event.clickElement.value,
    assetId = event.assetId,
    pmapId = event.pmapId
   )

   is ElementLoadEvent -> {
    log("ElementLoadEvent ${event.element}")
    // Marks this element as loaded in the profile opened by MyHomeScreenStartedEvent.
    AnalyticsProfileHandler.onLoadFinish(
     type = event.element,
     event = "profileSpaceOverview",
     screen = AnalyticsProperties.ScreenName.myHome
    )
   }

   is ElementLoadFailedEvent -> {
    log("ElementLoadFailedEvent ${event.element}")
    // Marks this element as failed in the same profile. The profile uses the myHome screen name,
    // not the "spaceOverview" default that sendEvent applies.
    AnalyticsProfileHandler.onLoadFailed(
     type = event.element,
     event = "profileSpaceOverview",
     screen = AnalyticsProperties.ScreenName.myHome
    )
   }

   is MyHomeScreenStartedEvent -> {
    log("MyHomeScreenStartedEvent")
    // Lists the elements whose later finish, failure or skip calls are tracked for this screen
    // load.
    AnalyticsProfileHandler.startScreenLoadProfile(
     screenName = AnalyticsProperties.ScreenName.myHome,
     event = "profileSpaceOverview",
     elements = listOf(
      ScreenElement.AVAILABLE_PMAPS,
      ScreenElement.ROBOT_DETAILS,
      ScreenElement.HISTORY,
      ScreenElement.MAP,
      ScreenElement.QUICK_START,
      ScreenElement.CARD,
      ScreenElement.SPECIAL_OFFERS
     ),
     assets = Multiple()
    )
   }

   is MyHomeScreenSpaceSelectedEvent -> {
    log("MyHomeScreenSpaceSelectedEvent $event")
    // Builds the skip list from the space's type. A classic space skips six elements, leaving only
    // AVAILABLE_PMAPS. A space with no map skips four elements. A space with a map skips only
    // CARD.
    val elementsToSkip = mutableListOf<ScreenElement>()
    if (event.isClassic) {
     elementsToSkip.addAll(
      listOf(
       ScreenElement.ROBOT_DETAILS,
       ScreenElement.HISTORY,
       ScreenElement.MAP,
       ScreenElement.QUICK_START,
       ScreenElement.CARD,
       ScreenElement.SPECIAL_OFFERS
      )
     )
    } else {
     if (event.hasAMap.not()) {
      elementsToSkip.addAll(
       listOf(
        ScreenElement.ROBOT_DETAILS,
        ScreenElement.HISTORY,
        ScreenElement.QUICK_START,
        ScreenElement.MAP
       )
      )
     } else {
      elementsToSkip.add(ScreenElement.CARD)
     }
    }

    // This adds QUICK_START even if the no-map branch already added it. For example, a space with
    // no map that is cleaning gets QUICK_START twice, so onLoadSkipped runs twice for it.
    if (event.isCleaningOrTraining) {
     elementsToSkip.add(ScreenElement.QUICK_START)
    }

    elementsToSkip.forEach {
     AnalyticsProfileHandler.onLoadSkipped(
      type = it,
      event = "profileSpaceOverview",
      screen = AnalyticsProperties.ScreenName.myHome
     )
    }
   }

   is MyHomeScreenConfigEvent -> {
    log("MyHomeScreenConfigEvent $event")
    // With no assets, every started element except CARD is reported as skipped.
    if (event.assets.isEmpty()) {
     listOf(
      ScreenElement.AVAILABLE_PMAPS,
      ScreenElement.ROBOT_DETAILS,
      ScreenElement.HISTORY,
      ScreenElement.MAP,
      ScreenElement.QUICK_START,
      ScreenElement.SPECIAL_OFFERS
     ).forEach {
      AnalyticsProfileHandler.onLoadSkipped(
       type = it,
       event = "profileSpaceOverview",
       screen = AnalyticsProperties.ScreenName.myHome
      )
     }
    }
    // Runs whether or not the asset list is empty, so the profile always receives the asset list.
    AnalyticsProfileHandler.addAssetsProperty(
     assets = event.assets,
     event = "profileSpaceOverview",
     screen = AnalyticsProperties.ScreenName.myHome
    )
   }

   is LoadErrorEvent -> {
    log("LoadErrorEvent ${event.screen} ${event.request} ${event.errorCode} ${event.errorMsg}")
    // Uses the failed request as the event name, which replaces the "spaceOverviewClick" default.
    sendEvent(
     event = event.request,
     screen = event.screen,
     assetId = event.assetId,
     errorCode = event.errorCode,
     errorMsg = event.errorMsg
    )
   }

   // Matched by equality rather than an `is` check, so MyHomeScreenStoppedEvent is a single value,
   // not a type.
   MyHomeScreenStoppedEvent -> {
    log("MyHomeScreenStoppedEvent")
    AnalyticsProfileHandler.stopScreenLoadProfile(
     event = "profileSpaceOverview",
     screen = AnalyticsProperties.ScreenName.myHome
    )
   }
  }
 }

 /**
  * Every parameter defaults to null, and a null parameter adds no property. Click events pass
  * neither event nor screen, so they are sent as "spaceOverviewClick" on "spaceOverview".
  */
 private fun sendEvent(
  event: String? = null,
  screen: String? = null,
  clickElement: String? = null,
  assetId: String? = null,
  pmapId: String? = null,
  cardType: String? = null,
  missionAction: String? = null,
  quickStart: String? = null,
  robotStatus: String? = null,
  campaignID: String? = null,
  openedCampaignID: String? = null,
  errorCode: Int? = null,
  errorMsg: String? = null,
  forAnalytics: Boolean? = null,
 ) {
  val eventName = event ?: "spaceOverviewClick"
  val screenName = screen ?: "spaceOverview"

  mixpanel.event(
   event = eventName,
   screen = screenName,
   assetId = assetId
  ) {
   clickElement?.let { addString("click", it) }
   pmapId?.let { addString("pmapId", it) }
   // Five parameters write the same "clickDetail" key. Each caller in onEvent sets at most one of
   // them per event.
   cardType?.let { addString("clickDetail", it) }
   missionAction?.let { addString("clickDetail", it) }
   quickStart?.let { addString("clickDetail", it) }
   robotStatus?.let { addString("clickDetail", it) }
   campaignID?.let { addString("clickDetail", it) }
   // Offer open and link events put the campaign under "campaignId", while offer clicks put it
   // under "clickDetail".
   openedCampaignID?.let { addString("campaignId", it) }
   // Only the two special-offer open and link events set this flag.
   forAnalytics?.let { addBool("forAnalytics", it) }
   errorCode?.let { addInt(AnalyticsProperties.EventProperty.errorCode, it) }
   errorMsg?.let { addString(AnalyticsProperties.EventProperty.errorDescription, it) }
  }
 }
}

/**
 * Writes nothing when primelogger is null.
 */
private fun log(msg: String) = primelogger?.d("MyHomeScreenAnalytics", msg)
