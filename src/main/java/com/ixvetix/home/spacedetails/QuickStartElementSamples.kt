/*
 * Each function builds a new QuickStartData from literal texts, one per display state, so previews
 * need no strings from resources. The states differ only in type, the two texts and the enabled
 * flag.
 */
package com.ixvetix.home.spacedetails

import com.ixvetix.irobotui.components.quickstart.QuickStartData
import com.ixvetix.irobotui.components.quickstart.QuickStartType
import com.ixvetix.irobotui.util.StringResource

// Sample quick start elements in the states the routines menu preview shows.

internal fun quickStartElementActiveUiState() =
    QuickStartData(QuickStartType.vacuumOnly, StringResource.Value("Standard"), StringResource.Value("All Rooms"))

/**
 * This state is the same as the active one but with another type and first text, and enabled set
 * to false.
 */
internal fun quickStartElementDeactivatedUiState() =
    QuickStartData(QuickStartType.mopOnly, StringResource.Value("Light"), StringResource.Value("All Rooms"), enabled = false)

/**
 * The error state has no flag of its own: it is disabled, and its second text carries the reason.
 */
internal fun quickStartElementErrorUiState() =
    QuickStartData(QuickStartType.dnd, StringResource.Value("Deep"), StringResource.Value("Map unavailable"), enabled = false)

/**
 * StringResource.None gives the first-time element no second line of text.
 */
internal fun quickStartFirstTimeElementUiState() =
    QuickStartData(QuickStartType.recommendation, StringResource.Value("Smart Clean"), StringResource.None)

/**
 * This uses the same type and first text as the first-time state but adds a location hierarchy as
 * its second text.
 */
internal fun quickStartFirstTimeElementWithHierarchyUiState() =
    QuickStartData(QuickStartType.recommendation, StringResource.Value("Smart Clean"), StringResource.Value("Kitchen, Floor 1"))

/**
 * The rebuilt state uses the customDefined type, with a room count as its second text.
 */
internal fun quickStartElementRebuiltUiState() =
    QuickStartData(QuickStartType.customDefined, StringResource.Value("Custom"), StringResource.Value("3 Rooms"))
