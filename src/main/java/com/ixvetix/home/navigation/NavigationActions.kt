/*
 * Declares the navigation requests the home screens can make, from switching tabs and pushing
 * screens to opening web pages, PDFs, surveys and separate activities. NavigationActionsImpl
 * carries each one out. Callers pass ids, map states, parameter objects or callbacks, and default
 * arguments let several calls leave optional flags out.
 */
package com.ixvetix.home.navigation

import com.ixvetix.data.maps.datamodels.mission.SkuType
import com.ixvetix.data.messaging.datamodels.notificationCenter.NotificationCenterDataItem
import com.ixvetix.home.navigation.destination.AutomationDetailsData
import com.ixvetix.home.screens.util.MapStatus
import com.ixvetix.home.spaceoverview.AssetUiState
import com.ixvetix.home.util.LoadingState
import com.ixvetix.primeui.modules.maplisteditscreen.screen.contracts.MapListEditScreenParams
import com.ixvetix.primeui.modules.messmakerssurvey.components.messmakerssurvey.contracts.MessMakersSurveyDestination
import com.ixvetix.primeui.modules.robotdetails.screen.contracts.RobotDetailsParams
import com.ixvetix.primeui.modules.routinedetails.RoutineDetailsConfiguration
import org.json.JSONException

interface NavigationActions {

    fun spaceOverview()
    fun spaceDetails(assetId: String, map: MapStatus.SpaceDetailsReady, openRoutineBuilderFromStart: Boolean)
    fun mockSurvey()
    /**
     * Declared to throw JSONException because the implementation builds a JSON payload from the
     * two ids; Java callers must catch or declare it.
     */
    @Throws(JSONException::class) fun partsShop(productId: String, sfccId: String)
    fun fullscreenSurvey(assetId: String, surveyId: String, eventId: String, title: String, titleId:String)
    /**
     * In the implementation, only url matters when externalBrowser is true. title is a string
     * resource id, not text.
     */
    fun webUrl(url: String, externalBrowser: Boolean, assetId: String? = null, screenUri: String? = null, title: Int? = null, navBarHidden: Boolean = false)
    fun pdfUrl(pdfUrl: String, loadingState: LoadingState?)
    fun about()
    fun bugReport()
    fun accountSettings()
    fun appFlip(assetId: String)
    fun iRobotSelect(assetId: String, iRobotSelectUrl: String)
    fun developerMenu(productId: String)

    fun smartHome()
    fun matterFlow()
    /**
     * onComplete travels inside the scripted-flow destination and is not invoked by the navigator
     * itself. showCloseButton defaults to true.
     */
    fun scriptedNavigation(
            flowId: String,
            assetId: String?,
            openMessMakerSurvey: Boolean = false,
            showCloseButton: Boolean = true,
            scopeId: String? = null,
            onComplete: (() -> Unit)? = null,
    )
    fun troubleshooting(assetId: String, flowId: String)
    /**
     * The four tab methods switch tabs and do nothing when that tab is already current.
     * automations pushes a screen instead.
     */
    fun homeTab()
    fun automations()
    fun automationsTab()
    fun storeTab()
    fun supportTab()
    fun addNewProduct()
    fun automationDetails(data: AutomationDetailsData)
    fun routineDetails(config: RoutineDetailsConfiguration)

    fun mapEdit(assetId: String, map: MapStatus.ReadyToUse, initialScreen: MapEditBottomSheetNav)

    fun mapListEditScreen(params: MapListEditScreenParams)

    /**
     * onMapEditClick is the only required callback. Because it is the last parameter, it can be
     * passed as a trailing lambda.
     */
    fun showProductBasics(
            assetId: String,
            assetName: String,
            skuType: SkuType,
            isMopOnly: Boolean,
            canMop: Boolean,
            isChargeOnly: Boolean = false,
            hasFloorTypeDetection: Boolean? = null,
            firstCleanDone: Boolean? = null,
            isMiniOnboarding: Boolean = false,
            onStartClean: (() -> Unit)? = null,
            onMapEditClick: (MapEditBottomSheetNav) -> Unit,
    )

    fun showSpecialOfferDetails(offer: NotificationCenterDataItem, actionButtonPressed: (() -> Unit)?)

    fun survey(
            assetId: String,
            surveyId: String,
            eventId: String,
            isDismissable: Boolean,
    )
    fun specialOffers(assetId: String? = null)

    fun messMakersSurvey(
            destination: MessMakersSurveyDestination,
    )

    fun mapReview(asset: AssetUiState, map: MapStatus.ReadyForReview)

    fun missionHistorySummary(assetId: String, mapStatus: MapStatus.ReadyToUse)

    /**
     * This overload leaves map id and version to the destination's own defaults. The next one
     * passes them through explicitly, nulls included.
     */
    fun historyDetails(assetId: String, missionId: String)

    fun historyDetails(assetId: String,missionId: String, mapId: String?, mapVersion: String?)

    fun productSettings(productId: String)

    /**
     * Pops one screen. The implementation ignores a repeat press that comes within 500 ms of the
     * last pop.
     */
    fun pop()

    fun robotDetails(params: RobotDetailsParams)
    fun productHealth(productId: String)
    fun homeProfile(assetId: String)
}
