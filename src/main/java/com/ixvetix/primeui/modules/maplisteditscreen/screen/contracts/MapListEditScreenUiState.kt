/*
 * Holds the whole immutable state of the map list edit screen in one data class, plus a sample
 * instance for previews or tests. Every field has a default, so the no-argument constructor gives
 * an idle, empty state. Changes are made by building a new instance, for example with copy. The
 * list rows and the optional toast use MapListItemUi and ToastUi from the same package.
 */
package com.ixvetix.primeui.modules.maplisteditscreen.screen.contracts

import com.ixvetix.irobotui.util.StringResource

/**
 * Equality is structural over all nine fields, so a new instance that matches the old one field
 * for field is equal to it. Changing closeSignal from 0 to 1 is enough to make two otherwise
 * identical states differ. deleteCandidate, toast and error are null when absent, and both
 * mapLimit and closeSignal default to 0.
 */
data class MapListEditScreenUiState(
    val isLoading: Boolean = false,
    val isProcessing: Boolean = false,
    val robotName: String? = null,
    val items: List<MapListItemUi> = emptyList(),
    val deleteCandidate: MapListItemUi? = null,
    val toast: ToastUi? = null,
    val closeSignal: Int = 0,
    val mapLimit: Int = 0,
    val error: Throwable? = null,
) {
    /**
     * The companion object holds only the sample factory and keeps no state.
     */
    companion object {
        /**
         * Builds a fixed sample with thirteen items whose ids run from "1" to "13". It is not
         * loading or processing, has no delete candidate, toast or error, and leaves mapLimit at
         * 0. Short names sit beside very long ones, and two entries, ids "4" and "5", have a null
         * lastUsed, so both row forms appear. Each call returns a new instance.
         */
        fun mock() = MapListEditScreenUiState(
            isLoading = false,
            isProcessing = false,
            robotName = "Rosie",
            items = listOf(
                MapListItemUi(
                    mapId = "1",
                    name = StringResource.Value("My Map"),
                    lastUsed = StringResource.Value("December 18, 6:02am"),
                ),
                MapListItemUi(
                    mapId = "2",
                    name = StringResource.Value("Map2 with very long name and history of issues"),
                    lastUsed = StringResource.Value("November 02, 9:14pm"),
                ),
                MapListItemUi(
                    mapId = "3",
                    name = StringResource.Value("Map2 with very long name and history of issues. And specially very very very long text"),
                    lastUsed = StringResource.Value("November 02, 9:14pm"),
                ),
                MapListItemUi(
                    mapId = "4",
                    name = StringResource.Value("Old map"),
                    lastUsed = null,
                ),
                MapListItemUi(
                    mapId = "5",
                    name = StringResource.Value("Old map with very long name and history of issues. And specially very very very long text"),
                    lastUsed = null,
                ),
                MapListItemUi(
                    mapId = "6",
                    name = StringResource.Value("More maps! 1"),
                    lastUsed = StringResource.Value("November 02, 9:14pm"),
                ),
                MapListItemUi(
                    mapId = "7",
                    name = StringResource.Value("More maps! 2"),
                    lastUsed = StringResource.Value("November 02, 9:14pm"),
                ),
                MapListItemUi(
                    mapId = "8",
                    name = StringResource.Value("More maps! 3"),
                    lastUsed = StringResource.Value("November 02, 9:14pm"),
                ),
                MapListItemUi(
                    mapId = "9",
                    name = StringResource.Value("More maps! 4"),
                    lastUsed = StringResource.Value("November 02, 9:14pm"),
                ),
                MapListItemUi(
                    mapId = "10",
                    name = StringResource.Value("More maps! 5"),
                    lastUsed = StringResource.Value("November 02, 9:14pm"),
                ),
                MapListItemUi(
                    mapId = "11",
                    name = StringResource.Value("More maps! 6"),
                    lastUsed = StringResource.Value("November 02, 9:14pm"),
                ),
                MapListItemUi(
                    mapId = "12",
                    name = StringResource.Value("More maps! 7"),
                    lastUsed = StringResource.Value("November 02, 9:14pm"),
                ),
                MapListItemUi(
                    mapId = "13",
                    name = StringResource.Value("More maps! 8"),
                    lastUsed = StringResource.Value("November 02, 9:14pm"),
                ),
            ),
        )
    }
}
