/*
 * Checks that the special offers view model shows only the offers for the requested robot, and
 * that opening one reports analytics and shows its details. Offers come from a fake notification
 * centre flow keyed by asset id. Analytics events go to a coordinator that records them. The
 * navigation fake captures the shown offer and the link callback. The test polls until the state
 * holds the robot's offer, opens it, then runs the captured callback to act as a tap on the
 * offer's link.
 */
package com.ixvetix.primemodels.specialoffers

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import com.ixvetix.home.analytics.AnalyticsEvent
import com.ixvetix.home.analytics.ClickElement
import com.ixvetix.home.analytics.SpecialOffersClickEvent
import com.ixvetix.home.analytics.SpecialOffersLinkClickedEvent
import com.ixvetix.home.analytics.SpecialOffersOpenedEvent
import com.ixvetix.home.datarepository.AssetRepositoryCached
import com.ixvetix.home.datarepository.NotificationCenterRepository
import com.ixvetix.home.datarepository.P2MapRepositoryCached
import com.ixvetix.home.datarepository.RobotStatusV2Repository
import com.ixvetix.home.navigation.NavigationActions
import com.ixvetix.home.screens.util.AssetStateModel
import com.ixvetix.primemodels.common.analytics.ScreenAnalytics
import com.ixvetix.primemodels.common.analytics.ScreenAnalyticsCoordinator
import com.ixvetix.primemodels.common.scope.ScreenScopeHolder
import com.ixvetix.primemodels.dataproviders.AssetDataProvider
import com.ixvetix.primemodels.dataproviders.MapDataProvider
import com.ixvetix.primemodels.dataproviders.MapsStateModel
import com.ixvetix.primemodels.fakeOf
import com.ixvetix.primemodels.testOffer
import com.ixvetix.primeui.modules.specialoffers.screen.contracts.SpecialOffersParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SpecialOffersViewModelTest {

    @Test
    fun theRobotsOffersShowAndOpeningOneReportsItAndShowsItsDetails() {
        val mine = testOffer("offer-1", "a1")
        val events = mutableListOf<AnalyticsEvent>()
        // Events reach the list only through this injected coordinator, which reports the screen
        // name "myHome".
        val analytics = ScreenAnalytics().apply {
            inject(object : ScreenAnalyticsCoordinator {
                override val screenName = "myHome"
                override fun onEvent(event: AnalyticsEvent) { events += event }
            }, false)
        }
        // Set only when showSpecialOfferDetails runs. If it never runs, the ?.invoke below does
        // nothing and the event assertion fails.
        var onLinkClicked: (() -> Unit)? = null
        val shown = mutableListOf<Any?>()
        val navigation = fakeOf<NavigationActions>(mapOf("showSpecialOfferDetails" to { args ->
            shown += args[0]
            @Suppress("UNCHECKED_CAST")
            onLinkClicked = args[1] as () -> Unit
            Unit
        }))
        val assets = AssetStateModel(fakeOf<AssetRepositoryCached>(), fakeOf<RobotStatusV2Repository>(), Dispatchers.Unconfined)
        val scope = ScreenScopeHolder()
        val maps = fakeOf<P2MapRepositoryCached>()
        // Starts loading asset "a1" before the view model is built, so its data can be ready when
        // the offers arrive.
        val assetData = AssetDataProvider(assets, scope).apply { fetch("a1") }
        val vm = SpecialOffersViewModel(
            fakeOf<NotificationCenterRepository>(mapOf("observeMessageListChanges" to { _ ->
                flowOf(mapOf("a1" to listOf(mine), "b2" to listOf(testOffer("offer-2", "b2"))))
            })),
            navigation,
            assetData,
            MapDataProvider(maps, scope, MapsStateModel(assets, maps, Dispatchers.Unconfined)),
            analytics,
            SavedStateHandle(),
        )

        vm.initOnce(SpecialOffersParams("a1"))
        // The offers reach the state asynchronously. The loop idles the looper and sleeps 10 ms
        // until the state equals [mine], giving up after 20 seconds so a broken flow fails the
        // assertion instead of hanging.
        val end = System.currentTimeMillis() + 20_000
        while (vm.state.value.specialOffers != listOf(mine) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(listOf<Any>(mine), vm.state.value.specialOffers)
        assertFalse(vm.state.value.isEmpty)

        // Drops any events recorded while loading, so only the open and link events are compared.
        events.clear()
        vm.openSpecialOffersDetails(mine)
        onLinkClicked?.invoke()

        assertEquals(listOf<Any?>(mine), shown)
        // Order matters: the click event comes first, then the opened event for the "shopDeal"
        // screen, and last the link event fired by the captured callback.
        assertEquals(
            listOf(
                SpecialOffersClickEvent(ClickElement.SPECIAL_OFFERS, "offer-1", null, "a1"),
                SpecialOffersOpenedEvent(event = "specialOfferOpened", screen = "shopDeal", campaignID = "offer-1", assetId = "a1"),
                SpecialOffersLinkClickedEvent(event = "specialOfferLinkClicked", screen = "shopDeal", campaignID = "offer-1", assetId = "a1"),
            ),
            events,
        )
    }
}
