/*
 * Builds the Navigation Compose graph from type-safe route classes and ties each route to the
 * composable that shows it. Route properties that are not plain values travel as URI-encoded JSON
 * through jsonNavType, and typeMap maps each such Kotlin type to its NavType. Every destination's
 * content is a small wrapper that gets the back stack entry and, for most, the route class to
 * decode it as.
 */
package com.ixvetix.home.navigation

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import com.ixvetix.home.navigation.destination.AutomationDetailsData
import com.ixvetix.home.navigation.destination.AutomationDetailsDestination
import com.ixvetix.home.navigation.destination.AutomationsDestination
import com.ixvetix.home.navigation.destination.FullScreenSurveyDestination
import com.ixvetix.home.navigation.destination.HistoryDetailsDestination
import com.ixvetix.home.navigation.destination.LegacyFlowDestination
import com.ixvetix.home.navigation.destination.LegacyFragmentDestination
import com.ixvetix.home.navigation.destination.MapEditDestination
import com.ixvetix.home.navigation.destination.MapListEditScreenDestination
import com.ixvetix.home.navigation.destination.MapReviewDestination
import com.ixvetix.home.navigation.destination.MatterFlowDestination
import com.ixvetix.home.navigation.destination.MatterPrivacyDestination
import com.ixvetix.home.navigation.destination.MessMakersSurveyDestination
import com.ixvetix.home.navigation.destination.MissionHistorySummaryDestination
import com.ixvetix.home.navigation.destination.MyHomeDestination
import com.ixvetix.home.navigation.destination.NavTab
import com.ixvetix.home.navigation.destination.RobotDetailsDestination
import com.ixvetix.home.navigation.destination.RobotHealthDestination
import com.ixvetix.home.navigation.destination.RoutineDetailsDestination
import com.ixvetix.home.navigation.destination.SpaceDetailsDestination
import com.ixvetix.home.navigation.destination.SpaceOverviewDestination
import com.ixvetix.home.navigation.destination.SpecialOffersDestination
import com.ixvetix.home.navigation.destination.StoreDestination
import com.ixvetix.home.navigation.destination.SupportDestination
import com.ixvetix.home.navigation.destination.WebViewDestination
import com.ixvetix.home.screens.util.MapStatus
import com.ixvetix.home.spaceoverview.AssetUiState
import com.ixvetix.primemodels.common.scope.ScreenScope
import com.ixvetix.primeui.modules.maplisteditscreen.screen.contracts.MapListEditScreenParams
import com.ixvetix.primeui.modules.robotdetails.screen.contracts.RobotDetailsParams
import com.ixvetix.primeui.modules.routinedetails.RoutineDetailsConfiguration
import kotlin.reflect.KType
import kotlin.reflect.typeOf
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

/**
 * Picks the new My Home screen over the deprecated space overview as the Home tab's root.
 */
val devUseMyHomeUi: Boolean = true

/**
 * Arguments that are not plain values travel as their JSON, the form Navigatable.toIntent uses.
 */
private inline fun <reified T : Any> jsonNavType(): NavType<T> = object : NavType<T>(isNullableAllowed = false) {
    // Stores the same URI-encoded JSON string that serializeAsValue builds, so get and parseValue
    // can read it back.
    override fun put(bundle: Bundle, key: String, value: T) = bundle.putString(key, serializeAsValue(value))

    // An absent key yields null rather than throwing; a present string is decoded by parseValue.
    override fun get(bundle: Bundle, key: String): T? = bundle.getString(key)?.let { parseValue(it) }

    // Undoes serializeAsValue in reverse order: URI-decode, then parse the JSON with the type's
    // serializer, which throws on text that does not fit T.
    override fun parseValue(value: String): T = Json.decodeFromString(serializer<T>(), Uri.decode(value))

    // A value whose JSON is {"a":1} becomes %7B%22a%22%3A1%7D, so its braces, quotes and colon
    // cannot clash with the route's own syntax.
    override fun serializeAsValue(value: T): String = Uri.encode(Json.encodeToString(serializer<T>(), value))
}

/**
 * A route whose class holds a property of one of these types must be registered with this map; a
 * type left out has no NavType, so Navigation cannot put it into or read it from the route.
 */
private val typeMap: Map<KType, NavType<*>> = mapOf(
    typeOf<AutomationDetailsData>() to jsonNavType<AutomationDetailsData>(),
    typeOf<MapStatus.ReadyToUse>() to jsonNavType<MapStatus.ReadyToUse>(),
    typeOf<MapStatus.ReadyForReview>() to jsonNavType<MapStatus.ReadyForReview>(),
    typeOf<MapStatus.SpaceDetailsReady>() to jsonNavType<MapStatus.SpaceDetailsReady>(),
    typeOf<MapEditBottomSheetNav>() to jsonNavType<MapEditBottomSheetNav>(),
    typeOf<MapListEditScreenParams>() to jsonNavType<MapListEditScreenParams>(),
    typeOf<AssetUiState>() to jsonNavType<AssetUiState>(),
    typeOf<RobotDetailsParams>() to jsonNavType<RobotDetailsParams>(),
    typeOf<RoutineDetailsConfiguration>() to jsonNavType<RoutineDetailsConfiguration>(),
)

/**
 * The app's screens. Each tab is a graph of its own under the root, holding its root screen, so
 * navTab() and findRootTabFor() resolve the tab of a screen; the other screens open on top of
 * the tab they are reached from.
 */
fun navigationGraph(builder: NavGraphBuilder) {
    // devUseMyHomeUi is true, so the Home tab starts on MyHomeDestination;
    // SpaceOverviewDestination stays registered in the same graph and can still be navigated to.
    builder.navigation<NavTab.Home>(
        startDestination = if (devUseMyHomeUi) MyHomeDestination else SpaceOverviewDestination,
    ) {
        composable<MyHomeDestination> { MyHomeScreen(MyHomeDestination::class)(this, it) }
        composable<SpaceOverviewDestination> { SpaceOverviewScreen(SpaceOverviewDestination::class)(this, it) }
    }
    // The Automations, Support and Store tabs each hold only their start screen.
    builder.navigation<NavTab.Automations>(startDestination = AutomationsDestination) {
        composable<AutomationsDestination> { AutomationsScreen(AutomationsDestination::class)(this, it) }
    }
    builder.navigation<NavTab.Support>(startDestination = SupportDestination) {
        composable<SupportDestination> { SupportScreen(SupportDestination::class)(this, it) }
    }
    builder.navigation<NavTab.Store>(startDestination = StoreDestination) {
        // StoreScreen decodes the entry as StoreDestination whatever class it is given, so its
        // route type is fixed there.
        composable<StoreDestination> { StoreScreen(StoreDestination::class)(this, it) }
    }

    // Only the registrations given typeMap can decode route properties of the JSON-carried types;
    // the others rely on the argument types Navigation handles on its own.
    builder.composable<SpaceDetailsDestination>(typeMap) { SpaceDetailsScreen(SpaceDetailsDestination::class)(this, it) }
    builder.composable<MapReviewDestination>(typeMap) { MapReviewScreen(MapReviewDestination::class)(this, it) }
    builder.composable<AutomationDetailsDestination>(typeMap) { AutomationDetailsScreen(AutomationDetailsDestination::class)(this, it) }
    builder.composable<HistoryDetailsDestination> { HistoryDetailsScreen(HistoryDetailsDestination::class)(this, it) }
    builder.composable<MissionHistorySummaryDestination>(typeMap) { MissionHistorySummaryScreen(MissionHistorySummaryDestination::class)(this, it) }
    // These three wrap their content in ScreenScope here and hand it the entry and route class
    // directly, without a screen wrapper class.
    builder.composable<RobotHealthDestination> { ScreenScope { RobotHealthContent(it, RobotHealthDestination::class)() } }
    builder.composable<RoutineDetailsDestination>(typeMap) { ScreenScope { RoutineDetailsContent(it, RoutineDetailsDestination::class)() } }
    builder.composable<MapListEditScreenDestination>(typeMap) { ScreenScope { MapListEditScreenContent(it, MapListEditScreenDestination::class)() } }
    // DestinationScreen decodes the entry as the given class and casts it to ScreenDestination, so
    // each class registered this way must be a ScreenDestination or the screen throws when shown.
    builder.composable<RobotDetailsDestination>(typeMap) { DestinationScreen(RobotDetailsDestination::class)(this, it) }
    builder.composable<MapEditDestination>(typeMap) { DestinationScreen(MapEditDestination::class)(this, it) }
    builder.composable<FullScreenSurveyDestination> { DestinationScreen(FullScreenSurveyDestination::class)(this, it) }
    builder.composable<MessMakersSurveyDestination> { DestinationScreen(MessMakersSurveyDestination::class)(this, it) }
    builder.composable<SpecialOffersDestination> { DestinationScreen(SpecialOffersDestination::class)(this, it) }
    builder.composable<MatterFlowDestination> { DestinationScreen(MatterFlowDestination::class)(this, it) }
    builder.composable<MatterPrivacyDestination> { DestinationScreen(MatterPrivacyDestination::class)(this, it) }
    builder.composable<LegacyFragmentDestination> { DestinationScreen(LegacyFragmentDestination::class)(this, it) }
    builder.composable<LegacyFlowDestination> { DestinationScreen(LegacyFlowDestination::class)(this, it) }
    builder.composable<WebViewDestination> { DestinationScreen(WebViewDestination::class)(this, it) }
}
