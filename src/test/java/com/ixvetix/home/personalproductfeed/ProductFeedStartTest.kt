/*
 * Opens the store page through the component registry and checks that it carries the product feed.
 * The hook gives the store page's view model a ShowPPF state titled Store, and gives the feed's
 * view model one product with its header. The started intent must target the fragment host
 * activity, which is then built, idled and searched for the header and the product name.
 */
package com.ixvetix.home.personalproductfeed

import com.ixvetix.core.PPFMainViewModel
import com.ixvetix.core.PPFMainViewState
import com.ixvetix.core.PersonalizedProductFeedViewModel
import com.ixvetix.core.PersonalizedProductFeedViewState
import com.ixvetix.core.PersonalizedProductViewState
import com.ixvetix.home.IRobotApplication_
import com.ixvetix.home.UIComponentFragmentActivity
import com.ixvetix.home.component.CommonUIComponentRegistry
import com.ixvetix.home.coreCreatesViewModels
import com.ixvetix.home.shownTexts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import presentation_jni.NativeCore

/** The "ppf-main" key opens the store page, which places the product feed ("product-feed-list") with the products the core picks. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IRobotApplication_::class)
class ProductFeedStartTest {

    @Test
    fun storePageShowsTheProductFeed() {
        coreCreatesViewModels { type, created ->
            when (type) {
                // Beyond the state name and the title, the arguments are left empty, zero, false
                // or null.
                PPFMainViewModel.getTypeName() -> NativeCore.tell(created, "currentState", PPFMainViewState("ShowPPF", "Store",
                    false, false, arrayListOf(), 0, null, null, 0, false, null, false, "", "", "", ""))
                // One product, priced 19.99 in USD, under the header For your robot; the other
                // texts are not checked.
                PersonalizedProductFeedViewModel.getTypeName() -> NativeCore.tell(created, "currentState",
                    PersonalizedProductFeedViewState("Ready", arrayListOf(
                        PersonalizedProductViewState("Edge brush", "sfcc-1", "USD", 19.99, null, "", "", "")),
                        "For your robot", "Nothing to show", "Open the store", null))
            }
            created
        }
        val starter = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        CommonUIComponentRegistry.getInstance().createComponent(arrayListOf("robot-1"), "ppf-main", "").start(starter)
        val intent = shadowOf(starter).nextStartedActivity
        assertEquals(UIComponentFragmentActivity::class.java.name, intent.component?.className)

        val activity = Robolectric.buildActivity(UIComponentFragmentActivity::class.java, intent).setup().get()
        // Idles the main looper so the store page places the feed and both view states reach the
        // views before the texts are read.
        ShadowLooper.idleMainLooper()

        val texts = shownTexts(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("For your robot", "Edge brush")))
    }
}
