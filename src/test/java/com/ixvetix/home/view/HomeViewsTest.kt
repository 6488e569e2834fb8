/*
 * Checks two custom views under a Material theme. PriceView shows a current price, optionally an
 * old price struck through, and hides itself when the currency is empty. ImageSliderView shows its
 * pager only when it has slides, and its dots only when it has more than one. Each view is built
 * from the context and its children are found by id.
 */
package com.ixvetix.home.view

import android.graphics.Paint
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.ixvetix.home.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeViewsTest {

    /**
     * The Material theme is needed because TabLayout, used for the slider's dots, requires a
     * MaterialComponents theme.
     */
    private val context = ContextThemeWrapper(
        ApplicationProvider.getApplicationContext(),
        com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar,
    )

    @Test
    fun aDiscountedPriceShowsBothPricesTheOldStruckAndNoPriceHidesTheView() {
        val view = PriceView(context)
        val price = view.findViewById<TextView>(R.id.priceTextView)
        val old = view.findViewById<TextView>(R.id.oldPriceTextView)

        // With 20.0 as old and 15.0 as current, the main text holds 15 and the old text holds 20
        // with the strike-through flag set.
        view.setPrice("USD", 20.0, 15.0)
        assertTrue(price.text.contains("15"))
        assertTrue(old.text.contains("20"))
        assertEquals(View.VISIBLE, old.visibility)
        assertTrue(old.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG != 0)

        // Without the second price, the old-price view goes GONE.
        view.setPrice("USD", 20.0)
        assertTrue(price.text.contains("20"))
        assertEquals(View.GONE, old.visibility)

        // An empty currency hides the whole view even with a price given.
        view.setPrice("", 20.0)
        assertEquals(View.GONE, view.visibility)
    }

    @Test
    fun aPriceAfterNoPriceShowsTheViewAgain() {
        val view = PriceView(context)
        val price = view.findViewById<TextView>(R.id.priceTextView)

        // Hiding first, then setting a price, checks that both the view and its price text come
        // back.
        view.setPrice("", null)
        view.setPrice("USD", 20.0)
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), listOf(view.visibility, price.visibility))
    }

    @Test
    fun theSliderShowsOnlyWithSlidesAndItsDotsOnlyWithSeveral() {
        val slider = ImageSliderView(context)
        val pager = slider.findViewById<ViewPager2>(R.id.viewPager2)
        val dots = slider.findViewById<TabLayout>(R.id.dotsLayout)

        // No slides hide both, one slide shows the pager without dots, two show both, and the
        // adapter then holds two items.
        slider.setSlides(emptyList())
        assertEquals(listOf(View.GONE, View.GONE), listOf(pager.visibility, dots.visibility))
        slider.setSlides(listOf("file:///a.png"))
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(pager.visibility, dots.visibility))
        slider.setSlides(listOf("file:///a.png", "file:///b.png"))
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), listOf(pager.visibility, dots.visibility))
        assertEquals(2, pager.adapter?.itemCount)
    }
}
