/*
 * Checks that the routine details view model saves a new routine as a favourite, or updates an
 * existing one under its id, and then closes the screen. Each test builds the view model from
 * fakes, initialises it with a configuration and drains the main looper so the favourites list
 * arrives before names are checked. After saveRoutine it drains the looper again and inspects what
 * the fakes recorded. The fake favourites list holds "Kitchen" and "Evening", which the name check
 * compares against.
 */
package com.ixvetix.primemodels.routinedetails

import android.os.Looper
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.SavedStateHandle
import com.ixvetix.data.missioncommand.datamodels.CommandType
import com.ixvetix.data.missioncommand.datamodels.RoutineCommand
import com.ixvetix.data.restservices.favorites.datamodels.FavoriteIdResponse
import com.ixvetix.data.restservices.favorites.datamodels.FavoriteV1
import com.ixvetix.home.datarepository.FavoritesApiRepository
import com.ixvetix.home.navigation.NavigationActions
import com.ixvetix.primemodels.common.args.ArgsProvider
import com.ixvetix.primemodels.fakeOf
import com.ixvetix.primeui.modules.routinedetails.RoutineDetailsConfiguration
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RoutineDetailsViewModelTest {

    /**
     * Every favourite passed to createFavorite, in call order; the update list pairs the favourite
     * id with the favourite sent.
     */
    private val created = mutableListOf<FavoriteV1>()
    private val updated = mutableListOf<Pair<String, FavoriteV1>>()
    /**
     * Counts pop calls on navigation; each save test expects exactly one, meaning the screen
     * closed once.
     */
    private var pops = 0

    // Functions returning Result are mangled by the compiler, so the fake answers their JVM names;
    // a suspend function hands its Result back unboxed (the success value).
    private fun viewModel() = RoutineDetailsViewModel(
        fakeOf<FavoritesApiRepository>(mapOf(
            "favorites" to { _ -> flowOf(Result.success(listOf(FavoriteV1(name = "Kitchen"), FavoriteV1(name = "Evening")))) },
            "createFavorite-gIAlu-s" to { a -> created += a[0] as FavoriteV1; FavoriteIdResponse("new1") },
            "updateFavorite-0E7RQCE" to { a -> updated += (a[0] as String) to (a[1] as FavoriteV1); FavoriteIdResponse("f9") },
        )),
        fakeOf<NavigationActions>(mapOf("pop" to { _ -> pops++; Unit })),
        ArgsProvider(),
        fakeOf<RoutineDetailsAnalytics>(mapOf("trackFavoriteRoutineDetailsSaved" to { _ -> Unit })),
        SavedStateHandle(),
    )

    /**
     * Runs every task queued on the main looper, so coroutines started by initOnce or saveRoutine
     * finish before the assertions.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private val command = RoutineCommand(type = CommandType.CLEAN, assetId = "a1", mapId = "m1")

    @Test
    fun aNewRoutineIsSavedAsAFavoriteWithItsLookAndCommandThenTheScreenCloses() {
        val vm = viewModel()
        vm.initOnce(RoutineDetailsConfiguration(RoutineDetailsConfiguration.Mode.AddNew(RoutineCommand.toJson(command)), "a1", "m1"))
        idle()

        vm.onNameChanged("Kitchen ")
        // "Kitchen " differs from the listed "Kitchen" only by a trailing space and is still
        // flagged, so the comparison ignores that space.
        assertTrue("a taken name is flagged", vm.state.value.hasNameError)
        vm.onNameChanged("Hallway")
        vm.onEmojiChanged("X")
        vm.onColorChanged(Color(0xFF112233))
        vm.saveRoutine()
        idle()

        // Color(0xFF112233) is stored as the hex string "#FF112233", the emoji becomes the icon,
        // displayOrder is 0 and the command comes back decoded from its JSON.
        assertEquals(
            listOf(FavoriteV1(name = "Hallway", color = "#FF112233", icon = "X", displayOrder = 0, commandDefs = listOf(command))),
            created,
        )
        assertEquals(1, pops)
        assertFalse(vm.state.value.isSaving)
    }

    @Test
    fun editingKeepsItsOwnNameAndUpdatesTheFavoriteUnderItsId() {
        val vm = viewModel()
        // Arguments are the favourite id "f9", the command JSON, the current name, icon and colour
        // hex.
        val mode = RoutineDetailsConfiguration.Mode.EditExisting("f9", RoutineCommand.toJson(command), "Evening", "Y", "#FF445566")
        vm.initOnce(RoutineDetailsConfiguration(mode, "a1", "m1"))
        idle()
        // "Evening" is in the favourites list, but it is this routine's own name, so it is not
        // counted as taken.
        assertFalse(vm.state.value.hasNameError)

        vm.saveRoutine()
        idle()

        // The update is keyed by "f9" and the favourite carries that id too, while displayOrder
        // keeps its default.
        assertEquals(listOf("f9" to FavoriteV1(favoriteId = "f9", name = "Evening", color = "#FF445566", icon = "Y", commandDefs = listOf(command))), updated)
        assertTrue(created.isEmpty())
        assertEquals(1, pops)
    }
}
