/*
 * Builds the room-name suggestions for one room being edited and writes them into the aggregate
 * model's state holders. Auto labels come from the room's type and default labels from its current
 * name. Names already used by other rooms disable matching auto labels and turn matching defaults
 * into disabled entries. It then publishes unsorted and sorted lists and picks the selected label.
 */
package com.ixvetix.home.mapEdit.models

import com.ixvetix.common.logging.Log
import com.ixvetix.home.mapEdit.utils.getRoomName
import com.ixvetix.irobotdata.maps.domainmodels.p2maps.bundlecontents.P2MapRoomInfo
import com.ixvetix.irobotui.util.appText

internal class RoomNameSuggestionsLoader(
    private val model: MapEditAggregateModel,
    private val currentRoomName: String?,
    private val roomId: String
) {

    fun load() {
        val roomType = model.map?.roomInfo?.firstOrNull { it.id == roomId }?.type?.value?.raw.orEmpty()
        val autoLabels = model.fetchAutoNamedRoomLabels(roomType)
        val baseDefaultLabels = model.fetchDefaultRoomLabels(currentRoomName)

        val roomsList = model.map?.roomInfo ?: emptyList()
        // The edited room is excluded, so its own current name never disables or hides its own
        // suggestions.
        val roomNamesById = roomsList.associate { roomInfo ->
            roomInfo.id to (getRoomName(roomInfo)?.appText()?.trim())
        }.filterKeys { it != roomId }

        val namesFromDashboard = roomNamesById.values.mapNotNull { it?.trim()?.lowercase() }.toSet()
        val titlesFromAuto = autoLabels.mapNotNull { it.title.appText()?.trim()?.lowercase() }.toSet()

        val autoLabelsEnabled = autoLabels.map { label ->
            val key = label.title.appText()?.trim()?.lowercase()
            // A label whose text resolves to null is always disabled. For example, if another room
            // is named "Kitchen", the auto label "kitchen" stays listed but disabled.
            label.copy(isEnabled = key != null && key !in namesFromDashboard)
        }

        val defaultFiltered = baseDefaultLabels.filter { label ->
            val key = label.title.appText()?.trim()?.lowercase()
            // Both sets are built with mapNotNull, so a default whose text is null is kept.
            // Defaults duplicating an auto label or another room's name are dropped here.
            key !in titlesFromAuto && key !in namesFromDashboard
        }

        val titlesFromDefaults = baseDefaultLabels.map { it.title.appText()?.trim()?.lowercase() }.toSet()

        // Names of other rooms that match a default label (but no auto label) are kept as disabled entries
        val manualNamesLabels = roomNamesById
            .values
            .filterNotNull()
            .distinctBy { it.trim().lowercase() }
            .map { name ->
                RoomLabelModel(titleId = name, isEditable = false, isEnabled = false)
            }
            .filter { newLabel ->
                newLabel.titleId.trim().lowercase() in titlesFromDefaults &&
                        newLabel.titleId.trim().lowercase() !in titlesFromAuto
            }

        // distinctBy keeps the first occurrence, so filtered defaults win over dashboard-derived
        // entries with the same key.
        val finalDefaultList = (defaultFiltered + manualNamesLabels).distinctBy { it.titleId.trim().lowercase() }

        model._defaultRoomLabels.value = finalDefaultList
        model._autoRoomLabels.value = autoLabelsEnabled

        model._sortedAutoRoomLabels.value = autoLabelsEnabled.sortedBy {
            (it.customName ?: it.title.appText().orEmpty()).lowercase()
        }
        model._sortedAutoRoomLabels.value.forEach {
            Log.getGlobalLogger().d("MapEditAggModel", "RoomName AUTO label id=${it.titleId}, text=${it.title.appText()}")
        }

        // Only the first editable entry is pinned on top; the rest are sorted case-insensitively
        // by custom name, else title.
        val selectedCustom = finalDefaultList.firstOrNull { it.isEditable }?.let { listOf(it) } ?: emptyList()
        val otherDefaults = finalDefaultList.filter { !it.isEditable }
        model._sortedDefaultRoomLabels.value = selectedCustom + otherDefaults.sortedBy {
            (it.customName ?: it.title.appText().orEmpty()).lowercase()
        }

        log(
            """
                loadRoomNameSuggestions finished:
                auto=${model._autoRoomLabels.value.size},
                default=${model._defaultRoomLabels.value.size},
                sortedAuto=${model._sortedAutoRoomLabels.value.size},
                sortedDefault=${model._sortedDefaultRoomLabels.value.size}
                """.trimIndent()
        )

        val currentLower = currentRoomName?.trim()?.lowercase()
        val selectedAuto = autoLabelsEnabled.firstOrNull { it.isEnabled && it.title.appText()?.trim()?.lowercase() == currentLower }
        val selectedInFiltered = finalDefaultList.firstOrNull { it.isEnabled && it.title.appText()?.trim()?.lowercase() == currentLower }
        val selectedEditable = finalDefaultList.firstOrNull { it.isEditable && it.isEnabled }
        // Priority: an enabled auto label matching the current name, then an enabled matching
        // default, then the first enabled editable entry, else null.
        val selected = selectedAuto ?: selectedInFiltered ?: selectedEditable

        model._selectedRoomLabel.value = selected
        model._initialSelectedRoomLabel.value = selected
    }
}
