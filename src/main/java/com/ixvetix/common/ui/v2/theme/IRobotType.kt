/*
 * Holds the fixed Compose text styles of the v2 components as values read straight from this
 * singleton, each giving size, line height and weight.
 */
package com.ixvetix.common.ui.v2.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** Text styles of the v2 components, the Compose side of the TextStyle_* resources. */
object IRobotType {
    /**
     * Both heading styles are bold and differ only in size and line height.
     */
    val heading2 = TextStyle(fontSize = 22.sp, lineHeight = 28.sp, fontWeight = FontWeight.Bold)
    val heading3 = TextStyle(fontSize = 18.sp, lineHeight = 24.sp, fontWeight = FontWeight.Bold)
    /**
     * compact and compactHeavy share size and line height and differ only in weight.
     */
    val compact = TextStyle(fontSize = 14.sp, lineHeight = 20.sp, fontWeight = FontWeight.Normal)
    val compactHeavy = TextStyle(fontSize = 14.sp, lineHeight = 20.sp, fontWeight = FontWeight.Medium)
    val metaHeavy = TextStyle(fontSize = 12.sp, lineHeight = 16.sp, fontWeight = FontWeight.Medium)
}
