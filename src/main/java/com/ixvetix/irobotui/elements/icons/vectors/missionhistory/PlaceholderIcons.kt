/*
 * Supplies each listed MissionHistory icon as a placeholderIcon built from its own name and a
 * fixed colour, made on first read and kept after.
 */
package com.ixvetix.irobotui.elements.icons.vectors.missionhistory

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import com.ixvetix.irobotui.elements.icons.vectors.MissionHistory
import com.ixvetix.irobotui.elements.icons.vectors.placeholderIcon

// Placeholder art for the mission-history icons whose vectors are not in the sources

val MissionHistory.historyCharging: ImageVector by lazy(LazyThreadSafetyMode.NONE) { placeholderIcon("historyCharging", Color(0xFF4259A4)) }
/**
 * lazy with LazyThreadSafetyMode.NONE takes no lock, so each of these holds only when first read
 * from one thread at a time, such as the composition thread.
 */
val MissionHistory.historyCompleteCancelledCheck: ImageVector by lazy(LazyThreadSafetyMode.NONE) { placeholderIcon("historyCompleteCancelledCheck", Color(0xFFAC4862)) }
val MissionHistory.historyCompleteCheck: ImageVector by lazy(LazyThreadSafetyMode.NONE) { placeholderIcon("historyCompleteCheck", Color(0xFFB479B8)) }
val MissionHistory.historyError: ImageVector by lazy(LazyThreadSafetyMode.NONE) { placeholderIcon("historyError", Color(0xFF4F9A68)) }
