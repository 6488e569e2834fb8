/*
 * Keeps two composable lambdas, each built once on first access: a routine card stub usable only
 * as a lazy list item, and a sample routine shelf. The sample builds four favorites and three
 * rooms, then passes both to RoutineShelfView with no-op callbacks.
 */
package com.ixvetix.home.spacedetails

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import com.ixvetix.data.maps.datamodels.favorites.Favorite
import com.ixvetix.data.missioncommand.datamodels.Region
import com.ixvetix.data.missioncommand.datamodels.RoutineTypeParam
import com.ixvetix.home.routinebuilder.RoutineRoomModel
import com.ixvetix.irobotui.components.cards.RoutineCardStub
import com.ixvetix.irobotui.util.StringResource
import java.util.concurrent.TimeUnit

object `ComposableSingletons$RoutineShelfViewKt` {
    internal val `lambda$-446255152`: @Composable LazyItemScope.() -> Unit = composableLambdaInstance(
        -446255152,
        false,
        @Composable fun LazyItemScope.() { RoutineCardStub() }
    ) as @Composable LazyItemScope.() -> Unit

    internal val `lambda$-1369668700`: @Composable () -> Unit = composableLambdaInstance(
        -1369668700,
        false,
        @Composable {
            // Each favorite starts from Favorite.mock() and overrides only the listed fields, so
            // every other value comes from the mock. The third keeps the mock's image and regions,
            // and its last update is three days before now: 3 × 86,400,000 = 259,200,000 ms
            // subtracted from the current time. The fourth keeps the mock's command.
            val favorites = listOf(
                Favorite.mock().copy(
                    favoriteId = "0",
                    name = "Dirty",
                    clientCommand = mockCommand(RoutineTypeParam.CLEAN_DIRTY),
                    imageUrl = "routine_clean_dirty",
                    allowedRegions = emptyList(),
                    duration = 145
                ),
                Favorite.mock().copy(
                    favoriteId = "1",
                    name = "First",
                    clientCommand = mockCommand(RoutineTypeParam.FIRST_RUN),
                    imageUrl = "routine_clean_first",
                    allowedRegions = emptyList()
                ),
                Favorite.mock().copy(
                    favoriteId = "2",
                    name = "Kitchen Cleaning",
                    clientCommand = mockCommand(RoutineTypeParam.REPLAY),
                    lastUpdateTimestamp = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(3),
                    duration = 45
                ),
                Favorite.mock().copy(
                    favoriteId = "3",
                    name = "Living Room Cleaning",
                    imageUrl = "routine_clean_all",
                    allowedRegions = listOf("Living Room")
                )
            )
            // Each room pairs a Region with a display string of the same name. The second room's
            // name matches the fourth favorite's only allowed region.
            val rooms = listOf(
                RoutineRoomModel(Region("1", roomName = "Kitchen"),
                    StringResource.Value("Kitchen")),
                RoutineRoomModel(Region("2", roomName = "Living Room"),
                    StringResource.Value("Living Room")),
                RoutineRoomModel(Region("3", roomName = "Batman's Cave"),
                    StringResource.Value("Batman's Cave")),
            )

            // The bare null is passed by position between named arguments. Kotlin accepts this
            // only when the value sits at its declared parameter position.
            RoutineShelfView(
                routines = favorites,
                rooms = rooms,
                null,
                onRoutineSelected = {},
                onCreateRoutine = {},
                modifier = Modifier
            )
        }
    ) as @Composable () -> Unit
}
