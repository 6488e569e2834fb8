/*
 * Groups the string constants used as analytics screen names, event names and property keys, plus
 * three lateinit strings that are assigned at runtime. MissionMapInfoTracker uses the
 * MidMissionStatusData event name and the stateCode and pmapId property keys.
 */
package com.ixvetix.primemodels.common.analytics

object AnalyticsProperties {

    /**
     * Several sent values differ from their Kotlin names, for example myHome sends "spaceOverview"
     * and gettingStarted sends "robotFirstClean", so search recorded data by the string value.
     */
    object ScreenName {
        val myHome = "spaceOverview"
        val spaceStaticMapCard = "spaceStaticMapCard"
        val spaceMidMissionMapCard = "spaceMidMissionMapCard"
        val spaceDetails = "homeDetail"
        val midJob = "midJobScreen"
        val gettingStarted = "robotFirstClean"
        val spaceSelector = "spaceSelector"
        val historyDetails = "historyDetails"
    }

    /**
     * Event names mix camelCase identifiers with space-separated phrases, and the exact string is
     * what gets recorded.
     */
    object EventKey {
        val cleaningHistory = "cleaningHistory"
        val startCleaning = "startCleaning"
        val addRobot = "addRobot"

        object MyHome {
            val click = "spaceOverviewClick"
            val profile = "profileSpaceOverview"
            val activeMapsIdsRequestFailed = "active mapsIds request failed"
        }

        /**
         * These names describe events meant to be sent once, on the first load of each kind of
         * space selector data.
         */
        object SpaceSelector {
            val assetsLoadedForFirstTime = "available assets loaded for the first time"
            val activeMapVersionsLoadedForFirstTime = "active map versions loaded for the first time"
            val mapMetadataReceivedForFirstTime = "map metadata received for the first time"
            val assetStatusesReceivedForFirstTime = "asset statuses received for the first time"
            val spaceSelectorDataReceivedForFirstTime = "space selector data received for the first time"
        }

        object SpaceMapCard {
            val mapRequestFailed = "map request failed"
        }

        object LiveMaps {
            val robotPositionOnlyReceived = "live map robot position only received"
            val dataOnlyReceived = "live map data only received"
            val ready = "live map ready"
            val noData = "live map no data"
            val timeout = "live map timeout"
        }
    }

    object MidMissionStatusData {
        val received = "midMissionStatusDataReceived"
    }

    /**
     * Property keys are attached to events through an AnalyticsBuilder-style add call.
     */
    object EventProperty {
        val duration = "duration"
        val averageDuration = "average duration"
        val amountOfAssets = "amount of assets"
        val amountOfMaps = "amount of maps"
        val pmapId = "pmapId"
        val pmapIds = "pmapIds"
        val assetIds = "assetIds"
        val stateCode = "stateCode"
        val errorCode = "errorCode"
        val errorDescription = "errorDescription"
    }

    /**
     * Reading any of these before it is assigned throws UninitializedPropertyAccessException, so
     * startup must set them first.
     */
    lateinit var LOAD_COMPLETE_BOOL_VALUE: String
    lateinit var ASSET_IDS_PROPERTY_KEY: String
    lateinit var WAIT_TIME_INT_VALUE: String
}
